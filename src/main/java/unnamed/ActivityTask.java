/*
 * Kind 1 posts a fixed ok result for the ads row. Any other kind runs the diagnostic checks in the
 * order of the checks array, each on the calling thread. Results go back through the activity's
 * beginCheck and postResult, which take a status and a row key; the inline checks use status 2 for
 * success and 3 for failure.
 */
package unnamed;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.AppDiagnosticsActivity;

/**
 * Kind 0: runs the app diagnostics checks one after the other (worker thread); the camera rows
 * come from the channel run. Kind 1: the ads row reports no blocking.
 */
public final class ActivityTask implements Runnable {
    public final AppDiagnosticsActivity activity;
    public final int kind;

    public ActivityTask(AppDiagnosticsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.postResult(2, "ads", activity.getString(R.string.diag_msg_ok));
            return;
        }
        // The array order is the order the rows are checked; the lambdas cover checks the activity
        // has no single method for.
        Runnable[] checks = {
                activity::checkInternet,
                activity::checkVpn,
                activity::checkGoogleConnectivity,
                () -> {
                    // The proxy check runs only where LocationUtils.isRuOrBy is true; elsewhere it
                    // is skipped and no result is posted.
                    if (LocationUtils.isRuOrBy(activity)) {
                        activity.checkProxy();
                    }
                },
                activity::checkPermissions,
                activity::checkAdBlocking,
                () -> {
                    activity.beginCheck("remote_config");
                    // Status 2 pairs with the ok text and status 3 with the remote-config failure
                    // text.
                    activity.postResult(AppPreferences.isConfigLoaded(activity) ? 2 : 3, "remote_config",
                            activity.getString(AppPreferences.isConfigLoaded(activity) ? R.string.diag_msg_ok : R.string.diag_msg_remote_config_fail));
                },
                activity::checkTle,
                activity::checkServerTime,
                activity::checkTimezone,
                () -> {
                    activity.beginCheck("version");
                    activity.postResult(2, "version", Preconditions3.formatVersion(activity));
                },
                activity::checkIntegrity,
                activity::checkInstallOrigin,
        };
        for (Runnable check : checks) {
            // Checked before each step, so destroying the activity or interrupting the thread
            // stops the run between checks, never during one.
            if (activity.destroyed.get() || Thread.currentThread().isInterrupted()) {
                return;
            }
            try {
                check.run();
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }
}
