/*
 * Models an ASN.1 sequence of two integers, an octet-string key and an optional explicitly tagged
 * element. It is built either from field values or by parsing a decoded sequence. toAsn1Object
 * encodes the fields back to DER in that same order, and adds the fourth element only when it is
 * present.
 */
package com.solretix.ec;

import java.math.BigInteger;

public final class SdkVersionSequence
        extends Asn1Object {
    public final int first;
    public final int second;
    public final Asn1Binary key;
    public final ExplicitTagged params;

    public SdkVersionSequence(int first, int second, Asn1Binary key, ExplicitTagged explicitTagged) {
        this.first = first;
        this.second = second;
        // Wraps the key's bytes in a new Asn1Binary instead of storing the caller's object.
        this.key = new Asn1Binary(key.getBytes());
        this.params = explicitTagged;
    }

    public SdkVersionSequence(Asn1Sequence sequence) {
        // Elements 0 to 2 must be an integer, an integer and an octet string; any other type
        // throws ClassCastException.
        Asn1Integer asn1Integer = (Asn1Integer) sequence.elementAt(0);
        // The bytes are read as a big-endian two's-complement number, and intValue keeps only the
        // low 32 bits, so larger values wrap.
        this.first = new BigInteger(asn1Integer.bytes).intValue();
        asn1Integer = (Asn1Integer) sequence.elementAt(1);
        this.second = new BigInteger(asn1Integer.bytes).intValue();
        this.key = new Asn1Binary(((Asn1OctetString) sequence.elementAt(2)).getBytes());
        Asn1Element element = sequence.elementAt(3);
        // Element 3 is kept as is when it is already tagged and is otherwise wrapped through
        // Asn1Sequence.getInstance. params stays null when elementAt returns null.
        this.params = element instanceof ExplicitTagged
                ? (ExplicitTagged) element
                : element != null ? new ExplicitTagged(Asn1Sequence.getInstance(element)) : null;
    }

    @Override
    public final Asn1Primitive toAsn1Object() {
        ArrayUtils arrayUtils = new ArrayUtils();
        arrayUtils.elements.addElement(new Asn1Integer(this.first));
        arrayUtils.elements.addElement(new Asn1Integer(this.second));
        arrayUtils.elements.addElement(new DerOctetString(this.key.getBytes()));
        if (this.params != null) {
            arrayUtils.elements.addElement(this.params);
        }
        return new DerSequence(arrayUtils);
    }
}
