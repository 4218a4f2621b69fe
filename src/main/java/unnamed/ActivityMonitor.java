/*
 * Searches the orbit helper's positions forward from now for the first change of the eclipsed
 * flag. A coarse scan checks every minute, then a fine scan checks every five seconds inside the
 * minute where the change appeared. The starting state names the event: a shadowed start ends in
 * sunrise, a sunlit start in sunset. countDownTimer and the two views are kept for the code that
 * shows the result.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The sunset / sunrise prediction shown over the live video: when the ISS next enters Earth's
 * shadow (sunset) or leaves it (sunrise). getPrediction runs off the main thread (BackgroundTask
 * type 1); the countdown timer then updates predictionView (and the cast text when given).
 */
public final class ActivityMonitor {
    private static final long STEP_MS = 60_000L;
    private static final long FINE_STEP_MS = 5_000L;
    /**
     * Two orbits of 93 minutes, 186 minutes in all, so the coarse scan checks at most 186 points.
     */
    private static final long HORIZON_MS = 2L * 93L * 60_000L;

    public final Activity activity;
    public final TextView predictionView;
    public final TextView castPredictionView;
    public CountDownTimer countDownTimer;

    public ActivityMonitor(Activity activity, TextView predictionView, TextView castPredictionView) {
        this.activity = activity;
        this.predictionView = predictionView;
        this.castPredictionView = castPredictionView;
    }

    /**
     * "sunset S" or "sunrise S", S the whole seconds from now to the ISS's next change between
     * sunlight and shadow, searched minute by minute over two orbits and refined to 5 s; "" when
     * the orbit data gives no answer.
     */
    public String getPrediction(TlePassHelper tle) {
        long now = System.currentTimeMillis();
        PassPoint start = tle.getPositionAt(now);
        if (start == null) {
            return "";
        }
        boolean eclipsed = start.eclipsed;
        long previous = now;
        // Any null position in the coarse scan gives up with an empty string.
        for (long t = now + STEP_MS; t <= now + HORIZON_MS; t += STEP_MS) {
            PassPoint point = tle.getPositionAt(t);
            if (point == null) {
                return "";
            }
            if (point.eclipsed != eclipsed) {
                long change = t;
                // Starts one fine step after the last coarse point that kept the old state; if no
                // 5 s point shows the change, the coarse time t is used. A change first seen at
                // now+3 min is searched from now+2 min 5 s to now+2 min 55 s.
                for (long f = previous + FINE_STEP_MS; f < t; f += FINE_STEP_MS) {
                    PassPoint fine = tle.getPositionAt(f);
                    // Null fine points are skipped rather than ending the search.
                    if (fine != null && fine.eclipsed != eclipsed) {
                        change = f;
                        break;
                    }
                }
                // change minus now is always a multiple of 5000 ms, so the division is exact: a
                // sunlit start with the change at now+2 min 35 s gives "sunset 155".
                long seconds = (change - now) / 1000L;
                return (eclipsed ? "sunrise " : "sunset ") + seconds;
            }
            previous = t;
        }
        return "";
    }
}
