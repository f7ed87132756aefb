/* Stand-in for the 3-D Secure SDK's preference store (not served here): the SDK's shared preferences file. */
package com.solretix.ec;

import android.content.Context;
import android.content.SharedPreferences;

import app.constants.Constants;

final class PreferenceStore {
    private final SharedPreferences preferences;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context.getSharedPreferences(Constants.SDK_APP_ID_PREF, Context.MODE_PRIVATE));
    }

    String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** 0 when nothing is stored. */
    long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
