/*
 * Requests the count of sponsor rewards remaining for the current user. On the worker thread, the
 * body nests the stored user id and token under JSON_OBJ. A new ServerRequest is built with that
 * body, the sponsor-reward-count URL and the caller's callback. Errors while building the request
 * come back to that same callback through onResponseError.
 */
package com.syratix.app.service.async;

import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;
import app.model.ErrorResponse;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

public class GetSponsorRewardsRemainingTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private final static String TAG = BaseServiceTask.class.getSimpleName();
    private ResponseCallback iResponseCallback;

    @Override
    protected Void doInBackground(Void... arg0) {
        try {

            JSONObject parentObject = new JSONObject();

            JSONObject objectjObject = new JSONObject();
            // A user with no stored id is sent as -1.
            objectjObject.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context,
                    AppConstants.PREF_USER_ID,-1));

            objectjObject.put(AppConstants.JSON_USER_TOKEN,SharedPrefUtil.getSharedPrefString(context,
                    AppConstants.JSON_USER_TOKEN, ""));

            parentObject.put(AppConstants.JSON_OBJ, objectjObject);

            new ServerRequest(context,
                    AppConstants.URL_GET_SPONSOR_REWARD_COUNT,
                    parentObject, iResponseCallback);

        } catch (Exception e) {
            e.printStackTrace();
            // The caller receives an ErrorResponse built from ERROR_NULL rather than the caught
            // exception. The call happens on the worker thread rather than the UI thread.
            iResponseCallback
                    .onResponseError(
                            AppConstants.URL_GET_SPONSOR_REWARD_COUNT,
                            AppConstants.ERROR_STRING,
                            new ErrorResponse(AppConstants.ERROR_NULL));
        }
        return null;
    }

    public GetSponsorRewardsRemainingTask(Context context,
                                           ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }
}
