/*
 * Loads a local resource for pp0 callers from one of two sources chosen by sourceType. A value of
 * 0 opens an asset path through an AssetManager, and any other value opens a Uri through a
 * ContentResolver. Subclasses supply the open and close steps. d opens the resource before
 * returning and hands the result to callback.m, or the failure to callback.f. c later closes what
 * was opened, and e reports gq0.LOCAL for both sources.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalFetcher implements pp0 {
    /**
     * Set only after a successful open; while it is null, c has nothing to close.
     */
    public Object data;
    public final int sourceType;
    public final Object source;
    /**
     * A String asset path when sourceType is 0, otherwise a Uri.
     */
    public final Comparable location;

    public abstract void closeData(Object data) throws IOException;

    public abstract Object openAsset(AssetManager assetManager, String asset) throws IOException;

    public abstract Object openUri(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;

    @Override
    public final void d(cr4 priority, op0 callback) {
        switch (sourceType) {
            case 0 -> {
                try {
                    Object data = openAsset((android.content.res.AssetManager) source, (String) location);
                    this.data = data;
                    callback.m(data);
                } catch (IOException e) {
                    if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) ;
                    callback.f(e);
                }
            }

            default -> {
                try {
                    Object data = openUri((ContentResolver) source, (Uri) location);
                    this.data = data;
                    callback.m(data);
                } catch (FileNotFoundException e) {
                    if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) ;
                    callback.f(e);
                }
            }
        }
    }

    @Override
    public final void c() {
        switch (sourceType) {
            case 0 -> {
                Object data = this.data;
                if (data == null) return;
                try {
                    closeData(data);
                } catch (IOException e) {
                }
            }

            default -> {
                Object data = this.data;
                if (data == null) return;
                try {
                    closeData(data);
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public final void cancel() {
        switch (sourceType) {
            case 0 -> {
            }

            default -> {
            }
        }
    }

    @Override
    public final gq0 e() {
        switch (sourceType) {
            case 0 -> {
                return gq0.LOCAL;
            }

            default -> {
                return gq0.LOCAL;
            }
        }
    }

    /**
     * source and location must match sourceType: an AssetManager and a String for 0, otherwise a
     * ContentResolver and a Uri. Any other pairing makes d fail with ClassCastException.
     */
    public LocalFetcher(int sourceType, Comparable location, Object source) {
        this.sourceType = sourceType;
        this.source = source;
        this.location = location;
    }
}
