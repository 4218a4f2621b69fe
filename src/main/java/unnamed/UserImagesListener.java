/*
 * Reads the user's image entries once and removes the node if it holds data. It then reports
 * "image entries" to ChatDataCleaner: true after a completed read, false if the read was
 * cancelled.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/** Reads the user's image entries, then removes them from the database. */
public final class UserImagesListener implements ValueEventListener {
    private final ChatDataCleaner cleaner;
    private final DatabaseReference imagesRef;

    public UserImagesListener(ChatDataCleaner cleaner, DatabaseReference imagesRef) {
        this.cleaner = cleaner;
        this.imagesRef = imagesRef;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A missing node has nothing to remove, but it still counts as done.
        if (snapshot.exists()) {
            imagesRef.removeValue();
        }
        // Success is reported as soon as removal is requested, without waiting for the removeValue
        // result.
        cleaner.onRemoved("image entries", true);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        cleaner.onRemoved("image entries", false);
    }
}
