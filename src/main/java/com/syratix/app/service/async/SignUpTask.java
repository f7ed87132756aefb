/*
 * Registers a new account in the background. The constructor stores every form field and the
 * callback. doInBackground copies the fields into one JSON object, logs a copy without the two
 * password fields, and sends the object as a string in the single JSON_FORM_DATA parameter of a
 * ServerRequest to URL_USER_SIGNUP. No stored user id or token is read. Exceptions are only
 * printed, and this class sends the callback no error.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import com.syratix.app.common.Util.ServerRequest;
import app.callback2.ResponseCallback;

public class SignUpTask extends AsyncTask<Void, Void, Void> {

    private ProgressDialog prDialog = null;
    private ResponseCallback iResponseCallback;
    private Context context;
    private String firstName;
    private String lastName;
    private String nickName;
    private String emailAddress;
    private String phone;
    private String userPassword;
    private String retypePassword;
    private String newsletter;
    private String promoCode;
    private String zipCode;
    private String subscribeTopicFreeQueueStarting;

    protected Void doInBackground(Void... param) {
        try {
            ServerRequest obj = new ServerRequest(context, AppConstants.URL_USER_SIGNUP, iResponseCallback);
            JSONObject signUpJSONObj = new JSONObject();
            signUpJSONObj.put(AppConstants.JSON_FIRSTNAME, firstName);
            signUpJSONObj.put(AppConstants.JSON_LASTNAME, lastName);
            signUpJSONObj.put(AppConstants.JSON_EMAIL_ADDRESS, emailAddress);
            signUpJSONObj.put(AppConstants.JSON_NICKNAME, nickName);
            signUpJSONObj.put(AppConstants.JSON_PHONE, phone);
            signUpJSONObj.put(AppConstants.JSON_PASSWORD, userPassword);
            signUpJSONObj.put(AppConstants.JSON_RETYPEPASSWORD, retypePassword);
            signUpJSONObj.put(AppConstants.JSON_ZIPCODE, zipCode);
            signUpJSONObj.put(AppConstants.JSON_NEWSLATTER, newsletter);
            signUpJSONObj.put(AppConstants.JSON_TOPIC_FREE_QUEUE_STARTING, subscribeTopicFreeQueueStarting);
            // A null or empty promo code is sent as BLANK_STRING, so the invite code key is always
            // present. The other fields are put as given, and org.json removes a key whose value
            // is null, so a null name or phone is simply missing from the form.
            if (promoCode != null && promoCode.length() > 0) {
                signUpJSONObj.put(AppConstants.JSON_INVITE_CODE, promoCode);
            } else {
                signUpJSONObj.put(AppConstants.JSON_INVITE_CODE, AppConstants.BLANK_STRING);
            }
            // passwords are left out of the log
            JSONObject logJSONObj = new JSONObject(signUpJSONObj.toString());
            logJSONObj.remove(AppConstants.JSON_PASSWORD);
            logJSONObj.remove(AppConstants.JSON_RETYPEPASSWORD);
            Log.i(getClass().getName(), "Request Params Sign Up: " + logJSONObj.toString());
            // The form goes as one JSON string under JSON_FORM_DATA rather than as separate
            // parameters. send then starts the request, unlike the sibling tasks that pass a
            // JSONObject to the constructor.
            obj.addParam(AppConstants.JSON_FORM_DATA, signUpJSONObj.toString());
            obj.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SignUpTask(Context context, String firstName, String lastName, String emailAddress, String nickName, String phone, String userPassword, String retypePassword,
                      String newsletter, String promoCode, String zipCode, String subscribeTopicFreeQueueStarting, ResponseCallback iResponseCallback) {
        this.context = context;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickName = nickName;
        this.emailAddress = emailAddress;
        this.phone = phone;
        this.userPassword = userPassword;
        this.retypePassword = retypePassword;
        this.newsletter = newsletter;
        this.promoCode = promoCode;
        this.zipCode = zipCode;
        this.subscribeTopicFreeQueueStarting = subscribeTopicFreeQueueStarting;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void a) {
        super.onPostExecute(a);
    }
}
