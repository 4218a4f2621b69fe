/*
 * Handles two dialog buttons by kind. cancelledFlag holds something different per kind: a
 * boolean[] flag for kind 4 and an EditText otherwise.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * A button of a TV dialog that needs the activity. Kind 4 is the T-Bank paywall's redeem button:
 * the order paid on the phone is claimed with its email (the restore dialog), and the paywall
 * closes as handled. Kind 5 is the restore dialog's cancel button: the keyboard goes away and the
 * dialog closes.
 */
public final class DialogHolder implements View.OnClickListener {
    public final Activity owner;
    public final Object cancelledFlag;
    public final Dialog dialog;
    public final int kind;

    public DialogHolder(Activity owner, Object cancelledFlag, Dialog dialog, int kind) {
        this.owner = owner;
        this.cancelledFlag = cancelledFlag;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                // Marked handled first, so the paywall's dismiss listener does not report a plain
                // dismissal.
                ((boolean[]) cancelledFlag)[0] = true;
                // The paywall is dismissed before the restore dialog opens, so the two are not
                // shown together.
                dialog.dismiss();
                AppUtils2.showRestoreWebDialog(owner, null);
                return;
            // Every kind other than 4 takes this path, so cancelledFlag must then be an EditText,
            // or the cast fails.
            default:
                AppUtils2.hideKeyboard((EditText) cancelledFlag, owner);
                dialog.dismiss();
        }
    }
}
