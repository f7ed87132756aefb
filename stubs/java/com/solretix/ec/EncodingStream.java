/* Stand-in for the 3-D Secure SDK's shaded DER output stream (not served here): tag, length, then content to out. */
package com.solretix.ec;

import java.io.IOException;
import java.io.OutputStream;

public class EncodingStream {
    public final OutputStream out;

    public EncodingStream(OutputStream out) {
        this.out = out;
    }

    void writeTag(int tag) throws IOException {
        out.write(tag);
    }

    /** Short form below 128, else 0x80 + count, then the length's bytes high first. */
    void writeLength(int length) throws IOException {
        int count = DerLength.lengthOfLength(length) - 1;
        if (count == 0) {
            out.write(length);
            return;
        }
        out.write(0x80 | count);
        for (int shift = (count - 1) * 8; shift >= 0; shift -= 8) {
            out.write(length >>> shift);
        }
    }
}
