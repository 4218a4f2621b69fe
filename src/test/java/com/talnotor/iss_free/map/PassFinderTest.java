/*
 * Checks SatellitePassFinder's pass list against fixed reference times. The test moves the app
 * clock to a chosen morning in UTC, stores the TLE in the cache preference, loads it and searches
 * three passes for the observer; the @After method restores the time zone and the clock offset.
 * Rise times are allowed 10 s of error, culmination 15 s, and elevation 1.5 degrees.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.Clock2;
import unnamed.SatellitePassFinder;
import unnamed.SkyLocation;
import unnamed.VisiblePass;

/**
 * The pass list that SatellitePassFinder computes from the cached TLE for an observer at
 * 40 N, 75 W on 2024-01-02 (UTC). Expected values come from an independent SGP4 run (the sgp4
 * package, no refraction): first rise above 10 degrees 14:29:14 UTC, culmination 86.4 degrees at
 * 14:32:34, next rise 16:07:20.
 */
@RunWith(RobolectricTestRunner.class)
public class PassFinderTest {
    private static final String TLE = "ISS (ZARYA)\n"
            + "1 25544U 98067A   24001.50000000  .00016717  00000-0  30057-3 0  9991\n"
            + "2 25544  51.6416 208.5381 0001309  48.8420 311.2695 15.49920446432530";

    /**
     * Captured before the test switches the default zone to UTC, so restore can put it back.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restore() {
        // Runs after the test even if it fails, so neither the UTC default nor the clock offset
        // leaks into later tests.
        TimeZone.setDefault(defaultZone);
        Clock2.getInstance().offsetMillis = 0L;
    }

    /**
     * Builds an instant in UTC whatever the default zone is; clear() zeroes milliseconds and every
     * other field first, and month is the zero-based Calendar constant.
     */
    private static long utc(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    @Test
    public void passesFromCachedTle() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Offset is the chosen morning minus the device time, so the app clock reads that morning
        // while the device clock keeps running.
        Clock2.getInstance().offsetMillis = utc(2024, Calendar.JANUARY, 2, 6, 0, 0) - System.currentTimeMillis();
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setStringPreference(context, AppPreferences.TLE_CACHE, TLE);

        SatellitePassFinder finder = new SatellitePassFinder();
        // The test stops here if loadTle reports failure, before any search runs.
        assertTrue(finder.loadTle(context));
        finder.skyLocation = new SkyLocation(40.0d, -75.0d, 0.0d, 0.0d);
        ArrayList passes = finder.findVisiblePasses(3, 1.0d);

        assertEquals(3, passes.size());
        VisiblePass first = (VisiblePass) passes.get(0);
        assertEquals(utc(2024, Calendar.JANUARY, 2, 14, 29, 14), first.rise.time.toMillis(), 10_000L);
        assertEquals(utc(2024, Calendar.JANUARY, 2, 14, 32, 34), first.culmination.time.toMillis(), 15_000L);
        assertEquals(86.4d, first.culmination.elevation, 1.5d);
        VisiblePass second = (VisiblePass) passes.get(1);
        // Only the second pass's rise is checked; the third pass only has to exist for the size
        // check.
        assertEquals(utc(2024, Calendar.JANUARY, 2, 16, 7, 20), second.rise.time.toMillis(), 10_000L);
    }
}
