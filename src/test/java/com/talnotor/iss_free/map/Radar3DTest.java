/*
 * Opens Radar3DActivity two ways: with only lat and lon, where it builds its own one-minute pass,
 * and with demo_mode and an iss_trajectory extra, where it uses the given points. The tests read
 * the radar view's issTrajectory, its renderer's current point and its trajectoryIndex, and
 * advance the main looper's clock to drive the once-a-second stepping.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talnotor.iss_free.activities.Radar3DActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PassPoint;

/**
 * The 3D radar builds a one-minute pass over the observer and steps the ISS along it once a
 * second; in demo mode it shows the trajectory it was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class Radar3DTest {

    @Test
    public void syntheticPassRisesOverTheObserverAndIsStepped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Radar3DActivity.class);
        intent.putExtra("lat", -23.55d);
        intent.putExtra("lon", -46.63d);
        Radar3DActivity activity = Robolectric.buildActivity(Radar3DActivity.class, intent).setup().get();

        List<PassPoint> path = activity.radarView.issTrajectory;
        // A one-minute pass at one point a second gives 60 points.
        assertEquals(60, path.size());
        // Starts south-west of the observer, low on the horizon, and culminates mid-pass at 25 degrees.
        assertEquals(233.13d, path.get(0).azimuth, 0.01d);
        assertEquals(0.0d, path.get(0).elevation, 1e-9);
        assertEquals(24.99d, path.get(29).elevation, 0.01d);
        int visible = 0;
        for (PassPoint point : path) {
            visible += point.visible ? 1 : 0;
        }
        // 44 of the 60 points must be flagged visible.
        assertEquals(44, visible);

        // One point a second goes to the renderer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_500L));
        // After 2.5 s of looper time the renderer holds the third point, index 2, while
        // trajectoryIndex is already one past it, at 3.
        assertSame(path.get(2), activity.radarView.renderer.currentPoint);
        assertEquals(3, activity.radarView.trajectoryIndex);
    }

    @Test
    public void demoModeShowsACopyOfTheGivenTrajectory() {
        ArrayList<PassPoint> demo = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PassPoint point = new PassPoint();
            // Elevations 40, 41 and 42, so the last point can be recognised in the result.
            point.elevation = 40.0d + i;
            demo.add(point);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Radar3DActivity.class);
        intent.putExtra("demo_mode", true);
        intent.putExtra("iss_trajectory", demo);
        Radar3DActivity activity = Robolectric.buildActivity(Radar3DActivity.class, intent).setup().get();

        List<PassPoint> path = activity.radarView.issTrajectory;
        assertEquals(3, path.size());
        assertEquals(42.0d, path.get(2).elevation, 1e-9);
        // The radar holds a different list object from the one put in the extra.
        assertNotSame(demo, path);
    }
}
