package unnamed;

import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.talnotor.iss_free.entity.FriendlyMessage;

import java.util.HashMap;

/**
 * Runs once a moderated message's images are deleted: mode 0 removes the message
 * (messages/&lt;id&gt;), mode 1 keeps it marked as deleted, without its images: its text becomes the
 * three spaces the chat shows as its deleted notice.
 */
public final class MessagePreloadCallback implements Runnable {
    public final ManageMessageFragment fragment;
    public final FriendlyMessage message;
    public final int mode;

    public MessagePreloadCallback(ManageMessageFragment fragment, FriendlyMessage message, int mode) {
        this.fragment = fragment;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public void run() {
        DatabaseReference ref = fragment.database.child("messages").child(message.getId());
        if (mode == 0) {
            ref.removeValue();
        } else {
            HashMap<String, Object> update = new HashMap<>();
            update.put("deletedMessage", Boolean.TRUE);
            update.put("attachments", null);
            update.put("text", "   ");
            ref.updateChildren(update);
        }
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), mode == 0 ? "Message deleted" : "Message marked as deleted", Toast.LENGTH_SHORT).show();
        }
        if (fragment.getDialog() != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
