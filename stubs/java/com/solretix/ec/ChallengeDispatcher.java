/* Stand-in for the 3-D Secure SDK's challenge dispatcher (not served here); the SDK's challenge screens are not rebuilt. */
package com.solretix.ec;

import android.app.Activity;

import models.ConfigParameters;
import services.ValidateReceiver;

final class ChallengeDispatcher {
    private ChallengeDispatcher() {
    }

    static void dispatch(ChallengeResponse response, Activity activity, ConfigParameters config,
            ValidateReceiver receiver, String id) {
    }
}
