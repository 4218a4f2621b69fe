// Stand-in for com.firebase.ui.database.SnapshotParser (FirebaseUI firebase-ui-database 8.0.2, not
// usable here): turns a child snapshot into the model an adapter shows.
package com.firebase.ui.database;

import com.google.firebase.database.DataSnapshot;

public interface SnapshotParser<T> {
    T parseSnapshot(DataSnapshot snapshot);
}
