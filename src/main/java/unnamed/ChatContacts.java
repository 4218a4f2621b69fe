/*
 * Keeps a process-wide cache of one user's chat contacts, and reads or deletes single contact
 * entries under the Firebase Realtime Database node "chatContacts". The static methods share
 * currentEmail, contactEmails and initialized under lock, and each one first normalizes its emails
 * with EmailUtils.getEmail and gives up when that yields null. loadContacts fills the cache and
 * marks it ready; addCachedContact and removeCachedContact then adjust it, and hasContact answers
 * only for the owner the cache was built for. The instance side holds the database references, and
 * release drops its listener and references before calling detachListeners.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.talnotor.iss_free.entity.ChatContactValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ChatContacts {
    /**
     * True only after loadContacts has filled the set for currentEmail; addCachedContact sets it
     * back to false when the owner changes.
     */
    public static boolean initialized;
    public ChatContactsListener contactListener;
    public DatabaseReference contactRef;
    public FirebaseDatabase database;
    public CacheManager listenerRegistration;
    public DatabaseReference removeRef;
    public DatabaseReference visitorRef;
    /**
     * Guards currentEmail, contactEmails and initialized; every static method reads or writes them
     * only while holding it.
     */
    public static final Object lock = new Object();
    /**
     * Normalized email of the user whose contacts are in contactEmails; null until the first add
     * or load.
     */
    public static String currentEmail;
    /**
     * Normalized contact emails of currentEmail; a set, so adding a duplicate contact has no
     * effect.
     */
    public static final HashSet contactEmails = new HashSet();
    /**
     * Removed from contactRef in release.
     */
    public final MultiHandler2 valueListener = new MultiHandler2(this, 3);

    /**
     * Only touches the cache when str is its current owner, so a call for another user never
     * removes anything.
     */
    public static void removeCachedContact(String str, String str2) {
        String email = EmailUtils.getEmail(str);
        String email2 = EmailUtils.getEmail(str2);
        if (email == null || email2 == null) {
            return;
        }
        synchronized (lock) {
            if (email.equals(currentEmail)) {
                contactEmails.remove(email2);
            }
        }
    }

    /**
     * Reports whether loadContacts has run for this user; a cache built only by addCachedContact,
     * or built for another user, gives false.
     */
    public static boolean isReady(String str) {
        String email = EmailUtils.getEmail(str);
        if (email == null) {
            return false;
        }
        synchronized (lock) {
            if (initialized) {
                return email.equals(currentEmail);
            }
            return false;
        }
    }

    /**
     * Returns false for any user other than currentEmail, even if the set happens to hold the
     * contact.
     */
    public static boolean hasContact(String str, String str2) {
        String email = EmailUtils.getEmail(str);
        String email2 = EmailUtils.getEmail(str2);
        if (email == null || email2 == null) {
            return false;
        }
        synchronized (lock) {
            if (email.equals(currentEmail)) {
                return contactEmails.contains(email2);
            }
            return false;
        }
    }

    /**
     * Switching owner discards the old set and clears initialized. For example, with a cache for
     * "a@x", add("b@x", "c@x") leaves {"c@x"} with isReady("b@x") false until loadContacts runs.
     */
    public static void addCachedContact(String str, String str2) {
        String email = EmailUtils.getEmail(str);
        String email2 = EmailUtils.getEmail(str2);
        if (email == null || email2 == null) {
            return;
        }
        synchronized (lock) {
            if (!email.equals(currentEmail)) {
                currentEmail = email;
                contactEmails.clear();
                initialized = false;
            }
            contactEmails.add(email2);
        }
    }

    /**
     * Replaces the cache wholesale and marks it ready. A null list gives an empty but ready cache,
     * and null entries, or entries whose email normalizes to null, are skipped.
     */
    public static void loadContacts(String str, ArrayList arrayList) {
        String email = EmailUtils.getEmail(str);
        if (email == null) {
            return;
        }
        synchronized (lock) {
            currentEmail = email;
            contactEmails.clear();
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ChatContactValue chatContactValue = (ChatContactValue) it.next();
                    if (chatContactValue != null) {
                        String email2 = EmailUtils.getEmail(chatContactValue.getEmail());
                        if (email2 != null) {
                            contactEmails.add(email2);
                        }
                    }
                }
            }
            initialized = true;
        }
    }

    /**
     * Takes raw emails, not normalized ones, so a null argument fails on replace. It reads the
     * single node chatContacts/visitor/contact once through a MultiValueListener that receives
     * both original emails.
     */
    public final void readByEmail(String str, String str2) {
        IssLiveUtils.logDebug("ChatContactsDatabase", "readByEmail: visitorEmail=" + str + ", contactEmail=" + str2);
        String replace = str.replace(".", ",");
        String replace2 = str2.replace(".", ",");
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        this.database = db;
        this.visitorRef = db.getReference("chatContacts");
        // Turns off local syncing of the whole chatContacts node; only the one-shot read below is
        // issued.
        this.visitorRef.keepSynced(false);
        FirebaseDatabase firebaseDatabase = this.database;
        this.contactRef = firebaseDatabase.getReference("chatContacts").child(replace).child(replace2);
        this.contactRef.addListenerForSingleValueEvent(new MultiValueListener(this, str, str2, 10));
    }

    /**
     * Returns false and writes nothing when either email is missing or normalizes to null, so a
     * delete can never target a parent path.
     */
    public final boolean deleteContact(String str, ChatContactValue chatContactValue) {
        String email = EmailUtils.getEmail(str);
        String email2 = chatContactValue != null ? EmailUtils.getEmail(chatContactValue.getEmail()) : null;
        if (email == null || email2 == null) {
            IssLiveUtils.logDebug("ChatContactsDatabase", "remove aborted: empty visitor/contact email (would wipe RTDB path)");
            return false;
        }
        // The cache entry is dropped before the remote delete; the return value does not wait for
        // the database write.
        removeCachedContact(str, chatContactValue.getEmail());
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        this.database = db;
        this.visitorRef = db.getReference("chatContacts").child(email).child(email2);
        // Writing null removes the chatContacts/visitor/contact node.
        this.visitorRef.setValue(null);
        return true;
    }

    /**
     * Removes listenerRegistration from removeRef only when both are set, but clears both fields
     * in every case, so calling it twice is harmless.
     */
    public final void detachListeners() {
        Query query = this.removeRef;
        if (query != null) {
            CacheManager cacheManager = this.listenerRegistration;
            if (cacheManager != null) {
                query.removeEventListener(cacheManager);
            }
        }
        this.removeRef = null;
        this.listenerRegistration = null;
    }

    /**
     * Detaches valueListener from contactRef, clears contactListener, and finishes with
     * detachListeners, so no listener remains after it returns.
     */
    public final void release() {
        Query query = this.contactRef;
        if (query != null) {
            query.removeEventListener(this.valueListener);
        }
        this.contactRef = null;
        this.contactListener = null;
        detachListeners();
    }
}
