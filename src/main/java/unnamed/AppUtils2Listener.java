package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Shown listener of the TV dialogs of AppUtils2 (kind 0 Pro paywall, 1 T-Bank paywall, 2 discover
 * more, 3 restore by email): the window is sized for the TV screen and the D-pad focus starts on
 * the dialog's main control.
 */
public final class AppUtils2Listener implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    public final Activity activity;
    public final View focusView;
    public final int kind;

    public AppUtils2Listener(Dialog dialog, Activity activity, View focusView, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.focusView = focusView;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AppUtils2.sizeDialogWindow(dialog, activity);
        focusView.requestFocus();
    }
}
