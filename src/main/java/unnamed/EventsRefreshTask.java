/*
 * run starts both reads at once, and they complete in any order without waiting for each other.
 * deliver is the single entry point for both results. token and orientation pass unchanged into
 * every organizeEvents call.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.entity.SpaceDevsLaunchData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads both sources of the events screen for one refresh: the scheduled events node
 * ("scheduledEvents", the cached list, read as the dashboard reads it through
 * EventCallbackHandler kind 10) and the scheduled launches ("spaceDevsLaunches", the
 * fetched list, ordered by start date). Each source stores its list and loaded flag on the
 * activity under its lock and then calls organizeEvents, which builds the list once both are in.
 * A failed read counts as an empty list.
 */
public final class EventsRefreshTask implements Runnable {
    public final EventsActivity activity;
    public final int token;
    public final int orientation;
    public final int flag;

    public EventsRefreshTask(EventsActivity activity, int token, int orientation, int flag) {
        this.activity = activity;
        this.token = token;
        this.orientation = orientation;
        this.flag = flag;
    }

    @Override
    public void run() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference("scheduledEvents").addListenerForSingleValueEvent(
                new EventCallbackHandler((ScheduleCallback) list -> deliver(true, list), 10));
        // Single-value listeners fire once per refresh, not on each later change.
        database.getReference("spaceDevsLaunches").orderByChild("startdate")
                .addListenerForSingleValueEvent(new SourceListener());
    }

    public final void deliver(boolean cached, List list) {
        // Each list and its loaded flag are written together under activity.lock, so a reader
        // holding that lock never sees one without the other.
        synchronized (activity.lock) {
            if (cached) {
                activity.cachedEvents = list;
                activity.cachedLoaded = true;
            } else {
                activity.fetchedEvents = list;
                activity.fetchedLoaded = true;
            }
        }
        // Called after each source, so twice per refresh, and outside the lock.
        activity.organizeEvents(token, orientation);
    }

    /** Reads the launches. */
    public final class SourceListener implements ValueEventListener {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // Children arrive in startdate order from the query, and that order is kept.
            List list = new ArrayList<>();
            for (DataSnapshot child : snapshot.getChildren()) {
                try {
                    // A child that cannot be mapped to SpaceDevsLaunchData is logged and skipped,
                    // so one bad entry does not lose the whole list; null values are skipped as
                    // well.
                    Object value = child.getValue(SpaceDevsLaunchData.class);
                    if (value != null) {
                        list.add(value);
                    }
                } catch (Exception e) {
                    IssLiveUtils.logDebug("EventsRefreshTask", "Skipping unreadable event " + child.getKey());
                }
            }
            deliver(false, list);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            IssLiveUtils.logDebug("EventsRefreshTask", "Events read failed: " + error.getMessage());
            // The fetched source still counts as loaded, so the list can be built from the cached
            // events alone.
            deliver(false, Collections.emptyList());
        }
    }
}
