/*
 * Stand-in for the 3-D Secure SDK's challenge manager (not served here). The SDK's challenge screens
 * are not rebuilt, so launch shows none; the session's timeout then ends the challenge.
 */
package com.solretix.ec;

import android.content.Context;

import com.solretix.shared.userinterfaces.g_2;

final class ChallengeManager {
    private static ChallengeManager instance;

    private ChallengeManager() {
    }

    static synchronized ChallengeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChallengeManager();
        }
        return instance;
    }

    void launch(ChallengeProvider provider, g_2 customization, CardinalEventListener listener, UiConfig config,
            String sdkVersion, String transactionId, String requestorInfo, String requestorAppUrl) {
    }
}
