/* Stand-in for the 3-D Secure SDK's shaded DER OCTET STRING (not served here). */
package com.solretix.ec;

public class DerOctetString extends Asn1OctetString {
    public DerOctetString(byte[] bytes) {
        super(bytes);
    }
}
