/*
 * A single-method callback, so it can be given as a lambda.
 */
package unnamed;

import com.talnotor.iss_free.entity.ChatContactValue;

/** Told whether a user is in the viewer's chat contacts: the contact entry, or null when not. */
public interface ChatContactsListener {
    void onChatContactsReady(ChatContactValue contactData);
}
