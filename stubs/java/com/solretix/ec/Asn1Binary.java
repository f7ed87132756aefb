/* Stand-in for the 3-D Secure SDK's shaded binary value (not served here): bytes held as given. */
package com.solretix.ec;

public class Asn1Binary {
    private final byte[] bytes;

    public Asn1Binary(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
