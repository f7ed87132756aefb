/* Stand-in for the 3-D Secure SDK's shaded ASN.1 SEQUENCE (not served here). */
package com.solretix.ec;

import java.util.Vector;

public class Asn1Sequence extends Asn1Primitive {
    private final Vector<Asn1Element> elements;

    Asn1Sequence(Vector<Asn1Element> elements) {
        this.elements = new Vector<>(elements);
    }

    /** The element at index, or null past the end (an optional element that is absent). */
    public Asn1Element elementAt(int index) {
        return index < elements.size() ? elements.elementAt(index) : null;
    }

    public static Asn1Sequence getInstance(Asn1Element element) {
        if (element == null || element instanceof Asn1Sequence) {
            return (Asn1Sequence) element;
        }
        return (Asn1Sequence) element.toAsn1Object();
    }
}
