// Stand-in for com.firebase.ui.database.FirebaseArray (FirebaseUI firebase-ui-database 8.0.2, not
// usable here): keeps the children of a query in the query's order by following its child events,
// and reports each change; the query's value event marks a batch as complete.
// As in the library, an event whose key or previous-child key this array does not hold throws
// IllegalArgumentException ("Key not found").
package com.firebase.ui.database;

import com.firebase.ui.common.ChangeEventType;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class FirebaseArray<T> extends ObservableSnapshotArray<T> implements ChildEventListener, ValueEventListener {
    private final Query query;
    private final List<DataSnapshot> snapshots = new ArrayList<>();

    public FirebaseArray(Query query, SnapshotParser<T> parser) {
        super(parser);
        this.query = query;
    }

    @Override
    protected List<DataSnapshot> getSnapshots() {
        return snapshots;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        query.addChildEventListener(this);
        query.addValueEventListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        query.removeEventListener((ValueEventListener) this);
        query.removeEventListener((ChildEventListener) this);
        snapshots.clear();
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        int index = indexAfter(previousChildName);
        snapshots.add(index, snapshot);
        notifyOnChildChanged(ChangeEventType.ADDED, snapshot, index, -1);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        int index = indexOfKey(snapshot.getKey());
        snapshots.set(index, snapshot);
        notifyOnChildChanged(ChangeEventType.CHANGED, snapshot, index, -1);
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        int index = indexOfKey(snapshot.getKey());
        snapshots.remove(index);
        notifyOnChildChanged(ChangeEventType.REMOVED, snapshot, index, -1);
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        int oldIndex = indexOfKey(snapshot.getKey());
        snapshots.remove(oldIndex);
        int newIndex = indexAfter(previousChildName);
        snapshots.add(newIndex, snapshot);
        notifyOnChildChanged(ChangeEventType.MOVED, snapshot, newIndex, oldIndex);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        notifyOnDataChanged();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        notifyOnError(error);
    }

    /** Where a child whose previous sibling is {@code previousChildName} goes (null: first). */
    private int indexAfter(String previousChildName) {
        return previousChildName == null ? 0 : indexOfKey(previousChildName) + 1;
    }

    private int indexOfKey(String key) {
        for (int i = 0; i < snapshots.size(); i++) {
            if (snapshots.get(i).getKey().equals(key)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Key not found");
    }
}
