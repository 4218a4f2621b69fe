/*
 * Each value event sets client.fifth first and then calls the callback held in client.fourth. That
 * way the callback and any later reader of fifth see the same value. When the entry does not
 * exist, the value read is null and is passed on as null. A cancelled read is only logged, and the
 * last value is kept. The mode field is not read.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.ChatViolationsValue;

/**
 * Keeps a StreamSessionClient (mode 3) up to date with one user's chatViolations entry: the value
 * goes to its fifth slot and to the ViolationsCallback in its fourth slot, if one is set.
 */
public final class ChatViolationsListener implements ValueEventListener {
    public final StreamSessionClient client;
    public final int mode;

    public ChatViolationsListener(StreamSessionClient client, int mode) {
        this.client = client;
        this.mode = mode;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ChatViolationsValue value = snapshot.getValue(ChatViolationsValue.class);
        client.fifth = value;
        // The fourth slot is treated as a ViolationsCallback. If it is empty, the value is still
        // stored in fifth.
        ViolationsCallback callback = (ViolationsCallback) client.fourth;
        if (callback != null) {
            callback.refreshViolations(value);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        IssLiveUtils.logDebug("ChatViolations", "Failed to read value: " + error.getMessage());
    }
}
