/*
 * Shows one long Snackbar for each message it is given. The Snackbar has the sender's name in its
 * text and an action that opens the fragment's unread-messages dialog.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;

/** Announces a new reply or mention in the chat, with an action that opens the unread messages. */
public class ChatNotificationListener {
    public final ChatFragment fragment;

    public ChatNotificationListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public void onNewMessage(FriendlyMessage message) {
        // The fragment may be detached by the time a message arrives. Without a view there is
        // nothing to attach the Snackbar to, and without a context getString would fail, so the
        // message is silently dropped.
        if (fragment.getView() == null || fragment.getContext() == null) {
            return;
        }
        Snackbar.make(fragment.getView(), fragment.getString(R.string.chat_new_reply_from, message.getName()), Snackbar.LENGTH_LONG)
                .setAction(R.string.unread_messages_title, v -> fragment.showUnreadMessagesDialog())
                .show();
    }
}
