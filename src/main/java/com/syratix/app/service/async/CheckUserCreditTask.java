/*
 * Posts a FundersEnvelope to the check-user-credit endpoint on a background thread. The envelope
 * is serialized with Gson, parsed into a JSONObject and handed with the callback to ServerRequest.
 * doInBackground always returns null, so the result travels only through the callback. A null
 * envelope and a thrown exception both produce the same onResponseError call with an ErrorResponse
 * from ERROR_NULL, so the caller cannot tell them apart by the error object.
 */
package com.syratix.app.service.async;

import app.model.FundersEnvelope;
import app.callback2.ResponseCallback;
import app.model.ErrorResponse;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * AsyncTask to check the user's credit on the backend
 */
public class CheckUserCreditTask extends AsyncTask<Void, Void, Void> {
    /**
     * Defines the tag for logging
     */
    private static final String TAG = "k";

    /**
     * Transaction callback
     */
    private ResponseCallback iResponseCallback;

    /**
     * Application context
     */
    private Context context;

    /**
     * Request object
     */
    private FundersEnvelope requestCheckUserCreditVO;

    /**
     * CheckUserCreditTask
     *
     * @param c       Application context.
     * @param reqObj  Request object.
     * @param ihandler Transaction callback object.
     */
    public CheckUserCreditTask(final Context c, final FundersEnvelope reqObj, ResponseCallback ihandler) {
        this.context = c;
        this.requestCheckUserCreditVO = reqObj;
        this.iResponseCallback = ihandler;
    }

    @Override
    protected Void doInBackground(Void... unused) {

        try {

            if (requestCheckUserCreditVO != null) {
                Gson gson = new Gson();
                // The Gson string is parsed again so the envelope can be passed in the JSONObject
                // form that ServerRequest takes.
                JSONObject jsonObject = new JSONObject(gson.toJson(requestCheckUserCreditVO));
                LogWrapper.e(TAG, "-------GSON TO JSON------" + jsonObject.toString());

                new ServerRequest(this.context, AppConstants.URL_CHECK_USER_CREDIT,
                        jsonObject, this.iResponseCallback);


            } else {
                LogWrapper.e(TAG, "requestSetUserDeviceVO is null");

                // This is called on the worker thread, and no request is built in this branch.
                iResponseCallback.onResponseError(AppConstants.URL_CHECK_USER_CREDIT, AppConstants.ERROR_STRING,
                        new ErrorResponse(AppConstants.ERROR_NULL));

            }

        } catch (Exception e) {
            e.printStackTrace();

            iResponseCallback.onResponseError(AppConstants.URL_CHECK_USER_CREDIT, AppConstants.ERROR_STRING,
                    new ErrorResponse(AppConstants.ERROR_NULL));


        }

        return null;
    }


}
