/*
 * Reports that a splash advertisement was viewed, on a background thread. The body holds the
 * stored user id and token and the splash id from the constructor, nested under JSON_OBJ. It is
 * handed with the callback to ServerRequest. The task's own result is null, so any reply reaches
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

public class SplashAdViewedTask extends AsyncTask<String, Void, Void> {

    private ResponseCallback iResponseCallback;
    private Context context;
    /**
     * This identifies the viewed splash ad and is sent as JSON_SPLASH_ID.
     */
    private int splashId;
    private int userId;

    public SplashAdViewedTask(Context context, int spId, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.userId= userId;
        this.splashId = spId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }


    @Override
    protected Void doInBackground(String... values) {

        try {
            JSONObject dataObj = new JSONObject();
            // Defaults of -1 and an empty string apply when no user id or token is stored.
            dataObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(this.context, AppConstants.PREF_USER_ID, -1));
            dataObj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(this.context, AppConstants.JSON_USER_TOKEN, ""));
            dataObj.put(AppConstants.JSON_SPLASH_ID, this.splashId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, dataObj);

            new ServerRequest(this.context, AppConstants.URL_VIEWED_SPLASH_ADVERTISEMENT, jsonObject, this.iResponseCallback);

        } catch (Exception e) {
            // Only the stack trace is printed; no callback method is invoked on failure.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

    }
}
