/*
 * Covers the 2D radar and Sky Explorer. firstPass shifts the app clock to a fixed morning, loads
 * the cached TLE and returns the first visible pass over 40N 75W, leaving the clock shifted;
 * openRadar and openSkyExplorer build the screens from that pass, openRadar first putting the
 * clock back to device time. Tests wait, polling the main looper against a deadline, for work the
 * screens do off the main thread, then check views by their window positions or global visible
 * rectangles. Two tests run under landscape resource qualifiers given by @Config, and @After
 * restores the zone and clock.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.Radar2dActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.Pass;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import unnamed.AppPreferences;
import unnamed.Clock2;
import unnamed.PassPoint;
import unnamed.SatellitePassFinder;
import unnamed.SkyLocation;
import unnamed.VisiblePass;

/**
 * The 2D radar opened for a computed pass draws that pass's sky path: it starts at the rise
 * (10 degrees) and reaches the culmination's elevation. Its Sky Explorer button lies above the
 * instructions sheet, not under it; its Help menu opens that sheet on how to spot the ISS.
 * Sky Explorer opened for a pass, with the extras the passes list gives it, shows that pass's
 * countdown; the location spinner, which turns only while the screen looks for a location, is
 * not left turning; in landscape its info panels scroll and leave the crosshair readout and the
 * Radar button uncovered.
 */
@RunWith(RobolectricTestRunner.class)
public class Radar2dTest {
    private static final String TLE = "ISS (ZARYA)\n"
            + "1 25544U 98067A   24001.50000000  .00016717  00000-0  30057-3 0  9991\n"
            + "2 25544  51.6416 208.5381 0001309  48.8420 311.2695 15.49920446432530";

    /**
     * Captured before any test switches the default zone to UTC, so restore can put it back.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restore() {
        // Runs after every test, even a failing one, so the UTC default and the shifted clock
        // don't reach the next test.
        TimeZone.setDefault(defaultZone);
        Clock2.getInstance().offsetMillis = 0L;
    }

    /** The first visible pass over 40N 75W after 2 January 2024, 06:00 UTC, the app clock's time. */
    private static VisiblePass firstPass(Context context) {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(2024, Calendar.JANUARY, 2, 6, 0, 0);
        // Offset is the chosen morning minus the device time, so the app clock reads that morning.
        Clock2.getInstance().offsetMillis = day.getTimeInMillis() - System.currentTimeMillis();
        AppPreferences.setStringPreference(context, AppPreferences.TLE_CACHE, TLE);
        AppPreferences.setLongPreference(context, AppPreferences.TLE_CACHE_TIMESTAMP, System.currentTimeMillis());
        SatellitePassFinder finder = new SatellitePassFinder();
        assertTrue(finder.loadTle(context));
        finder.skyLocation = new SkyLocation(40.0d, -75.0d, 0.0d, 0.0d);
        // The clock is left shifted: openRadar resets it, while openSkyExplorer opens Sky Explorer
        // with it still shifted, so the pass still lies ahead and a countdown can show.
        return (VisiblePass) finder.findVisiblePasses(1, 1.0d).get(0);
    }

    /** The 2D radar opened for the given pass over 40N 75W, at the device clock's time. */
    private static Radar2dActivity openRadar(VisiblePass visiblePass) {
        // At device time the pass is already over when the radar opens.
        Clock2.getInstance().offsetMillis = 0L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Radar2dActivity.class);
        intent.putExtra("pass", new Pass(visiblePass, 0, ""));
        intent.putExtra("lat", 40.0d);
        intent.putExtra("lon", -75.0d);
        return Robolectric.buildActivity(Radar2dActivity.class, intent).setup().get();
    }

    @Test
    public void radarShowsThePassPath() throws InterruptedException {
        VisiblePass visiblePass = firstPass(RuntimeEnvironment.getApplication());
        Radar2dActivity activity = openRadar(visiblePass);

        // onCreate starts RadarTask kind 0 on its own thread; its result reaches the radar through
        // the main looper.
        long deadline = System.currentTimeMillis() + 20_000L;
        // Polls for up to 20 s at 50 ms a round, about 400 rounds.
        while (activity.radarView.orbits.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50L);
        }

        // A copy, so the checks read a fixed snapshot of the radar's list.
        ArrayList<?> path = new ArrayList<>(activity.radarView.orbits);
        assertFalse(path.isEmpty());
        PassPoint first = (PassPoint) path.get(0);
        // At least 10 degrees: the path starts at the rise threshold, not at the horizon.
        assertTrue(first.elevation >= 10.0d);
        assertEquals(visiblePass.rise.time.toMillis(), first.time, 5_000L);
        double highest = 0.0d;
        for (Object item : path) {
            highest = Math.max(highest, ((PassPoint) item).elevation);
        }
        assertEquals(visiblePass.culmination.elevation, highest, 1.5d);

        View skyExplorer = activity.findViewById(R.id.btn_cross_feature_nav);
        int[] button = new int[2];
        int[] sheet = new int[2];
        skyExplorer.getLocationInWindow(button);
        activity.findViewById(R.id.r_instructions_bottom_sheet_id).getLocationInWindow(sheet);
        // The button's bottom edge, top plus height, must be at or above the sheet's top edge in
        // window coordinates, so the sheet doesn't overlap it.
        assertTrue(button[1] + skyExplorer.getHeight() <= sheet[1]);
    }

    /** The radar's Help menu opens its instructions sheet, which says how to spot the ISS; collapsed, it shows its header only. */
    @Test
    public void helpMenuOpensTheSheetOnHowToSpotTheIss() {
        Radar2dActivity activity = openRadar(firstPass(RuntimeEnvironment.getApplication()));
        View text = activity.findViewById(R.id.r_instructions_text);
        int height = activity.getWindow().getDecorView().getHeight();
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // Collapsed, the sheet's text starts at or below the bottom of the decor view, off the
        // screen.
        assertTrue(at[1] >= height);

        shadowOf(activity).clickMenuItem(R.id.r_help);
        // One second of looper time lets the sheet finish expanding before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        text.getLocationInWindow(at);
        assertEquals(activity.getString(R.string.radar_instructions_title), activity.stationHeaderText.getText().toString());
        assertEquals(activity.getString(R.string.radar_instructions_text), ((TextView) text).getText().toString());
        // Expanded, the whole text fits inside the window.
        assertTrue(at[1] + text.getHeight() <= height);
    }

    /**
     * Sky Explorer opened for the first pass over the saved location 40N 75W, listed as a visible
     * pass (so its Radar button shows), once its pass countdown and crosshair readout are filled in.
     */
    private static SkyExplorerActivity openSkyExplorer() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The passes list was computed for this saved location.
        AppPreferences.setStringPreference(context, "last_user_latitude", "40.0");
        AppPreferences.setStringPreference(context, "last_user_longitude", "-75.0");
        VisiblePass visiblePass = firstPass(context);

        Intent intent = new Intent(context, SkyExplorerActivity.class);
        intent.putExtra("pass", new Pass(visiblePass, 1, ""));
        intent.putExtra("observer_lat", 40.0d);
        intent.putExtra("observer_lng", -75.0d);
        intent.putExtra("observer_alt", 0.0d);
        // Built with the app clock still shifted by firstPass, so the pass lies ahead.
        SkyExplorerActivity activity = Robolectric.buildActivity(SkyExplorerActivity.class, intent).setup().get();
        TextView azimuth = activity.findViewById(R.id.tv_user_azimuth);
        long deadline = System.currentTimeMillis() + 20_000L;
        // Waits until both the countdown and the azimuth readout have text, for up to 20 s at 50
        // ms a round.
        while ((activity.passStartsInText.getText().length() == 0 || azimuth.getText().length() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50L);
        }
        return activity;
    }

    @Test
    public void skyExplorerOpenedForAPassShowsItsCountdown() throws InterruptedException {
        SkyExplorerActivity activity = openSkyExplorer();

        assertTrue(activity.passStartsInText.getText().toString().startsWith(activity.getString(R.string.pass_starts_in)));
        // isShown is false when the spinner or any of its parents is hidden, so this holds if it
        // isn't left on screen.
        assertFalse(activity.findViewById(R.id.visible_passes_progress_bar).isShown());
    }

    /** On a device whose only rotation sensor is the game rotation vector, Sky Explorer turns with its readings. */
    @Test
    public void skyExplorerFollowsTheGameRotationSensor() throws InterruptedException {
        Sensor game = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
        // Added to the shadow SensorManager before the screen starts, so its choice of rotation
        // sensor sees only this one.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(game);
        SkyExplorerActivity activity = openSkyExplorer();
        // The screen must have chosen the game rotation vector.
        assertTrue(activity.useGameRotation);

        // A quarter turn about the screen's normal, as x, y, z, w.
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(game).setValues(new float[]{0f, 0f, 0.70710677f, 0.70710677f}).build());
        // Compared as an absolute value because q and -q describe the same rotation; the z
        // component must reach the current orientation.
        assertEquals(0.70710677f, Math.abs(activity.quaternionOrientation.current.z), 1e-3f);
    }

    /**
     * In landscape Sky Explorer's info panels leave its crosshair readout (azimuth to longitude)
     * uncovered, and with the ISS panel open its Radar button too: a tap there opens the radar; the
     * pass panel's countdown scrolls into the screen, clear of that button.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void skyExplorerPanelsLeaveTheReadoutAndTheRadarButtonUncoveredInLandscape() throws InterruptedException {
        SkyExplorerActivity activity = openSkyExplorer();
        // An extra idle after setup lets pending layout run before rectangles are read.
        shadowOf(Looper.getMainLooper()).idle();

        Rect readout = new Rect();
        ((View) activity.findViewById(R.id.tv_user_azimuth).getParent()).getGlobalVisibleRect(readout);
        for (int id : new int[]{R.id.iss_information_panel, R.id.observer_info_panel, R.id.pass_information_panel}) {
            Rect panel = new Rect();
            // getGlobalVisibleRect returns true only when the panel has some area on screen.
            assertTrue(activity.findViewById(id).getGlobalVisibleRect(panel));
            // The panel's resource name is the failure message, so a failing run names the panel
            // that covers the readout.
            assertFalse(activity.getResources().getResourceEntryName(id), Rect.intersects(readout, panel));
        }

        // With the ISS panel open, the Radar button must still be reachable.
        activity.findViewById(R.id.iss_information_panel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Rect radar = new Rect();
        assertTrue(activity.findViewById(R.id.btn_cross_feature_nav).getGlobalVisibleRect(radar));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at the button's centre go through the window's own touch dispatch, so a
            // panel lying over the button would take the tap and no radar intent would be
            // recorded.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, radar.exactCenterX(), radar.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Radar2dActivity.class.getName(), opened.getComponent().getClassName());

        View countdown = activity.passStartsInText;
        // With immediate set to true, scroll parents bring the countdown into view without
        // animating.
        countdown.requestRectangleOnScreen(new Rect(0, 0, countdown.getWidth(), countdown.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(countdown.getGlobalVisibleRect(shown));
        // A visible height equal to the full height means the countdown isn't clipped by its
        // scroll container or the screen edge.
        assertEquals(countdown.getHeight(), shown.height());
        assertFalse(Rect.intersects(shown, radar));
    }

    /** The Sky Explorer help opened from its menu in landscape shows its text, not only the sheet's close button. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void skyExplorerHelpShowsItsTextInLandscape() {
        // Built without pass extras; visible() attaches the window so the help dialog is laid out
        // against a real screen size.
        SkyExplorerActivity activity = Robolectric.buildActivity(SkyExplorerActivity.class).setup().visible().get();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog help = ShadowDialog.getLatestDialog();
        View text = help.findViewById(R.id.help_text);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // The text's bottom must be within the dialog's decor view height, so the text itself is
        // on screen.
        assertTrue(at[1] + text.getHeight() <= help.getWindow().getDecorView().getHeight());
    }
}
