/*
 * Runs the place-name lookup on a worker thread and carries the result back to the main thread for
 * one of two targets, chosen by the constructor that built it. The dashboard gets it through its
 * own handler, the mini map through a main-looper Handler. Exactly one of fragment and miniMap is
 * non-null.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Looks up the place name under the given ISS coordinates off the main thread and hands it to the
 * TV dashboard (through DispatchTask2 kind 5) or to the TV mini map (through kind 10, which drops the
 * answer unless requestId is still the map's current request).
 */
public final class LocationFactTask implements Runnable {
    public final TvDashboardFragment fragment;
    public final TvIssMiniMapFragment miniMap;
    public final Context context;
    public final double latitude;
    public final double longitude;
    public final int requestId;

    public LocationFactTask(TvDashboardFragment fragment, double latitude, double longitude) {
        this.fragment = fragment;
        this.miniMap = null;
        // Taken at construction, while the fragment may still be attached; a detached fragment
        // gives a null context.
        this.context = fragment.getContext() != null ? fragment.getContext().getApplicationContext() : null;
        this.latitude = latitude;
        this.longitude = longitude;
        // The dashboard path has no request check, so requestId is 0.
        this.requestId = 0;
    }

    public LocationFactTask(TvIssMiniMapFragment miniMap, Context context, double latitude, double longitude, int requestId) {
        this.fragment = null;
        this.miniMap = miniMap;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // Runs on the calling thread; only the result goes to the main thread.
        final String place = AppUtilities.lookupPlaceName(context, latitude, longitude);
        // A null fragment means the mini-map constructor was used; the return keeps the two posts
        // exclusive.
        if (fragment != null) {
            fragment.handler.post(new DispatchTask2(this, place, false, 5));
            return;
        }
        // No handler is stored for the mini map, so a new main-looper Handler posts kind 10.
        new Handler(Looper.getMainLooper()).post(new DispatchTask2(this, place, false, 10));
    }
}
