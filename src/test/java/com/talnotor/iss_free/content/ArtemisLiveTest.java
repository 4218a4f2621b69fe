/*
 * Tests the Artemis II live screen against a MockWebServer reached through LocalHttp, and against
 * the database's artemis node. serve installs a one-path dispatcher and starts the server,
 * missionStream saves a cached stream in preferences, and openFromDrawer builds MainActivity, taps
 * the drawer item and launches the captured intent. They run in that order, because the screen
 * reads the cache when it starts. Stream resolution runs off the main thread, so waitFor polls
 * with looper idles, and tearDown stops LocalHttp and the server after each test.
 */
package com.talnotor.iss_free.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.video.LocalHttp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import unnamed.AppPreferences;
import unnamed.ArtemisScreenCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mission timeline and next-event label come from the database's "artemis" node. */
@RunWith(RobolectricTestRunner.class)
public class ArtemisLiveTest {
    /**
     * JUnit creates a new instance of the class for each test, so each test gets a fresh server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Stops the routing before the server it points at is shut down.
        LocalHttp.stop();
        server.shutdown();
    }

    /** Answers one path with the given response; the main screen's other requests get a 404. */
    private void serve(String path, MockResponse response) throws Exception {
        // Any request other than the exact path, query string included, gets a 404, so only the
        // stream under test resolves. The paths here carry the target host as their first segment,
        // the form in which routed requests reach the server.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return path.equals(request.getPath()) ? response : new MockResponse().setResponseCode(404);
            }
        });
        // The dispatcher is set before start so no request arrives without it, and each test calls
        // serve only once.
        server.start();
        LocalHttp.routeTo(server);
    }

    /** Opens the screen as the user does: the drawer's Artemis II item of the main screen. */
    private ArtemisLiveActivity openFromDrawer() {
        // Both flags are committed before MainActivity is built so its setup reads them: the
        // welcome is marked as already seen, and the Artemis entry is switched on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", false).putBoolean("enable_artemis_live", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // performIdentifierAction runs the drawer item's handler as a tap would. Robolectric only
        // records the started intent, so the intent is checked and then used to build the live
        // screen.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_explore_artemis_ii, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArtemisLiveActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ArtemisLiveActivity.class, next).setup().get();
    }

    /**
     * The mission stream as the screen saved it from the database on the last visit, so the screen
     * starts with it (and not with its built-in default stream).
     */
    private static void missionStream(String videoId, String type) {
        ArtemisScreenCache cache = new ArtemisScreenCache();
        // The cache is stamped with the current default language, together with the stream's video
        // id and source type.
        cache.language = Locale.getDefault().getLanguage();
        cache.primaryStrings = new ArtemisScreenCache.StreamStrings();
        cache.primaryStrings.videoId = videoId;
        cache.primaryStrings.source = type;
        // Serialized with Gson and saved under artemis_screen_cache_json before the screen is
        // opened.
        AppPreferences.setStringPreference(RuntimeEnvironment.getApplication(), "artemis_screen_cache_json", new Gson().toJson(cache));
    }

    /** The resolvers run on their own threads and post back to the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds in all, each sleeping and then idling the
        // main looper so results posted from the resolver threads get delivered. The final assert
        // fails the test if the condition never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void hlsStreamOffersItsVariantsAsResolutions() throws Exception {
        // A master playlist with three variants, each a stream-info line followed by a relative
        // URI.
        serve("/artemis.example/live/master.m3u8", new MockResponse().setBody("#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\n360/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2800000,RESOLUTION=1280x720\n720/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080\n1080/index.m3u8\n"));
        missionStream("https://artemis.example/live/master.m3u8", "hls");

        ArtemisLiveActivity activity = openFromDrawer();
        SpinnerAdapter resolutions = activity.resolutionSpinner.getAdapter();
        // Three variants plus the Auto entry make four items, so waiting for four means the
        // playlist has been parsed.
        waitFor(() -> resolutions.getCount() == 4);

        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < resolutions.getCount(); i++) {
            shown.append(resolutions.getItem(i)).append(',');
        }
        String text = shown.toString();
        assertTrue(text, text.contains("360p,") && text.contains("720p,") && text.contains("1080p,")
                && text.contains(activity.getString(R.string.resolution_auto)));
        // The saved 720p choice plays its variant.
        assertEquals("https://artemis.example/live/720/index.m3u8", activity.currentMediaUrl);
        // The spinner's arrow (tinted colorControlNormal) shows on the dark bar over the video.
        int bar = ColorUtils.compositeColors(0x66000000, Color.BLACK);
        int arrow = ColorUtils.compositeColors(HelpTest.themeColor(activity.resolutionSpinner, R.attr.colorControlNormal), bar);
        assertTrue(ColorUtils.calculateContrast(arrow, bar) >= 3);
    }

    @Test
    public void streamThatCannotBeResolvedFallsBackToTheYoutubeEmbed() throws Exception {
        // A 500 from the player endpoint leaves the YouTube stream unresolved.
        serve("/www.youtube.com/youtubei/v1/player?prettyPrint=false", new MockResponse().setResponseCode(500));
        missionStream("artemisVid01", "youtube");

        ArtemisLiveActivity activity = openFromDrawer();
        // playerMode changing to webview shows the fallback ran; the page loaded with a base URL
        // is then read from the WebView's shadow.
        waitFor(() -> "webview".equals(activity.playerMode));

        String page = shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
        // The embed URL uses the no-cookie host and the saved video id, followed by its query
        // string.
        assertTrue(page, page.contains("https://www.youtube-nocookie.com/embed/artemisVid01?"));
    }

    /**
     * Builds one event as the database holds it: a UTC timestamp string, a title map keyed by
     * language code, and an icon name.
     */
    private static Map<String, Object> event(long timeMillis, String title, String icon) {
        // Locale.US fixes ASCII digits, and the UTC zone makes the string independent of the
        // machine's time zone.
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
        // One event a day (86_400_000 ms) in the past and one two days and an hour ahead, so
        // exactly one lies in the future.
        artemis.child("events").child("a").setValue(event(now - 86_400_000L, "Launch", "rocket_launch"));
        // The extra hour keeps the remaining time above two days even as setup time passes, so the
        // label still reads "in 2d" rather than "in 1d".
        artemis.child("events").child("b").setValue(event(now + 2 * 86_400_000L + 3_600_000L, "Splashdown", "water"));
        artemis.child("arc").child("missionStatusLine1").setValue("Flight day 3");

        // Built directly without an intent; the idle delivers the artemis node to the screen.
        ArtemisLiveActivity activity = Robolectric.buildActivity(ArtemisLiveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the past and the future event appear in the list and the adapter, while the
        // next-event title picks only the future one.
        assertEquals(2, activity.mItems.size());
        assertEquals(2, activity.timelineAdapter.getItemCount());
        assertEquals("Splashdown", ((TextView) activity.findViewById(R.id.artemis_next_event_title)).getText().toString());
        String label = ((TextView) activity.findViewById(R.id.artemis_next_event_label)).getText().toString();
        assertTrue(label, label.startsWith(activity.getString(R.string.artemis_next_event)) && label.contains("in 2d"));
        assertEquals("Flight day 3", ((TextView) activity.findViewById(R.id.artemis_arc_mission_status)).getText().toString());
    }
}
