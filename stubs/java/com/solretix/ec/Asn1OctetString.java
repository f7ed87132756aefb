/* Stand-in for the 3-D Secure SDK's shaded ASN.1 OCTET STRING (not served here). */
package com.solretix.ec;

public abstract class Asn1OctetString extends Asn1Primitive {
    private final byte[] bytes;

    Asn1OctetString(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
