/*
 * Two constructors fill one set of fields: the short one for kind-4 calls, the long one for the
 * permission check as kind 0. run casts target to the type its kind expects, so a target of
 * another type throws ClassCastException.
 */
package unnamed;

import android.view.View;

/**
 * A UI-thread step picked by kind. Kind 4 shows (flag true) or hides a TvStreamController's
 * loading spinner. Kind 0 takes the permission states a PermissionCheckRunnable found changed and
 * refreshes its checklist.
 */
public final class ExpandRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final boolean exactAlarms;
    public final boolean location;
    public final boolean battery;

    public ExpandRunnable(Object target, boolean flag, int kind) {
        // The permission fields stay false; kind 4 reads only flag.
        this(target, flag, false, false, false, kind);
    }

    public ExpandRunnable(PermissionCheckRunnable poller, boolean notifications, boolean exactAlarms, boolean location, boolean battery) {
        // The notifications state is stored in flag, which kind 0 logs as notifications.
        this(poller, notifications, exactAlarms, location, battery, 0);
    }

    private ExpandRunnable(Object target, boolean flag, boolean exactAlarms, boolean location, boolean battery, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.exactAlarms = exactAlarms;
        this.location = location;
        this.battery = battery;
    }

    @Override
    public final void run() {
        // Any other kind does nothing.
        switch (this.kind) {
            case 0: {
                PermissionChecklist checklist = ((PermissionCheckRunnable) this.target).owner;
                // All four states are logged, granted or not, before the checklist is refreshed.
                IssLiveUtils.logDebug("PermissionCheckListUtil", "permission change: notifications=" + this.flag
                        + " exactAlarms=" + this.exactAlarms + " location=" + this.location + " battery=" + this.battery);
                // onResume reads the states again, ticks the boxes and closes the dialog once all
                // are granted.
                if (!checklist.activity.isFinishing()) {
                    checklist.onResume();
                }
                return;
            }
            case 4: {
                TvStreamController controller = (TvStreamController) this.target;
                // A released controller keeps its spinner hidden.
                controller.progressBar.setVisibility(this.flag && !controller.released ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
