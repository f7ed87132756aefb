package com.syratix.app.common.log;

import android.util.Log;

/**
 * Logcat calls of the app, written only while LOG_ENABLE is on (SplashActivity switches it on).
 * A null message is logged as "null" rather than making Log throw.
 */
public final class LogWrapper {

    public static boolean LOG_ENABLE = false;

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Error level, the same as e.
     */
    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
