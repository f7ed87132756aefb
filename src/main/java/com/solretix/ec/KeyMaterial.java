/*
 * Bundles two byte arrays and an int parameter behind PointMap; the constructor stores its own
 * copies of both arrays, so later writes to the caller's arrays do not reach them, and a null
 * argument stays null.
 */
package com.solretix.ec;

public class KeyMaterial implements PointMap {
    public byte[] primary;
    public byte[] secondary;
    public int parameter;

    public KeyMaterial(byte[] primary, byte[] secondary, int parameter) {
        byte[] secondaryCopy = null;
        byte[] primaryCopy;
        if (primary == null) {
            primaryCopy = null;
        } else {
            primaryCopy = new byte[primary.length];
            System.arraycopy(primary, 0, primaryCopy, 0, primary.length);
        }
        this.primary = primaryCopy;
        if (secondary != null) {
            secondaryCopy = new byte[secondary.length];
            System.arraycopy(secondary, 0, secondaryCopy, 0, secondary.length);
        }
        this.secondary = secondaryCopy;
        this.parameter = parameter;
    }
}
