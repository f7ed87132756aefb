/*
 * Stand-in for the 3-D Secure SDK's logger (not served here): while logging is on, entries gather in
 * a LogJsonArray; flush writes them to the Android log and starts a new array. (The SDK's upload of
 * its logs is not rebuilt.)
 */
package com.solretix.ec;

import android.util.Log;

import app.constants.Constants;
import errors.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class Logger {
    private static Logger instance;
    private LogJsonArray entries = new LogJsonArray();

    private Logger() {
    }

    static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    void log(String event, String message) {
        logEvent(event, message, null);
    }

    synchronized void logEvent(String event, String message, String id) {
        if (!LoggerSettings.isEnabled()) {
            return;
        }
        try {
            entries.put(new JSONObject().put(Constants.EVENT_KEY, event).put(Constants.DETAIL_KEY, message)
                    .put(Constants.IDENTIFIER_KEY, id).put(Constants.TIMESTAMP_KEY, System.currentTimeMillis()));
        } catch (JSONException e) {
            Log.e(Constants.CARDINAL_EVENT, e.toString());
        }
    }

    void logError(ErrorInfo error, String id) {
        logEvent(Constants.ERROR_KEY, String.valueOf(error), id);
    }

    synchronized void flush(String environment) {
        if (entries.length() > 0) {
            Log.d(Constants.CARDINAL_EVENT, environment + " " + entries);
        }
        entries = new LogJsonArray();
    }
}
