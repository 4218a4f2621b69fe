/*
 * Groups the references one delete needs so they travel together. It holds data only and performs
 * no deletion itself.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.StorageReference;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * What a delete of one full-screen gallery image works on (kind 1): the viewer, the image's Storage
 * file, its database entry and its page position.
 */
public final class OrderConstraints3 {
    public final FullScreenImageActivity activity;
    public final StorageReference mediaRef;
    public final DatabaseReference entryRef;
    public final int position;
    /**
     * kind is stored as given; this class never checks it.
     */
    public final int kind;

    public OrderConstraints3(FullScreenImageActivity activity, StorageReference mediaRef, DatabaseReference entryRef, int position, int kind) {
        this.activity = activity;
        this.mediaRef = mediaRef;
        this.entryRef = entryRef;
        this.position = position;
        this.kind = kind;
    }
}
