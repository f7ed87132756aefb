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
 * AsyncTask to call the game over jackpot api
 */
public class GameOverJackpotTask extends AsyncTask<Void, Void, Void> {

    private ResponseCallback iResponseCallback;

    private Context context;
    private int syratixId;

    /**
     * Game over jackpot task
     * @param c Application context
     * @param given Syratix Id
     * @param ihandler Transaction callback
     */
    public GameOverJackpotTask(final Context c, int given, ResponseCallback ihandler) {
        this.context = c;
        this.syratixId = given;
        this.iResponseCallback = ihandler;
    }

    @Override
    protected Void doInBackground(Void... unused) {

        try {
            // The body holds the syratix id, the stored user id (-1 if absent) and the token (""
            // if absent), nested under JSON_OBJ.
            JSONObject dataObj = new JSONObject();
            dataObj.put(AppConstants.JSON_SYRATIX_ID, this.syratixId);
            dataObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(this.context, AppConstants.PREF_USER_ID, -1));
            dataObj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(this.context, AppConstants.JSON_USER_TOKEN, ""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, dataObj);
            new ServerRequest(this.context, AppConstants.URL_GAME_OVER, jsonObject, this.iResponseCallback);

        } catch (Exception e) {
            // Unlike the ad tracking tasks, a failure here reaches the caller through
            // onResponseError with ERROR_NULL, so the caller always hears back.
            e.printStackTrace();

            iResponseCallback.onResponseError(AppConstants.URL_GAME_OVER, AppConstants.ERROR_STRING,
                    new ErrorResponse(AppConstants.ERROR_NULL));

        }

        return null;
    }


}
