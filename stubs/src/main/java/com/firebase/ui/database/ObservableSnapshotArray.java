// Stand-in for com.firebase.ui.database.ObservableSnapshotArray (FirebaseUI firebase-ui-database
// 8.0.2, not usable here): a list of child snapshots, read as parsed models, that reports each
// change to its ChangeEventListeners. It listens to its source only while it has listeners.
package com.firebase.ui.database;

import com.firebase.ui.common.ChangeEventType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableSnapshotArray<T> extends AbstractList<T> {
    private final List<ChangeEventListener> listeners = new CopyOnWriteArrayList<>();
    private final SnapshotParser<T> parser;
    /** Parsed models by key, so repeated reads of an unchanged child give the same object. */
    private final Map<String, T> models = new HashMap<>();
    private boolean hasDataChanged;

    protected ObservableSnapshotArray(SnapshotParser<T> parser) {
        if (parser == null) {
            throw new NullPointerException("parser must not be null");
        }
        this.parser = parser;
    }

    /** The held snapshots, in order. */
    protected abstract List<DataSnapshot> getSnapshots();

    /** Called when the first listener is added: start listening to the source. */
    protected void onCreate() {
    }

    /** Called when the last listener is removed: stop listening and forget the data. */
    protected void onDestroy() {
        models.clear();
        hasDataChanged = false;
    }

    public ChangeEventListener addChangeEventListener(ChangeEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        boolean first = listeners.isEmpty();
        listeners.add(listener);
        // A listener that joins late is brought up to date with what is already held.
        List<DataSnapshot> held = getSnapshots();
        for (int i = 0; i < held.size(); i++) {
            listener.onChildChanged(ChangeEventType.ADDED, held.get(i), i, -1);
        }
        if (hasDataChanged) {
            listener.onDataChanged();
        }
        if (first) {
            onCreate();
        }
        return listener;
    }

    public void removeChangeEventListener(ChangeEventListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            onDestroy();
        }
    }

    public boolean isListening() {
        return !listeners.isEmpty();
    }

    public boolean isListening(ChangeEventListener listener) {
        return listeners.contains(listener);
    }

    @Override
    public T get(int index) {
        DataSnapshot snapshot = getSnapshot(index);
        String key = snapshot.getKey();
        T model = models.get(key);
        if (model == null) {
            model = parser.parseSnapshot(snapshot);
            models.put(key, model);
        }
        return model;
    }

    public DataSnapshot getSnapshot(int index) {
        return getSnapshots().get(index);
    }

    @Override
    public int size() {
        return getSnapshots().size();
    }

    protected final void notifyOnChildChanged(ChangeEventType type, DataSnapshot snapshot, int newIndex, int oldIndex) {
        if (type == ChangeEventType.CHANGED || type == ChangeEventType.REMOVED) {
            models.remove(snapshot.getKey());
        }
        for (ChangeEventListener listener : listeners) {
            listener.onChildChanged(type, snapshot, newIndex, oldIndex);
        }
    }

    protected final void notifyOnDataChanged() {
        hasDataChanged = true;
        for (ChangeEventListener listener : listeners) {
            listener.onDataChanged();
        }
    }

    protected final void notifyOnError(DatabaseError error) {
        for (ChangeEventListener listener : listeners) {
            listener.onError(error);
        }
    }
}
