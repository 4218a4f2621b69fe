/*
 * query and valueListener are kept as a pair, so stop can detach the live fact listener. start,
 * cancel and clear all go through stop. The modules read is one-shot and not tracked, so stop does
 * not affect it.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads the ISS facts and the ISS modules list from the Realtime Database.
 * <p>
 * {@link #start()} listens to the most recent fact; each one is handed to {@link #listener} as a
 * {@link FactListener} (through AppCallbacks kind 8). {@link #loadModules()} reads the modules
 * list once and hands it to {@link #listener} as an {@link ActivityListPresenter} (through
 * CallbackAdapter4). {@link #stop()}, {@link #cancel()} and {@link #clear()} detach the fact
 * listener and drop the listener.
 */
public final class FactFetcher {
    public static final String TAG = "IssFactsDatabaseUtil";
    // Node names are not given by the callers; these are the paths this loader reads.
    public static final String FACTS_NODE = "issFacts";
    public static final String MODULES_NODE = "issModules";

    /** A FactListener for {@link #start()}, an ActivityListPresenter for {@link #loadModules()}. */
    public Object listener;
    public Query query;
    public ValueEventListener valueListener;

    public void start() {
        // Stopping first keeps a repeated start from leaving two fact listeners attached.
        stop();
        // Only the most recent fact matters: older ones are dropped by the readers anyway.
        Query recent = FirebaseDatabase.getInstance().getReference(FACTS_NODE).orderByChild("timestamp").limitToLast(1);
        query = recent;
        // addValueEventListener returns the listener it was given, so the stored one is the one
        // that stop removes.
        valueListener = recent.addValueEventListener(new AppCallbacks(this, 8));
    }

    public void loadModules() {
        DatabaseReference modules = FirebaseDatabase.getInstance().getReference(MODULES_NODE);
        // This read is not stored in query, so stop and clear cannot detach it.
        modules.addListenerForSingleValueEvent(new CallbackAdapter4(this));
    }

    public void stop() {
        // After a stop both fields are null, so a second stop does nothing.
        if (query != null && valueListener != null) {
            query.removeEventListener(valueListener);
        }
        query = null;
        valueListener = null;
    }

    public void cancel() {
        // Same as stop: the listener is kept, unlike with clear.
        stop();
    }

    public void clear() {
        stop();
        listener = null;
    }
}
