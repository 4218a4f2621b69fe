/*
 * Holds a TrackFormat array, stored as passed in and not copied, with equality by array contents
 * and a hash computed on first use.
 */
package unnamed;

import java.util.Arrays;

public final class FormatArray {
    public int hashCodeCache;
    public final TrackFormat[] formats;
    public final int length;

    public FormatArray(TrackFormat... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && FormatArray.class == obj.getClass() && Arrays.equals(this.formats, ((FormatArray) obj).formats);
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a hash that happens to be 0 is recomputed on each call;
        // changing the array after hashing leaves a stale cached value.
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = Arrays.hashCode(this.formats) + 527;
        }
        return this.hashCodeCache;
    }
}
