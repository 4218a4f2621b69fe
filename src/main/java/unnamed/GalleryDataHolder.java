/*
 * A static slot, so the hand-off exists only in this process's memory and holds one snapshot at a
 * time.
 */
package unnamed;

/**
 * The in-memory hand-off of gallery data from the grid to the full-screen viewer: set when the
 * viewer is opened, taken (and cleared) by the viewer when it starts.
 */
public final class GalleryDataHolder {
    /**
     * Setting it again before the viewer takes the first snapshot replaces that snapshot.
     */
    public static GalleryDataSnapshot pendingGallery;

    private GalleryDataHolder() {
    }
}
