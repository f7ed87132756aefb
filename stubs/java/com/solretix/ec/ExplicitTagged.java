/* Stand-in for the 3-D Secure SDK's shaded explicitly tagged ASN.1 object (not served here). */
package com.solretix.ec;

public class ExplicitTagged extends Asn1Primitive {
    private final Asn1Sequence content;

    public ExplicitTagged(Asn1Sequence content) {
        this.content = content;
    }
}
