/* Stand-in for the clock interface that SystemClock implements (not served here). */
package app.clock;

public interface Clock {
    long currentTimeMillis();
}
