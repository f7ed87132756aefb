/*
 * Keeps a 32-byte key copied from a caller's buffer starting at an offset; getEncoded hands back a
 * new copy on each call, not the stored array.
 */
package com.solretix.ec;

public final class FixedKey32 extends BaseAlgorithmFlag {
    public final byte[] key = new byte[32];

    public FixedKey32(byte[] source, int offset) {
        super(false);
        // Throws IndexOutOfBoundsException when fewer than 32 bytes follow offset in source.
        System.arraycopy(source, offset, this.key, 0, 32);
    }

    @Override
    public final byte[] getEncoded() {
        byte[] key = this.key;
        if (key == null) {
            return null;
        }
        byte[] copy = new byte[key.length];
        System.arraycopy(key, 0, copy, 0, key.length);
        return copy;
    }
}
