/*
 * Reports a click on an in-house advertisement on a background thread. The body carries the stored
 * user id and token plus the advertisement tracking detail id given to the constructor, all nested
 * under JSON_OBJ. It is handed with the callback to ServerRequest. The task returns null, so any
 * reply comes only through the callback.
 */
package com.syratix.app.service.async;

import app.callback2.ResponseCallback;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class InHouseAdClickTask extends AsyncTask<Void, Void, Void> {

    private ResponseCallback iResponseCallback;
    private Context context;
    /**
     * This is the tracking detail id from the constructor, the only per-click value placed in the
     * request.
     */
    private int advertisementTrackingDetailId;
    private int userId;

    public InHouseAdClickTask(Context context, int atdId, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.userId= userId;
        this.advertisementTrackingDetailId = atdId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }


    @Override
    protected Void doInBackground(Void... values) {

        try {
            JSONObject dataObj = new JSONObject();
            // -1 and an empty string are the defaults used when no user id or token is stored.
            dataObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(this.context, AppConstants.PREF_USER_ID, -1));
            dataObj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(this.context, AppConstants.JSON_USER_TOKEN, ""));
            dataObj.put(AppConstants.JSON_ADVERTISEMENT_TRACKING_DETAIL_ID, this.advertisementTrackingDetailId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, dataObj);

            new ServerRequest(this.context, AppConstants.URL_CLICKED_IN_HOUSE_ADVERTISEMENT_OFFER, jsonObject, this.iResponseCallback);

        } catch (Exception e) {
            // Only the stack trace is printed; the callback is not told of the failure.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

    }
}
