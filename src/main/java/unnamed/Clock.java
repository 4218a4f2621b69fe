/*
 * Dialog button listener whose click dismisses the dialog, whichever button was pressed; the
 * stored kind does not change what onClick does.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Small shared callback chosen by kind. As a dialog button listener (kind 12, the docking
 * simulator notice) it closes the dialog.
 */
public final class Clock implements DialogInterface.OnClickListener {
    public final int kind;

    public Clock(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
