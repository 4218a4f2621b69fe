/*
 * Dismisses the held dialog on a click, whatever its kind.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A TV dialog's closing button: kind 2 the Pro paywall's "not now", 3 the T-Bank paywall's
 * dismiss, 5 the discover-more dialog's close. Each just closes its dialog; the dialog's dismiss
 * listener does the rest.
 */
public final class DialogButtonAction implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogButtonAction(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Dismiss rather than cancel, so the dialog's dismiss listener is what runs next.
        dialog.dismiss();
    }
}
