/*
 * Keeps its own copy of a byte array, compares and hashes it by content, and reports itself as
 * primitive. It DER-encodes as tag 20, then a length, then the raw bytes, and renders those bytes
 * as text through Strings.fromByteArray.
 */
package com.solretix.ec;

import java.io.IOException;

public final class ASN1OctetString extends ASN1Object implements ASN1Encodable {
    private byte[] octets;

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final boolean asn1Equals(ASN1Object other) {
        if (!(other instanceof ASN1OctetString)) {
            return false;
        }
        return ArrayUtils.areEqual(this.octets, ((ASN1OctetString) other).octets);
    }

    /**
     * Copies the input so later changes to the caller's array cannot alter the stored octets; a
     * null input leaves octets null.
     */
    public ASN1OctetString(byte[] bytes) {
        byte[] copy = null;
        if (bytes != null) {
            copy = new byte[bytes.length];
            System.arraycopy(bytes, 0, copy, 0, bytes.length);
        }
        this.octets = copy;
    }

    @Override
    final int encodedLength() {
        byte[] data = this.octets;
        // Adds up the same three parts that encode writes, so the two methods must change
        // together.
        return DerLength.lengthOfLength(data.length) + 1 + data.length;
    }

    @Override
    public final String getString() {
        return Strings.fromByteArray(this.octets);
    }

    @Override
    final void encode(EncodingStream encodingStream) throws IOException {
        byte[] data = this.octets;
        encodingStream.writeTag(20);
        encodingStream.writeLength(data.length);
        encodingStream.out.write(data);
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.hash(this.octets);
    }

    @Override
    public final String toString() {
        return getString();
    }
}
