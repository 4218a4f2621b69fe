/*
 * Covers the curiosity grid fed from "issCuriositiesByLocale", its offline state and Retry, and
 * the shorts pager started with a serialized list of videos. Grid tests seed videos under locale
 * nodes, build the activity with Robolectric and idle the main looper so the database results
 * reach the adapter. Text readability reuses HelpTest's toolbar and button checks and
 * PeopleInSpaceTest.groundColor for the colour behind a text. The shorts test bypasses the
 * database and hands its videos in through the intent extras.
 */
package com.talnotor.iss_free.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.IssCuriositiesActivity;
import com.talnotor.iss_free.activies.IssCuriositiesShortsActivity;
import com.talnotor.iss_free.entity.CuriosityVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The curiosities grid for the device locale, and the shorts pager over the videos handed to it. */
@RunWith(RobolectricTestRunner.class)
public class IssCuriositiesTest {

    /**
     * publishedAt is the value the grid is expected to sort by, newest first, and format separates
     * "video" from "short"; durationSec is fixed at 75 for every entry.
     */
    private static Map<String, Object> video(String youtubeId, long publishedAt, String format) {
        Map<String, Object> value = new HashMap<>();
        value.put("youtubeId", youtubeId);
        value.put("title", "Video " + youtubeId);
        value.put("publishedAt", publishedAt);
        value.put("format", format);
        value.put("durationSec", 75);
        return value;
    }

    @Test
    public void gridListsTheVideosOfTheMostSpecificLocaleNewestFirst() {
        DatabaseReference byLocale = FirebaseDatabase.getInstance().getReference("issCuriositiesByLocale");
        // Three "en" entries and one "fr" entry; under the default test locale only the "en" ones
        // may show, so "french", the newest at 400, must be absent.
        byLocale.child("en").child("a").setValue(video("old", 100L, "video"));
        byLocale.child("en").child("b").setValue(video("new", 300L, "video"));
        byLocale.child("en").child("c").setValue(video("short", 200L, "short"));
        byLocale.child("fr").child("d").setValue(video("french", 400L, "video"));

        IssCuriositiesActivity activity = Robolectric.buildActivity(IssCuriositiesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertEquals(3, activity.adapter.getItemCount());
        // Descending publishedAt gives new (300), short (200), old (100); the short sorts among
        // the videos rather than being split out.
        assertEquals("new", activity.items.get(0).getYoutubeId());
        assertEquals("short", activity.items.get(1).getYoutubeId());
        assertEquals("old", activity.items.get(2).getYoutubeId());

        // A regular video plays inline; a short opens the shorts pager with the shorts only.
        activity.adapter.open(activity.items.get(0));
        // A regular video switches the screen to its inline player instead of starting another
        // activity.
        assertTrue(activity.playerVisible);
        // The count goes from 3 to 4 while the player is shown, so the adapter adds one item
        // beside the three tiles.
        assertEquals(4, activity.adapter.getItemCount());
        activity.adapter.open(activity.items.get(1));
        // A short starts the pager instead, and only the short is passed on: one entry in the
        // serialized list, not all three items.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IssCuriositiesShortsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((ArrayList<?>) next.getSerializableExtra("iss_curiosities_videos")).size());
    }

    @Test
    public void offlineMessageToolbarTilesAndPlayerTextsReadOnTheScreenGround() {
        FirebaseDatabase.getInstance().getReference("issCuriositiesByLocale").child("en").child("a").setValue(video("v1", 100L, "video"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before Retry; null then makes the
        // activity start offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        IssCuriositiesActivity activity = Robolectric.buildActivity(IssCuriositiesActivity.class).setup().get();
        HelpTest.assertReadableToolbar(activity.toolbar);
        // While offline the message text must read on whatever solid background lies behind it.
        assertReadable(activity.noContentText);

        // Back online, Retry loads the grid; the tapped tile plays inline above its details.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Connectivity is restored first, so Retry can load the seeded video into the grid.
        activity.findViewById(R.id.iss_curiosities_retry_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tile = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertReadable(tile.findViewById(R.id.iss_curiosity_title));
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player title must sit in the activity's own window, not in a separate dialog window
        // with a different root.
        assertTrue(activity.playerTitle.getRootView() == activity.getWindow().getDecorView());
        for (TextView text : new TextView[] {activity.playerTitle, activity.playerMeta, activity.playerDescription}) {
            assertReadable(text);
        }
    }

    @Test
    @Config(qualifiers = "night")
    public void retryAndMoreLabelsReadOnTheBlueAtNight() {
        // Night resources with an empty database; only the fills and labels of the two buttons are
        // compared.
        IssCuriositiesActivity activity = Robolectric.buildActivity(IssCuriositiesActivity.class).setup().get();
        HelpTest.assertReadableButton(activity.findViewById(R.id.iss_curiosities_retry_button));
        HelpTest.assertReadableButton(activity.playerMoreButton);
    }

    private static void assertReadable(TextView text) {
        // The ground is the nearest ColorDrawable up the parents, or the theme's window background
        // when none is found.
        assertTrue(ColorUtils.calculateContrast(text.getCurrentTextColor(), PeopleInSpaceTest.groundColor(text)) >= 4.5);
    }

    @Test
    public void shortsPagerShowsTheStartVideoWithItsPosition() {
        // Built in memory and put into an ArrayList, which is Serializable, under the same extra
        // key the grid uses.
        ArrayList<CuriosityVideo> videos = new ArrayList<>();
        for (String id : new String[] {"s1", "s2"}) {
            CuriosityVideo video = new CuriosityVideo();
            video.setYoutubeId(id);
            video.setTitle("Short " + id);
            video.setFormat("short");
            videos.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssCuriositiesShortsActivity.class)
                .putExtra("iss_curiosities_videos", videos)
                .putExtra("iss_curiosities_start", 0);
        IssCuriositiesShortsActivity activity = Robolectric.buildActivity(IssCuriositiesShortsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Short s1", ((TextView) activity.findViewById(R.id.iss_curiosities_shorts_title)).getText().toString());
        // The counter is one-based, so start index 0 of two videos reads "1 / 2"; startsWith
        // allows trailing text after it.
        assertTrue(((TextView) activity.findViewById(R.id.iss_curiosities_shorts_counter)).getText().toString().startsWith("1 / 2"));
    }
}
