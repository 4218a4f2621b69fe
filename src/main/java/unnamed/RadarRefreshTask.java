package unnamed;

import com.talnotor.iss_free.activies.MapsTestActivity;

/**
 * The test radar's one-second tick on its handler: the countdown texts and the station's
 * current position on the radar, while the pass is not over.
 */
public final class RadarRefreshTask implements Runnable {
    public final MapsTestActivity activity;

    public RadarRefreshTask(MapsTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        RadarTask.tick(activity, activity.pass, activity.startsInView, activity.durationView,
                activity.passCalculator, activity.radarView, activity.handler, this);
    }
}
