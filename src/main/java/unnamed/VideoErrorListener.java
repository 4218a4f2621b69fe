/*
 * Stops the diagnostics channel preview when the player reports an error, then runs the preview's
 * completion task so the diagnostics run continues to its next step.
 */
package unnamed;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

/** The channel preview of the connectivity diagnostics failed: it stops and the run goes on. */
public final class VideoErrorListener implements OnErrorListener {
    public final ConnectivityDiagnosticsActivity activity;
    public final PlaybackPreviewTask done;

    public VideoErrorListener(ConnectivityDiagnosticsActivity activity, PlaybackPreviewTask done) {
        this.activity = activity;
        this.done = done;
    }

    @Override
    public boolean onError(Exception e) {
        // Clears every pending callback on the activity's main handler, so nothing posted for the
        // preview fires after it has ended here.
        activity.mainHandler.removeCallbacksAndMessages(null);
        activity.stopVideo();
        // Runs only after the player is stopped, so the next step starts without the preview
        // playing.
        done.run();
        return true;
    }
}
