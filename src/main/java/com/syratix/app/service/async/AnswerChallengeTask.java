/*
 * Turns a LeaderboardResponse into JSON with Gson and builds a ServerRequest for
 * URL_ANSWER_CHALLENGE_QUESTION from it, the context and the callback, inside doInBackground on an
 * AsyncTask worker thread. A null request object and a thrown exception are reported the same way,
 * through onResponseError with the URL, ERROR_STRING and an ErrorResponse made from ERROR_NULL.
 */
package com.syratix.app.service.async;

import app.model.LeaderboardResponse;
import app.model.ErrorResponse;
import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class AnswerChallengeTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "c";
    private Context context;
    private ResponseCallback iResponseCallback;
    private LeaderboardResponse requestAnswerChallengeVO;

    public AnswerChallengeTask(Context context, LeaderboardResponse requestAnswerChallengeVO, ResponseCallback iResponseCallback) {
        this.context = context;
        this.requestAnswerChallengeVO = requestAnswerChallengeVO;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {


            if (requestAnswerChallengeVO != null) {
                // Making JSON object
                Gson gson = new Gson();
                String jsonValue = gson.toJson(requestAnswerChallengeVO);
                // Reparsing Gson's string gives ServerRequest the JSONObject it takes; a top-level
                // value that is not an object throws here and goes to the catch.
                JSONObject mainJsonObject = new JSONObject(jsonValue);
                LogWrapper.error(TAG, "-------GSON TO JSON------" + mainJsonObject.toString());
                ServerRequest request = new ServerRequest(context, AppConstants.URL_ANSWER_CHALLENGE_QUESTION, mainJsonObject, iResponseCallback);
            } else {
                LogWrapper.error(TAG, "requestSetUserDeviceVO is null");
                // Runs on the worker thread, so the callback must not touch views without
                // switching to the main thread.
                iResponseCallback.onResponseError(AppConstants.URL_ANSWER_CHALLENGE_QUESTION, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));


            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError(AppConstants.URL_ANSWER_CHALLENGE_QUESTION, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
        }

        // The result is always null; errors go only to iResponseCallback.
        return null;
    }
}
