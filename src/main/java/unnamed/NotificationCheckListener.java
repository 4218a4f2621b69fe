/*
 * Handles a tick on the enabled box by undoing it at once and handing the decision to the system.
 * On API 33 and later that is the runtime permission dialog; below 33 it is the app's notification
 * settings screen.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;

/**
 * The checklist's notification box: ticking it asks for the notification permission (Android 13
 * and later), or opens the app's notification settings. The box shows the real state again when
 * the checklist refreshes.
 */
public final class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PermissionChecklist checklist;
    public final CheckBox checkBox;

    public NotificationCheckListener(PermissionChecklist checklist, CheckBox checkBox) {
        this.checklist = checklist;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unticks and ticks on a disabled box are ignored. This also stops the setChecked(false)
        // below from looping back into a request, since it calls here again with isChecked false.
        if (!isChecked || !checkBox.isEnabled()) {
            return;
        }
        // The tick is never kept here, even if the user later grants the permission.
        checkBox.setChecked(false);
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(checklist.activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
        } else {
            PermissionChecklist.showNotificationSettings(checklist.activity);
        }
    }
}
