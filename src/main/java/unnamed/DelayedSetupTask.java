/*
 * When the posted task runs, fades the test map's radar scan view in over one second.
 */
package unnamed;

import com.talnotor.iss_free.activies.MapsTestActivity;

/** Three seconds after the test radar opens: the scan overlay fades in. */
public final class DelayedSetupTask implements Runnable {
    public final MapsTestActivity activity;

    public DelayedSetupTask(MapsTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the scan view is absent, nothing fades in.
        if (activity.radarScan != null) {
            activity.radarScan.animate().alpha(1.0f).setDuration(1000L);
        }
    }
}
