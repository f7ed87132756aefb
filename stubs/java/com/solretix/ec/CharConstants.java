/*
 * Stand-in for the 3-D Secure SDK's CharConstants (not served here). Its Defaults are the values
 * that app.constants.Constants holds (DEFAULT_CHAR_VALUE), so it takes them from there.
 */
package com.solretix.ec;

final class CharConstants {
    private CharConstants() {
    }

    static final class Defaults extends app.constants.Constants {
    }
}
