/*
 * Requests crowdfunded data for the stored user on a background thread. The stored user id and
 * token are nested under JSON_OBJ and passed with the callback to ServerRequest. The task returns
 * null, so the data reaches the caller only through the callback.
 */
package com.syratix.app.service.async;

import app.callback2.ResponseCallback;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * AsyncTask to get crowdfunded data
 */
public class CrowdfundedDataTask extends AsyncTask<Void, Void, Void> {
    private ProgressDialog prDialog = null;
    private Context context;
    private ResponseCallback iResponseCallback;

    public CrowdfundedDataTask(Context context, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected Void doInBackground(Void... params) {

        try {

            JSONObject dataObj = new JSONObject();
            // Defaults of -1 and an empty string stand in when no user id or token is stored.
            dataObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(this.context, AppConstants.PREF_USER_ID, -1));
            dataObj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(this.context, AppConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, dataObj);


            new ServerRequest(this.context, AppConstants.URL_GET_CROWDFUNDED_DATA, jsonObject, this.iResponseCallback);


        } catch (Exception e) {
            // Exceptions are only printed here. No callback method is invoked, so a caller waiting
            // on the callback hears nothing from this path.
            e.printStackTrace();

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
