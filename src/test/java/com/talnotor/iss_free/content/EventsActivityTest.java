/*
 * Writes two scheduled events and one launch into the Firebase database, then builds the events
 * screen with Robolectric. It drains the main looper so the database callbacks reach the adapter
 * before any assertion. The expected list drops the event that ended an hour ago and orders the
 * rest by start, so the launch at now+1h comes before "later" at now+2h. A final measure and
 * layout pass binds the first row so its countdown units can be inspected.
 */
package com.talnotor.iss_free.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.entity.ScheduledEventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Events from the database, ended ones dropped, live before upcoming, in time order. */
@RunWith(RobolectricTestRunner.class)
public class EventsActivityTest {

    /** An event as the dashboard reads it (EventCallbackHandler kind 10): dates in milliseconds, the key as id. */
    private static Map<String, Object> event(String id, long startSec, long endSec) {
        // Start and end arrive in seconds and are stored times 1000, so startSec 3600 becomes
        // 3,600,000 ms; no "id" field is written, so the child key is what identifies these
        // events.
        Map<String, Object> value = new HashMap<>();
        value.put("title", "Event " + id);
        value.put("url", "https://example.org/" + id);
        value.put("startdate", startSec * 1000L);
        value.put("enddate", endSec * 1000L);
        return value;
    }

    @Test
    public void listsLiveAndUpcomingEventsInTimeOrder() {
        // Whole seconds relative to the wall clock, so the split into ended, live and upcoming
        // holds whenever the test runs.
        long now = System.currentTimeMillis() / 1000L;
        DatabaseReference events = FirebaseDatabase.getInstance().getReference("scheduledEvents");
        events.child("later").setValue(event("later", now + 7200, now + 10800));
        // Ends at now-3600, an hour in the past, so it must be filtered out.
        events.child("ended").setValue(event("ended", now - 7200, now - 3600));
        // The launch lives under another node and carries an explicit "id"; it starts at now+3600,
        // ahead of "later" at now+7200.
        Map<String, Object> launch = new HashMap<>();
        launch.put("id", "launch");
        launch.put("title", "Launch");
        launch.put("url", "https://example.org/launch");
        launch.put("startdate", (now + 3600) * 1000L);
        launch.put("enddate", (now + 5400) * 1000L);
        FirebaseDatabase.getInstance().getReference("spaceDevsLaunches").child("l1").setValue(launch);

        EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
        // Runs the posted database callbacks; without this the adapter would still be empty when
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.events_recycler).getVisibility());
        assertEquals(2, activity.adapter.events.size());
        assertEquals("launch", ((ScheduledEventData) activity.adapter.events.get(0)).getId());
        assertEquals("later", ((ScheduledEventData) activity.adapter.events.get(1)).getId());

        // The launch counts down under the names of its units.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Until the RecyclerView is measured and laid out it has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        activity.recyclerView.layout(0, 0, 1080, 1920);
        View units = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.countdown_units_container);
        assertEquals(View.VISIBLE, units.getVisibility());
        ArrayList<View> labels = new ArrayList<>();
        // Exactly one view under the units container may carry the hours label text.
        units.findViewsWithText(labels, activity.getString(R.string.countdown_hours), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, labels.size());
    }
}
