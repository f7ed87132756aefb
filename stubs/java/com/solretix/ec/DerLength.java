/* Stand-in for the 3-D Secure SDK's shaded DER length helper (not served here). */
package com.solretix.ec;

final class DerLength {
    private DerLength() {
    }

    /** Bytes that the DER length header of a content of this length takes. */
    static int lengthOfLength(int length) {
        int size = 1;
        if (length > 127) {
            for (int rest = length; rest != 0; rest >>>= 8) {
                size++;
            }
        }
        return size;
    }
}
