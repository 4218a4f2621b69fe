/*
 * Drives the passes screen as a user would: MainActivity is set up, its drawer item for visible
 * passes is selected, and the intent it starts is used to build PassesActivity. openFromDrawer
 * then pumps the main looper until the progress bar is gone, so each test starts from a finished
 * search. The @Before method sets UTC, moves the app clock to a morning of the next year, runs the
 * androidx.startup provider and saves a manual location; @After undoes the zone and clock changes.
 * The first test stores a TLE under stationsTLE, the second has none available, and the third
 * removes the saved location and refuses the permission.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.startup.InitializationProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.Radar2dActivity;
import com.talnotor.iss_free.entity.Pass;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;
import unnamed.Clock2;
import unnamed.PassViewHolder;

/**
 * The passes screen opened from the drawer with a saved location computes the passes from the
 * TLE it reads from the database (stationsTLE), lists them (the Sky Explorer button shows its
 * icon), schedules a pass alarm and opens the 2D radar for a tapped pass; with no TLE anywhere the
 * search ends with an empty list.
 * The app's clock stands on 2 January of next year, with a TLE of that epoch, so the passes and
 * their alarms lie ahead of the device clock.
 */
@RunWith(RobolectricTestRunner.class)
public class PassesTest {
    /**
     * Preferences and system services below all come from this application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone defaultZone = TimeZone.getDefault();
    /**
     * Set in setup and read again to build the TLE epoch, so the elements and the shifted clock
     * agree.
     */
    private int year;

    @Before
    public void savedLocationOnJanuarySecond() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar day = Calendar.getInstance();
        // The default zone is already UTC here, so this is UTC's current year plus one.
        year = day.get(Calendar.YEAR) + 1;
        day.clear();
        day.set(year, Calendar.JANUARY, 2, 6, 0, 0);
        // Offset is the target morning minus the device time, so the app clock reads that morning.
        Clock2.getInstance().offsetMillis = day.getTimeInMillis() - System.currentTimeMillis();
        // At app start the manifest's androidx.startup provider initialises WorkManager.
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Clears the first-time welcome flag; commit writes it synchronously, before MainActivity
        // is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_time_welcome", false).commit();
        // The manual flag with saved coordinates is the chosen place; the third test removes these
        // three keys to get the case with no place.
        AppPreferences.setBooleanPreference(app, "manual_location", true);
        AppPreferences.setStringPreference(app, "last_user_latitude", "40.0");
        AppPreferences.setStringPreference(app, "last_user_longitude", "-75.0");
    }

    @After
    public void restore() {
        TimeZone.setDefault(defaultZone);
        Clock2.getInstance().offsetMillis = 0L;
    }

    private PassesActivity openFromDrawer() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains work posted during MainActivity's setup before the drawer item is selected.
        shadowOf(Looper.getMainLooper()).idle();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_visible_passes));
        // The drawer only starts an intent; Robolectric records it instead of launching, so the
        // test builds PassesActivity from it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PassesActivity.class.getName(), opened.getComponent().getClassName());
        PassesActivity passes = Robolectric.buildActivity(PassesActivity.class, opened).setup().get();
        long deadline = System.currentTimeMillis() + 60_000L;
        // The progress bar stays visible while the search runs; this polls for up to 60 s, about
        // 1,200 rounds of 50 ms, and if the deadline passes the GONE assertion below fails.
        while (passes.progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50L);
        }
        // One more idle runs anything posted alongside hiding the progress bar, such as filling
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, passes.progressBar.getVisibility());
        return passes;
    }

    @Test
    public void passesFromTheDrawerScheduleAnAlarmAndOpenTheRadar() throws InterruptedException {
        // year % 100 gives the two-digit year, followed by day-of-year 001 and a half day, the TLE
        // epoch form, so the elements date from the shifted app clock.
        String epoch = String.format("%02d001.50000000", year % 100);
        // The passes screen reads its TLE from this database path.
        FirebaseDatabase.getInstance().getReference("stationsTLE").setValue(Map.of("name", "ISS (ZARYA)",
                "line1", "1 25544U 98067A   " + epoch + "  .00016717  00000-0  30057-3 0  9991",
                "line2", "2 25544  51.6416 208.5381 0001309  48.8420 311.2695 15.49920446432530"));
        // The user allowed exact alarms (the screen's permission checklist asks for them).
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        PassesActivity passes = openFromDrawer();
        // The Sky Explorer button must have an icon set.
        assertNotNull(passes.skyExplorerFab.getDrawable());

        int visible = -1;
        // Records the index of the first Pass whose isVisible is true; other rows and non-visible
        // passes are skipped.
        for (int i = 0; i < passes.adapter.items.size(); i++) {
            Object item = passes.adapter.items.get(i);
            if (visible < 0 && item instanceof Pass && ((Pass) item).isVisible()) {
                visible = i;
            }
        }
        // Greater than zero, not merely found: at least one item comes before the first visible
        // pass.
        assertTrue(visible > 0);
        boolean visibleAlarm = false;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Each alarm's PendingIntent holds the intent it will fire; at least one must carry
        // alarmType "visible_pass".
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            visibleAlarm |= "visible_pass".equals(fired.getStringExtra("alarmType"));
        }
        assertTrue(visibleAlarm);

        RecyclerView list = passes.recyclerView;
        // Layout isn't run here on its own: the list is scrolled so the visible pass is the top
        // row, then measured and laid out at 1080x1920 so its view holder exists.
        passes.layoutManager.scrollToPositionWithOffset(visible, 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((PassViewHolder) list.findViewHolderForAdapterPosition(visible)).cardView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_radar_2d).performClick();
        Intent radar = shadowOf(passes).getNextStartedActivity();
        assertEquals(Radar2dActivity.class.getName(), radar.getComponent().getClassName());
        Pass shown = (Pass) radar.getSerializableExtra("pass");
        assertNotNull(shown);
        // The pass handed to the radar must start its illumination at the same instant as the
        // tapped one, so the right pass went through.
        assertEquals(((Pass) passes.adapter.items.get(visible)).getStartTimeIlumCalendar().getTimeInMillis(),
                shown.getStartTimeIlumCalendar().getTimeInMillis());
    }

    @Test
    public void withoutTleTheSearchEndsWithNoPasses() throws InterruptedException {
        // Celestrak was asked within the day, so it is not asked again.
        AppPreferences.setLongPreference(app, AppPreferences.TLE_CELESTRAK_LAST_FETCH, System.currentTimeMillis());
        PassesActivity passes = openFromDrawer();

        // No Pass at all in the list, yet the list itself is shown rather than hidden.
        for (Object item : passes.adapter.items) {
            assertTrue(!(item instanceof Pass));
        }
        assertEquals(View.VISIBLE, passes.recyclerView.getVisibility());
    }

    /**
     * With the location refused and no place chosen, the list says the location could not be
     * found; the card's "Choose a place" action, in a colour that shows on the white card, opens
     * the manual location screen.
     */
    @Test
    public void refusedLocationCardOpensTheManualLocationScreen() {
        // Removes the manual flag and both coordinates so no place is chosen; commit writes this
        // before the screen starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("manual_location")
                .remove("last_user_latitude").remove("last_user_longitude").commit();
        PassesActivity passes = Robolectric.buildActivity(PassesActivity.class).setup().get();
        // Request code 1 with both location permissions denied, the answer the screen gets when
        // the user refuses.
        passes.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // Measured and laid out by hand so the card is attached and its button can be found under
        // the list.
        passes.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        passes.recyclerView.layout(0, 0, 1080, 1920);

        Button choose = passes.recyclerView.findViewById(R.id.button_card_view_second_action_id);
        assertEquals(passes.getString(R.string.select_location), choose.getText().toString());
        // White text would not show on the white card.
        assertTrue(choose.getCurrentTextColor() != Color.WHITE);
        choose.performClick();
        // The click only records the intent; its target must be the manual location screen.
        assertEquals(ManualLocationActivity.class.getName(), shadowOf(passes).getNextStartedActivity().getComponent().getClassName());
    }
}
