/*
 * Logs a paywall dismissal and runs the deferred action when a dialog is dismissed, unless the
 * shared flag already marks the dismissal as handled.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissListener2 implements DialogInterface.OnDismissListener {

    public final int kind;
    /**
     * One-element array held by reference, so a holder that sets handled[0] before dismissal
     * suppresses both the log and the action.
     */
    public final boolean[] handled;
    public final Activity activity;
    public final Runnable action;


    public DismissListener2(int kind, Activity activity, Runnable action, boolean[] handled) {
        this.kind = kind;
        this.handled = handled;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Every kind value takes the same steps, and the action must be a DeferredRunnable or the
        // cast throws.
        switch (this.kind) {
            case 0:
                if (!this.handled[0]) {
                    Analytics.getInstance().logPaywallDismissed(this.activity);
                    ((DeferredRunnable) this.action).run();
                }
                return;
            default:
                if (!this.handled[0]) {
                    Analytics.getInstance().logPaywallDismissed(this.activity);
                    ((DeferredRunnable) this.action).run();
                }
                return;
        }
    }
}
