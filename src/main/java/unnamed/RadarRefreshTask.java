package unnamed;

import android.view.View;

import com.talnotor.iss_free.R;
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
        if (activity.isFinishing() || activity.pass == null) {
            return;
        }
        long now = Clock2.getInstance().getNow();
        long start = activity.pass.getStartTimeIlumCalendar().getTimeInMillis();
        long end = activity.pass.getEndTimeIlumCalendar().getTimeInMillis();
        if (activity.startsInView != null) {
            if (now < start) {
                activity.startsInView.setText(activity.getString(R.string.pass_starts_in) + " "
                        + ArrayUtils.formatDuration(activity, start - now));
            } else {
                activity.startsInView.setVisibility(View.GONE);
            }
        }
        if (activity.durationView != null) {
            activity.durationView.setText(now < start
                    ? activity.getString(R.string.pass_duration) + " " + ArrayUtils.formatDuration(activity, end - start)
                    : activity.getString(R.string.pass_remaining) + " " + ArrayUtils.formatDuration(activity, end - now));
        }
        TlePassHelper tracker = activity.passCalculator;
        if (tracker != null && tracker.isReady() && activity.radarView != null) {
            PassPoint point = tracker.getPositionAt(now);
            if (point != null) {
                activity.radarView.setISSPosition(new IssPosition(point.timestamp / 1000L, point.azimuth, point.elevation,
                        point.latitude, point.longitude, point.altitude, point.velocity, !point.eclipsed, point.visible));
            }
        }
        if (activity.handler != null && now < end) {
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
