/* Stand-in for the 3-D Secure SDK's reflection helper (not served here). */
package com.solretix.ec;

final class ReflectionUtils {
    private ReflectionUtils() {
    }

    static String resolveName(Class<?> type) {
        return type.getName();
    }
}
