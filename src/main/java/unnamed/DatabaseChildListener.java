/*
 * Callback contract for child events on a database location: added, changed, moved or removed
 * children, plus cancellation with a DatabaseError.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public interface DatabaseChildListener {
    void onChildAdded(DataSnapshot snapshot);

    void onChildChanged(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);

    void onChildMoved(DataSnapshot snapshot, String key);

    void onChildRemoved(DataSnapshot snapshot, String key);
}
