/*
 * Posts a game-over summary to URL_CHALLENGE_GAME_OVER. Gson turns the SummaryResponse given to
 * the constructor into JSON, which is reparsed as a JSONObject. The request body is therefore
 * exactly the model's Gson field layout, with no JSON_OBJ wrapper and no user id or token added
 * here. A null model, or any failure in conversion or request setup, is reported to the callback
 * as an error instead of being sent.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import app.model.ErrorResponse;
import app.model.SummaryResponse;
import app.callback2.ResponseCallback;
import com.google.gson.Gson;

public class ChallengeGameOverTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "h";
    private Context context;
    private ResponseCallback iResponseCallback;
    private SummaryResponse requestChallengeGameOverVO;

    public ChallengeGameOverTask(Context context, SummaryResponse requestChallengeGameOverVO, ResponseCallback iResponseCallback) {
        this.context = context;
        this.requestChallengeGameOverVO = requestChallengeGameOverVO;
        this.iResponseCallback = iResponseCallback;
    }

    protected Void doInBackground(Void... params) {
        try {

            if (this.requestChallengeGameOverVO != null) {
                Gson gson = new Gson();
                String gsonString = gson.toJson(this.requestChallengeGameOverVO);
                // Reparsing the Gson string yields the JSONObject that ServerRequest is given
                // here. A string that is not a JSON object throws and lands in the catch, which
                // reports the error to the callback.
                JSONObject gsonObject = new JSONObject(gsonString);
                LogWrapper.i(TAG, "-------GSON TO JSON------" + gsonObject.toString());

                new ServerRequest(this.context, AppConstants.URL_CHALLENGE_GAME_OVER, gsonObject, this.iResponseCallback);
            } else {
                LogWrapper.e(TAG, "requestSetUserDeviceVO is null");
                this.iResponseCallback.onResponseError(AppConstants.URL_CHALLENGE_GAME_OVER, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();

            this.iResponseCallback.onResponseError(AppConstants.URL_CHALLENGE_GAME_OVER, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
        }
        return null;
    }
}
