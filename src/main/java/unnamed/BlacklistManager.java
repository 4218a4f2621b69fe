/*
 * Subscribes to the chatBlackList node and keeps an up-to-date list of its entries. Each snapshot
 * replaces the whole list, and the listener is called afterwards, so it reads the new list. stop
 * detaches the subscription.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.ChatBlackListValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the chat's blacklist (chatBlackList: words, emails, IP addresses and device ids that the
 * admins locked) and tells its listener on every change.
 */
public class BlacklistManager implements ValueEventListener {
    /** Told after the blacklist was (re)loaded into blacklist. */
    public interface Listener {
        void onBlacklistLoaded();
    }

    public Listener listener;
    public List<ChatBlackListValue> blacklist = new ArrayList<>();
    public DatabaseReference reference;

    public void start() {
        // Detaching first means repeated start calls leave a single subscription, not several that
        // each deliver snapshots.
        stop();
        reference = FirebaseDatabase.getInstance().getReference("chatBlackList");
        reference.addValueEventListener(this);
    }

    public void stop() {
        if (reference != null) {
            reference.removeEventListener(this);
            reference = null;
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A new list is built and then swapped in whole, so anyone holding the old reference never
        // sees a half-filled list.
        List<ChatBlackListValue> list = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            ChatBlackListValue value = child.getValue(ChatBlackListValue.class);
            // Children that map to null, or whose value is null or empty, are dropped, so
            // blacklist never holds a blank entry.
            if (value != null && value.getValue() != null && !value.getValue().isEmpty()) {
                list.add(value);
            }
        }
        blacklist = list;
        if (listener != null) {
            listener.onBlacklistLoaded();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // On cancel, the last loaded list stays in place and the listener is not called.
        IssLiveUtils.logDebug("BlacklistManager", "chatBlackList read cancelled: " + error.getMessage());
    }
}
