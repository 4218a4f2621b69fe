package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a downloaded weather tile to the cache dir under MixedServiceHelper.tileKey, where
 * loadCachedTile reads it back. A failed write is logged and leaves no partial file.
 */
public final class SaveTileTask implements Runnable {
    public final MixedServiceHelper helper;
    public final Bitmap bitmap;
    public final int z;
    public final int x;
    public final int y;

    public SaveTileTask(MixedServiceHelper helper, Bitmap bitmap, int z, int x, int y) {
        this.helper = helper;
        this.bitmap = bitmap;
        this.z = z;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        File file = new File(((Context) helper.cache).getCacheDir(), MixedServiceHelper.tileKey(z, x, y));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            IssLiveUtils.logDebug("WeatherLayer", "Could not cache tile: " + e.getMessage());
            file.delete();
        }
    }
}
