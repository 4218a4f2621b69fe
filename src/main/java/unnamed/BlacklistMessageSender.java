/*
 * Appends a refused chat message under the sender's email. Each call pushes a new child, so every
 * refusal is kept.
 */
package unnamed;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.entity.BlacklistMessageValue;

/**
 * Keeps a message that the chat blacklist refused, for the moderators:
 * blacklistMessages/&lt;email with '.' as ','&gt;/&lt;push key&gt;.
 */
public final class BlacklistMessageSender {
    public void send(String email, BlacklistMessageValue value) {
        // With no email there is no path to write to, so the message is dropped.
        if (email == null || email.isEmpty()) {
            return;
        }
        // Realtime Database keys may not contain '.', hence the swap to ','.
        FirebaseDatabase.getInstance().getReference("blacklistMessages").child(email.replace(".", ","))
                .push().setValue(value);
    }
}
