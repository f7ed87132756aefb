/*
 * Logs a user in from an AsyncTask worker thread by sending the email and password as two separate
 * request params to URL_USER_LOGIN. Unlike the JSON-body tasks, the ServerRequest is built with
 * only the URL and callback, filled through addParam, and then sent with an explicit send(), so
 * both params must be added before that call.
 */
package com.syratix.app.service.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.model.ErrorResponse;
import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;

public class LoginTask extends AsyncTask<Void, Void, Void> {
    private ProgressDialog prDialog = null;
    private Context context;
    private String emailAddress;
    private String userEmailPassword;
    private ResponseCallback iResponseCallback;

    public LoginTask(Context context,String emailAddress,String userEmailPassword, ResponseCallback iResponseCallback) {
        this.context = context;
        this.emailAddress = emailAddress;
        this.userEmailPassword = userEmailPassword;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Adds the login credentials as params to the server request.
     * */
    protected Void doInBackground(Void... p) {
        try {
            ServerRequest request = new ServerRequest(context, AppConstants.URL_USER_LOGIN, iResponseCallback);
            request.addParam(AppConstants.JSON_ACCOUNT_EMAIL_ADDRESS, emailAddress);
            request.addParam(AppConstants.JSON_ACCOUNT_PASSWORD, userEmailPassword);
            // Params added after this call would not be part of this request.
            request.send();

        } catch (Exception e) {
            e.printStackTrace();
            // Reported on the worker thread with the same ERROR_NULL response the other tasks use,
            // so the cause is visible only in the printed stack trace.
            iResponseCallback.onResponseError(AppConstants.URL_USER_LOGIN, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));

        }
        return null;
    }

    protected void onPostExecute(Void Void) {
        super.onPostExecute(Void);
    }
}
