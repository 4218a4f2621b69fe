/*
 * The constructor stores the four collections it is given as they are, without copying them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A copy of a user gallery's media lists, handed in memory from the gallery grid to the full-screen
 * viewer it opens (see GalleryDataHolder).
 */
public final class GalleryDataSnapshot {
    /**
     * The fields are final but the collections are not; if the caller keeps and changes them, the
     * snapshot sees those changes.
     */
    public final ArrayList imageUrls;
    public final ArrayList imageKeys;
    public final HashMap mediaTypes;
    public final HashMap thumbnailUrls;

    public GalleryDataSnapshot(ArrayList imageUrls, ArrayList imageKeys, HashMap mediaTypes, HashMap thumbnailUrls) {
        this.imageUrls = imageUrls;
        this.imageKeys = imageKeys;
        this.mediaTypes = mediaTypes;
        this.thumbnailUrls = thumbnailUrls;
    }
}
