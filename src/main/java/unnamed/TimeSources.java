/*
 * DEFAULT is a shared instance; the class holds no state.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Clock sources for time-based stores; DEFAULT reads the monotonic elapsed-realtime clock.
 */
public final class TimeSources {
    public static final TimeSources DEFAULT = new TimeSources();

    public long nowMillis() {
        // Milliseconds since boot, counting deep sleep and unaffected by changes to the wall
        // clock, so only differences between readings mean anything.
        return SystemClock.elapsedRealtime();
    }
}
