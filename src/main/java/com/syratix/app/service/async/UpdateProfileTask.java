/*
 * Sends the user's profile edits to URL_UPDATE_OWN_PROFILE_INFO. doInBackground puts the email,
 * phone, both passwords, zip code, the two topic subscription values and the stored user id and
 * token into one JSON object, adds its text as the single JSON_FORM_DATA param and calls send().
 * An exception is not reported right away; it is kept in the error field, and onPostExecute, which
 * AsyncTask runs on the UI thread after doInBackground returns, passes it to the callback. That
 * order is how a failure gets from the worker thread to the callback.
 */
package com.syratix.app.service.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

public class UpdateProfileTask extends AsyncTask<Void, Void, Void> {
    private ProgressDialog prDialog = null;
    private Context context;
    private final String emailAddress;
    private final String phone;
    private final String userPassword;
    private final String retypePassword;
    private final String zipCode;
    private final String subscribeTopicFreeQueueStarting;
    private final String subscribeTopicNewMessage;
    private final ResponseCallback iResponseCallback;
    /**
     * Set only in doInBackground's catch and read in onPostExecute. AsyncTask runs these two in
     * that order, so the read sees the write, and the field stays null on success.
     */
    private Exception error;

    public UpdateProfileTask(Context context,String emailAddress, String phone, String userPassword, String retypePassword, String captcha, String zipCode,String subscribeTopicFreeQueueStarting,String subscribeTopicNewMessage,ResponseCallback iResponseCallback) {
        this.context = context;
        this.emailAddress = emailAddress;
        this.phone = phone;
        this.userPassword = userPassword;
        this.retypePassword = retypePassword;
        this.zipCode = zipCode;
        this.subscribeTopicFreeQueueStarting = subscribeTopicFreeQueueStarting;
        this.subscribeTopicNewMessage = subscribeTopicNewMessage;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Builds the profile form data and adds it to the server request;
     * blank passwords are sent as JSON null.
     * */
    protected Void doInBackground(Void... p) {
        try {
            // The request is created first but gets the form data only after the whole JSON is
            // built; an exception before send() means send() is never called.
            ServerRequest request = new ServerRequest(context, AppConstants.URL_UPDATE_OWN_PROFILE_INFO, iResponseCallback);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppConstants.JSON_EMAIL_ADDRESS,emailAddress);
            jsonObject.put(AppConstants.JSON_PHONE,phone);
            // A null userPassword or retypePassword throws here. Like every failure in this
            // method, the exception is reported to the callback by onPostExecute.
            if(userPassword.equalsIgnoreCase(AppConstants.BLANK_STRING))
                jsonObject.put(AppConstants.JSON_PASSWORD, JSONObject.NULL);
            else
                jsonObject.put(AppConstants.JSON_PASSWORD, userPassword);
            // Checked separately from userPassword. With a blank userPassword and a non-blank
            // retypePassword, JSON_PASSWORD is null while JSON_RETYPEPASSWORD keeps its text.
            if(retypePassword.equalsIgnoreCase(AppConstants.BLANK_STRING))
                jsonObject.put(AppConstants.JSON_RETYPEPASSWORD,JSONObject.NULL);
            else
                jsonObject.put(AppConstants.JSON_RETYPEPASSWORD,retypePassword);
            jsonObject.put(AppConstants.JSON_ZIPCODE,zipCode);
            jsonObject.put(AppConstants.JSON_TOPIC_FREE_QUEUE_STARTING,subscribeTopicFreeQueueStarting);
            jsonObject.put(AppConstants.JSON_TOPIC_NEW_MESSAGE,subscribeTopicNewMessage);
            // When nothing is stored, -1 and an empty string are used as fallbacks.
            jsonObject.put(AppConstants.JSON_USER_ID,SharedPrefUtil.getSharedPrefInteger(context,AppConstants.PREF_USER_ID,-1));
            jsonObject.put(AppConstants.JSON_USER_TOKEN,SharedPrefUtil.getSharedPrefString(context,AppConstants.JSON_USER_TOKEN,""));
            // Passwords and the user token are left out of the logged copy
            JSONObject loggedParams = new JSONObject(jsonObject.toString());
            loggedParams.remove(AppConstants.JSON_PASSWORD);
            loggedParams.remove(AppConstants.JSON_RETYPEPASSWORD);
            loggedParams.remove(AppConstants.JSON_USER_TOKEN);
            Log.i(getClass().getName(), "Update Profile Request params: " + loggedParams.toString());
            // The whole profile travels as the text of one JSON object under a single form param,
            // not as one param per field.
            request.addParam(AppConstants.JSON_FORM_DATA,jsonObject.toString());
            request.send();

        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return null;
    }

    protected void onPostExecute(Void Void) {
        super.onPostExecute(Void);
        // error is non-null only when doInBackground threw; on success this method reports
        // nothing.
        if (error != null) {
            // Unlike the other tasks here, the callback gets the caught exception itself rather
            // than an ErrorResponse, and it gets it on the UI thread.
            iResponseCallback.onResponseError(AppConstants.URL_UPDATE_OWN_PROFILE_INFO, AppConstants.ERROR_STRING, error);
        }
    }
}
