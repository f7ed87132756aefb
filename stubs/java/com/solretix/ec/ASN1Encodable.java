/* Stand-in for the 3-D Secure SDK's shaded ASN.1 string interface (not served here). */
package com.solretix.ec;

public interface ASN1Encodable {
    String getString();
}
