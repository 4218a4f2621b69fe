/*
 * Returns the context's external media directories, one per volume.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class MediaDirs {

    public static File[] getMediaDirs(Context context) {
        return context.getExternalMediaDirs();
    }
}
