/* Stand-in for the 3-D Secure SDK's task base (not served here): start posts the task to the main thread, stop takes it back. */
package com.solretix.ec;

import android.os.Handler;
import android.os.Looper;

abstract class BackgroundTask implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());

    final void start() {
        handler.post(this);
    }

    final void stop() {
        handler.removeCallbacks(this);
    }
}
