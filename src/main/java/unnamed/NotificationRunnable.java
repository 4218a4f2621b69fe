/*
 * Shows the alarm text in a long snackbar on the activity's main content view. Activities that are
 * finishing or destroyed are skipped. The kind field does not change what is shown.
 */
package unnamed;

import android.text.format.DateFormat;

import com.google.android.material.snackbar.Snackbar;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import java.util.Date;

/**
 * Shows an alarm's message as a snack in the foreground MainActivity instead of a notification.
 * kind 0 comes from the alarm worker, kind 1 from the alarm receiver; both show the message, with
 * the alarm's time when it is known.
 */
public final class NotificationRunnable implements Runnable {
    public final MainActivity activity;
    public final String message;
    public final long time;
    public final int kind;

    public NotificationRunnable(MainActivity activity, String message, long time, int kind) {
        this.activity = activity;
        this.message = message;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A closing activity has no live content view to attach the snackbar to, so the run is
        // dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String text = message != null ? message : "";
        // A time of 0 or less means unknown. Otherwise the locale's time format is put in front,
        // for example "14:05 " or "2:05 PM " followed by the message; a null message leaves only
        // the time.
        if (time > 0L) {
            text = DateFormat.getTimeFormat(activity).format(new Date(time)) + " " + text;
        }
        Snackbar.make(activity.findViewById(R.id.mainContent), text, Snackbar.LENGTH_LONG).show();
    }
}
