/* Stand-in for the 3-D Secure SDK's shaded ASN.1 object base (not served here). */
package com.solretix.ec;

public abstract class Asn1Object implements Asn1Element {
}
