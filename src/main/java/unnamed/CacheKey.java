/*
 * Value key made of a timestamp and an enabled flag. Equality and hashing depend only on those two
 * fields.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey {
    public final long timestamp;
    public final boolean enabled;

    public CacheKey(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        // Two keys are equal only when both fields match; null or any other type is never equal.
        return this.timestamp == cacheKey.timestamp && this.enabled == cacheKey.enabled && MiscUtils.objectsEqual(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Long.valueOf(this.timestamp), 0, Boolean.valueOf(this.enabled), null});
    }
}
