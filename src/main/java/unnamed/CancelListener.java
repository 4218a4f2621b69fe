/*
 * Marks the reported-account notice as shown for the fragment's user email when the dialog is
 * cancelled, for example by a back press or an outside tap.
 */
package unnamed;

import android.content.DialogInterface;

import com.talnotor.iss_free.fragments.ChatFragment;

/**
 * Cancel listener of the chat's "account reported" notice (kind 0): cancelling it counts as seen,
 * like its OK button, so the notice is not shown again for this account.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public CancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // kind is not checked: every instance treats target as a ChatFragment.
        ChatFragment fragment = (ChatFragment) this.target;
        AppPreferences.setAccountReportedWarningShown(fragment.getContext(), fragment.userEmail, true);
    }
}
