/* Stand-in for the 3-D Secure SDK's logging switch (not served here). */
package com.solretix.ec;

final class LoggerSettings {
    private static boolean enabled;

    private LoggerSettings() {
    }

    static void setEnabled(boolean on) {
        enabled = on;
    }

    static boolean isEnabled() {
        return enabled;
    }
}
