/*
 * Persists one NasaPlusBrowseResult to a single file in the cache directory using Java
 * serialization, and reads it back. Each save overwrites the previous file. Failures on either
 * side are only logged, and a failed load returns null. The stored class has to stay
 * serialization-compatible, or files written earlier stop loading.
 */
package unnamed;

import android.content.Context;

import com.talnotor.iss_free.entity.NasaPlusBrowseResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The last NASA+ browse result, kept in the app's cache dir so the NASA+ screens show something at
 * once and refresh from the network at most hourly.
 */
public final class NasaPlusBrowseCache {
    private static final String FILE_NAME = "nasa_plus_browse.cache";

    private NasaPlusBrowseCache() {
    }

    public static void saveBrowseResult(Context context, NasaPlusBrowseResult result) {
        // A null context or result writes nothing and leaves the previous file in place.
        if (context == null || result == null) {
            return;
        }
        // try-with-resources closes the stream even when writing fails.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), FILE_NAME)))) {
            out.writeObject(result);
        } catch (Exception e) {
            IssLiveUtils.logDebug("NasaPlusBrowseCache", "save failed: " + e.getMessage());
        }
    }

    /** The cached result, or null when there is none or it cannot be read. */
    public static NasaPlusBrowseResult loadBrowseResult(Context context) {
        // The context must be non-null here; only the file's existence is checked first.
        File file = new File(context.getCacheDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A file that holds another type fails the cast and is treated as a load failure that
            // returns null.
            return (NasaPlusBrowseResult) in.readObject();
        } catch (Exception e) {
            IssLiveUtils.logDebug("NasaPlusBrowseCache", "load failed: " + e.getMessage());
            return null;
        }
    }
}
