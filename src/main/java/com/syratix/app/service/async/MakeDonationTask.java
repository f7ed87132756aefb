/*
 * Submits a donation in the background, following the same flow as the coin purchase. The payment
 * method nonce and the selected option, plus the stored user id and token, are nested under
 * JSON_OBJ and passed to ServerRequest for URL_DONATE_BT. Every request value other than the
 * stored id and token comes from the constructor.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;
import app.model.ErrorResponse;
import app.callback2.ResponseCallback;

public class MakeDonationTask extends AsyncTask<Void, Void, Void> {

    private ResponseCallback iResponseCallback;
    private Context context;
    private String selectedVal;
    private String nonce;

    protected Void doInBackground(Void... param) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(AppConstants.JSON_PAYMENT_METHOD_NONCE, nonce);
            obj.put(AppConstants.JSON_CHOICE, selectedVal);
            obj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
            obj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));
            JSONObject data = new JSONObject();
            data.put(AppConstants.JSON_OBJ, obj);

            new ServerRequest(context, AppConstants.URL_DONATE_BT, data, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or starting the request is reported to the callback with
            // ERROR_STRING and an ERROR_NULL ErrorResponse. The call is made on the worker thread
            // rather than the UI thread.
            iResponseCallback.onResponseError(AppConstants.URL_DONATE_BT, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));
        }
        return null;
    }


    public MakeDonationTask(Context context, String nonce, String selectedVal, ResponseCallback iResponseCallback) {
        this.context = context;
        this.nonce = nonce;
        this.selectedVal = selectedVal;
        this.iResponseCallback = iResponseCallback;
    }
}
