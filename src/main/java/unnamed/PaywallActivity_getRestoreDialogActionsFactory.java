/*
 * Adapts the paywall's text-input dialog to a Consumer: accept forwards the entered text through
 * onInput to the activity's restoreOnlineOrder. An instance fits as the onInput of
 * Preconditions3.showInputDialog, which hands over the trimmed text.
 */
package unnamed;

import com.talnotor.iss_free.activies.PaywallActivity;

/** Actions of the "restore an online order" input dialog of the paywall (kind 11: submit). */
public final class PaywallActivity_getRestoreDialogActionsFactory implements androidx.core.util.Consumer<String> {
    public final PaywallActivity activity;
    public final int kind;

    public PaywallActivity_getRestoreDialogActionsFactory(PaywallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The text the user entered. */
    public void onInput(String text) {
        activity.restoreOnlineOrder(text);
    }

    @Override
    public void accept(String text) {
        onInput(text);
    }
}
