package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J05 (and J04's channel items): a drawer channel resolves its configured stream and plays it in the video fragment. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {
    private final MockWebServer server = new MockWebServer();
    private SharedPreferences prefs;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("first_time_welcome", false).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void drawerChannelPlaysItsDirectStream() {
        String stream = server.url("/nasa/live.m3u8").toString();
        // Channel 2 (NASA TV), a direct ("d") link.
        prefs.edit().putString("input_url_camera_2", stream + "<div>d").commit();

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_nasa_tv).isChecked());
        assertEquals(2, prefs.getInt("selected_camera", -1));
        assertEquals(Uri.parse(stream), main.videoStreamFragment.videoView.getVideoUri());
    }

    @Test
    public void channelWithoutConfiguredStreamWaitsForTheConfiguration() {
        prefs.edit().putString("input_url_camera_5", "").commit();

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_earth_night, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.videoStreamFragment.remoteConfigChanged);
        assertEquals(null, main.videoStreamFragment.videoView.getVideoUri());
    }
}
