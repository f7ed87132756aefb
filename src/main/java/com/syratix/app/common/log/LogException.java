package com.syratix.app.common.log;

/**
 * Thrown when the log folder can't be made or used.
 */
public class LogException extends Exception {

    public LogException(String message) {
        super(message);
    }
}
