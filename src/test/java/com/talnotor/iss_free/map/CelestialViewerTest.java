/*
 * Robolectric tests for the sky view: CelestialViewerActivity's first tick and
 * SkyExplorerActivity's Moon calculation. The first test stores a location and a freshly
 * timestamped TLE in AppPreferences before the activity is built, then compares what the viewer
 * placed with SunBody computed on its own. The Moon test compares computeMoonPosition with
 * DayNightUtils' fallback estimate for a fixed UTC time. The last test builds the activity with
 * nothing stored and checks the default coordinates.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talnotor.iss_free.activities.CelestialViewerActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.CelestialBody;
import unnamed.DayNightUtils;
import unnamed.MoonPosition;
import unnamed.OrbitPoint3;
import unnamed.SunBody;

/**
 * The celestial viewer's tick places the Sun for the saved location, the Moon, and the ISS
 * with its next 90 minutes of path; without a saved location it uses São Paulo. The Moon is
 * placed for the time asked.
 */
@RunWith(RobolectricTestRunner.class)
public class CelestialViewerTest {
    /**
     * Three-line TLE, a name line followed by two element lines, which the test writes into the
     * TLE cache.
     */
    private static final String TLE = "ISS (ZARYA)\n"
            + "1 25544U 98067A   24001.50000000  .00016717  00000-0  30057-3 0  9991\n"
            + "2 25544  51.6416 208.5381 0001309  48.8420 311.2695 15.49920446432530";

    @Test
    public void tickPlacesSunMoonAndIssPath() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setStringPreference(context, "last_user_latitude", "48.85");
        AppPreferences.setStringPreference(context, "last_user_longitude", "2.35");
        AppPreferences.setStringPreference(context, AppPreferences.TLE_CACHE, TLE);
        // Stamped with the current time, so the cache is as recent as it can be when the activity
        // starts.
        AppPreferences.setLongPreference(context, AppPreferences.TLE_CACHE_TIMESTAMP, System.currentTimeMillis());

        CelestialViewerActivity activity = Robolectric.buildActivity(CelestialViewerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(48.85d, activity.latitude, 1e-9);
        // The Sun is computed here slightly after the activity's tick, and the 0.5 degree
        // tolerance allows for that gap.
        OrbitPoint3 sun = new SunBody().calculatePosition(new Date(), 48.85d, 2.35d);
        assertEquals(sun.elevation, activity.celestialViewer.sunPosition.altitude, 0.5d);
        assertEquals(sun.azimuth, activity.celestialViewer.sunPosition.azimuth, 0.5d);

        boolean moon = false;
        boolean iss = false;
        for (CelestialBody body : activity.celestialViewer.celestialObjects) {
            moon |= body.name.equals("Moon");
            iss |= body.name.equals("ISS");
        }
        // Both names must be present. The path check below expects 46 points, which is 45
        // two-minute steps over 90 minutes plus the starting point.
        assertTrue(moon && iss);
        // Every two minutes for 90 minutes.
        assertEquals(46, activity.celestialViewer.issOrbitPath.size());
        // Only the Portuguese prefix of the info panel is checked, not the rest of the text.
        assertTrue(activity.infoPanelText.getText().toString().startsWith("Olhando para: Sul"));
    }

    /** The Moon is placed for the time asked, as the mean-elements estimate places it then. */
    @Test
    public void moonIsPlacedForTheAskedTime() {
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // getInstance starts from the current time, so clearing first removes leftover fields such
        // as milliseconds and leaves the set time exact.
        time.clear();
        time.set(2024, Calendar.JANUARY, 2, 6, 0, 0);
        MoonPosition moon = SkyExplorerActivity.computeMoonPosition(time, 40.0d, -75.0d);
        OrbitPoint3 estimate = DayNightUtils.computeFallbackPosition(time.getTime(), 40.0d, -75.0d);
        // Both results are compared within 3 degrees, which allows for the difference between the
        // two methods of calculation.
        assertEquals(estimate.elevation, moon.altitude, 3.0d);
        assertEquals(estimate.azimuth, moon.azimuth, 3.0d);
    }

    @Test
    public void withoutSavedLocationUsesSaoPaulo() {
        // Nothing is stored in preferences in this test, so the activity falls back to its default
        // coordinates.
        CelestialViewerActivity activity = Robolectric.buildActivity(CelestialViewerActivity.class).setup().get();
        assertEquals(-23.5505d, activity.latitude, 1e-9);
        assertEquals(-46.6333d, activity.longitude, 1e-9);
    }
}
