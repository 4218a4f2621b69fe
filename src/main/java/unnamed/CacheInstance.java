/*
 * Wraps one ExoPlayer SimpleCache in the app's cache directory, with its index kept through an
 * ExoDatabaseProvider. SimpleCache refuses a second instance on the same folder, so this must be
 * built only once, as CacheStats does.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/** The on-disk video cache of the full-screen gallery viewer (cache/video_cache, LRU). */
public final class CacheInstance {
    /** The most the cache keeps on disk before evicting the least recently used media. */
    public static final long MAX_BYTES = 200L * 1024 * 1024;

    public final SimpleCache cache;

    public CacheInstance(Context context) {
        this.cache = new SimpleCache(new File(context.getCacheDir(), "video_cache"),
                new LeastRecentlyUsedCacheEvictor(MAX_BYTES), new ExoDatabaseProvider(context));
    }

    public long getCacheSize() {
        // getCacheSpace counts all bytes the cache holds, across every key.
        return this.cache.getCacheSpace();
    }

    public long getCachedBytes(String key) {
        // Position 0 with C.LENGTH_UNSET asks for the cached bytes of the whole resource, from its
        // start to its end.
        return this.cache.getCachedBytes(key, 0, C.LENGTH_UNSET);
    }
}
