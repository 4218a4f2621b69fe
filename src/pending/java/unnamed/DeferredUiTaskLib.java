/*
 * Runs a deferred reconnect check for a pre-draw listener. The constructor fixes kind 1 and stores
 * the listener, the reconnect task, the attempt number and the expected adapter position, and
 * run() later compares those captured values with the live state. The switch has only a default
 * branch, so every kind takes the same path.
 */
package unnamed;

import android.os.SystemClock;

/**
 * The reconnect check for a pre-draw listener that was merged into DeferredUiTask; nothing in the
 * app starts it, so it is kept out of the build.
 */
public final class DeferredUiTaskLib implements Runnable {

    public final int kind;
    public final Object target;
    public final int total;
    public final int done;
    public final Object payload;

    /**
     * attempt is kept in total and expectedPosition in done, and run() compares them with
     * reconnectTask.attempt and the adapter's currentPosition. For example, a task built with
     * attempt 3 and position 5 reconnects only if the attempt is still 3 and position 5 is still
     * shown.
     */
    public DeferredUiTaskLib(PreDrawListener listener, ReconnectTask reconnectTask, int attempt, int expectedPosition) {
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
            default:
                PreDrawListener listener = (PreDrawListener) target;
                // getClass() throws NullPointerException when the listener is null, before any
                // state is touched.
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
