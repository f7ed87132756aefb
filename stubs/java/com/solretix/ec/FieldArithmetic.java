/* Stand-in for the 3-D Secure SDK's shaded P-224 field arithmetic (not served here); hands on to Bouncy Castle's SecP224R1Field. */
package com.solretix.ec;

import org.bouncycastle.math.ec.custom.sec.SecP224R1Field;

final class FieldArithmetic {
    private FieldArithmetic() {
    }

    static void add(int[] x, int[] y, int[] z) {
        SecP224R1Field.add(x, y, z);
    }

    static void subtract(int[] x, int[] y, int[] z) {
        SecP224R1Field.subtract(x, y, z);
    }

    static void multiply(int[] x, int[] y, int[] z) {
        SecP224R1Field.multiply(x, y, z);
    }

    /** zz += x * y, double width. */
    static void multiplyAdd(int[] x, int[] y, int[] zz) {
        SecP224R1Field.multiplyAddToExt(x, y, zz);
    }

    static void square(int[] x, int[] z) {
        SecP224R1Field.square(x, z);
    }

    static void twice(int[] x, int[] z) {
        SecP224R1Field.twice(x, z);
    }

    static void negate(int[] x, int[] z) {
        SecP224R1Field.negate(x, z);
    }

    /** Reduces a double-width value into z. */
    static void reduce(int[] xx, int[] z) {
        SecP224R1Field.reduce(xx, z);
    }

    /** Folds a carry word back into z. */
    static void reduceCarry(int carry, int[] z) {
        SecP224R1Field.reduce32(carry, z);
    }
}
