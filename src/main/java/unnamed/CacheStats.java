/*
 * Owns the process-wide video cache behind a static lock and exposes byte counters that other code
 * updates. Every cache access takes the lock, so opening the cache and looking bytes up never
 * overlap.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

/** Process-wide video cache and its byte counters, shown in the gallery viewer's debug log. */
public final class CacheStats {
    /**
     * Guards instance: the one-time open and every read hold it.
     */
    public static final Object lock = new Object();
    public static CacheInstance instance;

    /** Bytes read and written for the current stream (zeroed when a stream starts). */
    public static final AtomicLong readBytes = new AtomicLong();
    public static final AtomicLong writtenBytes = new AtomicLong();
    /** Bytes served from the cache for the current stream and for the whole session. */
    public static final AtomicLong cachedReadBytes = new AtomicLong();
    public static final AtomicLong sessionCachedReadBytes = new AtomicLong();

    private CacheStats() {
    }

    /** Opens the cache once; a cache that cannot be opened leaves isReady() false. */
    public static void init(Context context) {
        synchronized (lock) {
            // A second call or a null context returns with no change, so init can be called any
            // number of times.
            if (instance != null || context == null) {
                return;
            }
            try {
                // The application context is kept, not the caller's, so the cache does not hold on
                // to an activity.
                instance = new CacheInstance(context.getApplicationContext());
            } catch (RuntimeException e) {
                // The failure is only logged. instance stays null, and every later lookup returns
                // 0.
                AppHelpers.logWarning("video cache unavailable: " + e);
            }
        }
    }

    public static boolean isReady() {
        synchronized (lock) {
            return instance != null;
        }
    }

    /** Bytes of the media at url already cached, 0 when the cache is not open. */
    public static long getCachedBytes(String url) {
        synchronized (lock) {
            return instance == null || url == null ? 0 : instance.getCachedBytes(url);
        }
    }

    public static long cachedBytesForUrl(String url) {
        // Gives the same result as getCachedBytes, under another name.
        return getCachedBytes(url);
    }
}
