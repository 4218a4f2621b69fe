/*
 * Runs one restore attempt for the typed email, using an inProgress array shared with whoever
 * built this action, so every trigger sees one busy flag. The steps run in order: validate the
 * email, lock the button, then check the locally stored Pro status. On success the lock stays set
 * because the dialog is dismissed. On failure the lock is released.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnotor.iss_free.R;

/**
 * Stand-in for the web-order server, which is not in the tree. The restore action of the TV
 * "restore web purchase" dialog, run from its button, the keyboard's
 * done key and the D-pad centre key. The email must be well formed. Pro is never granted here:
 * only an account that the store validation already made Pro closes the dialog and runs
 * onSuccess; otherwise the order is reported as not found and the dialog stays for another try.
 */
public final class ActionModeCallbackHelper implements DeferredAction {
    public final Activity activity;
    public final EditText emailInput;
    /**
     * Holds one element and is shared by reference, so the busy state outlives this object.
     */
    public final boolean[] inProgress;
    public final Button submitButton;
    public final Dialog dialog;
    public final Runnable onSuccess;

    public ActionModeCallbackHelper(Activity activity, EditText emailInput, boolean[] inProgress, Button submitButton,
                                    Dialog dialog, Runnable onSuccess) {
        this.activity = activity;
        this.emailInput = emailInput;
        this.inProgress = inProgress;
        this.submitButton = submitButton;
        this.dialog = dialog;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        // A second press while a restore runs is ignored.
        if (inProgress[0]) {
            return;
        }
        String email = emailInput.getText().toString().trim();
        // A malformed address stops here without setting the busy flag, marking the field with an
        // error and focusing it.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(activity.getString(R.string.paywall_restore_online_order_not_found));
            emailInput.requestFocus();
            return;
        }
        // Set before any feedback, so a repeated press during this run returns at the check above.
        inProgress[0] = true;
        submitButton.setEnabled(false);
        AppUtils2.hideKeyboard(emailInput, activity);
        // Only the stored Pro state decides the outcome; the email is not used beyond the format
        // check.
        if (AppPreferences.isProUser(activity)) {
            Toast.makeText(activity, R.string.paywall_restore_online_order_success, Toast.LENGTH_LONG).show();
            dialog.dismiss();
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }
        Toast.makeText(activity, R.string.paywall_restore_online_order_not_found, Toast.LENGTH_LONG).show();
        // Undoing the lock lets the user edit the email and try again, and focus goes back to the
        // button for D-pad use.
        inProgress[0] = false;
        submitButton.setEnabled(true);
        submitButton.requestFocus();
    }
}
