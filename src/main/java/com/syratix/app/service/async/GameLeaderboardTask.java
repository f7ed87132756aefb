/*
 * Fetches the current game leaderboard on a background thread. It builds a body from the stored
 * user id and token, nested under JSON_OBJ, and hands it with the callback to ServerRequest.
 * Results come back only through that callback, because doInBackground returns null.
 */
package com.syratix.app.service.async;

import app.callback2.ResponseCallback;
import app.model.ErrorResponse;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * AsyncTask to get leaderboard data
 */
public class GameLeaderboardTask extends AsyncTask<Void, Void, Void> {


    private static final String TAG = QfReportTask.class.getSimpleName();
    private ResponseCallback iResponseCallback;
    private Context context;

    public GameLeaderboardTask(Context context, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;

    }


    @Override
    protected Void doInBackground(Void... params) {

        try {

            JSONObject dataObj = new JSONObject();
            // -1 and an empty string are the defaults passed when no user id or token is stored.
            dataObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(this.context, AppConstants.PREF_USER_ID, -1));
            dataObj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(this.context, AppConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, dataObj);

            new ServerRequest(this.context, AppConstants.URL_GET_GAME_LEADERBOARD_CURRENT, jsonObject, this.iResponseCallback);


        } catch (Exception e) {
            e.printStackTrace();

            // Failures reach the callback on the worker thread, with an ErrorResponse from
            // ERROR_NULL rather than the caught exception.
            iResponseCallback.onResponseError(AppConstants.URL_GET_GAME_LEADERBOARD_CURRENT, AppConstants.ERROR_STRING,
                    new ErrorResponse(AppConstants.ERROR_NULL));

        }

        return null;
    }


}
