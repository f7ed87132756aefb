/* Stand-in for the 3-D Secure SDK's application context holder (not served here); SdkManager.start sets it. */
package com.solretix.ec;

import android.content.Context;

final class AppContextHolder {
    static Context context;

    private AppContextHolder() {
    }

    static Context getContext() {
        return context;
    }
}
