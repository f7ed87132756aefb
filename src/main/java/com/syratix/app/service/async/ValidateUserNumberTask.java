/*
 * Checks a user number with the server in the background. The stored user id and token, plus the
 * number given to the constructor, go into an object nested under JSON_OBJ. This object and the
 * callback are handed to ServerRequest for URL_VALIDATE_USER_NUMBER. Exceptions are only printed,
 * so the callback is not told of a failure here.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;
import app.callback2.ResponseCallback;

public class ValidateUserNumberTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = ValidateEmailTask.class.getSimpleName();
    private Context context;
    private ResponseCallback iResponseCallback;
    private Integer userNumber;

    public ValidateUserNumberTask(Context context, Integer userNumber, ResponseCallback iResponseCallback) {
        this.context = context;
        this.userNumber = userNumber;
        this.iResponseCallback = iResponseCallback;
    }

    protected Void doInBackground(Void... params) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
            jsonObj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));

            // userNumber is an Integer. If it is null, org.json drops the key and the request goes
            // out without a user number.
            jsonObj.put(AppConstants.JSON_USER_NUMBER, userNumber);

            JSONObject data = new JSONObject();
            data.put(AppConstants.JSON_OBJ, jsonObj);

            new ServerRequest(context, AppConstants.URL_VALIDATE_USER_NUMBER, data, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
