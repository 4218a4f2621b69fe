/*
 * Builds the paths and text of the media list export. Every file sits in the public Downloads
 * folder: the text file is named after the registry's mode and the zip has one fixed name.
 * instance is a single static slot shared by callers.
 */
package unnamed;

import android.os.Environment;
import java.io.File;

/**
 * The media list kept by the video screen: its text is collected in content, written to a text
 * file in Downloads and zipped next to it (PendingTask2 mode 21).
 */
public class EventRegistry {
    public static EventRegistry instance;

    public final int mode;
    public final boolean append;
    public Object content = new StringBuilder();

    public EventRegistry(int mode, boolean append) {
        this.mode = mode;
        this.append = append;
    }

    private static File directory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs creates the folder when it is missing; its result is not checked.
        dir.mkdirs();
        return dir;
    }

    public static String getSourcePath(EventRegistry registry) {
        // For mode 21 this gives media_list_21.txt in Downloads.
        return new File(directory(), "media_list_" + registry.mode + ".txt").getPath();
    }

    public static String getZipPath() {
        return new File(directory(), "media_list.zip").getPath();
    }

    /** One entry per line, without surrounding blank space. */
    public static String formatContent(String content) {
        // Example: "  a\nb  " becomes "a\nb\n", keeping inner spacing; null gives an empty string.
        return content == null ? "" : content.trim() + "\n";
    }
}
