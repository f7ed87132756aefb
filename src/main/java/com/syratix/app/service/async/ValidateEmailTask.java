/*
 * Sends an email validation request to URL_VALIDATE_USER_EMAIL. Gson converts the
 * ChallengeAnswerEnvelope passed in to JSON, which is reparsed as a JSONObject and used as the
 * entire body, so its Gson field layout is the wire format. A null envelope, or any exception in
 * conversion or setup, makes the task call onResponseError on the callback instead of sending.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import app.model.ChallengeAnswerEnvelope;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import app.model.ErrorResponse;
import app.callback2.ResponseCallback;
import com.google.gson.Gson;

public class ValidateEmailTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "i0";
    private Context context;
    private ResponseCallback iResponseCallback;
    private ChallengeAnswerEnvelope RequestValidateUserEmailVO;

    public ValidateEmailTask(Context context, ChallengeAnswerEnvelope requestValidateUserEmailVO, ResponseCallback iResponseCallback) {
        this.context = context;
        RequestValidateUserEmailVO = requestValidateUserEmailVO;
        this.iResponseCallback = iResponseCallback;
    }

    protected Void doInBackground(Void... params) {
        try {

            if (RequestValidateUserEmailVO != null) {
                Gson gson = new Gson();
                String gsonString = gson.toJson(RequestValidateUserEmailVO);
                JSONObject gsonObject = new JSONObject(gsonString);
                LogWrapper.e(TAG, "-------GSON TO JSON------" + gsonObject.toString());

                new ServerRequest(this.context, AppConstants.URL_VALIDATE_USER_EMAIL, gsonObject, this.iResponseCallback);
            } else {
                LogWrapper.e(TAG, "requestSetUserDeviceVO is null");
                // The error is raised on the worker thread with the same ERROR_STRING and
                // ERROR_NULL values as the exception path, so the callback cannot tell a null
                // envelope from a failed conversion.
                this.iResponseCallback.onResponseError(AppConstants.URL_VALIDATE_USER_EMAIL, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();

            this.iResponseCallback.onResponseError(AppConstants.URL_VALIDATE_USER_EMAIL, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
        }
        return null;
    }
}
