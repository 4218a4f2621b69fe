package unnamed;

import android.view.View;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.Radar2dActivity;

import java.util.ArrayList;

/**
 * The 2D radar's work. kind 0 (background thread): computes the pass path from the TLE and hands
 * it to the radar; kind 1: fades the scan overlay in; kind 2 (every second on the screen's
 * handler): the station's current position on the radar and the countdown texts.
 */
public final class RadarTask implements Runnable {
    public final Radar2dActivity activity;
    public final int kind;

    public RadarTask(Radar2dActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                loadPath();
                return;
            case 1:
                if (activity.radarScanView != null) {
                    activity.radarScanView.animate().alpha(1.0f).setDuration(1000L);
                }
                return;
            case 2:
                update();
                return;
            default:
                return;
        }
    }

    private void loadPath() {
        TlePassHelper tracker = activity.observerTracker;
        if (tracker == null || !tracker.isReady() || activity.pass == null) {
            return;
        }
        try {
            final ArrayList path = tracker.getPassPath(activity.pass.getStartTimeIlumCalendar().getTimeInMillis(),
                    activity.pass.getEndTimeIlumCalendar().getTimeInMillis());
            activity.runOnUiThread(() -> {
                if (activity.radarView != null) {
                    activity.radarView.setOrbits(path);
                }
            });
        } catch (RuntimeException e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    private void update() {
        if (activity.isFinishing() || activity.pass == null) {
            return;
        }
        long now = Clock2.getInstance().getNow();
        long start = activity.pass.getStartTimeIlumCalendar().getTimeInMillis();
        long end = activity.pass.getEndTimeIlumCalendar().getTimeInMillis();
        if (activity.passStartsInText != null) {
            if (now < start) {
                activity.passStartsInText.setText(activity.getString(R.string.pass_starts_in) + " "
                        + ArrayUtils.formatDuration(activity, start - now));
            } else {
                activity.passStartsInText.setVisibility(View.GONE);
            }
        }
        if (activity.nextPassDurationText != null) {
            activity.nextPassDurationText.setText(now < start
                    ? activity.getString(R.string.pass_duration) + " " + ArrayUtils.formatDuration(activity, end - start)
                    : activity.getString(R.string.pass_remaining) + " " + ArrayUtils.formatDuration(activity, end - now));
        }
        TlePassHelper tracker = activity.observerTracker;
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
