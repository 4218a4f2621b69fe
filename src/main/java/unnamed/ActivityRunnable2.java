/*
 * One runnable for two jobs chosen by kind. Kind 0 updates the pass views and replaces the
 * activity's shared passCountdownTimer. Kind 1 reads the activity's tleHelper, converts its path
 * points and posts them to the UI thread. Any kind other than 0 takes the path branch.
 */
package unnamed;

import android.util.Log;

import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.Pass;

import java.util.ArrayList;

/**
 * Sky view work for one pass. Kind 0 (on the UI thread, the pass under way): starts the timer over
 * the rest of the pass (a PassCountdownTimer of kind 1). Kind 1 (on a worker thread): computes the
 * pass's path across the sky and shows it as the orbit path.
 */
public final class ActivityRunnable2 implements Runnable {
    public final SkyExplorerActivity activity;
    public final Pass pass;
    public final int kind;

    public ActivityRunnable2(SkyExplorerActivity activity, Pass pass, int kind) {
        this.activity = activity;
        this.pass = pass;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            long now = Clock2.shared().calendar().getTimeInMillis();
            // Measured to the end of the illuminated part of the pass by Clock2's time rather than
            // the system clock; a pass already over gives a negative value, clamped to 0 below.
            long remaining = pass.getEndTimeIlumCalendar().getTimeInMillis() - now;
            activity.updatePassTypeVisibility(pass);
            activity.updatePassCountdown(pass, false, true);
            // An earlier timer is cancelled first so two timers never update the same views.
            if (activity.passCountdownTimer != null) {
                activity.passCountdownTimer.cancel();
            }
            activity.passCountdownTimer = new PassCountdownTimer(activity, Math.max(remaining, 0L), pass, 1);
            activity.passCountdownTimer.start();
            return;
        }
        try {
            TlePassHelper helper = activity.tleHelper;
            // Without a ready helper the shown path is left unchanged and no error is raised.
            if (helper == null || !helper.isReady()) {
                return;
            }
            ArrayList path = helper.getPassPath(pass.getStartTimeCalendar().getTimeInMillis(),
                    pass.getEndTimeCalendar().getTimeInMillis());
            // Sized from the input, though points the converter turns into null are dropped.
            ArrayList points = new ArrayList<>(path.size());
            for (Object item : path) {
                OrbitPoint2 point = OrbitCalculator.toOrbitPoint((PassPoint) item);
                if (point != null) {
                    points.add(point);
                }
            }
            // The list is built off the UI thread and only handed to updateOrbitPath on it.
            activity.runOnUiThread(() -> activity.updateOrbitPath(points));
        } catch (Exception e) {
            Log.e("SkyExplorer", "Error computing the selected pass path", e);
        }
    }
}
