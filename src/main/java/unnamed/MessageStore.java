package unnamed;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.entity.FriendlyMessage;

/**
 * A chat user's unread replies and mentions, under unread-messages2/&lt;email with '.' as
 * ','&gt;/&lt;message id&gt;.
 */
public final class MessageStore {
    public static final String TAG = "UnreadMessages";

    public FirebaseDatabase database;

    private FirebaseDatabase db() {
        if (database == null) {
            database = FirebaseDatabase.getInstance();
        }
        return database;
    }

    /** Leaves message as unread for the user whose key is recipientKey. */
    public void sendUnreadMessage(FriendlyMessage message, String recipientKey) {
        if (message.getId() == null || recipientKey == null || recipientKey.isEmpty()) {
            return;
        }
        db().getReference("unread-messages2").child(recipientKey).child(message.getId()).setValue(message);
    }

    /** Marks message as read for the user with this email. */
    public void updateReadStatus(FriendlyMessage message, String userEmail) {
        if (message.getId() == null || userEmail == null || userEmail.isEmpty()) {
            return;
        }
        db().getReference("unread-messages2").child(userEmail.replace(".", ",")).child(message.getId())
                .child("unread").setValue(false);
    }
}
