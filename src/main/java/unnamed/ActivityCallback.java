/*
 * Lets other chat windows change the ChatFragment's reply state: its replyToMessages list, its
 * markOnlyEmails list and the text of its input. onMessageTagged appends a mention and then goes
 * through saveMessage, so both entry points share the duplicate check and the reply bar.
 */
package unnamed;

import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;

/**
 * The chat screen as the other chat windows (the unread-messages dialog) reach it: a message picked
 * there becomes a reply target in the chat's input, or its sender is mentioned.
 */
public class ActivityCallback {
    public final ChatFragment fragment;

    public ActivityCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds the message to the replies of the next message sent (once per message id) and shows the
     * reply bar; with markOnly the sender is only marked (mentioned), not quoted.
     */
    public void saveMessage(FriendlyMessage message, boolean markOnly) {
        // A linear scan by id; a message already listed returns before anything changes, so the
        // reply bar is not shown again. A message with a null id never matches and is always
        // added.
        for (FriendlyMessage m : fragment.replyToMessages) {
            if (m.getId() != null && m.getId().equals(message.getId())) {
                return;
            }
        }
        fragment.replyToMessages.add(message);
        // The sender's email is recorded only with markOnly, and only when present.
        if (markOnly && message.getEmail() != null) {
            fragment.markOnlyEmails.add(message.getEmail());
        }
        // A quoted reply puts its "<name>" marker in the input (the send path drops a target whose
        // marker is gone); a mention only marks.
        String marker = "<" + message.getName() + ">";
        if (!markOnly && message.getName() != null && fragment.messageEditText != null
                && !fragment.messageEditText.getText().toString().contains(marker)) {
            // Inserted at position 0 so the marker leads the text: name Ann and text "hello" give
            // "<Ann> hello".
            fragment.messageEditText.getText().insert(0, marker + " ");
        }
        fragment.showReplyBar();
    }

    /** Mentions the message's sender: "@name " is added to the input. */
    public void onMessageTagged(FriendlyMessage message, boolean markOnly) {
        if (fragment.messageEditText != null && message.getName() != null) {
            // Appended after the existing text: tagging Ann after "hi " gives "hi @Ann ", and with
            // markOnly false saveMessage then makes it "<Ann> hi @Ann ". The mention is appended
            // even when saveMessage finds the message already listed.
            fragment.messageEditText.append("@" + message.getName() + " ");
        }
        saveMessage(message, markOnly);
    }
}
