/*
 * Asks the server whether one sign-up value is already taken. doInBackground builds a
 * ServerRequest for URL_USER_INFO_DUPLICATE_CHANGE, picks which field to check, adds a data-type
 * parameter and a value parameter, and then calls send. Exceptions are only printed, and this
 * class sends the callback no error.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.syratix.app.common.Util.ServerRequest;
import app.callback2.ResponseCallback;

public class DuplicateUserCheckTask extends AsyncTask<Void, Void, Void> {

    private ProgressDialog prDialog = null;
    private ResponseCallback iResponseCallback;
    private Context context;
    private String nickName;
    private String emailAddress;
    private String phone;


    protected Void doInBackground(Void... param) {
        try {
            ServerRequest obj = new ServerRequest(context, AppConstants.URL_USER_INFO_DUPLICATE_CHANGE, iResponseCallback);
            // Email is checked first, then nickname, then phone. The first one not equal to
            // BLANK_STRING (ignoring case) decides both the data type and the value. If all three
            // are blank, no data-type parameter is added and the value sent is BLANK_STRING. A
            // null field throws NullPointerException when it is reached, and the catch prints it
            // without sending.
            String temp = AppConstants.BLANK_STRING;
            if (!emailAddress.equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                obj.addParam(AppConstants.JSON_DATA_TYPE, AppConstants.JSON_EMAIL_ADDRESS);
                temp = emailAddress;
            } else if (!nickName.equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                obj.addParam(AppConstants.JSON_DATA_TYPE, AppConstants.JSON_NICKNAME);
                temp = nickName;
            } else if (!phone.equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                obj.addParam(AppConstants.JSON_DATA_TYPE, AppConstants.JSON_PHONE);
                temp = phone;
            }
            obj.addParam(AppConstants.JSON_VALUE, temp);
            obj.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public DuplicateUserCheckTask(Context context, String emailAddress, String nickName, String phone, ResponseCallback iResponseCallback) {
        this.context = context;
        this.nickName = nickName;
        this.emailAddress = emailAddress;
        this.phone = phone;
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
