package com.talnotor.iss_free.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: the mission timeline and next-event label come from the database's "artemis" node. */
@RunWith(RobolectricTestRunner.class)
public class ArtemisLiveTest {

    private static Map<String, Object> event(long timeMillis, String title, String icon) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> value = new HashMap<>();
        value.put("utc", utc.format(new Date(timeMillis)));
        Map<String, Object> localized = new HashMap<>();
        localized.put("en", title);
        value.put("title", localized);
        value.put("icon", icon);
        return value;
    }

    @Test
    public void timelineAndNextEventFollowTheDatabase() {
        long now = System.currentTimeMillis();
        DatabaseReference artemis = FirebaseDatabase.getInstance().getReference("artemis");
        artemis.child("events").child("a").setValue(event(now - 86_400_000L, "Launch", "rocket_launch"));
        artemis.child("events").child("b").setValue(event(now + 2 * 86_400_000L + 3_600_000L, "Splashdown", "water"));
        artemis.child("arc").child("missionStatusLine1").setValue("Flight day 3");

        ArtemisLiveActivity activity = Robolectric.buildActivity(ArtemisLiveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.mItems.size());
        assertEquals(2, activity.timelineAdapter.getItemCount());
        assertEquals("Splashdown", ((TextView) activity.findViewById(R.id.artemis_next_event_title)).getText().toString());
        String label = ((TextView) activity.findViewById(R.id.artemis_next_event_label)).getText().toString();
        assertTrue(label, label.startsWith(activity.getString(R.string.artemis_next_event)) && label.contains("in 2d"));
        assertEquals("Flight day 3", ((TextView) activity.findViewById(R.id.artemis_arc_mission_status)).getText().toString());
    }
}
