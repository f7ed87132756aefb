/*
 * Starts a new game on the server from a worker thread. The request is built from the user id and
 * token stored in shared preferences plus fixed app-version and OS fields, and is wrapped under
 * the JSON_OBJ key. A copy without the token is logged, and the wrapped object and callback go to
 * a ServerRequest for the new-game endpoint.
 */
package com.syratix.app.service.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;
import app.callback2.ResponseCallback;

import org.json.JSONObject;

public class NewGameTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private boolean isFreePlay;
    private ResponseCallback iResponseCallback;

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject requestObj = new JSONObject();
            // The free-play flag is only added when true, so a normal game sends no such key at
            // all rather than false.
            if(isFreePlay){
                requestObj.put(AppConstants.JSON_FREE_PLAY_TOKEN, isFreePlay);
            }
            // A missing stored user id is sent as -1, and a missing token as an empty string.
            requestObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
            requestObj.put(AppConstants.JSON_USER_TOKEN,
                    SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));
            requestObj.put("appVersion", "1.22.0.0");
            requestObj.put("OSName", "Android");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, requestObj);
            // the user token is left out of the logged request
            JSONObject loggedObject = new JSONObject(jsonObject.toString());
            // Working on a reparsed copy keeps the token in jsonObject, the object actually sent.
            loggedObject.getJSONObject(AppConstants.JSON_OBJ).remove(AppConstants.JSON_USER_TOKEN);
            Log.i(NewGameTask.this.getClass().getName(),
                    "Request String :" + loggedObject.toString());
            new ServerRequest(context, AppConstants.URL_NEW_GAME,
                    jsonObject, iResponseCallback);
        }catch (Exception e){
            e.printStackTrace();
            // Unlike the envelope tasks, the caught exception itself is passed to the callback.
            iResponseCallback.onResponseError(
                    AppConstants.URL_NEW_GAME,
                    AppConstants.ERROR_STRING, e);
        }


        return null;
    }

    public NewGameTask(Context context, boolean isFreePlay, ResponseCallback iResponseCallback) {
        this.context = context;
        this.isFreePlay = isFreePlay;
        this.iResponseCallback = iResponseCallback;
    }
}
