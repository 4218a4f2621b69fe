/*
 * One instance per locale shares the done and remaining arrays with its siblings, so the counter
 * and the one-shot flag live in single-element arrays that all of them change. Each reply fills
 * its own index of results, and the reply that brings the count to zero calls onLoaded with the
 * whole list.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Reply of one locale key of a curiosities load. It stores its snapshot (null on failure) in its
 * own slot; the reply that brings the shared counter to zero hands all slots to the callback,
 * once.
 */
public final class LocaleFetchListener implements ValueEventListener {
    public ArrayList<Object> results;
    public int index;
    public boolean[] done;
    public int[] remaining;
    public CuriositiesLoadCallback callback;

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        finish(snapshot);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        IssLiveUtils.logDebug("IssCuriosities", "Locale read failed: " + error.getMessage());
        // A failed read still counts down, so one failure cannot hold back the callback; its slot
        // holds null.
        finish(null);
    }

    public void finish(DataSnapshot snapshot) {
        results.set(index, snapshot);
        remaining[0]--;
        // done stops any reply after the count reaches zero, such as a second onDataChange from
        // the same listener, from calling onLoaded again.
        if (remaining[0] <= 0 && !done[0]) {
            done[0] = true;
            callback.onLoaded(results);
        }
    }
}
