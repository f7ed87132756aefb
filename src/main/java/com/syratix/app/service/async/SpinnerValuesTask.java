/*
 * Asks the backend to generate spinner values on a background thread. The body nests the stored
 * user id and token, the reward type's id() and the loi value under JSON_OBJ. It goes with the
 * callback to ServerRequest. doInBackground returns null, so the values come back only through the
 * callback.
 */
package com.syratix.app.service.async;

import app.callback2.ResponseCallback;
import app.model.RewardType;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * AsyncTask to fetch the spinner values from backend
 */
public class SpinnerValuesTask extends AsyncTask<Void, Void, Void> {

    private ResponseCallback iResponseCallback;
    private Context context;
    /**
     * This is sent as its id() value. A null reward type throws inside the try, so no request is
     * made.
     */
    private RewardType rewardedTypeEnum;
    /**
     * This is passed through unchanged as JSON_LOI_VALUE.
     */
    private int loiValue;
    private int userId;

    public SpinnerValuesTask(Context context, RewardType rewardedTypeEnum, int loi, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.rewardedTypeEnum = rewardedTypeEnum;
        this.loiValue = loi;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }


    @Override
    protected Void doInBackground(Void... values) {

        try {

            JSONObject dataObj = new JSONObject();
            dataObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(this.context, AppConstants.PREF_USER_ID, -1));
            // -1 and an empty string are the defaults used when no user id or token is stored.
            dataObj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(this.context, AppConstants.JSON_USER_TOKEN, ""));
            dataObj.put(AppConstants.JSON_REWARDED_TYPE, this.rewardedTypeEnum.id());
            dataObj.put(AppConstants.JSON_LOI_VALUE, this.loiValue);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_OBJ, dataObj);
            new ServerRequest(this.context, AppConstants.URL_GENERATE_SPINNER_VALUES, jsonObject, this.iResponseCallback);

        } catch (Exception e) {
            // The exception is only printed; no callback method is invoked on failure.
            e.printStackTrace();

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
