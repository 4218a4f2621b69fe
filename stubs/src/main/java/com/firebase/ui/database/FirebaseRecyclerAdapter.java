// Stand-in for com.firebase.ui.database.FirebaseRecyclerAdapter (FirebaseUI firebase-ui-database
// 8.0.2, not usable here): a RecyclerView adapter over an ObservableSnapshotArray. While listening
// it shows the array's items and tells the RecyclerView of each insert, change, move and removal;
// stopped, it shows nothing.
package com.firebase.ui.database;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.common.ChangeEventType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements ChangeEventListener {
    private static final String TAG = "FirebaseRecyclerAdapter";

    private final ObservableSnapshotArray<T> snapshots;

    /**
     * FirebaseUI's adapter also watches a LifecycleOwner given in its options and starts and stops
     * listening with it; this stub has no such option, so startListening and stopListening must be
     * called by hand.
     */
    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.snapshots = options.getSnapshots();
    }

    public void startListening() {
        if (!snapshots.isListening(this)) {
            snapshots.addChangeEventListener(this);
        }
    }

    public void stopListening() {
        snapshots.removeChangeEventListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void onChildChanged(ChangeEventType type, DataSnapshot snapshot, int newIndex, int oldIndex) {
        switch (type) {
            case ADDED:
                notifyItemInserted(newIndex);
                break;
            case CHANGED:
                notifyItemChanged(newIndex);
                break;
            case REMOVED:
                notifyItemRemoved(newIndex);
                break;
            case MOVED:
                notifyItemMoved(oldIndex, newIndex);
                break;
            default:
                throw new IllegalStateException("Unknown change type " + type);
        }
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onError(DatabaseError error) {
        Log.w(TAG, error.toString(), error.toException());
    }

    public ObservableSnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    public T getItem(int position) {
        return snapshots.get(position);
    }

    public DatabaseReference getRef(int position) {
        return snapshots.getSnapshot(position).getRef();
    }

    @Override
    public int getItemCount() {
        return snapshots.isListening(this) ? snapshots.size() : 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
