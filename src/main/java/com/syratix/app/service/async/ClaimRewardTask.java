/*
 * Claims a reward for the current user. The stored user id and token, the reward type's id and a
 * reward token go into an inner object wrapped under JSON_OBJ, which is passed to a ServerRequest
 * for URL_SEND_SPINNER_REWARD. The reward token is the first argument to execute(), so the task
 * must be started with at least one string.
 */
package com.syratix.app.service.async;

import app.model.RewardType;
import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

public class ClaimRewardTask extends AsyncTask<String, Void, Void> {
    private Context context;
    private ResponseCallback iResponseCallback;
    private RewardType rewardedTypeEnum;

    public ClaimRewardTask(Context context, RewardType rewardedTypeEnum, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.rewardedTypeEnum = rewardedTypeEnum;

    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            JSONObject jsonObject = new JSONObject();


            jsonObject.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
            jsonObject.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));
            // A null rewardedTypeEnum throws here, and the catch below handles it.
            jsonObject.put(AppConstants.JSON_REWARDED_TYPE, rewardedTypeEnum.id());
            // If execute() was called with no arguments, this throws
            // ArrayIndexOutOfBoundsException.
            jsonObject.put("reward_token", params[0]);

            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put(AppConstants.JSON_OBJ, jsonObject);
            // The user token is left out of the logged copy
            JSONObject loggedParams = new JSONObject(jsonObject.toString());
            loggedParams.remove(AppConstants.JSON_USER_TOKEN);
            Log.i(getClass().getName(), "Request Params:" + new JSONObject().put(AppConstants.JSON_OBJ, loggedParams).toString());
            ServerRequest request = new ServerRequest(context, AppConstants.URL_SEND_SPINNER_REWARD, mainJsonObject, iResponseCallback);

        } catch (Exception e) {
            // Failures here are only printed; no error is passed to iResponseCallback.
            e.printStackTrace();
        }

        return null;
    }
}
