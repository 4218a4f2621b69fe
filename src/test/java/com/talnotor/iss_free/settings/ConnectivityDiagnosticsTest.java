/*
 * Runs ConnectivityDiagnosticsActivity's "test all" against one configured camera input and waits
 * for its result row. The input is written through AppPreferences before the activity is built,
 * and then the button is clicked. The test then alternates short real sleeps, which give the
 * checking threads time, with jumps of the main looper's clock, until channelResults gains a child
 * or the rounds run out. The first test serves a playlist from a MockWebServer and checks the
 * row's title, its success line and the request path. The second uses an input with no type field
 * in restricted mode and checks only that the row appears.
 */
package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/** "Test all" checks each configured channel's stream and shows its result as a row. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityDiagnosticsTest {

    @Test
    public void testAllShowsTheReachableChannel() throws Exception {
        MockWebServer server = new MockWebServer();
        // MockWebServer answers requests in order, one queued response each; queuing five leaves
        // answers for more than one request from the run.
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setBody("#EXTM3U\n#EXT-X-VERSION:3\n"));
        }
        // The channel's input as the configuration gives it: the stream URL, then its type.
        AppPreferences.setInputUrlForCamera(RuntimeEnvironment.getApplication(), server.url("/hd/live.m3u8") + "<div>h", 0);
        ConnectivityDiagnosticsActivity activity = Robolectric.buildActivity(ConnectivityDiagnosticsActivity.class).setup().get();

        activity.findViewById(R.id.button_test_all_visible).performClick();
        // Up to 200 rounds of 50 ms real sleep and 500 ms of looper time: at most about 10 s of
        // wall time and 100 s of simulated time.
        for (int i = 0; i < 200 && activity.channelResults.getChildCount() == 0; i++) {
            Thread.sleep(50);
            // The run previews a reachable stream for a few seconds before its row shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        // One configured input gives exactly one row.
        assertEquals(1, activity.channelResults.getChildCount());
        TextView title = activity.channelResults.getChildAt(0).findViewById(R.id.text_channel_title);
        TextView line = activity.channelResults.getChildAt(0).findViewById(R.id.text_channel_line);
        assertEquals("ISS HD camera", title.getText().toString());
        // The success line is the connectivity_diag_channel_ok string formatted with the channel
        // title.
        assertEquals(activity.getString(R.string.connectivity_diag_channel_ok, "ISS HD camera"), line.getText().toString());
        assertEquals(View.VISIBLE, activity.sectionResults.getVisibility());
        // takeRequest returns the first request the server received; startsWith still matches if a
        // query follows the path.
        assertTrue(server.takeRequest().getPath().startsWith("/hd/live.m3u8"));
        server.shutdown();
    }

    @Test
    public void testAllStillShowsAChannelWhoseInputHasNoTypeInRestrictedMode() throws Exception {
        // The is_xpc flag turns on the restricted mode this test is named for.
        AppPreferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "is_xpc", true);
        // An input given without any "<div>" field separator.
        AppPreferences.setInputUrlForCamera(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/hd/live.m3u8", 0);
        ConnectivityDiagnosticsActivity activity = Robolectric.buildActivity(ConnectivityDiagnosticsActivity.class).setup().get();

        activity.findViewById(R.id.button_test_all_visible).performClick();
        // Half the rounds of the first test: at most about 5 s of wall time and 50 s of looper
        // time.
        for (int i = 0; i < 100 && activity.channelResults.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        assertEquals(1, activity.channelResults.getChildCount());
        TextView title = activity.channelResults.getChildAt(0).findViewById(R.id.text_channel_title);
        assertEquals("ISS HD camera", title.getText().toString());
    }
}
