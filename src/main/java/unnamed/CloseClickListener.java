/*
 * Click listener that dismisses the dialog it was built with; the stored kind does not change what
 * onClick does.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** Kind 14: the close button of a bottom sheet dismisses it. */
public final class CloseClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public CloseClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
