/* Stand-in for the 3-D Secure SDK's shaded ASN.1 primitive base (not served here): what ASN1OctetString overrides. */
package com.solretix.ec;

import java.io.IOException;

public abstract class ASN1Object {
    abstract boolean isConstructed();

    abstract boolean asn1Equals(ASN1Object other);

    abstract int encodedLength();

    abstract void encode(EncodingStream encodingStream) throws IOException;
}
