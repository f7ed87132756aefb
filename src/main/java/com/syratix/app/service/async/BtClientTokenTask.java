/*
 * Requests a client token from the backend on a background thread. doInBackground reads the stored
 * user id and token from shared preferences and nests them under JSON_OBJ. It then hands that body
 * and the callback to ServerRequest. The task's own result is always null, so the outcome reaches
 * the caller only through the callback.
 */
package com.syratix.app.service.async;

import app.callback2.ResponseCallback;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * AsyncTask to fetch the BT client token
 */
public class BtClientTokenTask extends AsyncTask<Void, Void, Void> {

    private ResponseCallback iResponseCallback;

    private Context context;

    /**
     * BT client token task
     * @param c Application context
     * @param ihandler Transaction callback
     */
    public BtClientTokenTask(final Context c, ResponseCallback ihandler) {
        this.context = c;
        this.iResponseCallback = ihandler;
    }

    @Override
    protected Void doInBackground(Void... unused) {

        try {
            // The user id falls back to -1 and the token to an empty string when nothing is
            // stored, so a request body is still built for a user with no saved session.
            JSONObject dataObj = new JSONObject();
            dataObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(this.context, AppConstants.PREF_USER_ID, -1));
            dataObj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(this.context, AppConstants.JSON_USER_TOKEN, ""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, dataObj);
            new ServerRequest(this.context, AppConstants.URL_GET_BT_CLIENT_TOKEN, jsonObject, this.iResponseCallback);

        } catch (Exception e) {
            e.printStackTrace();

            // This is called from the worker thread, and the caught exception itself is passed as
            // the error detail.
            iResponseCallback.onResponseError(AppConstants.URL_GET_BT_CLIENT_TOKEN, AppConstants.ERROR_STRING,
                    e);

        }

        return null;
    }


}
