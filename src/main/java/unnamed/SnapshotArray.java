/*
 * Filters a live query's child additions against blockedUsers, a semicolon-separated string of
 * emails. Only children that pass the check are handed to the FirebaseArray list. blockedUsers is
 * read again on every addition, so setting it changes which children get through from then on.
 */
package unnamed;

import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.SnapshotParser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;

/**
 * The chat's live message list: a query's children in order, leaving out the messages whose
 * sender's email is in blockedUsers (the signed-in user's blocks, "a@x.com;b@y.com;").
 */
public class SnapshotArray<T> extends FirebaseArray<T> {
    public String blockedUsers;

    public SnapshotArray(Query query, SnapshotParser<T> parser) {
        super(query, parser);
    }

    /**
     * A child with no email, a non-string email or an empty email is never treated as blocked.
     */
    public boolean isBlocked(DataSnapshot snapshot) {
        if (blockedUsers == null || blockedUsers.isEmpty()) {
            return false;
        }
        Object email = snapshot.child("email").getValue();
        if (!(email instanceof String) || ((String) email).isEmpty()) {
            return false;
        }
        for (String blocked : blockedUsers.split(";")) {
            if (blocked.equalsIgnoreCase((String) email)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        if (!isBlocked(snapshot)) {
            super.onChildAdded(snapshot, previousChildName);
        }
    }
}
