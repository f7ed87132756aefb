/*
 * Requests in-house advertisement data with the stored user id and token, wrapped under JSON_OBJ
 * and passed to a ServerRequest with the caller's callback. The work happens in doInBackground,
 * and the pre and post hooks only call their super versions. Unlike the leaderboard tasks, an
 * exception while building the request is only printed, so the callback gets no error call from
 * this task.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

import static com.syratix.app.common.Util.AppConstants.*;

public class InHouseAdvertisementTask extends AsyncTask<Void, Void, Void> {

    private ResponseCallback iResponseCallback;
    private Context context;
    /**
     * This field is never assigned; the id sent comes from preferences instead.
     */
    private int userId;

    public InHouseAdvertisementTask(Context context, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject objTask = new JSONObject();
            // The id defaults to -1 when none is stored, and the token is read under the
            // JSON_USER_TOKEN key.
            objTask.put(JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_ID, -1));
            objTask.put(JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(context, JSON_USER_TOKEN, ""));
            JSONObject mainObj = new JSONObject();
            mainObj.put(JSON_OBJ, objTask);
            // All response handling belongs to the callback passed to the constructor.
            new ServerRequest(context, AppConstants.URL_GET_IN_HOUSE_ADVERTISEMENT, mainObj, iResponseCallback);
        } catch (Exception e) {
            // The failure stops here, and the caller is not told.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
