/*
 * Asks the server, on a worker thread, whether a purchase goes over the user's limit. Amount and
 * coins are read from the LoanResponse's inner json object, and the stored user id and token are
 * added from shared preferences. The result is wrapped under JSON_OBJ and passed with the callback
 * to a ServerRequest for the limit-exceeded endpoint. A null LoanResponse, or any exception while
 * building the request, is reported through onResponseError.
 */
package com.syratix.app.service.async;

import app.model.LoanResponse;

import android.content.Context;
import android.os.AsyncTask;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.log.LogWrapper;
import app.callback2.ResponseCallback;
import app.model.ErrorResponse;

import org.json.JSONObject;

public class PurchaseLimitCheckTask extends AsyncTask<Void, Void, Void> {
    /**
     * Takes its log tag from AsyncRequestTask's simple name, so this task's messages appear under
     * that class's tag.
     */
    private static final String TAG = AsyncRequestTask.class
            .getSimpleName();
    private Context context;
    private LoanResponse requestCheckLimitVO;
    private ResponseCallback iResponseCallback;

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Only the outer object is null-checked. A null value from getJson() throws a
            // NullPointerException, which the catch turns into the same error callback.
            if(requestCheckLimitVO != null){


                JSONObject requestObj = new JSONObject();
                requestObj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
                requestObj.put(AppConstants.JSON_USER_TOKEN,
                        SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));

                // Only amount and coins are copied from the response; no app-version or OS fields
                // are sent with this request.
                requestObj.put("amount",requestCheckLimitVO.getJson().getAmount());
                requestObj.put("coins",requestCheckLimitVO.getJson().getCoins());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(AppConstants.JSON_OBJ, requestObj);

                new ServerRequest(
                        context,
                        AppConstants.URL_IS_LIMIT_EXCEEDED,
                        jsonObject, iResponseCallback);

            }else{
                LogWrapper.e(TAG, "requestSetUserDeviceVO is null");
                iResponseCallback.onResponseError(
                        AppConstants.URL_IS_LIMIT_EXCEEDED,
                        AppConstants.ERROR_STRING,new ErrorResponse( AppConstants. ERROR_NULL));
            }
        }catch (Exception e){
            e.printStackTrace();
            iResponseCallback.onResponseError(AppConstants.URL_IS_LIMIT_EXCEEDED,
                    AppConstants.ERROR_STRING, new ErrorResponse( AppConstants. ERROR_NULL));
        }

        return null;
    }

    public PurchaseLimitCheckTask(Context context,
                                LoanResponse requestCheckLimitVO, ResponseCallback iResponseCallback) {
        this.context = context;
        this.requestCheckLimitVO = requestCheckLimitVO;
        this.iResponseCallback = iResponseCallback;

    }
}
