/*
 * Builds and refreshes a checklist dialog for four device settings: notifications, location, exact
 * alarms and battery optimization. The static helpers read each setting or open the matching
 * system screen. showCheckListDialog shows the shared inflated view only when
 * allPermissionsGranted is false; otherwise it reports the notification state to the listener.
 * onResume re-syncs every checkbox with the current state and dismisses the dialog once everything
 * is granted. It reopens the full checklist when the stored "is_permission_checklist_running" flag
 * is still set but the dialog field is null.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.talnotor.iss_free.R;

public final class PermissionChecklist {
    /**
     * Context for every permission check and preference read, and the source of the layout
     * inflater.
     */
    public final AppCompatActivity activity;
    /**
     * Inflated once in the constructor and reused by every dialog this instance builds, so its row
     * visibility carries over between shows.
     */
    public final View view;
    /**
     * Null until showCheckListDialog first builds a dialog; onResume treats null plus the stored
     * running flag as a lost dialog and rebuilds it.
     */
    public AlertDialog dialog;
    /**
     * Set true each time showCheckListDialog builds the dialog.
     */
    public boolean dialogShowing;
    /**
     * Optional; called only from showCheckListDialog when all checks already pass, and receives
     * just the notification state.
     */
    public PermissionListener listener;
    /**
     * When true, allPermissionsGranted looks only at notifications. The showCheckListDialog
     * parameter does not set this; onResume sets it back to false before reopening.
     */
    public boolean notificationsOnly;

    public PermissionChecklist(AppCompatActivity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the view stays detached until a dialog attaches it.
        this.view = activity.getLayoutInflater().inflate(R.layout.passes_permission_checklist_layout, null);
    }

    public static boolean areNotificationsEnabled(Activity context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isBatteryOptimizationIgnored(Context context) {
        // A null context, a release below API 23 or a missing PowerManager all count as ignored,
        // so none of these cases holds the checklist open.
        if (context == null || Build.VERSION.SDK_INT < 23) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            String packageName = context.getPackageName();
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(packageName);
            IssLiveUtils.logDebug("PermissionCheckListUtil", "isIgnoringBatteryOptimizations: " + isIgnoring);
            return isIgnoring;
        }
        return true;
    }

    /**
     * Either fine or coarse location is enough; a null context counts as not granted.
     */
    public static boolean hasLocationPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public static void showNotificationSettings(Activity context) {
        Toast.makeText(context, context.getString(R.string.enable_notification_instruction_message), Toast.LENGTH_LONG).show();
        // Below API 26 only the toast appears and no settings screen opens.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Intent intent = new Intent().setAction("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                intent.addFlags(268435456);
                context.startActivity(intent);
            } catch (Exception ex) {
                // If the app notification settings screen cannot be started, the failure is
                // recorded and the general app details screen for this package opens instead.
                CrashReporter.getInstance().recordException(ex);
                Intent i = new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.addFlags(268435456);
                i.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(i);
            }
        }
    }

    public static void requestLocationPermission(Activity context) {
        // If the prompt was shown before and neither permission asks for a rationale, the user is
        // sent to app settings instead of the system prompt.
        boolean askedBefore = AppPreferences.getBooleanPreference(context, "location_permission_requested", false);
        if (askedBefore && !ActivityCompat.shouldShowRequestPermissionRationale(context, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            AppSettingsOpener.openAppSettings(context);
        } else {
            // The flag is stored before the request so that a later call can tell the prompt was
            // already shown; request code 1 identifies the result in the activity's permission
            // callback.
            AppPreferences.setBooleanPreference(context, "location_permission_requested", true);
            ActivityCompat.requestPermissions(context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
        }
    }

    /**
     * A granted item is checked and disabled so it cannot be unticked; a missing one is unchecked
     * and enabled so tapping it can start the grant flow.
     */
    public static void setCheckBoxState(CheckBox checkBox, boolean enabled) {
        if (enabled) {
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        } else {
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
        }
    }

    /**
     * All four checks run even in notifications-only mode, but in that mode only the notification
     * result decides the answer.
     */
    public final boolean allPermissionsGranted() {
        AppCompatActivity context = this.activity;
        boolean isEnabled = areNotificationsEnabled(context);
        boolean hasPermission = hasLocationPermission(context);
        boolean canScheduleAlarms = AppUtilities.canScheduleExactAlarms(context);
        boolean isIgnoring = isBatteryOptimizationIgnored(context);
        if (this.notificationsOnly) {
            return isEnabled;
        }
        return isEnabled && hasPermission && canScheduleAlarms && isIgnoring;
    }

    public final void showCheckListDialog(boolean notificationsOnly) {
        Context context = this.activity;
        // When this preference is set, the method returns without showing a dialog, changing the
        // running flag or calling the listener.
        if (AppPreferences.isXpc(context)) {
            return;
        }
        if (!allPermissionsGranted()) {
            Analytics.getInstance().logRawEvent(context, "showCheckListDialog called");
            this.dialogShowing = true;
            InsetAlertDialog builder = new InsetAlertDialog(context, 0);
            View dialogView = this.view;
            // A view can have only one parent, and adding it to a new dialog while it is still
            // attached to the old one throws IllegalStateException.
            if (dialogView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) dialogView.getParent();
                viewGroup.removeView(dialogView);
            }
            // Notifications-only mode hides the location, battery and alarm rows; the else branch
            // makes them visible again because the view is shared between shows.
            if (notificationsOnly) {
                TextView tvText = dialogView.findViewById(R.id.permission_checklist_dialog_title);
                tvText.setText(context.getString(R.string.core_only_permissions_checklist_title));
                tvText = dialogView.findViewById(R.id.permission_checklist_dialog_description);
                tvText.setText(context.getString(R.string.core_only_permissions_checklist_description));
                View tv = dialogView.findViewById(R.id.allow_location_permission_caption_id);
                tv.setVisibility(View.GONE);
                View cb = dialogView.findViewById(R.id.allow_location_permission_checkbox_id);
                cb.setVisibility(View.GONE);
                tv = dialogView.findViewById(R.id.battery_optimization_caption_id);
                tv.setVisibility(View.GONE);
                cb = dialogView.findViewById(R.id.battery_optimization_checkbox_id);
                cb.setVisibility(View.GONE);
                tv = dialogView.findViewById(R.id.allow_alarm_permission_caption_id);
                tv.setVisibility(View.GONE);
                cb = dialogView.findViewById(R.id.allow_alarm_permission_checkbox_id);
                cb.setVisibility(View.GONE);
            } else {
                TextView tvText = dialogView.findViewById(R.id.permission_checklist_dialog_title);
                tvText.setText(context.getString(R.string.permissions_checklist_title));
                tvText = dialogView.findViewById(R.id.permission_checklist_dialog_description);
                tvText.setText(context.getString(R.string.permissions_checklist_description));
                View tv = dialogView.findViewById(R.id.allow_location_permission_caption_id);
                tv.setVisibility(View.VISIBLE);
                View cb = dialogView.findViewById(R.id.allow_location_permission_checkbox_id);
                cb.setVisibility(View.VISIBLE);
                tv = dialogView.findViewById(R.id.battery_optimization_caption_id);
                tv.setVisibility(View.VISIBLE);
                cb = dialogView.findViewById(R.id.battery_optimization_checkbox_id);
                cb.setVisibility(View.VISIBLE);
                tv = dialogView.findViewById(R.id.allow_alarm_permission_caption_id);
                tv.setVisibility(View.VISIBLE);
                cb = dialogView.findViewById(R.id.allow_alarm_permission_checkbox_id);
                cb.setVisibility(View.VISIBLE);
            }
            // The content view, the dismiss callback and cancelability go onto the builder's
            // params before createDialog reads them.
            DialogParams alertParams = (DialogParams) builder.params;
            alertParams.view = dialogView;
            builder.setNeutralButton(context.getString(R.string.action_close), new DismissClickListener2(10));
            alertParams.onDismissListener = new DismissCallback(this, 2);
            alertParams.cancelable = true;
            this.dialog = builder.createDialog();
            this.dialog.show();
            // Called after this.dialog is assigned, so onResume fills the checkboxes at once and
            // does not take its reopen path.
            onResume();
            // Persisted so that a later onResume can rebuild the checklist if the dialog object is
            // lost while the flag is still set.
            AppPreferences.setBooleanPreference(context, "is_permission_checklist_running", true);
        } else {
            // Everything is already granted, so the running flag is cleared and no dialog is
            // shown.
            AppPreferences.setBooleanPreference(context, "is_permission_checklist_running", false);
            AppCompatActivity activity = this.activity;
            boolean notificationsEnabled = areNotificationsEnabled(activity);
            hasLocationPermission(activity);
            AppUtilities.canScheduleExactAlarms(activity);
            isBatteryOptimizationIgnored(activity);
            PermissionListener listener = this.listener;
            // The listener gets only the notification state, not the other three checks.
            if (listener != null) {
                listener.onPermissionResult(notificationsEnabled);
            }
        }
    }

    public final void onResume() {
        View tv;
        CheckBox cb;
        IssLiveUtils.logDebug("PermissionCheckListUtil", "onResume called");
        AppCompatActivity activity = this.activity;
        // The checklist was marked as running, but its dialog no longer exists: show it again
        if (AppPreferences.getBooleanPreference(activity, "is_permission_checklist_running", false) && this.dialog == null) {
            IssLiveUtils.logDebug("PermissionCheckListUtil", "checklist running but dialog expired");
            // Reopening always uses the full checklist criteria, whatever mode was used before.
            this.notificationsOnly = false;
            showCheckListDialog(false);
            return;
        }
        // When everything is granted the dialog is dismissed, but the checkbox setup below still
        // runs.
        if (allPermissionsGranted()) {
            IssLiveUtils.logDebug("PermissionCheckListUtil", "all permission allowed");
            AlertDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            IssLiveUtils.logDebug("PermissionCheckListUtil", "Not all permission allowed");
        }
        IssLiveUtils.logDebug("PermissionCheckListUtil", "setup checkboxes");
        View view = this.view;
        tv = (TextView) view.findViewById(R.id.allow_notifications_caption_id);
        cb = (CheckBox) view.findViewById(R.id.allow_notifications_checkbox_id);
        setCheckBoxState(cb, areNotificationsEnabled(activity));
        int sdkInt = Build.VERSION.SDK_INT;
        // The notification row is live only on API 33 and above; on older releases it is hidden
        // instead.
        if (sdkInt >= 33) {
            cb.setOnCheckedChangeListener(new NotificationCheckListener(this, cb));
        } else {
            cb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
        tv = (TextView) view.findViewById(R.id.allow_alarm_permission_caption_id);
        cb = (CheckBox) view.findViewById(R.id.allow_alarm_permission_checkbox_id);
        boolean isAlarmsGranted = AppUtilities.canScheduleExactAlarms(activity);
        setCheckBoxState(cb, isAlarmsGranted);
        // The exact-alarm row uses the same API 33 gate as the notification row, and the listener
        // receives the grant state read just above.
        if (sdkInt >= 33) {
            cb.setOnCheckedChangeListener(new CheckChangeListener(this, isAlarmsGranted, cb, 2));
        } else {
            cb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
        tv = (TextView) view.findViewById(R.id.battery_optimization_caption_id);
        cb = (CheckBox) view.findViewById(R.id.battery_optimization_checkbox_id);
        // The battery optimization row exists only from API 23; below that the row is hidden and
        // the helper reports the setting as ignored anyway.
        if (sdkInt >= 23) {
            boolean isBatteryIgnored = isBatteryOptimizationIgnored(activity);
            setCheckBoxState(cb, isBatteryIgnored);
            cb.setOnCheckedChangeListener(new CheckChangeListener(this, isBatteryIgnored, cb, 0));
        } else {
            cb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
        tv = (TextView) view.findViewById(R.id.allow_location_permission_caption_id);
        cb = (CheckBox) view.findViewById(R.id.allow_location_permission_checkbox_id);
        boolean isLocationGranted = hasLocationPermission(activity);
        setCheckBoxState(cb, isLocationGranted);
        // A new location grant while the dialog is visible triggers a pass update at once. A
        // failure is recorded, and a failure while recording is swallowed so the checkbox setup
        // still finishes.
        if (isLocationGranted) {
            Dialog dialog = this.dialog;
            if (dialog != null && dialog.isShowing()) {
                IssLiveUtils.logDebug("PermissionCheckListUtil", "updating passes...");
                try {
                    AppUtils2.updatePasses(activity);
                } catch (Exception ex) {
                    try {
                        CrashReporter.getInstance().recordException(ex);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The location listener is attached whether or not location is granted.
        cb.setOnCheckedChangeListener(new CheckChangeListener(this, isLocationGranted, cb, 1));
    }
}
