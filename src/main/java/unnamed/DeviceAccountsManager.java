/*
 * Listens on this device's accounts entry and forwards each snapshot, together with the entry
 * reference, to the listener until stop() detaches it.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * This device's entry in device-id-accounts-info/&lt;device key&gt;: the chat accounts used on it
 * (emailList, "Name - email" each), which the admins search to find accounts by device.
 */
public class DeviceAccountsManager {
    public DeviceAccountsListener listener;
    public FirebaseDatabase database;
    public DatabaseReference reference;
    public boolean isListening;
    /**
     * Kept in a field so that stop() removes the same instance that was added.
     */
    public final ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // With no listener set, snapshots are dropped.
            if (listener != null) {
                listener.onDeviceAccounts(snapshot, reference);
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            // A cancelled read is only logged; nothing retries it.
            IssLiveUtils.logDebug("DeviceAccountsManager", "device accounts read cancelled: " + error.getMessage());
        }
    };

    public void stop() {
        // With no reference there is nothing to remove, but isListening is still cleared.
        if (reference != null) {
            reference.removeEventListener(valueEventListener);
        }
        isListening = false;
    }
}
