/*
 * Carries four parser instances and an int flag set; the no-argument constructor takes its flags
 * from defaultFlags, which is picked once from whether the JSON_SMART_SIMPLE system property is
 * set.
 */
package com.solretix.ec;

public final class ParserConfig {
    public static int defaultFlags = (System.getProperty("JSON_SMART_SIMPLE") != null ? 1984 : -1);
    public StringParser stringParser;
    public ByteArrayParser byteArrayParser;
    public ReaderParser readerParser;
    public StreamParser streamParser;
    public int flags;

    public ParserConfig() {
        this.flags = defaultFlags;
    }

    public ParserConfig(int flags) {
        this.flags = flags;
    }
}
