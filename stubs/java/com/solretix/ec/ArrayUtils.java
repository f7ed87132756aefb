/*
 * Stand-in for the 3-D Secure SDK's shaded array helper (not served here): byte-array equality and
 * hash, and the list of elements that a DerSequence is built from.
 */
package com.solretix.ec;

import java.util.Arrays;
import java.util.Vector;

public class ArrayUtils {
    public final Vector<Asn1Element> elements = new Vector<>();

    static boolean areEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    static int hash(byte[] data) {
        return Arrays.hashCode(data);
    }
}
