/*
 * A Runnable that records one download count in the log.
 */
package unnamed;

import android.util.Log;

/**
 * Posted on the UI thread after each Earth texture download (CacheManager.downloadImages): reports
 * how many of the four textures are on disk. The 3D button stays hidden until all four are.
 */
public final class ProgressUpdater implements Runnable {
    public static final String TAG = "ImageCacheManager";
    public final int downloaded;

    public ProgressUpdater(int downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public void run() {
        // run only logs. With downloaded 2 the count reads "2/4"; there is no upper bound check,
        // so a value above 4 is logged as it is.
        Log.i(TAG, "Texturas baixadas: " + downloaded + "/4");
    }
}
