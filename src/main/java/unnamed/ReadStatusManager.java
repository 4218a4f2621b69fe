package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.FriendlyMessage;

import java.util.ArrayList;

/**
 * Follows a chat user's unread replies and mentions (unread-messages2/&lt;email key&gt;, the newest
 * ones up to a limit) and hands the still-unread ones to its listener on every change.
 */
public class ReadStatusManager implements ValueEventListener {
    public ReadStatusListener listener;
    public Query query;

    public void loadUnread(String userKey, int limit) {
        stop();
        if (userKey == null || userKey.isEmpty()) {
            return;
        }
        query = FirebaseDatabase.getInstance().getReference("unread-messages2").child(userKey).limitToLast(limit);
        query.addValueEventListener(this);
    }

    /** Marks the message read in the user's unread list (unread-messages2/&lt;userKey&gt;/&lt;id&gt;/unread). */
    public void markAsRead(String userKey, FriendlyMessage message) {
        // userKey is already encoded (no '.'), so the store's '.' to ',' step leaves it as is.
        new MessageStore().updateReadStatus(message, userKey);
    }

    /** Stores message as an unread reply or mention for the recipient under userKey. */
    public void track(FriendlyMessage message, String userKey) {
        new MessageStore().sendUnreadMessage(message, userKey);
    }

    /** Writes the message's unread flag as it is now. */
    public void updateMessage(FriendlyMessage message, String userKey) {
        if (userKey == null || userKey.isEmpty() || message.getId() == null) {
            return;
        }
        FirebaseDatabase.getInstance().getReference("unread-messages2").child(userKey).child(message.getId())
                .child("unread").setValue(message.isUnread());
    }

    public void stop() {
        if (query != null) {
            query.removeEventListener(this);
            query = null;
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ArrayList<FriendlyMessage> unread = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            FriendlyMessage message = child.getValue(FriendlyMessage.class);
            if (message != null && message.isUnread()) {
                if (message.getId() == null) {
                    message.setId(child.getKey());
                }
                unread.add(message);
            }
        }
        if (listener != null) {
            listener.onUnreadLoaded(unread);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        IssLiveUtils.logDebug(MessageStore.TAG, "unread read cancelled: " + error.getMessage());
    }
}
