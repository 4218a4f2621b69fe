/*
 * Runnable that runs a wrapped action only when a shared flag is still unset, the action is
 * non-null and AppPreferences does not report a pro user. The one-element boolean array is the
 * shared mutable flag, so every DeferredRunnable given the same array sees that the action has
 * already fired. Both mode values take the same path.
 */
package unnamed;

import android.app.Activity;

public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final boolean[] fired;
    public final Runnable action;
    public final Activity activity;

    public DeferredRunnable(int mode, Activity activity, Runnable action, boolean[] fired) {
        this.mode = mode;
        this.fired = fired;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                boolean[] firedFlags = fired;
                // The flag is set just before the action runs. For a pro user, or a null action,
                // the flag stays false, so a later run checks again.
                if (!firedFlags[0]) {
                    Runnable runnable = action;
                    boolean hasAction = runnable != null;
                    if (hasAction && !AppPreferences.isProUser(activity)) {
                        firedFlags[0] = true;
                        runnable.run();
                    }
                }
                return;
            default:
                boolean[] firedFlags2 = fired;
                if (!firedFlags2[0]) {
                    Runnable runnable2 = action;
                    boolean hasAction2 = runnable2 != null;
                    if (hasAction2 && !AppPreferences.isProUser(activity)) {
                        firedFlags2[0] = true;
                        runnable2.run();
                    }
                }
                return;
        }
    }
}
