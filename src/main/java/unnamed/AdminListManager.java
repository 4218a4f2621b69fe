/*
 * Keeps a live Firebase listener on the adminList node and turns each snapshot into a list of
 * AdminListValue entries. start replaces any earlier registration and stop detaches it. Each
 * onDataChange swaps admins for a new list before calling listener.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.AdminListValue;

import java.util.ArrayList;
import java.util.List;

/** Follows the chat administrators' emails (adminList) and tells its listener on every change. */
public class AdminListManager implements ValueEventListener {
    /** Receives the administrators list. */
    public interface Listener {
        void onAdminsLoaded(List<AdminListValue> adminList);
    }

    public Listener listener;
    /** The last list read; empty until then, as the callback of a manager started earlier may check a newer one. */
    public List<AdminListValue> admins = new ArrayList<>();
    public DatabaseReference reference;

    public void start() {
        // Calling stop first lets start be called again without stacking listeners, which would
        // otherwise deliver each change twice.
        stop();
        reference = FirebaseDatabase.getInstance().getReference("adminList");
        reference.addValueEventListener(this);
    }

    public void stop() {
        if (reference != null) {
            reference.removeEventListener(this);
            reference = null;
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        List<AdminListValue> list = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            AdminListValue value = child.getValue(AdminListValue.class);
            // Children that fail to map, or that carry no value, are skipped, so the list can be
            // shorter than the node's child count.
            if (value != null && value.getValue() != null) {
                list.add(value);
            }
        }
        // A fresh list is assigned rather than the old one changed, so anyone still holding the
        // previous list sees it unchanged.
        admins = list;
        if (listener != null) {
            listener.onAdminsLoaded(list);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Cancellation is only logged: admins keeps its last value and the listener is not called.
        IssLiveUtils.logDebug("AdminListManager", "adminList read cancelled: " + error.getMessage());
    }
}
