/*
 * Firebase value listener and map-loaded callback whose behaviour depends on mode, with first and
 * second holding mode-specific objects that each branch casts. In mode 14 each child of the read
 * node is decoded as a FriendlyMessage and removed when its email matches, then a toast reports
 * the count. In mode 27 the snapshot's own node receives the new name and the profile fragment is
 * updated. Cancellation in mode 27 clears the fragment's uploading state on the main thread; other
 * modes only log.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.FriendlyMessage;

/**
 * Callbacks behind one name; mode selects the role. Mode 14 (chat moderation): of the messages
 * read, those written by the email in second are removed. Mode 27 (profile name change, after
 * TaskRunnable3 kind 14 renamed the sign-in profile): the user's record (userId/&lt;email key&gt;)
 * read gets the name in second, and the profile in first shows it.
 */
public final class Clock3 implements ValueEventListener, com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * The boolean argument is not stored. mode must match what first and second hold, since each
     * branch casts them without checks.
     */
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
                    // A null email never matches, so without an email nothing is removed. The
                    // count is of removal requests issued, not of deletions the database has
                    // confirmed.
                    if (message != null && email != null && email.equals(message.getEmail())) {
                        child.getRef().removeValue();
                        removed++;
                    }
                }
                // The fragment may have lost its context by the time the read returns; the toast
                // is then skipped, but the removals have already been sent.
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), "Removed " + removed + " messages of " + email, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 27: {
                // The write is sent before the fragment is updated, so the profile shows the new
                // name without waiting for the database to confirm it.
                snapshot.getRef().child("name").setValue(second);
                ProfileFragment.updateName((ProfileFragment) first, (String) second);
                return;
            }
            default:
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        if (mode == 27) {
            // The profile update may fail on a background thread; the spinner ends on the main one.
            new Handler(Looper.getMainLooper()).post(() -> ((ProfileFragment) first).setNameUploading(false));
            IssLiveUtils.logDebug("ProfileFragment", "Name change failed: " + error.getMessage());
            return;
        }
        // Mode 14 and any other mode only log here; no UI state is reset.
        IssLiveUtils.logDebug("ManageMessage", "Failed to read messages: " + error.getMessage());
    }

    /** Mode 22 (map screen): once the map has loaded, the next ISS position update moves the camera straight to it. */
    @Override
    public void onMapLoaded() {
        ((OrbitManager) first).cameraPending = true;
    }
}
