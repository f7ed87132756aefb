/*
 * Stand-in for the 3-D Secure SDK's init request (not served here). The SDK's server is not
 * rebuilt: the request is built, and the session is told the init failed (10205).
 */
package com.solretix.ec;

import app.constants.Constants;
import errors.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class InitTask extends BackgroundTask {
    private final CardinalSession session;
    final JSONObject request;

    InitTask(CardinalSession session, String jwt, String requestorInfo) throws JSONException {
        this.session = session;
        this.request = new JSONObject().put("jwt", jwt).put("requestorInfo", requestorInfo);
    }

    @Override
    public void run() {
        session.onError(new ErrorInfo(10205, Constants.NETWORK_EXCEPTION_MESSAGE));
    }
}
