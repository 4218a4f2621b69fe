package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.FriendlyMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the replies and mentions addressed to the signed-in user that are still unread
 * (unread-messages2/&lt;email key&gt;) and hands them to its listener on every change.
 */
public class MentionTracker implements ValueEventListener {
    public MentionTrackerListener listener;
    public Query query;

    public void start(String email) {
        stop();
        if (email == null || email.trim().isEmpty()) {
            return;
        }
        query = FirebaseDatabase.getInstance().getReference("unread-messages2")
                .child(email.trim().replace(".", ",")).orderByChild("unread").equalTo(true);
        query.addValueEventListener(this);
    }

    public void stop() {
        if (query != null) {
            query.removeEventListener(this);
            query = null;
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        List<FriendlyMessage> mentions = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            FriendlyMessage message = child.getValue(FriendlyMessage.class);
            if (message != null) {
                if (message.getId() == null) {
                    message.setId(child.getKey());
                }
                mentions.add(message);
            }
        }
        if (listener != null) {
            listener.onMentionsChanged(mentions);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        IssLiveUtils.logDebug("MentionTracker", "unread read cancelled: " + error.getMessage());
    }
}
