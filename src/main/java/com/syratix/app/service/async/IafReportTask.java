/*
 * Requests the Iaf report for the stored user on a background thread. doInBackground reads the
 * user id and token from shared preferences, then passes the wrapped body and the callback to
 * ServerRequest. The task's own result is always null, so the report arrives only through the
 * callback.
 */
package com.syratix.app.service.async;

import app.callback2.ResponseCallback;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class IafReportTask extends AsyncTask<Void, Void, Void> {

    private ResponseCallback iResponseCallback;
    private Context context;

    public IafReportTask(Context context, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject dataObj = new JSONObject();
            // -1 and an empty string are passed as defaults for a missing user id or token.
            dataObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(this.context, AppConstants.PREF_USER_ID, -1));
            dataObj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(this.context, AppConstants.JSON_USER_TOKEN, ""));

            // The data is wrapped under JSON_OBJ, and the wrapped object is what gets sent
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, dataObj);
            new ServerRequest(this.context, AppConstants.URL_GET_IAF_REPORT, jsonObject, iResponseCallback);

        } catch (Exception e) {
            // Only the stack trace is printed; no callback method is called on failure.
            e.printStackTrace();
        }
        return null;
    }
}
