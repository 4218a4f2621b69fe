/*
 * Filters directory listings by the kind chosen at construction, which never changes afterwards.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter picked by kind. Kind 4 keeps the cached HLS manifests (names ending in ".m3u8") of
 * the m3u cache directory; no other kind accepts anything.
 */
public final class NetworkRequest implements FileFilter {
    public final int kind;

    public NetworkRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        switch (kind) {
            case 4:
                // A directory whose name ends in .m3u8 is still rejected, because isFile is
                // checked first.
                return file.isFile() && file.getName().endsWith(".m3u8");
            default:
                return false;
        }
    }
}
