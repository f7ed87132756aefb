/* Stand-in for the 3-D Secure SDK's shaded field element (not served here). */
package com.solretix.ec;

public abstract class FieldElement {
    public abstract boolean isZero();

    public abstract boolean isOne();

    public abstract FieldElement negate();

    /** The element 1 of the same field (the Z of an affine point). */
    abstract FieldElement one();
}
