/*
 * Serializes a UserResultResponse with Gson and gives it as a JSON object to a new ServerRequest
 * for URL_ACCEPT_OR_REJECT_RULES, running in doInBackground on an AsyncTask worker thread. When
 * the request object is null, or anything in the block throws, the callback's onResponseError gets
 * the same URL, ERROR_STRING and an ErrorResponse from ERROR_NULL in both cases.
 */
package com.syratix.app.service.async;

import app.model.UserResultResponse;
import app.model.ErrorResponse;
import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class AcceptOrRejectRuleUpdateTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "b";
    private Context context;
    private ResponseCallback iResponseCallback;
    private UserResultResponse requestAcceptOrRejectRules;

    public AcceptOrRejectRuleUpdateTask(Context context, UserResultResponse requestAcceptOrRejectRules, ResponseCallback iResponseCallback) {
        this.context = context;
        this.requestAcceptOrRejectRules = requestAcceptOrRejectRules;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {


            if (requestAcceptOrRejectRules != null) {
                // Making JSON object
                Gson gson = new Gson();
                String jsonValue = gson.toJson(requestAcceptOrRejectRules);
                // The JSONObject constructor throws when Gson's text is not a JSON object; that
                // lands in the catch and is reported like any other failure.
                JSONObject mainJsonObject = new JSONObject(jsonValue);
                LogWrapper.error(TAG, "-------GSON TO JSON------" + mainJsonObject.toString());
                ServerRequest request = new ServerRequest(context, AppConstants.URL_ACCEPT_OR_REJECT_RULES, mainJsonObject, iResponseCallback);
            } else {
                LogWrapper.error(TAG, "requestCheckRuleUpdate is null");
                // Called on the worker thread, not the UI thread, so the callback must move any
                // view updates to the main thread itself.
                iResponseCallback.onResponseError(AppConstants.URL_ACCEPT_OR_REJECT_RULES, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));


            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError(AppConstants.URL_ACCEPT_OR_REJECT_RULES, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
        }

        // Always null; only the callback carries this method's errors.
        return null;
    }
}
