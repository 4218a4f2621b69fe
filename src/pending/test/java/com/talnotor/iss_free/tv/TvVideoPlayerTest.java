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
 * J46: the TV player shows its title and overlay, hides the overlay 5 s after the last key, and a
 * D-pad key brings it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvVideoPlayerTest {
    @Test
    public void overlayHidesAfterFiveSecondsAndKeyShowsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvVideoPlayerActivity.class);
        intent.putExtra("video_url", "https://v/episode.mp4");
        intent.putExtra("video_title", "Episode 1");
        TvVideoPlayerActivity activity = Robolectric.buildActivity(TvVideoPlayerActivity.class, intent).setup().get();

        assertEquals("Episode 1", ((TextView) activity.findViewById(R.id.tv_player_title)).getText().toString());
        assertTrue(activity.controlsVisible);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_900));
        assertTrue(activity.controlsVisible);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(activity.controlsVisible);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, activity.chromeView.getVisibility());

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
