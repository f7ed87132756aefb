/*
 * Serializes a GameStateResponse with Gson and passes the resulting JSON object, with the context
 * and callback, to a new ServerRequest for URL_ACCEPT_CHALLENGE, all inside doInBackground on an
 * AsyncTask worker thread. A null request object and any exception both end in onResponseError
 * with the same URL, ERROR_STRING and an ErrorResponse built from ERROR_NULL, so the caller cannot
 * tell these failures apart.
 */
package com.syratix.app.service.async;

import app.model.GameStateResponse;
import app.model.ErrorResponse;
import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class AcceptChallengeTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "a";
    private Context context;
    private ResponseCallback iResponseCallback;
    private GameStateResponse requestAcceptChallengeVO;

    public AcceptChallengeTask(Context context, GameStateResponse requestAcceptChallengeVO, ResponseCallback iResponseCallback) {
        this.context = context;
        this.requestAcceptChallengeVO = requestAcceptChallengeVO;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {


            if (requestAcceptChallengeVO != null) {
                // Making JSON object
                Gson gson = new Gson();
                String jsonValue = gson.toJson(requestAcceptChallengeVO);
                // Gson's text is parsed again because ServerRequest takes a JSONObject; the
                // constructor throws when the text is not a JSON object, and the catch reports
                // that.
                JSONObject mainJsonObject = new JSONObject(jsonValue);
                LogWrapper.error(TAG, "-------GSON TO JSON------" + mainJsonObject.toString());
                ServerRequest request = new ServerRequest(context, AppConstants.URL_ACCEPT_CHALLENGE, mainJsonObject, iResponseCallback);
            } else {
                LogWrapper.error(TAG, "requestSetUserDeviceVO is null");
                // This runs on the worker thread, so any UI work in the callback has to be moved
                // to the main thread.
                iResponseCallback.onResponseError(AppConstants.URL_ACCEPT_CHALLENGE, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));


            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError(AppConstants.URL_ACCEPT_CHALLENGE, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
        }

        // The Void result is always null; this method reports failures only through
        // iResponseCallback.
        return null;
    }
}
