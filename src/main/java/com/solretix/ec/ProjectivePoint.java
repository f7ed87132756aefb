/*
 * Implements point arithmetic for a curve whose field elements are seven 32-bit words, with one Z
 * coordinate per point. The add and twice methods work on the raw word arrays through
 * FieldArithmetic and FieldInverter and return new points without normalizing. The other methods
 * reduce to these two. Each result keeps the receiver's compressed flag. Coordinates follow the
 * Z-scaled form implied by the formulas: X is multiplied by Z squared and Y by Z cubed.
 */
package com.solretix.ec;

public final class ProjectivePoint extends ECPoint.ECPointBase {
    public ProjectivePoint(Curve curve, FieldElement x, FieldElement y) {
        this(curve, x, y, false);
    }

    public ProjectivePoint(Curve curve, FieldElement x, FieldElement y, boolean compressed) {
        super(curve, x, y);
        // Both null is allowed; only a half-set pair is rejected.
        if (x == null ^ y == null) {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }
        this.compressed = compressed;
    }

    ProjectivePoint(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs, boolean compressed) {
        super(curve, x, y, zs);
        this.compressed = compressed;
    }

    @Override
    public final ECPoint negate() {
        if (this.isInfinity()) {
            return this;
        }
        // Only Y changes sign; X and the shared Z array carry over.
        return new ProjectivePoint(this.curve, this.x, this.y.negate(), this.zs, this.compressed);
    }

    @Override
    public final ECPoint threeTimes() {
        // With Y zero, twice() gives infinity, so 3P = P + infinity = P.
        if (this.isInfinity() || this.y.isZero()) {
            return this;
        }
        return this.twice().add(this);
    }

    @Override
    public final ECPoint add(ECPoint other) {
        if (this.isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // Identical references must double, because the general formula below would compute H = 0
        // and go down the slower equal-point path anyway.
        if (this == other) {
            return this.twice();
        }
        Curve curve = this.getCurve();
        RawFieldElement x1 = (RawFieldElement) this.x;
        RawFieldElement y1 = (RawFieldElement) this.y;
        RawFieldElement x2 = (RawFieldElement) other.getRawXCoord();
        RawFieldElement y2 = (RawFieldElement) other.getRawYCoord();
        RawFieldElement z1 = (RawFieldElement) this.zs[0];
        RawFieldElement z2 = (RawFieldElement) other.getZCoord(0);
        int[] wide = new int[14];
        int[] t1 = new int[7];
        int[] t2 = new int[7];
        int[] t3 = new int[7];
        // Shortcuts skip the Z scaling when a Z is one. With both Z one, u1/s1 are this point's
        // x/y and u2/s2 are the other's.
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        if (z1IsOne) {
            u2 = x2.values;
            s2 = y2.values;
        } else {
            FieldArithmetic.square(z1.values, t2);
            FieldArithmetic.multiply(t2, x2.values, t1);
            FieldArithmetic.multiply(t2, z1.values, t2);
            FieldArithmetic.multiply(t2, y2.values, t2);
            u2 = t1;
            s2 = t2;
        }
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne) {
            u1 = x1.values;
            s1 = y1.values;
        } else {
            FieldArithmetic.square(z2.values, t3);
            FieldArithmetic.multiply(t3, x1.values, wide);
            FieldArithmetic.multiply(t3, z2.values, t3);
            FieldArithmetic.multiply(t3, y1.values, t3);
            u1 = wide;
            s1 = t3;
        }
        int[] h = new int[7];
        // H = U1 - U2 and R = S1 - S2 (held in t1); H is zero only when both points share the same
        // X.
        FieldArithmetic.subtract(u1, u2, h);
        FieldArithmetic.subtract(s1, s2, t1);
        // The loop just tests whether H is nonzero; the first nonzero word runs the whole addition
        // and returns.
        for (int i = 0; i < 7; i++) {
            if (h[i] != 0) {
                FieldArithmetic.square(h, t2);
                int[] g = new int[7];
                FieldArithmetic.multiply(t2, h, g);
                FieldArithmetic.multiply(t2, u1, t2);
                // g becomes -H cubed, t2 holds V = H squared times U1, and wide holds S1 times g.
                FieldArithmetic.negate(g, g);
                FieldInverter.multiplyWide(s1, g, wide);
                // g is now 2V - H cubed, so X3 = R squared - g.
                FieldArithmetic.reduceCarry(FieldInverter.addBoth(t2, t2, g), g);
                RawFieldElement x3 = new RawFieldElement(t3);
                FieldArithmetic.square(t1, x3.values);
                FieldArithmetic.subtract(x3.values, g, x3.values);
                RawFieldElement y3 = new RawFieldElement(g);
                // Y3 = R(V - X3) - S1 H cubed, with the S1 term added from the wide product before
                // reducing.
                FieldArithmetic.subtract(t2, x3.values, y3.values);
                FieldArithmetic.multiplyAdd(y3.values, t1, wide);
                FieldArithmetic.reduce(wide, y3.values);
                // Z3 = H times each non-one input Z.
                RawFieldElement z3 = new RawFieldElement(h);
                if (!z1IsOne) {
                    FieldArithmetic.multiply(z3.values, z1.values, z3.values);
                }
                if (!z2IsOne) {
                    FieldArithmetic.multiply(z3.values, z2.values, z3.values);
                }
                FieldElement[] zs = {z3};
                return new ProjectivePoint(curve, x3, y3, zs, this.compressed);
            }
        }
        // H is zero: different Y means the points are negatives, giving infinity; equal Y means
        // the points are equal and must be doubled.
        for (int i = 0; i < 7; i++) {
            if (t1[i] != 0) {
                return curve.getInfinity();
            }
        }
        return this.twice();
    }

    @Override
    public final ECPoint twicePlus(ECPoint other) {
        // 2P + P: reuse the tripling rule, where a zero Y gives P itself.
        if (this == other) {
            if (!(this.isInfinity() || this.y.isZero())) {
                return this.twice().add(this);
            }
            return this;
        }
        if (this.isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this.twice();
        }
        // Doubling a point with zero Y gives infinity, so 2P + Q = Q.
        if (this.y.isZero()) {
            return other;
        }
        return this.twice().add(other);
    }

    @Override
    public final ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        }
        Curve curve = this.getCurve();
        RawFieldElement y1 = (RawFieldElement) this.y;
        // A zero Y has a vertical tangent, so the double is infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        RawFieldElement x1 = (RawFieldElement) this.x;
        RawFieldElement z1 = (RawFieldElement) this.zs[0];
        int[] t1 = new int[7];
        int[] m = new int[7];
        int[] s = new int[7];
        FieldArithmetic.square(y1.values, s);
        int[] t = new int[7];
        FieldArithmetic.square(s, t);
        boolean z1IsOne = z1.isOne();
        int[] z1Squared = z1.values;
        if (!z1IsOne) {
            FieldArithmetic.square(z1Squared, m);
            z1Squared = m;
        }
        // M = 3(X - Z squared)(X + Z squared), the slope term used when the curve's a coefficient
        // is -3.
        FieldArithmetic.subtract(x1.values, z1Squared, t1);
        FieldArithmetic.add(x1.values, z1Squared, m);
        FieldArithmetic.multiply(m, t1, m);
        FieldArithmetic.reduceCarry(FieldInverter.addBoth(m, m, m), m);
        FieldArithmetic.multiply(s, x1.values, s);
        // s becomes a shifted multiple of X times Y squared, and t1 a shifted multiple of Y to the
        // fourth; any carry out of the top word is reduced back into the field.
        FieldArithmetic.reduceCarry(IntArrayOps.shiftUp(7, s, 0), s);
        FieldArithmetic.reduceCarry(IntArrayOps.shiftUpInto(7, t, 0, t1), t1);
        RawFieldElement x3 = new RawFieldElement(t);
        FieldArithmetic.square(m, x3.values);
        // X3 = M squared - 2S.
        FieldArithmetic.subtract(x3.values, s, x3.values);
        FieldArithmetic.subtract(x3.values, s, x3.values);
        RawFieldElement y3 = new RawFieldElement(s);
        FieldArithmetic.subtract(s, x3.values, y3.values);
        FieldArithmetic.multiply(y3.values, m, y3.values);
        // Y3 = M(S - X3) - T, with T the shifted Y to the fourth held in t1.
        FieldArithmetic.subtract(y3.values, t1, y3.values);
        RawFieldElement z3 = new RawFieldElement(m);
        // Z3 = 2 Y1 Z1, skipping the multiply when Z1 is one.
        FieldArithmetic.twice(y1.values, z3.values);
        if (!z1IsOne) {
            FieldArithmetic.multiply(z3.values, z1.values, z3.values);
        }
        return new ProjectivePoint(curve, x3, y3, new FieldElement[]{z3}, this.compressed);
    }

    @Override
    public final ECPoint detach() {
        // The copy carries no curve and keeps the default uncompressed flag, built from getXCoord
        // and getYCoord.
        return new ProjectivePoint(null, this.getXCoord(), this.getYCoord());
    }
}
