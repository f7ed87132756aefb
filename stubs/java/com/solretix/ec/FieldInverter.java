/* Stand-in for the 3-D Secure SDK's shaded 224-bit number helper (not served here); hands on to Bouncy Castle's Nat224. */
package com.solretix.ec;

import org.bouncycastle.math.raw.Nat224;

final class FieldInverter {
    private FieldInverter() {
    }

    /** zz = x * y, double width. */
    static void multiplyWide(int[] x, int[] y, int[] zz) {
        Nat224.mul(x, y, zz);
    }

    /** z += x + y; returns the carry. */
    static int addBoth(int[] x, int[] y, int[] z) {
        return Nat224.addBothTo(x, y, z);
    }
}
