/* Stand-in for the 3-D Secure SDK's shaded P-384 field arithmetic (not served here); hands on to Bouncy Castle's SecP384R1Field. */
package com.solretix.ec;

import org.bouncycastle.math.ec.custom.sec.SecP384R1Field;

final class ModularField {
    private ModularField() {
    }

    static void add(int[] x, int[] y, int[] z) {
        SecP384R1Field.add(x, y, z);
    }

    static void subtract(int[] x, int[] y, int[] z) {
        SecP384R1Field.subtract(x, y, z);
    }

    /** zz = xx + yy, double width. */
    static void addExt(int[] xx, int[] yy, int[] zz) {
        SecP384R1Field.addExt(xx, yy, zz);
    }

    static void multiply(int[] x, int[] y, int[] z) {
        SecP384R1Field.multiply(x, y, z);
    }

    static void square(int[] x, int[] z) {
        SecP384R1Field.square(x, z);
    }

    static void twice(int[] x, int[] z) {
        SecP384R1Field.twice(x, z);
    }

    static void negate(int[] x, int[] z) {
        SecP384R1Field.negate(x, z);
    }

    /** Reduces a double-width value into z. */
    static void reduce(int[] xx, int[] z) {
        SecP384R1Field.reduce(xx, z);
    }

    /** Folds a carry word back into z. */
    static void reduce32(int carry, int[] z) {
        SecP384R1Field.reduce32(carry, z);
    }
}
