/*
 * computeNextPass starts a new thread per call and calls the callback there, not on the UI thread.
 * nextPass asks the TLE helper for passes over two days and wraps only the first.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.talnotor.iss_free.entity.Pass;

import java.util.ArrayList;

/**
 * The next ISS pass over a place, computed from the TLE data on a background thread: the callback
 * gets a list holding the first pass (within two days) that has not ended, or an empty list.
 */
public final class PassCalculator {
    private PassCalculator() {
    }

    public static void computeNextPass(Context context, double latitude, double longitude, EventListCallback callback) {
        new Thread(() -> callback.onEventsReady(nextPass(context, latitude, longitude)), "PassCalculator").start();
    }

    static ArrayList nextPass(Context context, double latitude, double longitude) {
        ArrayList result = new ArrayList<>();
        try {
            ArrayList passes = TlePassHelper.upcomingPasses(context, latitude, longitude, "0", 2.0d, true);
            if (!passes.isEmpty()) {
                VisiblePass visiblePass = (VisiblePass) passes.get(0);
                // The second argument is 1 for a visible pass, otherwise 0.
                result.add(new Pass(visiblePass, AppUtils2.isVisiblePass(visiblePass) ? 1 : 0, ""));
            }
        } catch (Exception e) {
            // Errors are logged, and the callback still receives an empty list.
            Log.w("PassCalculator", "Next pass not computed", e);
        }
        return result;
    }
}
