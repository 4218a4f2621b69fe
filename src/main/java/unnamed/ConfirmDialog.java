/*
 * Callers set the public fields, then call show, which reads them while building the dialog. The
 * listener fields are read again when a button is pressed, so later changes still take effect.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A yes/no dialog; without button texts it is a plain notice with OK. */
public final class ConfirmDialog {
    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel(DialogInterface dialog);
    }

    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    public String positiveText;
    public String negativeText;

    public void show(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // Without a confirm listener, the negative text and cancelListener are ignored, leaving a
        // single OK that just closes.
        if (confirmListener == null) {
            builder.setPositiveButton(android.R.string.ok, null);
        } else {
            // A null text falls back to the platform's OK and Cancel strings.
            builder.setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok),
                    (dialog, which) -> confirmListener.onConfirm());
            builder.setNegativeButton(negativeText != null ? negativeText : context.getString(android.R.string.cancel),
                    (dialog, which) -> {
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                    });
        }
        builder.show();
    }
}
