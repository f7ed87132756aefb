/*
 * Stand-in for the 3-D Secure SDK's manager of its device-data collection (not served here). The
 * collection and the security checks behind its warnings are not rebuilt: start keeps the
 * application context and an empty warning list, release drops them.
 */
package com.solretix.ec;

import android.content.Context;

import models.ConfigParameters;

final class SdkManager {
    private static SdkManager instance;
    private WarningList warningList;

    private SdkManager() {
    }

    static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    void start(Context context, ConfigParameters config, boolean collectDeviceData) {
        AppContextHolder.context = context.getApplicationContext();
        warningList = new WarningList();
    }

    WarningList getWarningList() {
        return warningList;
    }

    void release() {
        AppContextHolder.context = null;
        warningList = null;
    }
}
