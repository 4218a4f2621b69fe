/*
 * Puts one scheduled event into the Firebase database, opens the events list and clicks its first
 * row. It then follows the recorded intent into VideoPlayerFromEvents, checking that the URL
 * travels in the "video_url" extra and reaches the video view along with the title.
 */
package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.activies.VideoPlayerFromEvents;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping a live event row in the events list opens the events' video player on its URL. */
@RunWith(RobolectricTestRunner.class)
public class EventVideoPlayerTest {
    @Test
    public void liveEventRowOpensThePlayerWithItsUrl() {
        // The times are built from whole seconds and stored in milliseconds. The event started 600
        // s (ten minutes) ago and ends 3600 s (one hour) from now, so it is running when the test
        // runs.
        long now = System.currentTimeMillis() / 1000L;
        String stream = "https://example.org/spacewalk/master.m3u8";
        Map<String, Object> event = new HashMap<>();
        event.put("title", "Spacewalk coverage");
        event.put("url", stream);
        event.put("startdate", (now - 600) * 1000L);
        event.put("enddate", (now + 3600) * 1000L);
        // Written before the activity is built, so the data is already in place when the list
        // loads.
        FirebaseDatabase.getInstance().getReference("scheduledEvents").child("eva").setValue(event);

        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = events.findViewById(R.id.events_recycler);
        // Robolectric lays out no views by itself; measuring and laying out the list at 1080×1920
        // makes the adapter bind its rows, without which the view-holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = shadowOf(events).getNextStartedActivity();
        assertEquals(VideoPlayerFromEvents.class.getName(), started.getComponent().getClassName());
        assertEquals(stream, started.getStringExtra("video_url"));
        VideoPlayerFromEvents player = Robolectric.buildActivity(VideoPlayerFromEvents.class, started).setup().get();
        assertEquals(Uri.parse(stream), player.videoView.getVideoUri());
        assertEquals("Spacewalk coverage", player.titleText.getText().toString());
    }
}
