/*
 * Each finished removal step reports to onRemoved. A counter tallies only the steps that
 * succeeded, and failures are logged but not counted.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/** Removes a chat user's data (contacts, id, unread messages, images) from the database and storage. */
public final class ChatDataCleaner {
    public final Nodes database = new Nodes();
    public int removed;

    /** The database nodes the user's data lives under. */
    public static final class Nodes {
        /**
         * Each call looks up the named top-level reference on the default database instance.
         * Nothing is cached between calls.
         */
        public DatabaseReference getNode(String name) {
            return FirebaseDatabase.getInstance().getReference(name);
        }
    }

    void onRemoved(String what, boolean success) {
        if (success) {
            removed++;
        }
        IssLiveUtils.logDebug("ChatDataCleaner", what + (success ? " removed" : " not removed"));
    }
}
