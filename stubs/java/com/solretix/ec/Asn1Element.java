/* Stand-in for the 3-D Secure SDK's shaded ASN.1 encodable interface (not served here). */
package com.solretix.ec;

public interface Asn1Element {
    Asn1Primitive toAsn1Object();
}
