/*
 * Stand-in for the 3-D Secure SDK's shaded key-parameter base (not served here): a flag set at
 * construction; a subclass that has an encoding gives it from getEncoded.
 */
package com.solretix.ec;

public class BaseAlgorithmFlag {
    protected final boolean flag;

    public BaseAlgorithmFlag(boolean flag) {
        this.flag = flag;
    }

    /** Null: the flag alone has no encoding. */
    public byte[] getEncoded() {
        return null;
    }
}
