/*
 * Pairs a boolean flag, handed to the base type, with a message.
 */
package com.solretix.ec;

public class AlgorithmException extends BaseAlgorithmFlag {

    public final String message;

    public AlgorithmException(boolean z, String str) {
        super(z);
        this.message = str;
    }
}
