/*
 * Reads the launches once and turns each child into a SpaceDevsLaunchData, in the start-date order
 * that the query sets. The list is then posted to the card's UI handler. The three constructor
 * values identify the request. startTime is used only for the elapsed-time log. The epoch must
 * still equal the card's epoch when the result arrives, so a load from an earlier start of the
 * card cannot overwrite a later one. Both the success path and the failure path end in deliver, so
 * the card is always marked loaded.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.SpaceDevsLaunchData;

import java.util.ArrayList;

/**
 * Background load of the TV center card's launches: reads the scheduled launches
 * ("spaceDevsLaunches", ordered by start date) once and hands them to the card on its UI thread,
 * unless the card was released or restarted (a newer epoch) meanwhile. A failed read counts as no
 * launches. The crew reaches the card through the dashboard's crew fetch.
 */
public final class CenterCardLoadTask implements Runnable, ValueEventListener {
    public final TvCenterCard card;
    public final long startTime;
    public final int epoch;

    public CenterCardLoadTask(TvCenterCard card, long startTime, int epoch) {
        this.card = card;
        this.startTime = startTime;
        this.epoch = epoch;
    }

    @Override
    public final void run() {
        // A single-value listener fires once and then detaches, so no listener needs to be removed
        // later. The orderByChild query makes getChildren iterate in ascending startdate order,
        // which is the order kept in the list.
        FirebaseDatabase.getInstance().getReference("spaceDevsLaunches").orderByChild("startdate")
                .addListenerForSingleValueEvent(this);
    }

    @Override
    public final void onDataChange(@NonNull DataSnapshot snapshot) {
        ArrayList launches = new ArrayList();
        for (DataSnapshot child : snapshot.getChildren()) {
            // A child that cannot be mapped is logged and skipped, so one malformed entry does not
            // drop the launches that did convert.
            try {
                SpaceDevsLaunchData launch = child.getValue(SpaceDevsLaunchData.class);
                if (launch != null) {
                    launches.add(launch);
                }
            } catch (Exception e) {
                Log.i("TvDashCenter", "launch skipped key=" + child.getKey());
            }
        }
        deliver(launches);
    }

    @Override
    public final void onCancelled(@NonNull DatabaseError error) {
        Log.i("TvDashCenter", "launches load failed: " + error.getMessage());
        // A failed read delivers an empty list, so the card still ends up with launchesLoaded set,
        // but with no launches.
        deliver(new ArrayList());
    }

    public final void deliver(ArrayList launches) {
        // The cache is changed only inside the posted runnable, on the card's handler thread, and
        // not on the database callback thread.
        card.uiHandler.post(() -> {
            // If the card was released or restarted, or its activity is finishing, the result is
            // dropped. For example, a task created with epoch 3 is ignored once the card's epoch
            // is 4.
            if (card.released || card.epoch != epoch || card.activity.isFinishing()) {
                Log.i("TvDashCenter", "launches ignored epoch=" + epoch);
                return;
            }
            // The cache is replaced, not appended to: clear runs first so that a repeated delivery
            // cannot duplicate entries.
            card.cachedLaunches.clear();
            card.cachedLaunches.addAll(launches);
            card.launchesLoaded = true;
            Log.i("TvDashCenter", "launches ready count=" + launches.size() + " ms=" + (System.currentTimeMillis() - startTime));
            card.refresh();
        });
    }
}
