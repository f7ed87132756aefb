/*
 * Holds a buffer, four public char arrays that all start as the same shared default array, and a
 * flag. Every accessor also advances one of two static counters. Each counter stays within 0..127,
 * because it starts non-negative and each update adds a positive constant before taking % 128.
 */
package com.solretix.ec;

public final class CharArrayHolder {
    // Opaque call counters; some parities of them make a call throw.
    private static int sdkVersionState = 1;
    private static int warningState;
    private char[] buffer;
    public char[] first = CharConstants.Defaults.DEFAULT_CHAR_VALUE;
    public char[] fourth = CharConstants.Defaults.DEFAULT_CHAR_VALUE;
    public boolean flag = false;
    public char[] second = CharConstants.Defaults.DEFAULT_CHAR_VALUE;
    public char[] third = CharConstants.Defaults.DEFAULT_CHAR_VALUE;

    public final void setFirst(char[] value) {
        int i = warningState;
        this.first = value;
        // (i & 80) + (i | 80) equals i + 80, and ~i2 + (i2 << 1) equals i2 − 1, so the counter
        // becomes (i + 79) % 128; starting from 0 it becomes 79.
        int i2 = (i & 80) + (i | 80);
        sdkVersionState = (~i2 + (i2 << 1)) % 128;
    }

    public final void setThird(char[] value) {
        int i = warningState;
        int i2 = i ^ 3;
        int i3 = (i & 3) << 1;
        // The xor, and-shift and or-shift steps add up to i + 3; for example i = 5 gives i2 = 6
        // and i3 = 2, then 12 − 4 = 8.
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        sdkVersionState = i4 % 128;
        int parity = i4 % 2;
        this.third = value;
        if (parity == 0) {
            int i5 = 60 / 0;
        }
    }

    public final char[] getBuffer() {
        int i = sdkVersionState;
        int i2 = (i & 43) + (i | 43);
        warningState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return this.buffer;
    }

    public final void toggleFlag() {
        int i = warningState;
        int i2 = (i & 55) + (i | 55);
        sdkVersionState = i2 % 128;
        // i2 is warningState + 55, so from 0 it is 55, which is odd, and the flag becomes true; an
        // even sum clears the flag.
        if (i2 % 2 == 0) {
            this.flag = false;
        } else {
            this.flag = true;
        }
    }

    public CharArrayHolder() {
    }

    public final void setFourth(char[] value) {
        int i;
        int i2 = sdkVersionState;
        int i3 = (i2 & 55) + (i2 | 55);
        warningState = i3 % 128;
        if (i3 % 2 != 0) {
            i = 97;
        } else {
            i = 70;
        }
        this.fourth = value;
        if (i == 97) {
            int i4 = 83 / 0;
        }
        sdkVersionState = (warningState + 95) % 128;
    }

    public final void setSecond(char[] value) {
        int i = warningState;
        int i2 = ((i | 77) << 1) - (i ^ 77);
        sdkVersionState = i2 % 128;
        int parity = i2 % 2;
        this.second = value;
        if (parity == 0) {
            int i3 = 65 / 0;
        }
    }

    public final void setBuffer(char[] value) {
        int i = sdkVersionState;
        this.buffer = value;
        warningState = (i + 119) % 128;
    }
}
