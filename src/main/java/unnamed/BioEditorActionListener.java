/*
 * Watches the bio editor's keyboard actions and, on Done or a hardware Enter press, hands the
 * input text to UserGalleryActivity.saveBio and then dismisses the dialog.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talnotor.iss_free.activies.UserGalleryActivity;

/** The Done key of the bio editor saves the typed bio and closes the dialog, like the save button. */
public final class BioEditorActionListener implements TextView.OnEditorActionListener {
    public final UserGalleryActivity activity;
    public final EditText input;
    public final AlertDialog dialog;

    public BioEditorActionListener(UserGalleryActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The null check covers editor actions that come without a KeyEvent. Only ACTION_DOWN
        // counts, so the matching key-up returns false and does not save a second time.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        // Returning false leaves every other action to the TextView's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        this.activity.saveBio(this.input.getText().toString());
        this.dialog.dismiss();
        return true;
    }
}
