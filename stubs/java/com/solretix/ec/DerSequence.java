/* Stand-in for the 3-D Secure SDK's shaded DER SEQUENCE (not served here). */
package com.solretix.ec;

public class DerSequence extends Asn1Sequence {
    public DerSequence(ArrayUtils vector) {
        super(vector.elements);
    }
}
