/*
 * Stand-in for the 3-D Secure SDK's shaded elliptic-curve point base (not served here): the
 * coordinates (x, y and the Z values of projective forms) and the operations the points override.
 */
package com.solretix.ec;

public abstract class ECPoint {
    protected Curve curve;
    protected FieldElement x;
    protected FieldElement y;
    protected FieldElement[] zs;
    protected boolean compressed;

    ECPoint(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        this.curve = curve;
        this.x = x;
        this.y = y;
        this.zs = zs;
    }

    public final Curve getCurve() {
        return curve;
    }

    public final boolean isInfinity() {
        return x == null || y == null;
    }

    public final FieldElement getXCoord() {
        return x;
    }

    public final FieldElement getYCoord() {
        return y;
    }

    public final FieldElement getRawXCoord() {
        return x;
    }

    public final FieldElement getRawYCoord() {
        return y;
    }

    public final FieldElement getZCoord(int index) {
        return index < zs.length ? zs[index] : null;
    }

    public final FieldElement getAffineXCoord() {
        checkNormalized();
        return x;
    }

    public final FieldElement getAffineYCoord() {
        checkNormalized();
        return y;
    }

    private void checkNormalized() {
        if (!isInfinity() && zs.length > 0 && !zs[0].isOne()) {
            throw new IllegalStateException("point not in normal form");
        }
    }

    public abstract ECPoint add(ECPoint other);

    public abstract ECPoint twice();

    public abstract ECPoint threeTimes();

    public ECPoint twicePlus(ECPoint other) {
        return twice().add(other);
    }

    public ECPoint subtract(ECPoint other) {
        return other.isInfinity() ? this : add(other.negate());
    }

    /** This stand-in has no field inversion, so only a point that is already affine normalizes. */
    public ECPoint normalize() {
        checkNormalized();
        return this;
    }

    public ECPoint negate() {
        throw new UnsupportedOperationException("negate");
    }

    public ECPoint getInfinity() {
        return curve.getInfinity();
    }

    public ECPoint detach() {
        return this;
    }

    /** Base of the points with Z coordinates; an affine point starts with Z = 1. */
    public abstract static class ECPointBase extends ECPoint {
        ECPointBase(Curve curve, FieldElement x, FieldElement y) {
            this(curve, x, y, x == null ? new FieldElement[0] : new FieldElement[]{x.one()});
        }

        ECPointBase(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
            super(curve, x, y, zs);
        }
    }
}
