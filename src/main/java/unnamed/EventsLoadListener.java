/*
 * Each query sets its result and complete flag through shared atomics, then calls onQueryDone. The
 * list is merged and filtered on whichever thread makes that call. Only the posted show step
 * touches views, and it runs on the fragment's handler.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.entity.ScheduledEventData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Joins the dashboard's two event queries (kind 0), the launches and the scheduled events: once
 * both are complete, of the events the events screen lists (live or upcoming, with both times set)
 * the one that airs first becomes the fragment's next event and the column shows it with their
 * number; with none, the column shows its empty text.
 */
public final class EventsLoadListener {
    public final DashboardFragment fragment;
    /**
     * Set by the launches query; secondComplete is set by the scheduled events query.
     */
    public final AtomicBoolean firstComplete;
    public final AtomicBoolean secondComplete;
    public final AtomicReference secondResult;
    public final AtomicReference firstResult;
    public final int kind;
    /**
     * Ensures the list is built once, even when both queries end together and each sees both flags
     * set.
     */
    private final AtomicBoolean shown = new AtomicBoolean(false);

    public EventsLoadListener(DashboardFragment fragment, AtomicBoolean firstComplete, AtomicBoolean secondComplete,
                              AtomicReference secondResult, AtomicReference firstResult, int kind) {
        this.fragment = fragment;
        this.firstComplete = firstComplete;
        this.secondComplete = secondComplete;
        this.secondResult = secondResult;
        this.firstResult = firstResult;
        this.kind = kind;
    }

    /** Called by each query when it is in; the column is filled once, on the main thread. */
    public void onQueryDone() {
        // Returns until both flags are set; compareAndSet then lets exactly one caller through.
        if (!firstComplete.get() || !secondComplete.get() || !shown.compareAndSet(false, true)) {
            return;
        }
        final ArrayList upcoming = new ArrayList();
        // One timestamp serves the whole filter, so every event is judged against the same moment.
        long now = System.currentTimeMillis();
        // As the events screen (EventsActivity.organizeEvents): the scheduled events, then the first
        // query's launches; an event found in both sources keeps its first copy, then the rule applies.
        for (Object list : new Object[]{secondResult.get(), AppHelpers.convertLaunchesToEvents((List) firstResult.get())}) {
            // A missing result, or one that is not a List, adds nothing.
            if (list instanceof List) {
                for (Object item : (List) list) {
                    if (item instanceof ScheduledEventData) {
                        upcoming.add(item);
                    }
                }
            }
        }
        AppHelpers.removeDuplicateEvents(upcoming);
        upcoming.removeIf(item -> !isListed((ScheduledEventData) item, now));
        fragment.handler.post(() -> show(upcoming));
    }

    /** The events screen's rule (EventsActivity.organizeEvents): both times set, live or ahead. */
    private static boolean isListed(ScheduledEventData event, long now) {
        try {
            long start = Long.parseLong(event.getFirstAiredDateTimestamp()) * 1000L;
            long end = Long.parseLong(event.getEndDateTimestamp()) * 1000L;
            // Timestamps are in seconds. Example: start 100 and end 200; at now 150000 ms the
            // event is live and kept, and at 250000 ms it has ended and is dropped. Since end >
            // now alone also keeps an event, any event whose end lies ahead is listed.
            return now >= start && now <= end || end > now;
        } catch (NumberFormatException e) {
            // A missing or non-numeric time drops the event.
            return false;
        }
    }

    private void show(List upcoming) {
        // The fragment may have been detached, or its view torn down, between the post and this
        // run.
        if (!fragment.isAdded() || fragment.eventProgress == null) {
            return;
        }
        ScheduledEventData next = null;
        for (Object item : upcoming) {
            ScheduledEventData event = (ScheduledEventData) item;
            // Strict less-than keeps the earlier list entry when two events air at the same time.
            if (next == null || DashboardFragment.parseAirTimeMillis(event) < DashboardFragment.parseAirTimeMillis(next)) {
                next = event;
            }
        }
        fragment.eventProgress.setVisibility(View.GONE);
        // nextEvent is set even when it is null, so an earlier next event is cleared when none
        // remains.
        fragment.nextEvent = next;
        if (next == null) {
            fragment.eventDetails.setVisibility(View.GONE);
            fragment.eventEmpty.setVisibility(View.VISIBLE);
            return;
        }
        fragment.eventEmpty.setVisibility(View.GONE);
        fragment.eventDetails.setVisibility(View.VISIBLE);
        // The count covers every listed event, including the one shown.
        fragment.eventCount.setText(String.valueOf(upcoming.size()));
        fragment.updateEventCard();
    }
}
