/*
 * Supplies the dialog for a DialogFragment: a preset dialog when one was assigned, otherwise a
 * blank AlertDialog built from the host activity on first use and cached in fallbackDialog for
 * later calls. Cancel events go to an optional listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment{

    public AlertDialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog fallbackDialog;

    public AlertDialogFragment() {}

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog d;
        if (dialog != null) {
            d = dialog;
        } else {
            // With no preset dialog the fragment turns off its own dialog showing, yet still
            // returns the fallback dialog to the caller.
            setShowsDialog(false);
            if (fallbackDialog == null) {
                Activity activity = getActivity();
                // Throws NullPointerException if the fragment has no activity, which happens
                // before the fallback is created.
                com.google.android.gms.common.internal.Preconditions.checkNotNull(activity);

                fallbackDialog = new AlertDialog.Builder(activity).create();
            }
            d = fallbackDialog;
        }
        return d;
    }

    public AlertDialogFragment(int i) {}
}
