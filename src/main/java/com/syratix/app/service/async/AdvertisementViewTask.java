/*
 * Reports an advertisement view to the server on an AsyncTask worker thread. The constructor
 * stores the context, the advertisement id and the callback. doInBackground then reads the
 * signed-in user's id and token from shared preferences, nests them with the advertisement id
 * under JSON_OBJ, and hands the envelope to ServerRequest for URL_VIEWED_IN_HOUSE_ADVERTISEMENT.
 * Any exception is only printed, so the callback is not told.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;
import app.callback2.ResponseCallback;

public class AdvertisementViewTask extends AsyncTask<String, Void, Void> {

    private ResponseCallback iResponseCallback;
    private Context context;
    private int userId;
    private int advertisementId;

    public AdvertisementViewTask(Context context, int advertisementId, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.userId = userId;
        this.advertisementId = advertisementId;
    }

    protected Void doInBackground(String... param) {
        try {
            JSONObject obj = new JSONObject();
            // The id and token are read from shared preferences when the task runs, not passed to
            // the constructor; -1 is the fallback passed for the id and an empty string for the
            // token.
            obj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
            obj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));
            obj.put(AppConstants.JSON_ADVERTISEMENT_ID, advertisementId);
            JSONObject data = new JSONObject();
            data.put(AppConstants.JSON_OBJ, obj);

            new ServerRequest(context, AppConstants.URL_VIEWED_IN_HOUSE_ADVERTISEMENT, data, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void a) {
        super.onPostExecute(a);
    }
}
