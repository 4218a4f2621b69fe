package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.IssFactData;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppPreferences;
import unnamed.Clock2;

import unnamed.EarthViewerFragment;
import unnamed.MapOrbitFragment;
import unnamed.MapReadyListener2;
import unnamed.OrbitManager;
import unnamed.OrbitPoint;

/**
 * The portrait main screen hosts the map with its 3D Earth child; moving the orbit distance
 * slider feeds the renderer's orbit distance and its label (the GL view does not draw here).
 * Robolectric has no Maps renderer: the map handed to the fragment's ready callback is backed by
 * a delegate that keeps what the code draws (marker options, orbit lines, the last LatLng set)
 * and the info window click listener the map is given.
 */
@RunWith(RobolectricTestRunner.class)
public class MapOrbitTest {
    private static final String TLE = "ISS (ZARYA)\n"
            + "1 25544U 98067A   24001.50000000  .00016717  00000-0  30057-3 0  9991\n"
            + "2 25544  51.6416 208.5381 0001309  48.8420 311.2695 15.49920446432530";

    private final TimeZone defaultZone = TimeZone.getDefault();
    private final List<PolylineOptions> trail = new ArrayList<>();
    private zzad infoWindowClick;
    private zzan mapClick;

    @After
    public void restore() {
        TimeZone.setDefault(defaultZone);
        Clock2.getInstance().offsetMillis = 0L;
    }

    /** A Maps SDK remote object: keeps the last LatLng it was given and records orbit lines. */
    private Object delegate(Class<?> type, LatLng start) {
        LatLng[] position = {start};
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object arg = args != null && args.length == 1 ? args[0] : null;
            if (arg instanceof LatLng) {
                position[0] = (LatLng) arg;
            } else if (arg instanceof PolylineOptions) {
                trail.add((PolylineOptions) arg);
            } else if (arg instanceof zzad) {
                infoWindowClick = (zzad) arg;
            } else if (arg instanceof zzan) {
                mapClick = (zzan) arg;
            }
            Class<?> result = method.getReturnType();
            if (result == LatLng.class) {
                return position[0];
            }
            if (result == CameraPosition.class) {
                return CameraPosition.fromLatLngZoom(new LatLng(0d, 0d), 2f);
            }
            if (result.isInterface()) {
                return delegate(result, arg instanceof MarkerOptions ? ((MarkerOptions) arg).getPosition() : null);
            }
            if (result == boolean.class) {
                return false;
            }
            if (result == int.class) {
                return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : 0;
            }
            if (result == float.class) {
                return 0f;
            }
            if (result == long.class) {
                return 0L;
            }
            return result == double.class ? (Object) 0d : null;
        });
    }

    /** Stands in for MapsInitializer, which hands the factories their remote side. */
    private void initialiseFactory(Class<?> factory) throws Exception {
        for (Method method : factory.getMethods()) {
            if (method.getName().equals("zza") && method.getParameterTypes().length == 1) {
                method.invoke(null, delegate(method.getParameterTypes()[0], null));
            }
        }
    }

    /**
     * The portrait main screen whose map has just become ready, at the app clock's time
     * 2024-01-02 06:00 UTC, with the TLE cached.
     */
    private MapOrbitFragment readyMap() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar utc = Calendar.getInstance();
        utc.clear();
        utc.set(2024, Calendar.JANUARY, 2, 6, 0, 0);
        Clock2.getInstance().offsetMillis = utc.getTimeInMillis() - System.currentTimeMillis();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_time_welcome", false).commit();
        AppPreferences.setStringPreference(context, AppPreferences.TLE_CACHE, TLE);
        AppPreferences.setLongPreference(context, AppPreferences.TLE_CACHE_TIMESTAMP, System.currentTimeMillis());
        initialiseFactory(BitmapDescriptorFactory.class);
        initialiseFactory(CameraUpdateFactory.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MapOrbitFragment map = (MapOrbitFragment) main.getSupportFragmentManager().findFragmentByTag("dashboard");

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The screen's start takes seconds, in which the ISS moves; the clock starts over here.
        Clock2.getInstance().offsetMillis = utc.getTimeInMillis() - System.currentTimeMillis();
        new MapReadyListener2(map).onMapReady(new GoogleMap((IGoogleMapDelegate) delegate(IGoogleMapDelegate.class, null)));
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    /**
     * Once the map is ready the orbit table is computed from the cached TLE; the ISS marker
     * and the facts panel show the position at the app clock's time (2024-01-02 06:00 UTC), and
     * the trail has a point a minute. With no fact near the ISS yet, the fact bar and its share
     * button stay hidden. Expected values: an independent SGP4 run (the sgp4 package,
     * WGS-84 geodetic latitude) gives 35.65 S, 132.19 W.
     */
    @Test
    public void readyMapPlacesIssFromCachedTle() throws Exception {
        MapOrbitFragment map = readyMap();

        LatLng iss = map.orbitManager.issMarker.getPosition();
        assertEquals(-35.65d, iss.latitude, 0.3d);
        assertEquals(-132.19d, iss.longitude, 0.3d);
        String shown = map.orbitManager.latitudeText.getText().toString();
        assertEquals(-35.65d, Double.parseDouble(shown.substring(shown.indexOf(": ") + 2)), 0.3d);
        int points = 0;
        for (PolylineOptions line : trail) {
            points += line.getPoints().size();
        }
        assertTrue("orbit trail has " + points + " points", points >= 96);
        assertTrue(!map.orbitManager.factShareButton.isShown());
    }

    /**
     * A tap on the map marks a place (40 N, 75 W); the next pass there is found (on 2 January
     * of next year, from a TLE of that epoch, so the alarm lies ahead of the device clock) and its
     * ground track drawn, and the marker's info window offers "Set alarm", which schedules the
     * custom pass alarm.
     */
    @Test
    public void markerInfoWindowSchedulesTheCustomPassAlarm() throws Exception {
        MapOrbitFragment map = readyMap();
        OrbitManager manager = map.orbitManager;
        Calendar day = Calendar.getInstance();
        int year = day.get(Calendar.YEAR) + 1;
        day.clear();
        day.set(year, Calendar.JANUARY, 2, 6, 0, 0);
        Clock2.getInstance().offsetMillis = day.getTimeInMillis() - System.currentTimeMillis();
        AppPreferences.setStringPreference(RuntimeEnvironment.getApplication(), AppPreferences.TLE_CACHE,
                TLE.replace("24001.50000000", String.format("%02d001.50000000", year % 100)));
        int lines = trail.size();
        mapClick.zzb(new LatLng(40d, -75d));
        for (int i = 0; i < 200 && manager.polylines.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, manager.passes.size());
        assertTrue("pass track drawn", trail.size() > lines && trail.get(trail.size() - 1).getPoints().size() > 1);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        infoWindowClick.zzb((zzah) delegate(zzah.class, new LatLng(40d, -75d)));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.requireContext().getString(R.string.schedule_alarm), menu.getListView().getAdapter().getItem(0).toString());
        menu.getListView().performItemClick(null, 0, 0L);
        boolean scheduled = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) map.requireContext().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            scheduled |= "custom_pass".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarmType"));
        }
        assertTrue(scheduled);
    }

    /**
     * Between two minute samples the ISS position is interpolated, eastward across the date line
     * too; at the first sample's own time it is that sample's.
     */
    @Test
    public void positionBetweenSamplesCrossesTheDateLineEastward() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrbitManager manager = new OrbitManager(new GoogleMap((IGoogleMapDelegate) delegate(IGoogleMapDelegate.class, null)), main);
        OrbitPoint before = new OrbitPoint();
        before.time = 100L;
        before.longitude = 179d;
        OrbitPoint after = new OrbitPoint();
        after.time = 160L;
        after.longitude = -178d;
        manager.states = new OrbitPoint[]{before, after};

        assertEquals(-179.5d, (Double) manager.getSatelliteState2(130L).get("lon"), 1e-9d);
        assertEquals(179d, (Double) manager.getSatelliteState2(100L).get("lon"), 1e-9d);
    }

    /** Hiding the ISS information in the settings later still hides it on the map. */
    @Test
    public void informationSettingChangedLaterStillReachesTheMap() throws Exception {
        MapOrbitFragment map = readyMap();
        System.gc();

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_iss_information", false).commit();
        assertEquals(View.INVISIBLE, map.orbitManager.informationLayer.getVisibility());
    }

    /**
     * The map's expand button gives the video's space to the map (and swaps for the collapse
     * button, which gives it back); the chat button swaps the map for the chat, and back swaps the
     * map in again; the menu button opens the drawer. Opening the chat clears the signed-out
     * user's chat badge, also after a restart.
     */
    @Test
    public void mapButtonsExpandTheMapAndOpenTheDrawer() throws Exception {
        MapOrbitFragment map = readyMap();
        MainActivity main = (MainActivity) map.requireActivity();
        OrbitManager manager = map.orbitManager;

        manager.expandButton.performClick();
        assertEquals(View.GONE, main.findViewById(R.id.frameB).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_dashboard).getVisibility());
        assertEquals(View.VISIBLE, manager.collapseButton.getVisibility());
        manager.collapseButton.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.frameB).getVisibility());
        assertEquals(View.VISIBLE, manager.expandButton.getVisibility());

        assertTrue(main.floatingOverlay.isVisible() && main.floatingOverlay.getNumber() == 1);
        manager.chatButton.performClick();
        assertFalse(main.floatingOverlay.isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.chatContainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.frame_dashboard).getVisibility());
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_dashboard).getVisibility());
        assertFalse(main.isFinishing());

        manager.menuButton.performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer slides in as it is drawn; nothing draws here, so its scroll is stepped.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().floatingOverlay);
    }

    /**
     * With the four Earth textures cached the map offers the 3D toggle, which swaps in the
     * globe; the globe's back button returns to the 2D map and leaves the app open.
     */
    @Test
    public void threeDToggleShowsTheGlobeAndItsBackButtonReturnsToTheMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_time_welcome", false).commit();
        cacheEarthTextures();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MapOrbitFragment map = (MapOrbitFragment) main.getSupportFragmentManager().findFragmentByTag("dashboard");

        assertEquals(View.VISIBLE, map.button3dToggle.getVisibility());
        map.button3dToggle.performClick();
        assertTrue(map.is3DMode);
        assertEquals(View.VISIBLE, map.earth3DContainer.getVisibility());

        EarthViewerFragment earth = (EarthViewerFragment) map.getChildFragmentManager().findFragmentByTag("Earth3D");
        earth.backButton.performClick();
        assertTrue(!map.is3DMode);
        assertEquals(View.VISIBLE, map.map2DView.getVisibility());
        assertTrue(!main.isFinishing());
    }

    /** The four Earth textures the 3D toggle waits for, cached. */
    private static void cacheEarthTextures() throws Exception {
        File textures = new File(RuntimeEnvironment.getApplication().getCacheDir(), "earth3d_images");
        textures.mkdirs();
        for (String name : new String[]{"earth_day.jpg", "earth_night.jpg", "earth_clouds.jpg", "stars.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(textures, name))) {
                Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** On a 360x640 phone a finger tap on the fact bar's share icon, with the 3D toggle shown, shares the fact, not opens the globe. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void tapOnTheFactShareIconSharesTheFact() throws Exception {
        cacheEarthTextures();
        MapOrbitFragment map = readyMap();
        OrbitManager manager = map.orbitManager;
        manager.issFact = new IssFactData();
        manager.factText.setText("The ISS flies over the Pacific.");
        manager.factLayer.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, map.button3dToggle.getVisibility());

        int[] at = new int[2];
        manager.factShareButton.getLocationInWindow(at);
        float x = at[0] + manager.factShareButton.getWidth() / 2f;
        float y = at[1] + manager.factShareButton.getHeight() / 2f;
        View window = map.requireActivity().getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0L, 10L, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(map.is3DMode);
        Intent chooser = shadowOf(map.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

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
