/*
 * Measures nanoseconds elapsed since class initialization. The System.nanoTime base is captured
 * once.
 */
package unnamed;

public abstract class NanoClock implements ElapsedTimeSource {
    public static final int STARTED;
    public static final long START_NANOS;

    static {
        STARTED = 0;
        START_NANOS = System.nanoTime();
    }

    public static long elapsedNanos() {
        return System.nanoTime() - START_NANOS;
    }
}
