/*
 * Once the dialog appears, it is pinned to the screen center, a confetti burst fires if a view was
 * given, and the chosen button takes focus.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.talnotor.iss_free.widgets.ConfettiView;

public final class CenteredDialogShowListener implements DialogInterface.OnShowListener {
    public final TaskRunnable host;
    public final AlertDialog dialog;
    public final ConfettiView confetti;
    public final Button focusButton;

    public CenteredDialogShowListener(TaskRunnable taskRunnable, AlertDialog alertDialog2, ConfettiView confettiView, Button button) {
        this.host = taskRunnable;
        this.dialog = alertDialog2;
        this.confetti = confettiView;
        this.focusButton = button;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The host's target must be an Activity; when it is null or the dialog has no window,
        // positioning is skipped, but confetti and focus still run.
        Activity activity = (Activity) this.host.target;
        Dialog dialog = this.dialog;
        Window window = dialog.getWindow();
        if (window != null && activity != null) {
            Assertions2.adjustForActivity(dialog, activity);
            // 17 is Gravity.CENTER, and it is set on the window and again in its layout
            // attributes, with y reset to 0 so no vertical offset remains.
            window.setGravity(17);
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.gravity = 17;
                attributes.y = 0;
                window.setAttributes(attributes);
            }
        }
        ConfettiView confettiView = this.confetti;
        if (confettiView != null) {
            confettiView.burst(90, 2.4f);
        }
        // focusButton is not null-checked, so it must be supplied.
        this.focusButton.requestFocus();
    }
}
