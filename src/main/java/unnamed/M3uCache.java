package unnamed;

import android.content.Context;

import java.io.File;

/**
 * On-disk cache of HLS playlists (cache/m3u_cache). Entries older than MAX_AGE_MS are stale.
 */
public final class M3uCache {
    public static final long MAX_AGE_MS = 6L * 60L * 60L * 1000L;
    public final File dir;

    public M3uCache(Context context) {
        this.dir = new File(context.getCacheDir(), "m3u_cache");
    }

    /** Deletes the stale entries; returns how many were deleted. */
    public int cleanExpired() {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        int deleted = 0;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest && file.delete()) {
                deleted++;
            }
        }
        return deleted;
    }
}
