/*
 * Holds chat user lookups in memory. Between start and stop, a live listener on chatBlackList
 * rebuilds values from every snapshot and then runs onLoaded. submit writes a device block into
 * the user's chatViolations entry. The search cache fields (users, internal ids by email and their
 * read times) are held here for other code to fill.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.ChatBlackListValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Chat user look-ups kept in memory.
 * <ul>
 * <li>mode 2: the chat blacklist (chatBlackList) held in values while started, and the device
 * block that a push message orders (submit);</li>
 * <li>the user search's caches: users by id, internal ids by email (userId/&lt;email&gt;), with
 * the time each was read.</li>
 * </ul>
 */
public final class UserDirectory {
    public static final String TAG = "UserDirectory";

    /**
     * Set once by the constructor; the no-argument constructor gives 0.
     */
    public final int mode;
    public Object reference;
    public Object databaseRef;
    public Object database;
    public Object listener;
    /**
     * Always the same ArrayList; each snapshot clears and refills it, so readers holding it see
     * the new content.
     */
    public Object values = new ArrayList<ChatBlackListValue>();
    public Object termsAndConditionsDialog;
    /** Runs after each read of the blacklist (mode 2). */
    public Runnable onLoaded;

    public Object userCache;
    public Object requestCache;
    public Object usersRef;
    public Object userIdRef;
    public Object internalIdsByEmail = new HashMap<String, String>();
    public Object cacheTimesByEmail = new HashMap<String, Long>();

    public UserDirectory() {
        this.mode = 0;
    }

    public UserDirectory(int mode) {
        this.mode = mode;
    }

    /** Starts listening to chatBlackList; values then always holds its entries. */
    public void start() {
        // The reference and listener are created once and reused, so stop removes exactly the
        // listener that start added.
        if (reference == null) {
            reference = FirebaseDatabase.getInstance().getReference("chatBlackList");
        }
        if (listener == null) {
            listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    ArrayList<ChatBlackListValue> list = (ArrayList<ChatBlackListValue>) values;
                    // The list is rebuilt from the whole node on each change, so removed entries
                    // disappear too.
                    list.clear();
                    for (DataSnapshot child : snapshot.getChildren()) {
                        ChatBlackListValue value = child.getValue(ChatBlackListValue.class);
                        // Children that don't map to an entry, or whose value is null, are left
                        // out.
                        if (value != null && value.getValue() != null) {
                            list.add(value);
                        }
                    }
                    // onLoaded runs on every change, not only the first read, and after the list
                    // is complete.
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // On error the list keeps its last contents and onLoaded does not run.
                    IssLiveUtils.logDebug("BlackListDatabase", "Error retrieving value");
                }
            };
        }
        ((DatabaseReference) reference).addValueEventListener((ValueEventListener) listener);
    }

    /** Stops listening to chatBlackList. */
    public void stop() {
        // Calling stop before start, or twice, does nothing harmful, since a missing reference or
        // listener is skipped.
        if (reference != null && listener != null) {
            ((DatabaseReference) reference).removeEventListener((ValueEventListener) listener);
        }
    }

    /**
     * Records that this device was blocked: the user's violations entry (chatViolations, keyed by
     * the email with '.' as ',') gets the device id and a permanent block;
     * its other fields stay.
     */
    public void submit(String email, String deviceId) {
        // A null or empty email writes nothing.
        if (email == null || email.isEmpty()) {
            return;
        }
        HashMap<String, Object> update = new HashMap<>();
        update.put("email", email);
        update.put("deviceId", deviceId);
        update.put("permanentBlocked", true);
        // The time is this device's clock in milliseconds, not a server time.
        update.put("lastBlockTimestamp", System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference("chatViolations").child(email.replace(".", ","))
                .updateChildren(update);
    }
}
