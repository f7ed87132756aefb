/*
 * Fetches the splash advertisement in the background. doInBackground puts the stored user id and
 * token in an inner object under JSON_OBJ. It builds a new ServerRequest with that body, the
 * splash-advert URL and the caller's callback. The onPostExecute override does nothing beyond the
 * superclass, so any handling of the result is left to the callback.
 */
package com.syratix.app.service.async;

import android.content.Context;
import android.os.AsyncTask;

import advertiser.SplashScreen;
import app.callback2.ResponseCallback;
import app.model.ErrorResponse;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

public class GetSplashAdvertTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseCallback iResponseCallback;
    private SplashScreen splashAdvertisementVO;

    @Override
    protected Void doInBackground(Void... arg0) {
        try {

            JSONObject parentObject = new JSONObject();

            JSONObject objectjObject = new JSONObject();
            // When no user id is stored, the request carries -1.
            objectjObject.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context,
                    AppConstants.PREF_USER_ID,-1));

            objectjObject.put(AppConstants.JSON_USER_TOKEN,SharedPrefUtil.getSharedPrefString(context,
                    AppConstants.JSON_USER_TOKEN, ""));

            parentObject.put(AppConstants.JSON_OBJ, objectjObject);
            new ServerRequest(context,
                    AppConstants.URL_GET_SPLASH_ADVERT,
                    parentObject, iResponseCallback);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the request is reported to the callback as an
            // ErrorResponse made from ERROR_NULL, and this happens on the worker thread. The
            // original exception appears only in the stack trace.
            iResponseCallback
                    .onResponseError(
                            AppConstants.URL_GET_SPLASH_ADVERT,
                            AppConstants.ERROR_STRING,
                            new ErrorResponse(AppConstants.ERROR_NULL));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    public GetSplashAdvertTask(Context context,
                                   ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }
}
