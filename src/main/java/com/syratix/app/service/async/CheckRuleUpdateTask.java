/*
 * Serializes a ProfileResponse2 with Gson, parses the text into a JSONObject and passes it, with
 * the caller's callback, to a ServerRequest for the rule-update check URL, all in doInBackground.
 * A null profile, or an exception on the way, instead calls onResponseError on that callback from
 * the background thread.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import app.model.ProfileResponse2;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import app.model.ErrorResponse;
import app.callback2.ResponseCallback;
import com.google.gson.Gson;

/**
 * Posts the ProfileResponse2 as the whole request body for the check for a rule update that the
 * user has yet to accept.
 */
public class CheckRuleUpdateTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "j";
    private Context context;
    private ResponseCallback iResponseCallback;
    private ProfileResponse2 requestCheckRuleUpdate;

    public CheckRuleUpdateTask(Context context, ProfileResponse2 requestRuleUpdate, ResponseCallback iResponseCallback) {
        this.context = context;
        this.requestCheckRuleUpdate = requestRuleUpdate;
        this.iResponseCallback = iResponseCallback;
    }

    protected Void doInBackground(Void... params) {
        try {

            if (this.requestCheckRuleUpdate != null) {
                Gson gson = new Gson();
                String gsonString = gson.toJson(this.requestCheckRuleUpdate);
                // Gson yields only a string, so it is parsed into the JSONObject that
                // ServerRequest takes; a parse failure lands in the catch below.
                JSONObject gsonObject = new JSONObject(gsonString);
                LogWrapper.e(TAG, "-------GSON TO JSON------" + gsonObject.toString());

                new ServerRequest(this.context, AppConstants.URL_CHECK_URL_UPDATE, gsonObject, this.iResponseCallback);
            } else {
                LogWrapper.e(TAG, "requestCheckRuleUpdate is null");
                this.iResponseCallback.onResponseError(AppConstants.URL_CHECK_URL_UPDATE, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Failures report the same URL, ERROR_STRING and ERROR_NULL as a null profile does, so
            // the callback cannot tell the two apart.
            this.iResponseCallback.onResponseError(AppConstants.URL_CHECK_URL_UPDATE, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
        }
        // Outcomes reach the caller only through iResponseCallback, never through the task's
        // result.
        return null;
    }
}
