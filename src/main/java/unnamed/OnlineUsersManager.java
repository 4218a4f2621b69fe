/*
 * Two independent parts share the online-users node. setOnline and setOffline write or delete this
 * user's child. startCounting attaches this object as a value listener on the first limit children
 * and reports each snapshot's size to listener. The reported count therefore never exceeds limit.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in chat user's presence (online-users/&lt;user id&gt;) and the count of users online,
 * counted up to a limit.
 */
public class OnlineUsersManager implements ValueEventListener {
    /** Receives the number of users online. */
    public interface Listener {
        void onCountChanged(long count);
    }

    public Listener listener;
    public ValueEventListener presenceListener;
    public String userId;
    public String userName;
    public Query countQuery;

    public void setOnline() {
        // Without a user id there is no child to write, so nothing happens.
        if (userId == null || userId.isEmpty()) {
            return;
        }
        Map<String, Object> presence = new HashMap<>();
        presence.put("name", userName);
        // The server fills in its own time on write, not the device clock.
        presence.put("time", ServerValue.TIMESTAMP);
        FirebaseDatabase.getInstance().getReference("online-users").child(userId).setValue(presence);
    }

    public void setOffline() {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        FirebaseDatabase.getInstance().getReference("online-users").child(userId).removeValue();
    }

    public void startCounting(int limit) {
        // Detaching first keeps at most one counting query attached. Calling startCounting again
        // replaces the old limit.
        stopCounting();
        countQuery = FirebaseDatabase.getInstance().getReference("online-users").limitToFirst(limit);
        countQuery.addValueEventListener(this);
    }

    public void stopCounting() {
        if (countQuery != null) {
            countQuery.removeEventListener(this);
            countQuery = null;
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (listener != null) {
            // With limit 50 and 80 users online, the query returns 50 children and 50 is reported.
            listener.onCountChanged(snapshot.getChildrenCount());
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read is only logged; the listener is not told and keeps its last count.
        IssLiveUtils.logDebug("OnlineUsersManager", "online-users read cancelled: " + error.getMessage());
    }
}
