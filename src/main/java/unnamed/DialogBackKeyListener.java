/*
 * Handles the back key on a dialog that holds a text field. On key release it hides the keyboard,
 * then either moves focus from the field to the done button or dismisses the dialog, so the first
 * back press leaves editing and the next one closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final Activity activity;
    public final EditText editText;
    /**
     * A one-element array, so any code holding the same array can set the flag after construction;
     * while it is true, back only hides the keyboard.
     */
    public final boolean[] touchHandled;
    public final Button doneButton;
    public final Dialog alertDialog;

    public DialogBackKeyListener(Activity activity, EditText editText, boolean[] touchHandled, Button doneButton, Dialog alertDialog) {
        this.activity = activity;
        this.editText = editText;
        this.touchHandled = touchHandled;
        this.doneButton = doneButton;
        this.alertDialog = alertDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of BACK is handled; returning false leaves other keys and the key-down
        // to the dialog's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        AppUtils2.hideKeyboard(editText, activity);
        if (touchHandled[0]) {
        } else if (editText.hasFocus()) {
            doneButton.requestFocus();
        } else {
            alertDialog.dismiss();
        }
        return true;
    }
}
