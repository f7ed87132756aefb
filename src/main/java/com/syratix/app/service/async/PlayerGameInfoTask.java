/*
 * Fetches the player's game info on a worker thread. The request carries the stored user id and
 * token from shared preferences plus fixed app-version and OS fields. It is wrapped under the
 * JSON_OBJ key and handed with the callback to a ServerRequest for the player-game-info endpoint.
 */
package com.syratix.app.service.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;
import app.callback2.ResponseCallback;

import org.json.JSONObject;

public class PlayerGameInfoTask extends AsyncTask<Void, Void, Void> {
    private ProgressDialog prDialog = null;
    private Context context;
    private ResponseCallback iResponseCallback;

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            JSONObject requestObj = new JSONObject();
            // Defaults are -1 for a missing user id and an empty string for a missing token, so
            // the request is still built when no user data is stored.
            requestObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
            requestObj.put(AppConstants.JSON_USER_TOKEN,
                    SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));
            requestObj.put("appVersion", "1.22.0.0");
            requestObj.put("OSName", "Android");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, requestObj);
            new ServerRequest(context, AppConstants.URL_PLAYER_GAME_INFO,
                    jsonObject, iResponseCallback);

        } catch (Exception e) {
            // Exceptions are only printed, so the callback gets no error from this task.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    public PlayerGameInfoTask(Context context,
                              ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }
}
