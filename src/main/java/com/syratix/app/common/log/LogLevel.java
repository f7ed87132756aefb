package com.syratix.app.common.log;

/**
 * Lowest logcat priority that LogWriter copies into the log file.
 */
public enum LogLevel {
    VERBOSE('V'), DEBUG('D');

    private final char priority;

    LogLevel(char priority) {
        this.priority = priority;
    }

    /**
     * The letter logcat's filter takes for this level, as in "*:D".
     */
    public char getPriority() {
        return priority;
    }
}
