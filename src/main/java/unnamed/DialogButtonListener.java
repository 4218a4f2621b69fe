/*
 * Handles clicks from the blocked-users dialog fragment according to an action code fixed at
 * construction. Codes 0 and 1 both dismiss the fragment's dialog. Code 2 opens a confirmation
 * dialog or shows a toast. Any other code scrolls the fragment's list back to the top.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.fragments.ShowBlockedUsersDialogFragment;

public final class DialogButtonListener implements View.OnClickListener {
    public final ShowBlockedUsersDialogFragment fragment;
    public final int action;

    public DialogButtonListener(ShowBlockedUsersDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.dialog.dismiss();
                break;
            case 1:
                fragment.dialog.dismiss();
                break;
            case 2:
                // The confirmation opens when there is no users source or when the blocked list
                // has entries, so a non-null source with an empty list is the only case that shows
                // the toast.
                if (fragment.usersSource == null || !fragment.blockedUsers.isEmpty()) {
                    InsetAlertDialog builder = new InsetAlertDialog(fragment.getContext(), 0);
                    String clearText = fragment.getString(R.string.confirm_clear_unread_messages);
                    DialogParams params = (DialogParams) builder.params;
                    params.message = clearText;
                    // Only the "yes" listener is bound to this fragment; the "no" listener is
                    // built from its code alone.
                    builder.setNeutralButton(fragment.getString(R.string.yes), new ActionClickListener2(fragment, 6));
                    builder.setNegativeButton(fragment.getString(R.string.no), new DismissClickListener2(17));
                    builder.show();
                } else {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.empty_block_list), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                fragment.recyclerView.smoothScrollToPosition(0);
                break;
        }
    }
}
