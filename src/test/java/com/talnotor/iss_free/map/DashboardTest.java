/*
 * Runs MainActivity in landscape, where it shows its dashboard fragment, and checks the pass and
 * event cards. Each test first stores first_time_welcome as false and may write scheduled events
 * and launches to the Firebase Realtime Database. It then builds the activity and drains the main
 * looper, so the cards are filled before views are read. The last test follows the event card's
 * click into EventsActivity to check that the card and the list agree on which events count.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.entity.ScheduledEventData;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DashboardFragment;

/**
 * In landscape the main screen shows the dashboard; with no saved location the pass card asks
 * for the location, and the card opens the passes screen; with no event ahead the event card says
 * so. The event card shows the upcoming launch or scheduled event that comes first, its texts laid
 * out with room to show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class DashboardTest {
    @Test
    public void passCardWithoutLocationAsksForItAndOpensPasses() {
        // Committed synchronously before the activity is built, because setup reads preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment is looked up by the tag the activity adds it under; the landscape qualifier
        // on the class is what puts the dashboard here.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("dashboard") instanceof DashboardFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.dashboard_pass_empty).getVisibility());
        assertEquals(main.getString(R.string.grant_location_permission_ask_message),
                ((TextView) main.findViewById(R.id.dashboard_pass_empty_text)).getText().toString());
        assertEquals(main.getString(R.string.events_no_content),
                ((TextView) main.findViewById(R.id.dashboard_event_empty)).getText().toString());

        // The shadow records the click's startActivity instead of running it, so the next started
        // intent names the screen the card opens.
        main.findViewById(R.id.dashboard_pass_card).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PassesActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void eventCardShowsTheFirstUpcomingLaunchOrEvent() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", false).commit();
        // Both items lie ahead of this instant: the launch starts in one hour (3,600,000 ms) and
        // the scheduled event in two (7,200,000 ms). The earlier launch therefore becomes the
        // card's title, even though it is written second and lives under a different node.
        long now = System.currentTimeMillis();
        FirebaseDatabase.getInstance().getReference("scheduledEvents").push()
                .setValue(Map.of("title", "Spacewalk", "startdate", now + 7_200_000L, "enddate", now + 9_000_000L));
        FirebaseDatabase.getInstance().getReference("spaceDevsLaunches").push()
                .setValue(Map.of("title", "Crew launch", "startdate", now + 3_600_000L, "enddate", now + 5_400_000L));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, main.findViewById(R.id.dashboard_event_details).getVisibility());
        assertEquals("Crew launch", ((TextView) main.findViewById(R.id.dashboard_event_title)).getText().toString());
        // The count covers both upcoming items, one from each node.
        assertEquals("2", ((TextView) main.findViewById(R.id.dashboard_event_count)).getText().toString());
        for (int id : new int[]{R.id.dashboard_event_title, R.id.dashboard_event_date, R.id.dashboard_event_countdown}) {
            View text = main.findViewById(id);
            // isShown is false if the view or any ancestor is not visible, and a positive height
            // shows that layout gave it room; the resource entry name tells which of the three
            // views failed.
            assertTrue(main.getResources().getResourceEntryName(id) + " is hidden", text.isShown() && text.getHeight() > 0);
        }
    }

    /**
     * The event card picks from the events the events screen lists: a live event, not a
     * launch whose scheduled copy has no end time (the screen keeps that copy of the two and leaves
     * it out); the card opens that screen with the card's event first.
     */
    @Test
    public void eventCardNamesTheEventTheEventsScreenLists() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", false).commit();
        long now = System.currentTimeMillis();
        DatabaseReference events = FirebaseDatabase.getInstance().getReference("scheduledEvents");
        // A scheduled copy with no enddate under the fixed key crew-1. It is paired with a launch
        // carrying the same id, title, url and start time, and the screen keeps the scheduled copy
        // and leaves the pair out.
        events.child("crew-1").setValue(Map.of("title", "Crew launch", "startdate", now + 3_600_000L, "url", "crew-url"));
        FirebaseDatabase.getInstance().getReference("spaceDevsLaunches").push().setValue(Map.of("id", "crew-1",
                "title", "Crew launch", "url", "crew-url", "startdate", now + 3_600_000L, "enddate", now + 5_400_000L));
        // Started an hour ago and ending in an hour, so it is live now and is the only event
        // counted.
        events.push().setValue(Map.of("title", "Live spacewalk", "startdate", now - 3_600_000L, "enddate", now + 3_600_000L));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Live spacewalk", ((TextView) main.findViewById(R.id.dashboard_event_title)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.dashboard_event_count)).getText().toString());
        main.findViewById(R.id.dashboard_event_card).performClick();
        // The events screen is built from the exact intent the card started, so any extras the
        // card set reach the list.
        EventsActivity list = Robolectric.buildActivity(EventsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A single entry shows that the crew pair is left out on this screen too, and the first
        // entry is the card's event.
        assertEquals(1, list.adapter.events.size());
        assertEquals("Live spacewalk", ((ScheduledEventData) list.adapter.events.get(0)).getTitle());
    }
}
