/*
 * Handles a one-shot realtime database read and forwards the mapped entry to the owner's listener.
 * onDataChange casts owner to ChatContacts whatever the kind, so only the contact role is served
 * here. first and second are the two keys handed to the contacts cache.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.ChatContactValue;

/**
 * One listener class for several one-shot reads; kind selects the role. Kind 10: one contact entry
 * (chatContacts/&lt;viewer&gt;/&lt;contact&gt;) read for ChatContacts.readByEmail; a found contact is
 * cached, and the entry (or null) goes to the contacts' listener.
 */
public final class MultiValueListener implements ValueEventListener {
    public final Object owner;
    public final String first;
    public final String second;
    public final int kind;

    public MultiValueListener(Object owner, String first, String second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ChatContacts contacts = (ChatContacts) owner;
        // A missing node gives null without any mapping; an existing node is mapped to
        // ChatContactValue.
        ChatContactValue value = snapshot.exists() ? snapshot.getValue(ChatContactValue.class) : null;
        if (value != null) {
            // Only found contacts enter the cache, keyed by first and second; the listener is
            // called in both cases.
            ChatContacts.addCachedContact(first, second);
        }
        // The listener is read when the data arrives; if none is set, the result is dropped after
        // caching.
        if (contacts.contactListener != null) {
            contacts.contactListener.onChatContactsReady(value);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        IssLiveUtils.logDebug("ChatContactsDatabase", "readByEmail cancelled: " + error.getMessage());
    }
}
