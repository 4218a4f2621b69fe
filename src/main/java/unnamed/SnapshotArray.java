package unnamed;

import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.SnapshotParser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's live message list: a query's children in order, leaving out the messages whose
 * sender's email is in blockedUsers (the signed-in user's blocks, "a@x.com;b@y.com;"). The
 * base list holds only the messages shown, so events of a left-out message go no further, and a
 * message after one is placed after the nearest shown message before it.
 */
public class SnapshotArray<T> extends FirebaseArray<T> {
    public String blockedUsers;
    /** Each left-out message's key, with the key of the message before it. */
    private final Map<String, String> hiddenKeys = new HashMap<>();

    public SnapshotArray(Query query, SnapshotParser<T> parser) {
        super(query, parser);
    }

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

    /** The nearest shown message at or before the given key. */
    private String shownPrevious(String previousChildName) {
        while (previousChildName != null && hiddenKeys.containsKey(previousChildName)) {
            previousChildName = hiddenKeys.get(previousChildName);
        }
        return previousChildName;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        if (!isBlocked(snapshot)) {
            super.onChildAdded(snapshot, shownPrevious(previousChildName));
        } else {
            hiddenKeys.put(snapshot.getKey(), previousChildName);
        }
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        if (!hiddenKeys.containsKey(snapshot.getKey())) {
            super.onChildChanged(snapshot, previousChildName);
        }
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        String key = snapshot.getKey();
        String before;
        if (hiddenKeys.containsKey(key)) {
            before = hiddenKeys.remove(key);
        } else {
            List<DataSnapshot> shown = getSnapshots();
            int index = 0;
            while (!shown.get(index).getKey().equals(key)) {
                index++;
            }
            before = index > 0 ? shown.get(index - 1).getKey() : null;
            super.onChildRemoved(snapshot);
        }
        // A left-out message that came after the removed one now comes after the one before it.
        hiddenKeys.replaceAll((hidden, previous) -> key.equals(previous) ? before : previous);
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        if (hiddenKeys.containsKey(snapshot.getKey())) {
            hiddenKeys.put(snapshot.getKey(), previousChildName);
        } else {
            super.onChildMoved(snapshot, shownPrevious(previousChildName));
        }
    }
}
