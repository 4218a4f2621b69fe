/*
 * One listener class serves both buttons, chosen by kind; the dialog is dismissed before either
 * action runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.talnotor.iss_free.activities.SkyExplorerActivity;

/**
 * Buttons of the sky view's location dialog: kind 0 opens the app's system settings (onResume
 * checks again on return), kind 1 leaves the screen.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final SkyExplorerActivity activity;
    public final int kind;

    public PermissionDialogListener(SkyExplorerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            // The flag must be set before the settings screen opens, because the next onResume
            // happens on return from it.
            activity.awaitingSettingsReturn = true;
            AppSettingsOpener.openAppSettings(activity);
        } else {
            activity.finish();
        }
    }
}
