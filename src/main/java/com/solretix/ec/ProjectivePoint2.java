/*
 * Adds, doubles, triples and negates curve points held in Jacobian coordinates, where the affine
 * point is (X/Z², Y/Z³), using ModularField's 12-limb arithmetic. add scales each point by the
 * other's Z so both share a common denominator, and it falls back to twice when they turn out
 * equal. threeTimes and twicePlus are built from twice and add, and each result keeps this point's
 * compressed flag.
 */
package com.solretix.ec;

// Point on a 384-bit prime curve (12 x 32-bit limbs) in Jacobian coordinates.
public final class ProjectivePoint2 extends ECPoint.ECPointBase {
    public ProjectivePoint2(Curve curve, FieldElement x, FieldElement y) {
        this(curve, x, y, false);
    }

    public ProjectivePoint2(Curve curve, FieldElement x, FieldElement y, boolean compressed) {
        super(curve, x, y);
        // Both coordinates null marks the point at infinity and both present marks a finite point;
        // only the mixed case is rejected.
        if (!(x == null ^ (y == null))) {
            this.compressed = compressed;
            return;
        }
        throw new IllegalArgumentException("Exactly one of the field elements is null");
    }

    /**
     * Takes the Z array as given, without the null check; the arithmetic methods use this
     * constructor for their results.
     */
    ProjectivePoint2(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs, boolean compressed) {
        super(curve, x, y, zs);
        this.compressed = compressed;
    }

    @Override
    public final ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        // In Jacobian form only Y changes sign, so the same Z array is reused.
        return new ProjectivePoint2(this.curve, this.x, this.y.negate(), this.zs, this.compressed);
    }

    @Override
    public final ECPoint threeTimes() {
        // With Y zero, 2P is infinity, so 3P equals P and this point is returned.
        if (!isInfinity() && !this.y.isZero()) {
            return twice().add(this);
        }
        return this;
    }

    @Override
    public final ECPoint add(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // Only reference equality is caught here; an equal point held in another object reaches
        // the h and r checks below and ends in twice.
        if (this == other) {
            return twice();
        }
        Curve curve = getCurve();
        FpFieldElement x1 = (FpFieldElement) this.x;
        FpFieldElement y1 = (FpFieldElement) this.y;
        FpFieldElement x2 = (FpFieldElement) other.getXCoord();
        FpFieldElement y2 = (FpFieldElement) other.getYCoord();
        FpFieldElement z1 = (FpFieldElement) this.zs[0];
        FpFieldElement z2 = (FpFieldElement) other.getZCoord(0);
        int[] tt1 = new int[24];
        int[] tt2 = new int[24];
        int[] t3 = new int[12];
        int[] t4 = new int[12];
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        // When Z1 is one, the other point needs no scaling; otherwise U2 = X2·Z1² is built in tt2
        // and S2 = Y2·Z1³ in t3.
        if (z1IsOne) {
            u2 = x2.value;
            s2 = y2.value;
        } else {
            ModularField.square(z1.value, t3);
            ModularField.multiply(t3, x2.value, tt2);
            ModularField.multiply(t3, z1.value, t3);
            ModularField.multiply(t3, y2.value, t3);
            u2 = tt2;
            s2 = t3;
        }
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        // Symmetrically, U1 = X1·Z2² and S1 = Y1·Z2³.
        if (z2IsOne) {
            u1 = x1.value;
            s1 = y1.value;
        } else {
            ModularField.square(z2.value, t4);
            ModularField.multiply(t4, x1.value, tt1);
            ModularField.multiply(t4, z2.value, t4);
            ModularField.multiply(t4, y1.value, t4);
            u1 = tt1;
            s1 = t4;
        }
        int[] h = new int[12];
        ModularField.subtract(u1, u2, h);
        int[] r = new int[12];
        ModularField.subtract(s1, s2, r);
        // A nonzero limb of h = U1 − U2 means the x values differ, so the general sum applies; the
        // loop returns at the first such limb.
        for (int limb : h) {
            if (limb != 0) {
                ModularField.square(h, t3);
                int[] g = new int[12];
                ModularField.multiply(t3, h, g);
                ModularField.multiply(t3, u1, t3);
                // g starts as −h³. After S1·g is saved in tt1 for Y3, g is combined with t3 =
                // U1·h² through addBothTo, and reduce32 folds the returned carry back into g.
                ModularField.negate(g, g);
                ModularMath.multiplyWide(s1, g, tt1);
                ModularField.reduce32(IntArrayShifter.addBothTo(12, t3, t3, g), g);
                FpFieldElement x3 = new FpFieldElement(t4);
                ModularField.square(r, x3.value);
                ModularField.subtract(x3.value, g, x3.value);
                FpFieldElement y3 = new FpFieldElement(g);
                ModularField.subtract(t3, x3.value, y3.value);
                ModularMath.multiplyWide(y3.value, r, tt2);
                // Y3 is summed at double width, as S1·g plus (U1·h² − X3)·r, and then reduced
                // once.
                ModularField.addExt(tt1, tt2, tt1);
                ModularField.reduce(tt1, y3.value);
                // Z3 = h·Z1·Z2, skipping any factor that equals one.
                FpFieldElement z3 = new FpFieldElement(h);
                if (!z1IsOne) {
                    ModularField.multiply(z3.value, z1.value, z3.value);
                }
                if (!z2IsOne) {
                    ModularField.multiply(z3.value, z2.value, z3.value);
                }
                return new ProjectivePoint2(curve, x3, y3, new FieldElement[]{z3}, this.compressed);
            }
        }
        // Same x: either the points are negatives of each other or equal.
        for (int limb : r) {
            // Any nonzero limb of r means the sum is infinity; an all-zero r falls through to
            // doubling.
            if (limb != 0) {
                return curve.getInfinity();
            }
        }
        return twice();
    }

    @Override
    public final ECPoint twicePlus(ECPoint other) {
        if (this == other) {
            if (!isInfinity() && !this.y.isZero()) {
                return twice().add(this);
            }
            return this;
        }
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return twice();
        }
        // A zero Y makes 2P infinity, so 2P + Q is just Q.
        if (this.y.isZero()) {
            return other;
        }
        return twice().add(other);
    }

    @Override
    public final ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        Curve curve = getCurve();
        FpFieldElement y1 = (FpFieldElement) this.y;
        // A point with Y zero is its own negation, so doubling it gives infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        FpFieldElement x1 = (FpFieldElement) this.x;
        FpFieldElement z1 = (FpFieldElement) this.zs[0];
        int[] t1 = new int[12];
        int[] t2 = new int[12];
        int[] s = new int[12];
        ModularField.square(y1.value, s);
        int[] t = new int[12];
        ModularField.square(s, t);
        boolean z1IsOne = z1.isOne();
        int[] z1Squared = z1.value;
        if (!z1IsOne) {
            ModularField.square(z1Squared, t2);
            z1Squared = t2;
        }
        // (X − Z²)(X + Z²) equals X² − Z⁴, the basis of the doubling slope for curves with a = −3,
        // which avoids a multiplication by a.
        ModularField.subtract(x1.value, z1Squared, t1);
        ModularField.add(x1.value, z1Squared, t2);
        ModularField.multiply(t2, t1, t2);
        ModularField.reduce32(IntArrayShifter.addBothTo(12, t2, t2, t2), t2);
        // s becomes X·Y². shiftUp and shiftUpInto then scale it and Y⁴, and reduce32 folds each
        // returned carry back, giving S and t1 for X3 = M² − 2S and Y3 = M(S − X3) − t1.
        ModularField.multiply(s, x1.value, s);
        ModularField.reduce32(IntArrayShifter.shiftUp(12, s, 0), s);
        ModularField.reduce32(IntArrayShifter.shiftUpInto(12, t, 0, t1), t1);
        FpFieldElement x3 = new FpFieldElement(t);
        ModularField.square(t2, x3.value);
        ModularField.subtract(x3.value, s, x3.value);
        ModularField.subtract(x3.value, s, x3.value);
        FpFieldElement y3 = new FpFieldElement(s);
        ModularField.subtract(s, x3.value, y3.value);
        ModularField.multiply(y3.value, t2, y3.value);
        ModularField.subtract(y3.value, t1, y3.value);
        FpFieldElement z3 = new FpFieldElement(t2);
        // Z3 = 2·Y·Z, with the multiplication by Z skipped when Z is one.
        ModularField.twice(y1.value, z3.value);
        if (!z1IsOne) {
            ModularField.multiply(z3.value, z1.value, z3.value);
        }
        return new ProjectivePoint2(curve, x3, y3, new FieldElement[]{z3}, this.compressed);
    }

    @Override
    public final ECPoint detach() {
        // Rebuilds the point from its affine coordinates with no curve attached, through the
        // constructor that checks for nulls.
        return new ProjectivePoint2((Curve) null, getAffineXCoord(), getAffineYCoord());
    }
}
