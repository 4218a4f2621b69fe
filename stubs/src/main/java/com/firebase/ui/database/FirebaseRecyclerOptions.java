// Stand-in for com.firebase.ui.database.FirebaseRecyclerOptions (FirebaseUI firebase-ui-database
// 8.0.2, not usable here): what a FirebaseRecyclerAdapter shows, built with its Builder.
package com.firebase.ui.database;

import com.google.firebase.database.Query;

public final class FirebaseRecyclerOptions<T> {
    private final ObservableSnapshotArray<T> snapshots;

    private FirebaseRecyclerOptions(ObservableSnapshotArray<T> snapshots) {
        this.snapshots = snapshots;
    }

    public ObservableSnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    public static final class Builder<T> {
        private ObservableSnapshotArray<T> snapshots;

        public Builder<T> setSnapshotArray(ObservableSnapshotArray<T> snapshots) {
            this.snapshots = snapshots;
            return this;
        }

        /** Shows the children of {@code query}, in its order, parsed by {@code parser}. */
        public Builder<T> setQuery(Query query, SnapshotParser<T> parser) {
            return setSnapshotArray(new FirebaseArray<>(query, parser));
        }

        public FirebaseRecyclerOptions<T> build() {
            if (snapshots == null) {
                // The message names setIndexedQuery, which this stub's Builder lacks; FirebaseUI's
                // Builder also offers it, along with setQuery taking a model class and
                // setLifecycleOwner.
                throw new IllegalStateException("Snapshot array cannot be null. Call one of setSnapshotArray, setQuery, or setIndexedQuery.");
            }
            return new FirebaseRecyclerOptions<>(snapshots);
        }
    }
}
