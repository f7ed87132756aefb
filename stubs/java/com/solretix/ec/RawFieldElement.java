/*
 * Stand-in for the 3-D Secure SDK's shaded P-224 field element (not served here): 7 ints, least
 * significant first, held by reference; Bouncy Castle's P-224 field does the arithmetic.
 */
package com.solretix.ec;

import org.bouncycastle.math.ec.custom.sec.SecP224R1Field;
import org.bouncycastle.math.raw.Nat224;

public final class RawFieldElement extends FieldElement {
    final int[] values;

    public RawFieldElement(int[] values) {
        this.values = values;
    }

    @Override
    public boolean isZero() {
        return Nat224.isZero(values);
    }

    @Override
    public boolean isOne() {
        return Nat224.isOne(values);
    }

    @Override
    public FieldElement negate() {
        int[] z = new int[7];
        SecP224R1Field.negate(values, z);
        return new RawFieldElement(z);
    }

    @Override
    FieldElement one() {
        return new RawFieldElement(new int[]{1, 0, 0, 0, 0, 0, 0});
    }
}
