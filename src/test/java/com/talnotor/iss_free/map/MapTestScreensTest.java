/*
 * Exercises the two test radar screens with the same intent the 2D radar receives. computePass
 * shifts the app clock to a fixed morning, loads the cached TLE and takes the first visible pass
 * over 40N 75W, then puts the clock back to device time. radarIntent packs that pass with the
 * observer's coordinates. awaitOrbits pumps the main looper and fires layout callbacks until the
 * radar's orbit list fills, and assertPassPath checks that list against the pass's culmination.
 * The @After method undoes the time zone and clock changes each test makes.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MapTestActivity;
import com.talnotor.iss_free.activies.MapsTestActivity;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.exceptions.MapNotLoadedException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.ArrayUtils;
import unnamed.Clock2;
import unnamed.PassPoint;
import unnamed.SatellitePassFinder;
import unnamed.SkyLocation;
import unnamed.VisiblePass;

/**
 * Both test radars, opened with the extras of the 2D radar, compute the pass's sky path off
 * the main thread and hand it to the radar once it is laid out; the tick fills in the countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTestScreensTest {
    /**
     * The same TLE text is used by every test class here, so each one computes the same pass.
     */
    private static final String TLE = "ISS (ZARYA)\n"
            + "1 25544U 98067A   24001.50000000  .00016717  00000-0  30057-3 0  9991\n"
            + "2 25544  51.6416 208.5381 0001309  48.8420 311.2695 15.49920446432530";

    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * restore can put it back.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restore() {
        // Runs after every test, even a failing one, so the UTC default and the offset on the
        // instance Clock2.getInstance returns don't leak into the next test.
        TimeZone.setDefault(defaultZone);
        Clock2.getInstance().offsetMillis = 0L;
    }

    /** The first visible pass over 40N 75W after 2 January 2024, 06:00 UTC. */
    private static VisiblePass computePass(Context context) {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(2024, Calendar.JANUARY, 2, 6, 0, 0);
        // The offset is the target instant minus the device time, so the app clock reads the
        // target morning; a device clock one hour past it gives an offset of -3,600,000 ms.
        Clock2.getInstance().offsetMillis = day.getTimeInMillis() - System.currentTimeMillis();
        AppPreferences.setStringPreference(context, AppPreferences.TLE_CACHE, TLE);
        AppPreferences.setLongPreference(context, AppPreferences.TLE_CACHE_TIMESTAMP, System.currentTimeMillis());
        SatellitePassFinder finder = new SatellitePassFinder();
        assertTrue(finder.loadTle(context));
        finder.skyLocation = new SkyLocation(40.0d, -75.0d, 0.0d, 0.0d);
        VisiblePass visiblePass = (VisiblePass) finder.findVisiblePasses(1, 1.0d).get(0);
        // Back to device time before the screens open, so they see the pass as already over; the
        // first test's status assertion relies on this.
        Clock2.getInstance().offsetMillis = 0L;
        return visiblePass;
    }

    private static Intent radarIntent(Context context, Class<?> screen, VisiblePass visiblePass) {
        Intent intent = new Intent(context, screen);
        // The VisiblePass goes in wrapped in a Pass as the "pass" extra; lat and lon repeat the
        // observer the pass was computed for.
        intent.putExtra("pass", new Pass(visiblePass, 0, ""));
        intent.putExtra("lat", 40.0d);
        intent.putExtra("lon", -75.0d);
        return intent;
    }

    private static ArrayList<?> awaitOrbits(MapNotLoadedException radar) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000L;
        // Polls for up to 20 s at 50 ms a round, about 400 rounds; the path is computed on another
        // thread and only lands once the looper runs its posted result and a layout has happened.
        while (radar.orbits.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // A layout pass, as the screen waits for one before it hands the path to the radar.
            radar.getViewTreeObserver().dispatchOnGlobalLayout();
            Thread.sleep(50L);
        }
        // A copy, so the assertions read a fixed snapshot even if the radar later changes its
        // list.
        return new ArrayList<>(radar.orbits);
    }

    private static void assertPassPath(VisiblePass visiblePass, ArrayList<?> path) {
        assertFalse(path.isEmpty());
        double highest = 0.0d;
        for (Object item : path) {
            highest = Math.max(highest, ((PassPoint) item).elevation);
        }
        // The path's highest point must be within 1.5 degrees of the culmination the pass finder
        // found, so the radar drew this pass and not another.
        assertEquals(visiblePass.culmination.elevation, highest, 1.5d);
    }

    @Test
    public void mapTestRadarShowsThePassAndItsLength() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        VisiblePass visiblePass = computePass(context);
        MapTestActivity activity = Robolectric.buildActivity(MapTestActivity.class,
                radarIntent(context, MapTestActivity.class, visiblePass)).setup().get();

        assertPassPath(visiblePass, awaitOrbits((MapNotLoadedException) activity.findViewById(R.id.map)));
        // The pass is over: the status says so and the countdown shows the pass's length.
        Pass pass = new Pass(visiblePass, 0, "");
        // The expected countdown is the illuminated span, end minus start of the pass's
        // illumination calendars, formatted the way the screen formats durations.
        long length = pass.getEndTimeIlumCalendar().getTimeInMillis() - pass.getStartTimeIlumCalendar().getTimeInMillis();
        assertEquals(context.getString(R.string.status_already_passed), ((TextView) activity.findViewById(R.id.status_text)).getText().toString());
        assertEquals(ArrayUtils.formatDuration(activity, length), ((TextView) activity.findViewById(R.id.countdown_text)).getText().toString());
    }

    @Test
    public void mapsTestRadarComputesThePassPath() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        VisiblePass visiblePass = computePass(context);
        MapsTestActivity activity = Robolectric.buildActivity(MapsTestActivity.class,
                radarIntent(context, MapsTestActivity.class, visiblePass)).setup().get();

        assertPassPath(visiblePass, awaitOrbits(activity.radarView));
        // The radar's first path point must lie within 5 s of the pass's rise time.
        assertEquals(visiblePass.rise.time.toMillis(), ((PassPoint) activity.radarView.orbits.get(0)).time, 5_000L);
    }

    @Test
    public void mapsTestRadarWithoutPassCloses() {
        // Built with no intent and only created; with no pass extra the screen must already be
        // finishing once onCreate returns.
        MapsTestActivity activity = Robolectric.buildActivity(MapsTestActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
