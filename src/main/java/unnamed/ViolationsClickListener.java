/*
 * Dispatches clicks in the chat violations dialog on a fixed action code. The codes hide or toggle
 * the emoji panel, send a reply after a one-time disclaimer, open the ColorQuantizer dialog,
 * dismiss the dialog, scroll the message list or open the user's own profile. Every branch reads
 * the fragment's fields at click time, so it sees their current state, not the state when the
 * listener was made.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

import java.util.Collections;

/**
 * One click listener shared by the violations dialog's views; action selects the branch.
 */
public final class ViolationsClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is created; any value outside 0 to 8, negative ones included, takes
     * the default branch.
     */
    public final int action;
    public final ChatViolationsDialogFragment fragment;

    public ViolationsClickListener(ChatViolationsDialogFragment chatViolationsDialogFragment, int action) {
        this.action = action;
        this.fragment = chatViolationsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ChatViolationsDialogFragment chatViolationsDialogFragment = this.fragment;
                // Exceptions while hiding the emoji popup are reported, not thrown.
                try {
                    // Collapses only a visible panel; a click while it is hidden does nothing.
                    if (chatViolationsDialogFragment.emojiPopup.isPanelVisible()) {
                        chatViolationsDialogFragment.emojiPopup.collapsePanel(true, false);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // The exception is recorded through the CrashReporter instance and the click
                    // is then ignored.
                    CrashReporter.getInstance().recordException(e);
                    return;
                }
            case 1:
                ChatViolationsDialogFragment chatViolationsDialogFragment2 = this.fragment;
                // The first reply shows the disclaimer, and the OK handler receives the clicked
                // view. After the flag is cleared, messages are sent directly.
                if (AppPreferences.getBooleanPreference(chatViolationsDialogFragment2.getContext(), "first_time_replying", true)) {
                    InsetAlertDialog insetAlertDialog = new InsetAlertDialog(chatViolationsDialogFragment2.getContext(), 0);
                    String message = chatViolationsDialogFragment2.getString(R.string.chat_public_messages_disclaimer);
                    ((DialogParams) insetAlertDialog.params).message = message;
                    insetAlertDialog.setPositiveButton(chatViolationsDialogFragment2.getString(R.string.ok), new OkClickListener(chatViolationsDialogFragment2, view, 0));
                    insetAlertDialog.setNegativeButton(chatViolationsDialogFragment2.getString(R.string.action_snackbar_cancel), new DismissClickListener2(1));
                    insetAlertDialog.show();
                    // Returning here means nothing is sent until the user answers the disclaimer.
                    return;
                }
                // With the flag already false, the reply goes straight to sendMessage with the
                // clicked view.
                ChatViolationsDialogFragment.sendMessage(chatViolationsDialogFragment2, view);
                return;
            case 2:
                // Cases 2, 3 and 6 open the same ColorQuantizer dialog; cases 4 and 5 both dismiss
                // i0.
                FragmentActivity activity = this.fragment.getActivity();
                new ColorQuantizer(activity).show();
                return;
            case 3:
                FragmentActivity activity2 = this.fragment.getActivity();
                new ColorQuantizer(activity2).show();
                return;
            case 4:
                // Dismisses the violations dialog fragment itself.
                this.fragment.dismiss();
                return;
            case 5:
                this.fragment.dismiss();
                return;
            case 6:
                FragmentActivity activity3 = this.fragment.getActivity();
                new ColorQuantizer(activity3).show();
                return;
            // Unlike case 0, exceptions from the popup calls are not caught here.
            case 7:
                ChatViolationsDialogFragment chatViolationsDialogFragment3 = this.fragment;
                // Toggles the emoji popup.
                if (chatViolationsDialogFragment3.emojiPopup.isPanelVisible()) {
                    chatViolationsDialogFragment3.emojiPopup.collapsePanel(true, false);
                    return;
                } else {
                    chatViolationsDialogFragment3.emojiPopup.showPanel();
                    return;
                }
            case 8:
                ChatViolationsDialogFragment chatViolationsDialogFragment4 = this.fragment;
                // Scrolls to the last flagged item.
                chatViolationsDialogFragment4.messageRecyclerView.scrollToPosition(chatViolationsDialogFragment4.flaggedAdapter.getItemCount() - 1);
                return;
            default:
                // The profile dialog also gets the fragment's messengerAvatar beside the built
                // message.
                ChatViolationsDialogFragment chatViolationsDialogFragment5 = this.fragment;
                // Builds a message for the current user, with an empty first field and no
                // attachments, for the profile dialog.
                ChatViolationsDialogFragment.showProfileDialog(chatViolationsDialogFragment5, new FriendlyMessage("", chatViolationsDialogFragment5.userName, chatViolationsDialogFragment5.avatarUrl, chatViolationsDialogFragment5.userEmail, chatViolationsDialogFragment5.userNickname, chatViolationsDialogFragment5.chatRoomId, Collections.EMPTY_LIST, chatViolationsDialogFragment5.deviceId), chatViolationsDialogFragment5.messengerAvatar);
                return;
        }
    }
}
