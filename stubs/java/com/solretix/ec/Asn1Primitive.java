/* Stand-in for the 3-D Secure SDK's shaded ASN.1 primitive (not served here). */
package com.solretix.ec;

public abstract class Asn1Primitive extends Asn1Object {
    @Override
    public final Asn1Primitive toAsn1Object() {
        return this;
    }
}
