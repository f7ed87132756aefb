/*
 * Wraps a BigInteger as a Value that reports kind code 1. Equality and hash code follow the
 * wrapped number, so two wrappers of equal numbers match as keys in hash-based collections.
 */
package com.solretix.ec;

import java.math.BigInteger;

final class BigIntegerValue
        implements Value {
    private BigInteger value;

    BigIntegerValue(BigInteger value) {
        this.value = value;
    }

    @Override
    public final int getKind() {
        return 1;
    }

    @Override
    public final BigInteger getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BigIntegerValue)) {
            return false;
        }
        BigIntegerValue bigIntegerValue = (BigIntegerValue) object;
        // Requires a non-null wrapped value: the constructor accepts null, but a null one throws
        // NullPointerException here and in hashCode.
        return this.value.equals(bigIntegerValue.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
