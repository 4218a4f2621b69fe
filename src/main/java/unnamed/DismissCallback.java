/*
 * Handles the dismissal of the permission checklist dialog: it clears the checklist's dialog state
 * and its running flag in preferences, then reports the current notification permission to the
 * listener.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss listener of the permission checklist (kind 2): the checklist is no longer running, and
 * its listener learns whether notifications are allowed now.
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final PermissionChecklist checklist;
    public final int kind;

    public DismissCallback(PermissionChecklist checklist, int kind) {
        this.checklist = checklist;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PermissionChecklist checklist = this.checklist;
        // The shared state and the stored flag are cleared before the listener runs, so the
        // listener already sees the checklist as not running.
        checklist.dialogShowing = false;
        checklist.dialog = null;
        AppPreferences.setBooleanPreference(checklist.activity, "is_permission_checklist_running", false);
        if (checklist.listener != null) {
            checklist.listener.onPermissionResult(PermissionChecklist.areNotificationsEnabled(checklist.activity));
        }
    }
}
