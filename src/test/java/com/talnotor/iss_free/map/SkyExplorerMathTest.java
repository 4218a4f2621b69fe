/*
 * Checks two pieces of the sky view math against known values. The first is SunTimesCalculator's
 * sunrise and sunset for a given day and place, including a day with no result. The second turns a
 * rotation matrix into a Quaternion and back. The sun test builds its day and its expected
 * instants with UTC calendars that are cleared first, so no local zone or leftover milliseconds
 * enter the comparison. The quaternion test reads the 3×3 part of the 16-float matrix that
 * toRotationMatrix fills, and multiplies the quaternion by itself to get a composed turn.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

import unnamed.Quaternion;
import unnamed.QuaternionOrientationManager;
import unnamed.SunTimesCalculator;

/**
 * Sky view math: sunrise / sunset of the info card (NOAA solar calculator: London on
 * 2024-06-21 rises 03:43:09 and sets 20:21:41 UTC; Longyearbyen has polar night on 2024-12-21),
 * and the device orientation that the sensors' rotation matrix gives the GL view.
 */
public class SkyExplorerMathTest {
    @Test
    public void sunTimesMatchTheSolarCalculatorAndPolarNightHasNone() {
        // The calendar is in UTC, and clear() below zeroes every field including milliseconds, so
        // only the values set next count.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(2024, Calendar.JUNE, 21, 12, 0, 0);
        // The result is an array: index 0 is compared with the sunrise instant and index 1 with
        // the sunset instant.
        Calendar[] times = SunTimesCalculator.calculateSunTimes(day, 51.5074, -0.1278, -0.833);
        // A delta of 60_000 ms lets each time be off by up to one minute.
        assertEquals(utc(2024, Calendar.JUNE, 21, 3, 43, 9), times[0].getTimeInMillis(), 60_000L);
        assertEquals(utc(2024, Calendar.JUNE, 21, 20, 21, 41), times[1].getTimeInMillis(), 60_000L);

        // set() overwrites the fields of the same calendar; milliseconds stay zero from the
        // earlier clear().
        day.set(2024, Calendar.DECEMBER, 21, 12, 0, 0);
        // At this high latitude the calculator returns null instead of an array, because the sun
        // neither rises nor sets that day.
        assertNull(SunTimesCalculator.calculateSunTimes(day, 78.22, 15.65, -0.833));
    }

    @Test
    public void rotationMatrixRoundTripsThroughTheQuaternion() {
        // 90 degrees about z, row by row.
        float[] rotation = {0f, -1f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
        Quaternion q = QuaternionOrientationManager.fromRotationMatrix(rotation);
        // A 90-degree turn about z gives w = cos(45°) and z = sin(45°), both equal to sqrt(0.5) ≈
        // 0.70711.
        assertEquals(Math.sqrt(0.5), q.w, 1e-5);
        assertEquals(Math.sqrt(0.5), q.z, 1e-5);
        // The output is a 4×4 matrix of 16 floats; indices 0–2, 4–6 and 8–10 are its upper-left
        // 3×3, which must match the input row by row.
        float[] m = new float[16];
        q.toRotationMatrix(m);
        assertArrayEquals(new float[]{0f, -1f, 0f, 1f, 0f, 0f, 0f, 0f, 1f},
                new float[]{m[0], m[1], m[2], m[4], m[5], m[6], m[8], m[9], m[10]}, 1e-5f);
        // Two quarter turns make a half turn.
        Quaternion half = q.multiply(q);
        // Two quarter turns compose to w = cos(90°) = 0 and |z| = sin(90°) = 1; the sign of z is
        // not checked, since q and -q give the same rotation.
        assertEquals(0f, half.w, 1e-5f);
        assertEquals(1f, Math.abs(half.z), 1e-5f);
    }

    /**
     * Returns the epoch milliseconds of the given UTC time, with a zero-based month as Calendar
     * expects; clear() keeps milliseconds at zero, so it compares directly with the calculator's
     * results.
     */
    private static long utc(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }
}
