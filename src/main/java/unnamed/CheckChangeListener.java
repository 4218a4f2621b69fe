/*
 * Each listener is bound to one checkbox, and to whether that permission was already granted when
 * the checklist was built. A tick on a box that was not granted is undone at once. The listener
 * then opens the system screen or request for that kind, so the box only turns checked through a
 * later refresh that reads the real state.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A box of the permission checklist that is not granted yet: ticking it leads to where the user
 * grants it (kind 0 battery optimisation, 1 location, 2 exact alarms). The box shows the real
 * state again when the checklist refreshes.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PermissionChecklist checklist;
    public final boolean granted;
    public final CheckBox checkBox;
    public final int kind;

    public CheckChangeListener(PermissionChecklist checklist, boolean granted, CheckBox checkBox, int kind) {
        this.checklist = checklist;
        this.granted = granted;
        this.checkBox = checkBox;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The early return on an unchecked state also absorbs the event that setChecked(false)
        // below triggers, so the listener does not re-enter its own handling.
        if (granted || !isChecked) {
            return;
        }
        checkBox.setChecked(false);
        // The package: URI names this app, so the settings screens open for it and not as a
        // general list.
        Uri packageUri = Uri.parse("package:" + checklist.activity.getPackageName());
        try {
            switch (kind) {
                case 0:
                    checklist.activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri));
                    return;
                case 1:
                    PermissionChecklist.requestLocationPermission(checklist.activity);
                    return;
                default:
                    // The exact-alarm settings action exists only from API 31. On older devices
                    // the box is unticked and nothing opens.
                    if (Build.VERSION.SDK_INT >= 31) {
                        checklist.activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri));
                    }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }
}
