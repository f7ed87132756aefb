/* Stand-in for the 3-D Secure SDK's shaded string helper (not served here). */
package com.solretix.ec;

import java.nio.charset.StandardCharsets;

final class Strings {
    private Strings() {
    }

    /** One char per byte, 0 to 255. */
    static String fromByteArray(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
