/*
 * Checks that ManualLocationActivity saves a map tap as the manual observer location. The test
 * seeds the Maps factories with reflective proxies. It hands onMapReady a GoogleMap over another
 * proxy that captures the listener given to setOnMapClickListener. It then calls that listener
 * with a LatLng and reads back AppPreferences and the toolbar subtitle.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ManualLocationActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/**
 * A tap on the map saves the tapped place as the observer location and marks it manual.
 * Robolectric has no Maps renderer, so the map handed to onMapReady is backed by an empty
 * delegate that only keeps the click listener the screen registers.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualLocationTest {
    /**
     * Set by the proxy when the activity registers a map click listener; null until onMapReady
     * runs.
     */
    private Object clickListener;

    /** An implementation of a Maps SDK remote interface that answers with empty values. */
    private Object empty(Class<?> type) {
        // Every call on the proxy returns a default for its return type, so chained calls do not
        // fail: interface results become further proxies, primitives get zero or false, and
        // anything else gets null.
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("setOnMapClickListener")) {
                clickListener = args[0];
            }
            Class<?> result = method.getReturnType();
            if (result.isInterface()) {
                return empty(result);
            }
            if (result == boolean.class) {
                return false;
            }
            if (result == int.class) {
                // hashCode answers with the proxy's identity hash, so distinct proxies hash
                // differently; other int methods get 0.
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
            // Every public one-argument method named zza receives a proxy of its parameter type;
            // the receiver is null because the call is static.
            if (method.getName().equals("zza") && method.getParameterTypes().length == 1) {
                method.invoke(null, empty(method.getParameterTypes()[0]));
            }
        }
    }

    @Test
    public void tapOnMapSavesManualLocation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both factories are seeded before the activity exists, ahead of any factory call it
        // makes.
        initialiseFactory(BitmapDescriptorFactory.class);
        initialiseFactory(CameraUpdateFactory.class);
        ManualLocationActivity activity = Robolectric.buildActivity(ManualLocationActivity.class).setup().get();
        activity.onMapReady(new GoogleMap((IGoogleMapDelegate) empty(IGoogleMapDelegate.class)));
        assertNotNull(clickListener);

        LatLng tapped = new LatLng(48.85d, 2.35d);
        // The listener's concrete type is not named here, so any public method taking one LatLng
        // is invoked with the tap. setAccessible lets the call through when the listener's class
        // itself is not public.
        for (Method method : clickListener.getClass().getMethods()) {
            if (method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == LatLng.class) {
                method.setAccessible(true);
                method.invoke(clickListener, tapped);
            }
        }

        // The coordinates come back as strings, so 48.85 and 2.35 must read back as exactly that
        // text.
        assertEquals("48.85", AppPreferences.getLastUserLatitude(context));
        assertEquals("2.35", AppPreferences.getLastUserLongitude(context));
        assertTrue(AppPreferences.isManualLocation(context));
        assertEquals(context.getString(R.string.manual_location_selected), activity.toolbar.getSubtitle().toString());
    }
}
