/* Stand-in for the 3-D Secure SDK's shaded 384-bit number helper (not served here); hands on to Bouncy Castle's Nat384. */
package com.solretix.ec;

import org.bouncycastle.math.raw.Nat384;

final class ModularMath {
    private ModularMath() {
    }

    /** zz = x * y, double width. */
    static void multiplyWide(int[] x, int[] y, int[] zz) {
        Nat384.mul(x, y, zz);
    }
}
