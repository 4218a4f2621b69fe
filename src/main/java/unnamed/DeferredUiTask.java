/*
 * Fills the diagnostics screen's running-status view from a progress message. When the total is
 * positive, the text starts with a formatted done-of-total count and a blank line. The running
 * label, a newline and the message follow. The constructor sets kind to 0, which is the only case
 * run handles.
 */
package unnamed;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

/**
 * Runnable that updates the diagnostics status text (kind 0; the reconnect check merged into this
 * class is in DeferredUiTaskLib).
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

    @Override
    public final void run() {
        int done = this.done;
        int total = this.total;
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity) ((AppCallbackAdapter) target).target;
                // With a total of 0 or less the count is the empty string, so the blank-line
                // separator is dropped too and the text begins with the running label.
                String string = total > 0 ? activity.getString(R.string.connectivity_diag_progress_count, Integer.valueOf(done), Integer.valueOf(total)) : "";
                activity.runningStatusText.setText(new StringBuilder(string).append(string.isEmpty() ? "" : "\n\n").append(activity.getString(R.string.connectivity_diag_running)).append("\n").append((String) payload).toString());
                return;
        }
    }
}
