package com.talnotor.iss_free.map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.Pass;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.Clock2;
import unnamed.SatellitePassFinder;
import unnamed.SkyLocation;
import unnamed.VisiblePass;

/**
 * J17: Sky Explorer opened for a pass, with the extras the passes list gives it, shows that pass's
 * countdown; the location spinner, which turns only while the screen looks for a location, is
 * not left turning.
 */
@RunWith(RobolectricTestRunner.class)
public class SkyExplorerTest {
    private static final String TLE = "ISS (ZARYA)\n"
            + "1 25544U 98067A   24001.50000000  .00016717  00000-0  30057-3 0  9991\n"
            + "2 25544  51.6416 208.5381 0001309  48.8420 311.2695 15.49920446432530";

    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(defaultZone);
        Clock2.getInstance().offsetMillis = 0L;
    }

    @Test
    public void openedForAPassShowsItsCountdown() throws InterruptedException {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(2024, Calendar.JANUARY, 2, 6, 0, 0);
        Clock2.getInstance().offsetMillis = day.getTimeInMillis() - System.currentTimeMillis();
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setStringPreference(context, AppPreferences.TLE_CACHE, TLE);
        AppPreferences.setLongPreference(context, AppPreferences.TLE_CACHE_TIMESTAMP, System.currentTimeMillis());
        // The passes list was computed for this saved location.
        AppPreferences.setStringPreference(context, "last_user_latitude", "40.0");
        AppPreferences.setStringPreference(context, "last_user_longitude", "-75.0");
        SatellitePassFinder finder = new SatellitePassFinder();
        assertTrue(finder.loadTle(context));
        finder.skyLocation = new SkyLocation(40.0d, -75.0d, 0.0d, 0.0d);
        VisiblePass visiblePass = (VisiblePass) finder.findVisiblePasses(1, 1.0d).get(0);

        Intent intent = new Intent(context, SkyExplorerActivity.class);
        intent.putExtra("pass", new Pass(visiblePass, 0, ""));
        intent.putExtra("observer_lat", 40.0d);
        intent.putExtra("observer_lng", -75.0d);
        intent.putExtra("observer_alt", 0.0d);
        SkyExplorerActivity activity = Robolectric.buildActivity(SkyExplorerActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 20_000L;
        while (activity.passStartsInText.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50L);
        }

        assertTrue(activity.passStartsInText.getText().toString().startsWith(activity.getString(R.string.pass_starts_in)));
        assertFalse(activity.findViewById(R.id.visible_passes_progress_bar).isShown());
    }
}
