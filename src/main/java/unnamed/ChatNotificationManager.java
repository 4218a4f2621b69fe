/*
 * start binds a child listener and a one-shot value listener to the user's node. onChildAdded
 * forwards only the unread messages that arrive after initialLoadDone becomes true. stop detaches
 * the child listener. The listener field must be set by the caller, because additions are ignored
 * while it is null.
 */
package unnamed;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.FriendlyMessage;

/**
 * Tells its listener of each reply or mention that reaches the signed-in user
 * (unread-messages2/&lt;email key&gt;) while the chat is open; those already there at start are not
 * announced.
 */
public class ChatNotificationManager implements ChildEventListener {
    public ChatNotificationListener listener;
    public Query query;
    public boolean initialLoadDone;

    public void start(String email) {
        // Calling stop first means a repeated start, for example after the account changes, never
        // leaves two child listeners attached.
        stop();
        if (email == null || email.trim().isEmpty()) {
            return;
        }
        initialLoadDone = false;
        query = FirebaseDatabase.getInstance().getReference("unread-messages2").child(email.trim().replace(".", ","));
        query.addChildEventListener(this);
        // The value event follows the initial children, so only later additions are announced.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                initialLoadDone = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed value read also ends the initial phase, so later additions are still
                // announced.
                initialLoadDone = true;
            }
        });
    }

    public void stop() {
        if (query != null) {
            query.removeEventListener(this);
            query = null;
        }
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        if (!initialLoadDone || listener == null) {
            return;
        }
        FriendlyMessage message = snapshot.getValue(FriendlyMessage.class);
        // Messages that are already read are not announced, even when they are newly added.
        if (message != null && message.isUnread()) {
            listener.onNewMessage(message);
        }
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
        IssLiveUtils.logDebug("ChatNotificationManager", "unread read cancelled: " + error.getMessage());
    }
}
