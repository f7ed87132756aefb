/*
 * Converts an EndBadGamePlayRequest to JSON with Gson and builds a ServerRequest for
 * URL_BAD_TRIVIA from it, the context and the callback, inside doInBackground on an AsyncTask
 * worker thread. A null request object and any thrown exception are both sent to onResponseError
 * with the URL, ERROR_STRING and an ErrorResponse from ERROR_NULL.
 */
package com.syratix.app.service.async;

import app.model.EndBadGamePlayRequest;
import app.model.ErrorResponse;
import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class EndBadGamePlayTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "c0";
    private Context context;
    private ResponseCallback iResponseCallback;
    private EndBadGamePlayRequest requestVO;

    public EndBadGamePlayTask(Context context, EndBadGamePlayRequest requestVO, ResponseCallback iResponseCallback) {
        this.context = context;
        this.requestVO = requestVO;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {


            if (requestVO != null) {
                // Making JSON object
                Gson gson = new Gson();
                String jsonValue = gson.toJson(requestVO);
                // Parsing Gson's output again gives ServerRequest a JSONObject; text that is not
                // an object throws and is caught below.
                JSONObject mainJsonObject = new JSONObject(jsonValue);
                LogWrapper.error(TAG, "-------GSON TO JSON------" + mainJsonObject.toString());
                ServerRequest request = new ServerRequest(context, AppConstants.URL_BAD_TRIVIA, mainJsonObject, iResponseCallback);
            } else {
                LogWrapper.error(TAG, "requestSetUserDeviceVO is null");
                // Called on the worker thread, so the callback must not update views directly.
                iResponseCallback.onResponseError(AppConstants.URL_BAD_TRIVIA, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));


            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError(AppConstants.URL_BAD_TRIVIA, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
        }

        // The result is always null; only the callback hears about failures.
        return null;
    }
}
