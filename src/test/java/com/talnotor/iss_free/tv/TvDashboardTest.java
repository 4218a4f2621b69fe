/*
 * Robolectric tests, run with the television qualifier, that open the dashboard fragment inside
 * TvMainActivity and check what its cards show. The first test reaches it through the rail's menu
 * item and checks only visibility and that the cards have started. The second seeds the TLE cache,
 * the Firebase Database nodes and a local telemetry server that reads a properties file, then
 * shifts the app clock and zaps to the dashboard with the channel key, polling until each card
 * catches up. tearDown undoes the process-wide state this changes: the default zone, the clock
 * offset, the system property and the server.
 */
package com.talnotor.iss_free.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.database.FirebaseDatabase;

import com.talnotor.iss_free.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import lightstreamer.TelemetryServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppPreferences;
import unnamed.Clock2;
import unnamed.TvDashboardFragment;

/**
 * Mission Control from the TV rail replaces the video with the dashboard and starts its cards,
 * which show the ISS position, the crew, the place below and the station's telemetry readings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvDashboardTest {
    private static final String TLE = "ISS (ZARYA)\n"
            + "1 25544U 98067A   24001.50000000  .00016717  00000-0  30057-3 0  9991\n"
            + "2 25544  51.6416 208.5381 0001309  48.8420 311.2695 15.49920446432530";

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards; it holds the
     * telemetry values file.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit builds a new instance for each test, so this captures the zone before the test method
     * changes it.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    /**
     * Set only by the readings test and null in the others, which is why tearDown checks it before
     * stopping.
     */
    private TelemetryServer telemetry;

    /**
     * Default zone, clock offset and system properties outlive a test in the same JVM. Without
     * this reset, later tests would see a shifted clock or be sent to the port of a stopped
     * server.
     */
    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
        Clock2.getInstance().offsetMillis = 0L;
        System.clearProperty("iss.telemetry.server");
        if (telemetry != null) {
            telemetry.stop();
        }
    }

    @Test
    public void missionControlShowsTheDashboardInPlaceOfTheVideo() {
        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        // Hands the dashboard's menu item from the navigation view to the activity's a. Idling the
        // main looper afterwards lets the fragment transaction and any posted work run.
        activity.a(activity.navigationView.getMenu().findItem(R.id.nav_tv_dashboard));
        shadowOf(Looper.getMainLooper()).idle();

        TvDashboardFragment dashboard = (TvDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("TvDashboardFragment");
        assertNotNull(dashboard);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_dashboard).getVisibility());
        // The video frame is expected INVISIBLE, not GONE, so changing how the dashboard hides it
        // breaks this check.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frameB).getVisibility());
        assertTrue(dashboard.isRefreshing);
        // Cards started: HD camera, hosted mini map, and the location line (no position known yet).
        assertNotNull(dashboard.hdCamera);
        assertTrue(dashboard.mapFragment.isAdded());
        // No TLE is cached in this test, so the location line keeps its unknown-position text.
        assertEquals(activity.getString(R.string.tv_dashboard_location_unknown), dashboard.locationText.getText().toString());
    }

    /**
     * Mission Control from the channel keys: the position comes from the cached TLE (at the app
     * clock's 2024-01-02 06:00 UTC an independent SGP4 run gives 35.65 S, 132.19 W), the crew from
     * the "peopleInSpace" node, the place from the latest fact near it ("issFacts"), and the station's readings
     * from the telemetry server, here the stand-in on this machine reading a file.
     */
    @Test
    public void missionControlShowsTheReadings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As on a device, the app's process has its package's name and the manifest's startup
        // provider initialises WorkManager (the start schedules the sunrise and sunset alarms).
        context.getApplicationInfo().processName = context.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Calendar.getInstance below takes the default zone, so UTC makes the built moment a UTC
        // time. In any other zone the clock offset would be off by that zone's offset, and the
        // position check would fail.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        AppPreferences.setStringPreference(context, AppPreferences.TLE_CACHE, TLE);
        // Stamped with the real wall-clock time, because the app clock is shifted only later.
        AppPreferences.setLongPreference(context, AppPreferences.TLE_CACHE_TIMESTAMP, System.currentTimeMillis());
        Map<String, Object> crew = new HashMap<>();
        // Two children under the crew node; the test later expects exactly one adapter item per
        // child.
        crew.put("a", Collections.singletonMap("name", "Sunita Williams"));
        crew.put("b", Collections.singletonMap("name", "Butch Wilmore"));
        FirebaseDatabase.getInstance().getReference("peopleInSpace").setValue(crew);
        Map<String, Object> fact = new HashMap<>();
        // The fact's text is a map keyed by language. Its coordinates lie within half a degree of
        // the expected position. The card later reads "South Pacific Ocean.", so it shows only the
        // place from this sentence, ended with a full stop.
        fact.put("fact", Collections.singletonMap("en", "The ISS is currently over the South Pacific Ocean"));
        fact.put("latitude", -36.0d);
        fact.put("longitude", -132.0d);
        fact.put("timestamp", System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference("issFacts").child("f1").setValue(fact);
        Map<String, Object> launch = new HashMap<>();
        launch.put("title", "Falcon 9 | Crew-10");
        // 86,400,000 ms is 24 hours, so the launch starts one day after the real current time.
        launch.put("startdate", System.currentTimeMillis() + 86_400_000L);
        FirebaseDatabase.getInstance().getReference("spaceDevsLaunches").child("l1").setValue(launch);
        File values = folder.newFile("telemetry.properties");
        // The five readings appear in the expected string in this order, each with three decimals:
        // 22.5 becomes "22.500" and 61 becomes "61.000".
        Files.write(values.toPath(), ("USLAB000059=22.5\nUSLAB000058=14.7\nNODE3000005=61\n"
                + "NODE3000008=40\nNODE3000009=88\n").getBytes(StandardCharsets.UTF_8));
        // The URL takes its port from getPort() after start, so the 0 passed here is never used as
        // the URL's port.
        telemetry = new TelemetryServer(0, values);
        telemetry.start();
        System.setProperty("iss.telemetry.server", "http://127.0.0.1:" + telemetry.getPort());

        // Starts through the splash screen the way a TV launcher does.
        TvMainActivity activity = TvMainZapTest.startOnTv();
        Calendar utc = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the moment falls exactly on the
        // hour.
        utc.clear();
        utc.set(2024, Calendar.JANUARY, 2, 6, 0, 0);
        // The offset is the gap between that moment and now, so the app clock reads the chosen UTC
        // time from here on.
        Clock2.getInstance().offsetMillis = utc.getTimeInMillis() - System.currentTimeMillis();
        // From the first channel, channel down wraps to Mission Control.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN));
        TvDashboardFragment dashboard = (TvDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("TvDashboardFragment");
        TextView readings = activity.findViewById(R.id.tv_dashboard_station_readings);
        String expected = activity.getString(R.string.tv_dashboard_station_readings, "22.500", "14.700", "61.000", "40.000", "88.000");
        // The readings arrive from the server on another thread, so the test polls rather than
        // asserting once.
        waitFor(() -> expected.equals(readings.getText().toString()));

        String latitude = dashboard.latitudeText.getText().toString();
        // Parses the number after the first ": " in the label. The 0.5-degree tolerance allows
        // small differences against the independent SGP4 result.
        assertEquals(-35.65d, Double.parseDouble(latitude.substring(latitude.indexOf(": ") + 2)), 0.5d);
        String longitude = dashboard.longitudeText.getText().toString();
        assertEquals(-132.19d, Double.parseDouble(longitude.substring(longitude.indexOf(": ") + 2)), 0.5d);
        // Only the leading digit of the altitude and the first two digits of the speed are pinned,
        // so small propagation differences still pass.
        assertTrue(dashboard.altitudeText.getText().toString().startsWith(activity.getString(R.string.map_altitude) + ": 4"));
        assertTrue(dashboard.velocityText.getText().toString().startsWith(activity.getString(R.string.map_speed) + ": 27"));
        assertFalse(dashboard.timestampText.getText().toString().isEmpty());
        assertEquals(2, dashboard.crewAdapter.getItemCount());
        // The next launch takes the center card, which counts the crew instead of listing it.
        TextView title = activity.findViewById(R.id.tv_dashboard_center_title);
        waitFor(() -> "Falcon 9 | Crew-10".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_dashboard_center_event).getVisibility());
        assertEquals(View.GONE, dashboard.crewList.getVisibility());
        assertEquals(activity.getString(R.string.tv_center_crew_count, 2),
                ((TextView) activity.findViewById(R.id.tv_dashboard_center_detail)).getText().toString());
        waitFor(() -> "South Pacific Ocean.".equals(dashboard.locationText.getText().toString()));

        // A new reading in the file reaches the screen.
        Files.write(values.toPath(), ("USLAB000059=23.1\nUSLAB000058=14.7\nNODE3000005=61\n"
                + "NODE3000008=40\nNODE3000009=88\n").getBytes(StandardCharsets.UTF_8));
        String changed = activity.getString(R.string.tv_dashboard_station_readings, "23.100", "14.700", "61.000", "40.000", "88.000");
        waitFor(() -> changed.equals(readings.getText().toString()));

        // Leaving Mission Control with the stream open returns at the server's next keep-alive
        // line. Were it to hang, stopping the server after 10 s ends the read and the check fails.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(10_000L);
                telemetry.stop();
            } catch (InterruptedException e) {
                // Left in time.
            }
        });
        watchdog.start();
        long start = System.nanoTime();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));
        // nanoTime is monotonic, so wall-clock changes can't distort the measured delay.
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        // Interrupting lets the watchdog exit without stopping the server when leaving returned in
        // time.
        watchdog.interrupt();
        // A hang is cut off at 10 s by the watchdog and then fails this 5 s bound.
        assertTrue("leaving took " + tookMs + " ms", tookMs < 5_000L);
        // After leaving, the dashboard has cleared its fact task.
        assertNull(dashboard.factTask);
    }

    /**
     * Runs up to 300 rounds. Each advances the main looper's clock by 100 ms and sleeps 20 ms of
     * real time so background threads can post. That gives at most 30 s of looper time and about 6
     * s of sleep. The final assertion re-evaluates the condition, so a timeout fails here.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
