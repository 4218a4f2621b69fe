/*
 * Scans upcoming passes in time order and stops at the first one tryAssignPass takes, which stores
 * it in the shared AtomicReference. Whatever that reference then holds, possibly null, is posted
 * to the main thread, even after an exception.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnotor.iss_free.entity.Pass;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The landscape dashboard's next flyover, worked out in the background over the user's last
 * location: the ISS passes of the coming days, in time order; the first one that
 * DashboardFragment.tryAssignPass accepts goes to the pass card on the UI thread (PendingTask 14),
 * null when none does or the orbit data is not there yet.
 */
public final class LocationFetchTask implements Runnable {
    public final DashboardFragment fragment;
    public final Context context;
    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final int days;

    public LocationFetchTask(DashboardFragment fragment, Context context, double latitude, double longitude, double altitude, int days) {
        this.fragment = fragment;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.days = days;
    }

    @Override
    public void run() {
        // Starts empty, so a run with no accepted pass, or one that fails, posts null.
        AtomicReference assigned = new AtomicReference();
        try {
            // Altitude is passed as its decimal string, e.g. 120.0 becomes "120.0".
            for (Object item : TlePassHelper.upcomingPasses(context, latitude, longitude, String.valueOf(altitude), days, false)) {
                if (DashboardFragment.tryAssignPass((VisiblePass) item, assigned)) {
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure in the computation is logged and falls through to the post, so the
            // worker does not die.
            Log.w("DashboardFragment", "next pass compute failed", e);
        }
        // Runs after the try in every case, so the UI gets a pass or null exactly once per run.
        new Handler(Looper.getMainLooper()).post(new PendingTask(14, fragment, (Pass) assigned.get()));
    }
}
