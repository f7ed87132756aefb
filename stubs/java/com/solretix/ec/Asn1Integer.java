/* Stand-in for the 3-D Secure SDK's shaded ASN.1 INTEGER (not served here): its two's-complement bytes. */
package com.solretix.ec;

import java.math.BigInteger;

public class Asn1Integer extends Asn1Primitive {
    public final byte[] bytes;

    public Asn1Integer(long value) {
        this.bytes = BigInteger.valueOf(value).toByteArray();
    }
}
