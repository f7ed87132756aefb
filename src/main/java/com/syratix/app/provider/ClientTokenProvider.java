package com.syratix.app.provider;

import app.callback2.ResponseCallback;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.ClientTokenCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.BtClientTokenTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies Braintree client tokens. It fetches one from the app server through BtClientTokenTask
 * and hands it to the callback given to getClientToken.
 */
public class ClientTokenProvider implements com.braintreepayments.api.ClientTokenProvider {
    private ClientTokenCallback mCallback;
    private final AppCompatActivity mActivity;

    public ClientTokenProvider(AppCompatActivity activity) {
        mActivity = activity;
    }

    @Override
    public void getClientToken(@NonNull ClientTokenCallback callback) {
        // Kept in a field so the asynchronous response can reach it. A later call replaces it, so
        // only the most recent callback gets a token.
        mCallback = callback;
        new BtClientTokenTask(this.mActivity, iResponseCallback).execute();
    }

    /**
     * Hides the loading view before any checks. A response that is not a JSONObject ends here
     * without calling mCallback; one whose flag is not true is reported to mCallback as a failure.
     */
    private void executeGetBtToken(Object response) throws JSONException {
        ((CoreActivity)this.mActivity).showLoadingView(false);
        if (response instanceof JSONObject) {
            JSONObject myJsonObject = (JSONObject) response;
            // getString and getJSONObject throw JSONException when a key is missing. The caller
            // records that exception and passes it to mCallback.
            if (myJsonObject.getString(AppConstants.JSON_RESPONSE).equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                //success
                JSONObject dataObject = myJsonObject.getJSONObject(AppConstants.JSON_OBJ);
                String clientToken = dataObject.getString(AppConstants.JSON_CLIENT_TOKEN);
                mCallback.onSuccess(clientToken);

            } else {
                mCallback.onFailure(new Exception("Client token request was not successful"));
            }
        }
    }

    private final ResponseCallback iResponseCallback = new ResponseCallback() {

    @Override
        public void onResponseSuccess(String request, String url, Object response) {
            // mActivity is final, so this is null only when the provider was built with a null
            // activity.
            if (mActivity == null)
                return;
            try {
                executeGetBtToken(response);
            } catch (JSONException e) {
                // Parse failures go to Crashlytics and the stack trace, and are passed to the
                // Braintree callback.
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
                mCallback.onFailure(e);
            }
        }

        @Override
        public void onResponseError(String request, String url, Object error) {
            if (mActivity == null)
                return;
            // Both casts require the activity to be a CoreActivity. Any exception from showing the
            // error view is recorded rather than thrown.
            try {
                ((CoreActivity) mActivity).showErrorView("Error Occurred", AppConstants.MESSAGE_TIMEOUT_ERROR);
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
            mCallback.onFailure(error instanceof Exception ? (Exception) error
                    : new Exception("Client token request failed"));
        }
    };
}
