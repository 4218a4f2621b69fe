/*
 * Which callback does any work depends on the runtime type of target, not on kind: a Dialog target
 * serves view clicks, a MainActivity target serves cancels, and the button callback ignores
 * target.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.talnotor.iss_free.activies.MainActivity;

/**
 * Closes a dialog. As a dialog button listener it dismisses the dialog it belongs to; as a view
 * click listener it dismisses the dialog given as target; as the cancel listener of the main
 * screen's ad-block notice it forgets that notice once cancelled.
 */
public final class DismissListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener,
        View.OnClickListener {
    public final Object target;
    public final int kind;

    public DismissListener(int kind) {
        // With no target, the view click and cancel callbacks match no type and do nothing; only
        // the dialog button callback still acts.
        this(null, kind);
    }

    public DismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (target instanceof Dialog) {
            ((Dialog) target).dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The stored reference is cleared only when it is the dialog being cancelled, so a cancel
        // from any other dialog leaves it in place.
        if (target instanceof MainActivity && ((MainActivity) target).adblockDialog == dialog) {
            ((MainActivity) target).adblockDialog = null;
        }
    }
}
