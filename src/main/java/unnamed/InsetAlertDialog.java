/*
 * Collects dialog settings in a DialogParams object and does not pass them to the Material builder
 * when each setter is called. create() then copies every non-null setting into the superclass and
 * builds the dialog. The overridden setters only write fields of params and return this for
 * chaining, so nothing reaches MaterialAlertDialogBuilder until create() or show() runs.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.content.DialogInterface;
import android.view.View;


public final class InsetAlertDialog extends MaterialAlertDialogBuilder {
    /**
     * Holds every value the overridden setters record. create() reads it, so direct writes to
     * these public fields before create() also reach the dialog.
     */
    public final DialogParams params;

    public InsetAlertDialog(Context context, int themeResId) {
        // MaterialAlertDialogBuilder resolves the material dialog theme, background, insets and
        // corner radius itself.
        super(context, themeResId);
        // getContext() is the builder's dialog-themed context, so resource ids given to
        // setTitleRes and the int setters resolve their text against it.
        this.params = new DialogParams(getContext());
    }

    /**
     * Stores only the text. The listener argument is ignored and the neutral listener is set to
     * null, which also clears any listener from an earlier setNeutralButton call.
     */
    public final void setNeutralButtonNoListener(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = this.params;
        dialogParams.neutralButtonText = charSequence;
        dialogParams.neutralButtonListener = null;
    }

    @Override
    public final InsetAlertDialog setItems(CharSequence[] charSequenceArray, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = this.params;
        dialogParams.items = charSequenceArray;
        dialogParams.itemsListener = onClickListener;
        return this;
    }

    @Override
    public final InsetAlertDialog setPositiveButton(int textResId, DialogInterface.OnClickListener onDialogInteractionListener) {
        DialogParams dialogParams = this.params;
        // The resource is resolved to text at once, so params only ever holds a CharSequence for
        // the button.
        dialogParams.positiveButtonText = dialogParams.context.getText(textResId);
        dialogParams.positiveButtonListener = onDialogInteractionListener;
        return this;
    }

    @Override
    public final InsetAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener onDialogInteractionListener) {
        // Delegates so that both CharSequence entry points share one body that writes the positive
        // text and listener.
        return setPositiveButtonText(text, onDialogInteractionListener);
    }

    public final InsetAlertDialog setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener onDialogInteractionListener) {
        DialogParams dialogParams = this.params;
        dialogParams.positiveButtonText = text;
        dialogParams.positiveButtonListener = onDialogInteractionListener;
        return this;
    }

    @Override
    public final InsetAlertDialog setNegativeButton(int textResId, DialogInterface.OnClickListener onDialogInteractionListener) {
        DialogParams dialogParams = this.params;
        dialogParams.negativeButtonText = dialogParams.context.getText(textResId);
        dialogParams.negativeButtonListener = onDialogInteractionListener;
        return this;
    }

    @Override
    public final InsetAlertDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener onDialogInteractionListener) {
        DialogParams dialogParams = this.params;
        dialogParams.negativeButtonText = text;
        dialogParams.negativeButtonListener = onDialogInteractionListener;
        return this;
    }

    @Override
    public final InsetAlertDialog setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = this.params;
        dialogParams.neutralButtonText = charSequence;
        dialogParams.neutralButtonListener = onClickListener;
        return this;
    }

    public final void setTitleRes(int titleResId) {
        DialogParams dialogParams = this.params;
        dialogParams.title = dialogParams.context.getText(titleResId);
    }

    @Override
    public final InsetAlertDialog setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    @Override
    public final InsetAlertDialog setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    @Override
    public final InsetAlertDialog setView(View view) {
        params.view = view;
        return this;
    }

    @Override
    public final InsetAlertDialog setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public final AlertDialog createDialog() {
        return create();
    }

    /** The fields of params, as the callers set them, go into the dialog. */
    @Override
    public final AlertDialog create() {
        DialogParams p = this.params;
        // Each null check keeps the superclass default for any setting the caller never made.
        // Values go through super so they skip the buffering overrides and reach the real builder.
        // Calling create() again re-applies all non-null params.
        if (p.title != null) super.setTitle(p.title);
        if (p.message != null) super.setMessage(p.message);
        if (p.view != null) super.setView(p.view);
        if (p.items != null) super.setItems(p.items, p.itemsListener);
        if (p.positiveButtonText != null) super.setPositiveButton(p.positiveButtonText, p.positiveButtonListener);
        if (p.negativeButtonText != null) super.setNegativeButton(p.negativeButtonText, p.negativeButtonListener);
        if (p.neutralButtonText != null) super.setNeutralButton(p.neutralButtonText, p.neutralButtonListener);
        if (p.cancelable != null) super.setCancelable(p.cancelable);
        // No method here sets onCancelListener or onDismissListener, so they are non-null only if
        // params is written directly. A listener given to the inherited setters goes straight to
        // the superclass and stays unless params holds one.
        if (p.onCancelListener != null) super.setOnCancelListener(p.onCancelListener);
        if (p.onDismissListener != null) super.setOnDismissListener(p.onDismissListener);
        return super.create();
    }

    @Override
    public final AlertDialog show() {
        // Uses the overridden create() so the buffered params are applied before the dialog is
        // shown.
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
