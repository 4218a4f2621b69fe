/*
 * Deletes every child of the snapshot it receives, each through its own removeValue call, so one
 * read cleans up all matching index entries. A failed read is only logged as a warning, and
 * nothing is removed.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * One-shot reader of user_activity_index entries that point at something just undone; kind 23:
 * the entries of a like that was taken back. Every entry found is removed.
 */
public final class PlatformBridge implements ValueEventListener {
    public final int kind;

    public PlatformBridge(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot child : snapshot.getChildren()) {
            child.getRef().removeValue();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.w("UserActivityIndex", "Failed to read activity index: " + error.getMessage());
    }
}
