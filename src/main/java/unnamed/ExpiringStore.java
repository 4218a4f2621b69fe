/*
 * Pairs a time source with a raw map. entries is public and filled by callers, with stamps taken
 * from timeSource.
 */
package unnamed;

import java.util.HashMap;

/**
 * Entries stamped with the time they were written on the given clock source.
 */
public final class ExpiringStore {
    public final TimeSources timeSource;
    public final HashMap entries = new HashMap();

    public ExpiringStore(TimeSources timeSource) {
        this.timeSource = timeSource;
    }
}
