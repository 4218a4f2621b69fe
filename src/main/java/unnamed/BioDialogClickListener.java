/*
 * Sends a press on one of the bio dialog's buttons to UserGalleryActivity.saveBio, with either the
 * input's current text or an empty string.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * Buttons of the bio editor dialog: kind 1 (save) stores the text typed in the input, kind 0
 * (remove) deletes the bio.
 */
public final class BioDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final UserGalleryActivity activity;
    public final EditText input;

    public BioDialogClickListener(int kind, UserGalleryActivity activity, EditText input) {
        this.kind = kind;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any kind other than 1 takes the remove branch, so only kind 1 ever saves the typed text.
        if (this.kind == 1) {
            this.activity.saveBio(this.input.getText().toString());
        } else {
            this.activity.saveBio("");
        }
    }
}
