/*
 * Collects a dialog's title, message, custom view, list items, three buttons and listeners in
 * public fields, so callers fill in only what they need.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What an {@link InsetAlertDialog} shows, as its callers set it field by field; applied when the
 * dialog is created.
 */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    /**
     * Boxed so that a caller who never sets it leaves null, which differs from an explicit false.
     */
    public Boolean cancelable;
    public CharSequence[] items;
    /**
     * Receives the index of the tapped entry in items.
     */
    public DialogInterface.OnClickListener itemsListener;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
