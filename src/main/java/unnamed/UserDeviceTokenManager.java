/*
 * Fetches, once per call, the push token stored for a chat user's email and passes it to the
 * DeviceTokenCallback held in listener. Nothing is delivered when the record is missing, has no
 * token, or no callback is set. A read error is only logged.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.UserDeviceTokenValue;

/**
 * Reads a chat user's push device token (user-device-token/&lt;email with '.' as ','&gt;) for a
 * reply or mention notification; the listener (a DeviceTokenCallback) gets it when there is one.
 */
public final class UserDeviceTokenManager {
    /**
     * Obtained on the first fetch and reused after that.
     */
    public FirebaseDatabase database;
    public Query query;
    public ValueEventListener valueEventListener;
    /**
     * Must be a DeviceTokenCallback; it is read when the data arrives, so it may be set after
     * fetch is called.
     */
    public Object listener;

    public void fetch(String email) {
        // Without an email there is no key to read, so no read is made and the callback is never
        // called.
        if (email == null || email.isEmpty()) {
            return;
        }
        if (database == null) {
            database = FirebaseDatabase.getInstance();
        }
        query = database.getReference("user-device-token").child(email.replace(".", ","));
        // Each fetch replaces the stored query and listener; a single-value read detaches itself
        // after the one result, so nothing needs removing.
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                UserDeviceTokenValue value = snapshot.getValue(UserDeviceTokenValue.class);
                DeviceTokenCallback callback = (DeviceTokenCallback) listener;
                if (value != null && value.getToken() != null && callback != null) {
                    callback.onTokenReceived(value);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                IssLiveUtils.logDebug("UserDeviceToken", "Failed to read value: " + error.getMessage());
            }
        };
        query.addListenerForSingleValueEvent(valueEventListener);
    }
}
