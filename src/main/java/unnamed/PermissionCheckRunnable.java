/*
 * Polls the app's permission states on a background thread for about six seconds and reacts to the
 * first change from the snapshot passed in. Once per second it reads the notification, location,
 * exact-alarm and battery-optimisation states of the owner's activity. When any of them differs
 * from the stored flags, it posts an ExpandRunnable to the UI thread and stops.
 */
package unnamed;

import android.os.Build;
import android.os.PowerManager;

public final class PermissionCheckRunnable implements Runnable {
    public final boolean ignoringBattery;
    public final boolean flagD;
    public final boolean flagE;
    public final boolean flagF;
    public final PowerManager powerManager;
    public final PermissionChecklist owner;

    /**
     * The four booleans are the states captured before polling began. ignoringBattery is compared
     * with the notifications state, flagD with location, flagE with exact alarms and flagF with
     * battery optimisation.
     */
    public PermissionCheckRunnable(final PermissionChecklist owner, final PowerManager powerManager, final boolean ignoringBattery, final boolean flagD, final boolean flagE, final boolean flagF) {
        this.owner = owner;
        this.powerManager = powerManager;
        this.ignoringBattery = ignoringBattery;
        this.flagD = flagD;
        this.flagE = flagE;
        this.flagF = flagF;
    }

    @Override
    public final void run() {
        // Runs at most six passes, with counts 0 to 5, and sleeps one second after each pass that
        // finds no change.
        for (int repeatCount = 0; repeatCount <= 5; repeatCount++) {
            // Below API 23 no state is read, so the loop only sleeps.
            if (Build.VERSION.SDK_INT >= 23) {
                // Debug logging
                final StringBuilder builder = ErrorLogger.startMessage(repeatCount, "isIgnoringBatteryOptimizations:   ", " ");
                // Logs only the pass number and the current battery-optimisation exemption. This
                // value is not used in the comparison.
                IssLiveUtils.logDebug("PermissionCheckListUtil", builder.append(powerManager.isIgnoringBatteryOptimizations(owner.activity.getPackageName())).toString());

                final boolean notificationsEnabled = PermissionChecklist.areNotificationsEnabled(owner.activity);
                final boolean locationGranted = PermissionChecklist.hasLocationPermission(owner.activity);
                final boolean canScheduleExactAlarms = AppUtilities.canScheduleExactAlarms(owner.activity);
                final boolean batteryOptimizationIgnored = PermissionChecklist.isBatteryOptimizationIgnored(owner.activity);
                if (ignoringBattery != notificationsEnabled || flagD != locationGranted || flagE != canScheduleExactAlarms || flagF != batteryOptimizationIgnored) {
                    // The new states are passed to ExpandRunnable in the order notifications,
                    // exact alarms, location, battery.
                    owner.activity.runOnUiThread(new ExpandRunnable(this, notificationsEnabled, canScheduleExactAlarms, locationGranted, batteryOptimizationIgnored));
                    return;
                }
            }

            try {
                Thread.sleep(1000L);
            } catch (final InterruptedException e) {
                // An interrupt ends polling by throwing out of run as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }
}
