package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.Radar2dActivity;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.exceptions.MapNotLoadedException;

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
        if (activity.isFinishing()) {
            return;
        }
        tick(activity, activity.pass, activity.passStartsInText, activity.nextPassDurationText,
                activity.observerTracker, activity.radarView, activity.handler, this);
    }

    /**
     * One second of a radar screen: the countdown texts and the station's current position on the
     * radar; posts next again on the handler while the pass is not over.
     */
    public static void tick(Activity activity, Pass pass, TextView startsIn, TextView duration, TlePassHelper tracker,
                            MapNotLoadedException radarView, Handler handler, Runnable next) {
        if (pass == null) {
            return;
        }
        long now = Clock2.getInstance().getNow();
        long start = pass.getStartTimeIlumCalendar().getTimeInMillis();
        long end = pass.getEndTimeIlumCalendar().getTimeInMillis();
        if (startsIn != null) {
            if (now < start) {
                startsIn.setText(activity.getString(R.string.pass_starts_in) + " "
                        + ArrayUtils.formatDuration(activity, start - now));
            } else {
                startsIn.setVisibility(View.GONE);
            }
        }
        if (duration != null) {
            duration.setText(now < start
                    ? activity.getString(R.string.pass_duration) + " " + ArrayUtils.formatDuration(activity, end - start)
                    : activity.getString(R.string.pass_remaining) + " " + ArrayUtils.formatDuration(activity, end - now));
        }
        if (tracker != null && tracker.isReady() && radarView != null) {
            PassPoint point = tracker.getPositionAt(now);
            if (point != null) {
                radarView.setISSPosition(new IssPosition(point.timestamp / 1000L, point.azimuth, point.elevation,
                        point.latitude, point.longitude, point.altitude, point.velocity, !point.eclipsed, point.visible));
            }
        }
        if (handler != null && now < end) {
            handler.postDelayed(next, 1000L);
        }
    }
}
