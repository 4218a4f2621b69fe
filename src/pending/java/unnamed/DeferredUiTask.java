package unnamed;

import android.os.SystemClock;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

/**
 * Runnable for one of two jobs, chosen by kind. Kind 0 updates the diagnostics status text. Any
 * other kind runs a reconnect check for a pre-draw listener.
 */
public final class DeferredUiTask implements Runnable {

    public final int kind;
    public final Object target;
    public final int total;
    public final int done;
    public final Object payload;

    public DeferredUiTask(AppCallbackAdapter adapter, int total, int done, String progressMessage) {
        this.kind = 0;
        this.target = adapter;
        this.total = total;
        this.done = done;
        this.payload = progressMessage;
    }

    public DeferredUiTask(PreDrawListener listener, ReconnectTask reconnectTask, int attempt, int expectedPosition) {
        this.kind = 1;
        this.target = listener;
        this.payload = reconnectTask;
        this.total = attempt;
        this.done = expectedPosition;
    }

    @Override
    public final void run() {
        int done = this.done;
        int total = this.total;
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity) ((AppCallbackAdapter) target).target;
                // A total of 0 or less gives an empty count line, and the blank-line separator
                // below is then dropped too. With done 3 and total 10, the count string is
                // formatted from 3 and 10.
                String string = total > 0 ? activity.getString(R.string.connectivity_diag_progress_count, Integer.valueOf(done), Integer.valueOf(total)) : "";
                activity.runningStatusText.setText(StringUtils2.wrap(string).append(string.isEmpty() ? "" : "\n\n").append(activity.getString(R.string.connectivity_diag_running)).append("\n").append((String) payload).toString());
                return;
            default:
                PreDrawListener listener = (PreDrawListener) target;
                listener.getClass();
                ReconnectTask reconnectTask = (ReconnectTask) payload;
                // Pending is cleared before the staleness checks, so even a stale task releases
                // the reconnect task.
                reconnectTask.pending = false;
                // Reconnect and playback run only if the attempt still matches and the adapter
                // still shows the position captured when the task was built. Otherwise only the
                // label call runs.
                if (total == reconnectTask.attempt) {
                    ZoomableImageAdapter zoomableImageAdapter = listener.adapter;
                    if (done == zoomableImageAdapter.currentPosition) {
                        SystemClock.elapsedRealtime();
                        reconnectTask.reconnect();
                        SystemClock.elapsedRealtime();
                        AppHelpers.getUptimeLabel();
                        zoomableImageAdapter.startPlayback(done);
                        return;
                    }
                }
                AppHelpers.getUptimeLabel();
                return;
        }
    }
}
