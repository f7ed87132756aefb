/*
 * Lazily creates one shared SystemClock and serves Clock time straight from
 * System.currentTimeMillis, adding no offset or caching.
 */
package app.clock;

public class SystemClock implements Clock {
    private static SystemClock singleton;

    private SystemClock() {
    }

    public static SystemClock getInstance() {
        if (singleton == null) {
            singleton = new SystemClock();
        }
        return singleton;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
