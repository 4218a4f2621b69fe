package com.talnotor.iss_free.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.talnotor.iss_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DispatchRunnable;
import unnamed.TelemetryValues;
import unnamed.TvDashboardFragment;

/** J43: Mission Control from the TV rail replaces the video with the dashboard and starts its cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvDashboardTest {
    @Test
    public void missionControlShowsTheDashboardInPlaceOfTheVideo() {
        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        activity.a(activity.navigationView.getMenu().findItem(R.id.nav_tv_dashboard));
        shadowOf(Looper.getMainLooper()).idle();

        TvDashboardFragment dashboard = (TvDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("TvDashboardFragment");
        assertNotNull(dashboard);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_dashboard).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frameB).getVisibility());
        assertTrue(dashboard.isRefreshing);
        // Cards started: HD camera, hosted mini map, and the location line (no position known yet).
        assertNotNull(dashboard.hdCamera);
        assertTrue(dashboard.mapFragment.isAdded());
        assertEquals(activity.getString(R.string.tv_dashboard_location_unknown), dashboard.locationText.getText().toString());
    }

    @Test
    public void telemetryUpdatesAndErrorsReachTheFactSessionListenerWithoutCrashing() {
        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        activity.a(activity.navigationView.getMenu().findItem(R.id.nav_tv_dashboard));
        shadowOf(Looper.getMainLooper()).idle();
        TvDashboardFragment dashboard = (TvDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("TvDashboardFragment");

        new DispatchRunnable(dashboard.factTask, new TelemetryValues(15, false), false, 28).run();
        new DispatchRunnable(dashboard.factTask, "CONERR 1 test", false, 29).run();
        assertTrue(dashboard.isRefreshing);
        assertEquals(activity.getString(R.string.tv_dashboard_location_unknown), dashboard.locationText.getText().toString());
    }
}
