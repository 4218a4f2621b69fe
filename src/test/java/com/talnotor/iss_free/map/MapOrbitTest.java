package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EarthViewerFragment;
import unnamed.MapOrbitFragment;

/**
 * J06: the portrait main screen hosts the map with its 3D Earth child; moving the orbit distance
 * slider feeds the renderer's orbit distance and its label (the GL view does not draw here).
 */
@RunWith(RobolectricTestRunner.class)
public class MapOrbitTest {
    @Test
    public void orbitDistanceSliderMovesTheGlobeCamera() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MapOrbitFragment map = (MapOrbitFragment) main.getSupportFragmentManager().findFragmentByTag("dashboard");
        EarthViewerFragment earth = (EarthViewerFragment) map.getChildFragmentManager().findFragmentByTag("Earth3D");
        assertNotNull("no 3D Earth in the map", earth);
        float before = earth.earthRenderer.orbitDistance;

        SeekBar slider = earth.getView().findViewById(R.id.orbit_distance_slider);
        slider.setKeyProgressIncrement(50);
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

        // Progress 50 of 100: 200 + 900 km.
        assertEquals("1100", ((TextView) earth.getView().findViewById(R.id.orbit_distance_value)).getText().toString());
        assertTrue(earth.earthRenderer.orbitDistance != before);
    }
}
