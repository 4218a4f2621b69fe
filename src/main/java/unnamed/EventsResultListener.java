/*
 * Each of the dashboard's two queries gets its own instance with its own slot and flag, while both
 * share one EventsLoadListener.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One of the dashboard's two event queries: stores the list it got (empty on failure) in its
 * slot, marks itself complete and lets the shared callback check whether both are in.
 */
public final class EventsResultListener implements ScheduleCallback {
    public final AtomicReference result;
    public final AtomicBoolean complete;
    public final EventsLoadListener callback;

    public EventsResultListener(AtomicReference result, AtomicBoolean complete, EventsLoadListener callback) {
        this.result = result;
        this.complete = complete;
        this.callback = callback;
    }

    @Override
    public void onScheduled(List events) {
        // The result is stored before the flag is set, so a check that finds both flags set also
        // finds both lists.
        result.set(events);
        complete.set(true);
        // Both queries call this; only a call made once both flags are set gets past the check.
        callback.onQueryDone();
    }
}
