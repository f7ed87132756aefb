/* Stand-in for the 3-D Secure SDK's shaded int-array helper (not served here); hands on to Bouncy Castle's Nat. */
package com.solretix.ec;

import org.bouncycastle.math.raw.Nat;

final class IntArrayShifter {
    private IntArrayShifter() {
    }

    /** z += x + y over length ints; returns the carry. */
    static int addBothTo(int length, int[] x, int[] y, int[] z) {
        return Nat.addBothTo(length, x, y, z);
    }

    /** z = 4z: shifts z up two bits in place, bits c in; returns the bits shifted out. */
    static int shiftUp(int length, int[] z, int c) {
        return Nat.shiftUpBits(length, z, 2, c);
    }

    /** z = 8x: x shifted up three bits, bits c in; returns the bits shifted out. */
    static int shiftUpInto(int length, int[] x, int c, int[] z) {
        return Nat.shiftUpBits(length, x, 3, c, z);
    }
}
