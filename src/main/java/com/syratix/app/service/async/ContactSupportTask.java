/*
 * Submits a contact-support form on a background thread. The six-argument constructor stores name,
 * email, message and subject. doInBackground puts these into a JSONObject and adds its string form
 * as the JSON_FORM_DATA parameter of a ServerRequest, then calls send(). Results come back through
 * the callback, because the task returns null. onPreExecute and onPostExecute only call their
 * superclass.
 */
package com.syratix.app.service.async;

import app.callback2.ResponseCallback;
import app.model.ErrorResponse;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class ContactSupportTask extends AsyncTask<Void, Void, Void> {
    private ProgressDialog prDialog = null;
    private Context context;
    private ResponseCallback iResponseCallback;
    /**
     * Message string
     */
    private String message;
    private String name;
    /**
     * Email String
     */
    private String email;
    /**
     * Selected subject string
     */
    private String subject;

    /**
     * @param context          Application context from where the task is invoked
     * @param name             Users name
     * @param email            Users email string
     * @param message          Message string
     * @param subject          Selected subject string
     * @param iResponseCallback Interface callback object
     */
    public ContactSupportTask(Context context, String name, String email, String message, String subject, ResponseCallback iResponseCallback) {

        this.context = context;
        this.name = name;
        this.email = email;
        this.message = message;
        this.subject = subject;
        this.iResponseCallback = iResponseCallback;
    }

    /**
     * This leaves name, email, message and subject null. Android's org.json put removes a key
     * whose value is null, so a task built this way sends the form data "{}".
     */
    public ContactSupportTask(Context context, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected Void doInBackground(Void... params) {

        try {
            // The request is created without a JSON body; its content is supplied through addParam
            // before send() is called.
            ServerRequest sr = new ServerRequest(this.context, AppConstants.URL_CONTACT_SUPPORT, this.iResponseCallback);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_C_NAME, this.name);
            jsonObject.put(AppConstants.JSON_C_EMAIL, this.email);
            jsonObject.put(AppConstants.JSON_C_MESSAGE, this.message);
            jsonObject.put(AppConstants.JSON_C_SUBJECT, this.subject);

            //Params for the request
            sr.addParam(AppConstants.JSON_FORM_DATA, jsonObject.toString());
            sr.send();

        } catch (Exception e) {
            e.printStackTrace();

            // The failure is reported from the worker thread with an ErrorResponse from ERROR_NULL
            // rather than the caught exception.
            iResponseCallback.onResponseError(AppConstants.URL_CONTACT_SUPPORT, AppConstants.ERROR_STRING,
                    new ErrorResponse(AppConstants.ERROR_NULL));

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
