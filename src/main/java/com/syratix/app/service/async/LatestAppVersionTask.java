/*
 * Asks the server for the latest app version in the background. It reads the stored user id (with
 * -1 passed as the fallback) and the token from shared preferences, nests them under JSON_OBJ, and
 * hands the envelope and the callback to ServerRequest for URL_CHECK_APP_VERSION. The request
 * carries no version data from the app itself. Any exception is only printed, so the callback is
 * not told.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;
import app.callback2.ResponseCallback;

public class LatestAppVersionTask extends AsyncTask<Void, Void, Void> {

    private ResponseCallback iResponseCallback;
    private Context context;

    public LatestAppVersionTask(Context context, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    protected Void doInBackground(Void... param) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
            obj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));
            JSONObject data = new JSONObject();
            data.put(AppConstants.JSON_OBJ, obj);

            new ServerRequest(context, AppConstants.URL_CHECK_APP_VERSION, data, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
