/* Stand-in for the 3-D Secure SDK's challenge UI setup (not served here); the SDK's challenge screens are not rebuilt. */
package com.solretix.ec;

import com.solretix.shared.userinterfaces.g_2;

final class UiLauncher {
    private UiLauncher() {
    }

    static void prepare(g_2 customization, UiConfig config, String sdkVersion, String transactionId,
            String requestorInfo, String requestorAppUrl) {
    }
}
