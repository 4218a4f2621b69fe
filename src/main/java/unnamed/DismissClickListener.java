package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Closes a dialog from one of its buttons: modes 0 and 1 are the comments dialog's exit and close
 * buttons, 2 and 3 the likers dialog's, 4 the pass feature chooser's cancel button, and 5 an
 * alert dialog's negative button (the dialog it is clicked in is dismissed).
 */
public final class DismissClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int mode;
    public final Dialog owner;

    public DismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    public DismissClickListener(int mode) {
        this(null, mode);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.owner != null) {
            this.owner.dismiss();
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
