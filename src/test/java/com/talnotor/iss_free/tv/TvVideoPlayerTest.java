/*
 * Robolectric TV tests for TvVideoPlayerActivity, which reads "video_url" and "video_title" from
 * its intent. The overlay test gives a local file that doesn't exist, so playback fails without
 * the network. It polls until the error text shows, steps the looper clock on either side of the 5
 * s hide delay, and checks that a D-pad key restores the overlay. Without a URL the activity
 * finishes.
 */
package com.talnotor.iss_free.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talnotor.iss_free.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The TV player shows its title and overlay; a playback error shows the overlay with the error
 * text, the overlay hides 5 s later, and a D-pad key brings it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvVideoPlayerTest {
    @Test
    public void overlayHidesAfterFiveSecondsAndKeyShowsIt() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvVideoPlayerActivity.class);
        intent.putExtra("video_url", "file:///nonexistent/episode.mp4");
        intent.putExtra("video_title", "Episode 1");
        TvVideoPlayerActivity activity = Robolectric.buildActivity(TvVideoPlayerActivity.class, intent).setup().get();

        assertEquals("Episode 1", ((TextView) activity.findViewById(R.id.tv_player_title)).getText().toString());
        assertTrue(activity.controlsVisible);

        // The player fails on its own thread after its retries (on the test clock); its error shows
        // the overlay again, so the 5 s are timed from the error (10 ms steps keep the clock close
        // to it). A remote URL would make this race the network.
        for (int i = 0; i < 1_000 && activity.errorText.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        assertEquals(View.VISIBLE, activity.errorText.getVisibility());
        assertTrue(activity.controlsVisible);

        // The loop can overshoot the error by at most 10 ms. At 4,900 ms the overlay must still
        // show; after 400 more, 5,300 ms in total, it must be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_900));
        assertTrue(activity.controlsVisible);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(activity.controlsVisible);
        // controlsVisible turns false first; the chrome view becomes GONE only after a further 300
        // ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, activity.chromeView.getVisibility());

        // Dispatched without idling, so the D-pad key must show the overlay immediately.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(activity.controlsVisible);
        assertEquals(View.VISIBLE, activity.chromeView.getVisibility());
    }

    @Test
    public void closesWithoutAUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvVideoPlayerActivity.class);
        assertTrue(Robolectric.buildActivity(TvVideoPlayerActivity.class, intent).setup().get().isFinishing());
    }
}
