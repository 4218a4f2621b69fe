/*
 * Pairs a CacheKey2 with a Cast SessionState in two final fields set by the constructor.
 */
package unnamed;

import com.google.android.gms.cast.SessionState;

public final class HolderPair {
    public final CacheKey2 first;
    public final SessionState second;

    public HolderPair(CacheKey2 i, SessionState i2) {
        this.first = i;
        this.second = i2;
    }
}
