/*
 * Runs on a worker thread: it computes the pass path between the pass's start and end times, then
 * posts the result to the main looper for the views.
 */
package com.talnotor.iss_free.activies;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class PassDataLoader implements Runnable {

    public final MapsTestActivity activity;

    public PassDataLoader(MapsTestActivity mapsTestActivity) {
        this.activity = mapsTestActivity;
    }

    @Override
    public void run() {
        // The path spans the start and end calendars of the pass's getAvistamiento(), given in
        // epoch milliseconds.
        Long start_time = activity.pass.getAvistamiento().startCalendar.getTimeInMillis();
        Long end_time = activity.pass.getAvistamiento().endCalendar.getTimeInMillis();
        // Touching the views is left to OrbitsRunnable, which is posted to the main looper,
        // because this thread must not modify the UI.
        ArrayList satelliteOrbits = activity.passCalculator.getPassPath(start_time, end_time);
        // Run view-related code back on the main thread
        new Handler(Looper.getMainLooper()).post(new OrbitsRunnable(this, satelliteOrbits));
    }
}
