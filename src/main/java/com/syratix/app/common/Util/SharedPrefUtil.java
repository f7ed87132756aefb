package com.syratix.app.common.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static get/set of the app's settings on the default shared preferences, each value under its
 * own type: CoreActivity.registerDevice reads the same file directly with getInt, getBoolean and
 * getString.
 */
public class SharedPrefUtil {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getSharedPrefInteger(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setSharedPrefInteger(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getSharedPrefString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setSharedPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedPrefBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setSharedPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static float getSharedPrefFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void setSharedPrefFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static void setSharedPrefLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Drops the stored cookie, so the next getSharedPrefString of that key gives its default.
     */
    public static void removeCookie(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
