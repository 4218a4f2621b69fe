/*
 * Applies one result to the diagnostics list: it finds the row by key, sets the row's state and
 * message, and redraws just that row.
 */
package unnamed;

import com.talnotor.iss_free.activities.AppDiagnosticsActivity;

/** Shows the state and message of one diagnostics row (on the UI thread). */
public final class DiagnosticResultTask implements Runnable {
    public final AppDiagnosticsActivity activity;
    public final String key;
    public final int state;
    public final String message;
    public final int kind;

    public DiagnosticResultTask(AppDiagnosticsActivity activity, String key, int state, String message, int kind) {
        this.activity = activity;
        this.key = key;
        this.state = state;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Results that arrive after the activity is destroyed are dropped.
        if (activity.destroyed.get()) {
            return;
        }
        // A linear search in which only the first row with the key changes; an unknown key changes
        // nothing.
        for (int i = 0; i < activity.items.size(); i++) {
            DiagnosticEntry entry = activity.items.get(i);
            if (entry.key.equals(key)) {
                entry.state = state;
                entry.message = message;
                if (activity.adapter != null) {
                    // The row's fields are updated even without an adapter; only the refresh is
                    // skipped.
                    activity.adapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }
}
