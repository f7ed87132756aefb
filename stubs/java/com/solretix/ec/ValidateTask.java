/*
 * Stand-in for the 3-D Secure SDK's device-data validate request (not served here). The SDK's
 * server is not rebuilt: the request is built, and the session gets a setup error (10215).
 */
package com.solretix.ec;

import app.constants.Constants;
import errors.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ValidateTask extends BackgroundTask {
    private final CardinalSession session;
    final JSONObject request;

    ValidateTask(CardinalSession session, UiConfig config, int timeoutMillis) throws JSONException {
        this.session = session;
        this.request = new JSONObject().put("id", config.getId()).put("timeout", timeoutMillis);
    }

    @Override
    public void run() {
        session.onSetupError(new ErrorInfo(10215, Constants.NETWORK_EXCEPTION_MESSAGE));
    }
}
