package com.syratix.app.service.async;

import app.model.InviteEnvelope;
import app.model.ErrorResponse;
import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Sends an InviteEnvelope to the start-challenge command after setting its app version and OS
 * name.
 */
public class StartChallengeGameTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "d0";
    private Context context;
    private ResponseCallback iResponseCallback;
    private InviteEnvelope requestStartChallengeGameVO;

    public StartChallengeGameTask(Context context, InviteEnvelope requestStartChallengeGameVO, ResponseCallback iResponseCallback) {
        this.context = context;
        this.requestStartChallengeGameVO = requestStartChallengeGameVO;
        this.iResponseCallback = iResponseCallback;
    }

    /**
     * onResponseError is called from doInBackground, so it runs on the worker thread, not the UI
     * thread.
     */
    @Override
    protected Void doInBackground(Void... params) {

        try {


            if (requestStartChallengeGameVO != null) {
                // Making JSON object
                Gson gson = new Gson();
                // This writes into the caller's envelope, so both fields stay set after the task.
                // A null getJson() throws and is reported as ERROR_NULL.
                requestStartChallengeGameVO.getJson().setAppVersion("1.22.0.0");
                requestStartChallengeGameVO.getJson().setOsName("Android");
                // Serialization must come after the two setters, or the body would lack the
                // version and OS fields.
                String jsonValue = gson.toJson(requestStartChallengeGameVO);
                JSONObject mainJsonObject = new JSONObject(jsonValue);
                LogWrapper.error(TAG, "-------GSON TO JSON------" + mainJsonObject.toString());
                ServerRequest request = new ServerRequest(context, AppConstants.URL_START_CHALLENGE_GAME, mainJsonObject, iResponseCallback);
            } else {
                LogWrapper.error(TAG, "requestSetUserDeviceVO is null");
                // A null envelope is reported as ERROR_NULL before any server call.
                iResponseCallback.onResponseError(AppConstants.URL_START_CHALLENGE_GAME, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));


            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError(AppConstants.URL_START_CHALLENGE_GAME, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
        }

        return null;
    }
}
