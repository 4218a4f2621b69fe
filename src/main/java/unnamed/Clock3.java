package unnamed;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.FriendlyMessage;

/**
 * Callbacks behind one name; mode selects the role. Mode 14 (chat moderation): of the messages
 * read, those written by the email in second are removed.
 */
public final class Clock3 implements ValueEventListener, com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
    public final int mode;
    public final Object first;
    public final Object second;

    public Clock3(Object first, Object second, boolean unused, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        switch (mode) {
            case 14: {
                ManageMessageFragment fragment = (ManageMessageFragment) first;
                String email = (String) second;
                int removed = 0;
                for (DataSnapshot child : snapshot.getChildren()) {
                    FriendlyMessage message = child.getValue(FriendlyMessage.class);
                    if (message != null && email != null && email.equals(message.getEmail())) {
                        child.getRef().removeValue();
                        removed++;
                    }
                }
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), "Removed " + removed + " messages of " + email, Toast.LENGTH_LONG).show();
                }
                return;
            }
            default:
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        IssLiveUtils.logDebug("ManageMessage", "Failed to read messages: " + error.getMessage());
    }

    /** Mode 22 (map screen): once the map has loaded, the next ISS position update moves the camera straight to it. */
    @Override
    public void onMapLoaded() {
        ((OrbitManager) first).cameraPending = true;
    }
}
