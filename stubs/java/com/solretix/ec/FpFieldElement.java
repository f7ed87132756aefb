/*
 * Stand-in for the 3-D Secure SDK's shaded P-384 field element (not served here): 12 ints, least
 * significant first, held by reference; Bouncy Castle's P-384 field does the arithmetic.
 */
package com.solretix.ec;

import org.bouncycastle.math.ec.custom.sec.SecP384R1Field;
import org.bouncycastle.math.raw.Nat;

public final class FpFieldElement extends FieldElement {
    final int[] value;

    public FpFieldElement(int[] value) {
        this.value = value;
    }

    @Override
    public boolean isZero() {
        return Nat.isZero(12, value);
    }

    @Override
    public boolean isOne() {
        return Nat.isOne(12, value);
    }

    @Override
    public FieldElement negate() {
        int[] z = new int[12];
        SecP384R1Field.negate(value, z);
        return new FpFieldElement(z);
    }

    @Override
    FieldElement one() {
        int[] one = new int[12];
        one[0] = 1;
        return new FpFieldElement(one);
    }
}
