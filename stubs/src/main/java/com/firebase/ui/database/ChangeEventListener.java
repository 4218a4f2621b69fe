// Stand-in for com.firebase.ui.database.ChangeEventListener (FirebaseUI firebase-ui-database 8.0.2,
// not usable here): what an ObservableSnapshotArray tells its listeners.
package com.firebase.ui.database;

import com.firebase.ui.common.ChangeEventType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public interface ChangeEventListener {
    /** One child changed; {@code oldIndex} is -1 except for MOVED. */
    void onChildChanged(ChangeEventType type, DataSnapshot snapshot, int newIndex, int oldIndex);

    /** A batch of changes is complete (the query's value event). */
    void onDataChanged();

    void onError(DatabaseError error);
}
