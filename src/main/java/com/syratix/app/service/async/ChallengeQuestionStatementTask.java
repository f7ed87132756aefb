/*
 * Sends a SessionResponse to the challenge-question statement endpoint on a background thread. The
 * object given to the constructor is turned into JSON with Gson and passed, with the callback, to
 * ServerRequest. The task itself returns null, so results come back only through the callback. A
 * null request object, or any exception while building the request, is reported through
 * onResponseError with an ErrorResponse built from ERROR_NULL instead.
 */
package com.syratix.app.service.async;

import app.callback2.ResponseCallback;
import app.model.ErrorResponse;
import app.model.SessionResponse;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * AsyncTask to get detailed statement for particular challenge question
 */
public class ChallengeQuestionStatementTask extends AsyncTask<Void, Void, Void> {
    /**
     * Defines the tag for logging
     */
    private static final String TAG = "r";

    /**
     * Transaction callback
     */
    private ResponseCallback iResponseCallback;

    /**
     * Application context
     */
    private Context context;

    /**
     * Request object
     */
    private SessionResponse requestChallengeQuestionSTatementVO;

    /**
     * ChallengeQuestionStatementTask
     *
     * @param c       Application context.
     * @param reqObj  Request object.
     * @param ihandler Transaction callback object.
     */
    public ChallengeQuestionStatementTask(final Context c, final SessionResponse reqObj, ResponseCallback ihandler) {
        this.context = c;
        this.requestChallengeQuestionSTatementVO = reqObj;
        this.iResponseCallback = ihandler;
    }

    @Override
    protected Void doInBackground(Void... unused) {

        try {

            if (requestChallengeQuestionSTatementVO != null) {
                Gson gson = new Gson();
                // Gson writes the object's fields as a JSON string, which is then parsed into the
                // JSONObject form that ServerRequest takes; a failure in either step lands in the
                // catch below.
                JSONObject jsonObject = new JSONObject(gson.toJson(requestChallengeQuestionSTatementVO));
                // The full request body is written to the log at error level.
                LogWrapper.e(TAG, "-------GSON TO JSON------" + jsonObject.toString());

                new ServerRequest(this.context, AppConstants.URL_GET_CHALLENGE_QUESTION_STATEMENT,
                        jsonObject, this.iResponseCallback);


            } else {
                LogWrapper.e(TAG, "requestSetUserDeviceVO is null");

                // No request is made in this branch, and the error callback fires on the worker
                // thread.
                iResponseCallback.onResponseError(AppConstants.URL_GET_CHALLENGE_QUESTION_STATEMENT, AppConstants.ERROR_STRING,
                        new ErrorResponse(AppConstants.ERROR_NULL));


            }


        } catch (Exception e) {
            e.printStackTrace();

            iResponseCallback.onResponseError(AppConstants.URL_GET_CHALLENGE_QUESTION_STATEMENT, AppConstants.ERROR_STRING,
                    new ErrorResponse(AppConstants.ERROR_NULL));

        }

        return null;
    }


}
