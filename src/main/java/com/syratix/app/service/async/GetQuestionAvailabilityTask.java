/*
 * Asks the server whether a question is available for the current user. On the AsyncTask worker
 * thread, doInBackground builds a body whose JSON_OBJ entry holds the stored user id and token. It
 * passes that body, the availability URL and the callback to a new ServerRequest. If any step
 * throws, the failure is reported back through the same callback.
 */
package com.syratix.app.service.async;

import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

public class GetQuestionAvailabilityTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    private ResponseCallback iResponseCallback;

    @Override
    protected Void doInBackground(Void... arg0) {
        try {

            JSONObject parentObject = new JSONObject();

            JSONObject objectjObject = new JSONObject();
            // A user with no stored id is sent as -1.
            objectjObject.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context,
                    AppConstants.PREF_USER_ID,-1));

            objectjObject.put(AppConstants.JSON_USER_TOKEN,SharedPrefUtil.getSharedPrefString(context,
                    AppConstants.JSON_USER_TOKEN, ""));

            parentObject.put(AppConstants.JSON_OBJ, objectjObject);
            new ServerRequest(context,
                    AppConstants.URL_GET_QUESTION_AVAILABILITY,
                    parentObject, iResponseCallback);

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the catch blocks of most sibling tasks, this one passes the caught exception
            // itself as the error object. The call runs on the worker thread, not the UI thread.
            iResponseCallback
                    .onResponseError(
                            AppConstants.URL_GET_QUESTION_AVAILABILITY,
                            AppConstants.ERROR_STRING, e);
        }
        return null;
    }

    public GetQuestionAvailabilityTask(Context context,
                                       ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;

    }
}
