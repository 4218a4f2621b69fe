/*
 * Keeps at most one Firebase value listener on a user's abuse-report node; track replaces any
 * previous one and stop detaches it.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Follows the abuse reports about one chat user (report-abuse/&lt;email with '.' as ','&gt;, one
 * child per reporting device); the listener (a ReportListCallback) gets the reports on each
 * change.
 */
public final class ImpressionTracker {
    public Object listener;
    public DatabaseReference reference;
    public ValueEventListener valueListener;

    public void track(String email) {
        // stop runs first so a second track call never leaves an old listener attached, and a null
        // email leaves the tracker stopped.
        stop();
        if (email == null) {
            return;
        }
        reference = FirebaseDatabase.getInstance().getReference("report-abuse").child(email.replace(".", ","));
        valueListener = new MultiCallbackHolder((Object) this);
        reference.addValueEventListener(valueListener);
    }

    public void stop() {
        if (reference != null && valueListener != null) {
            reference.removeEventListener(valueListener);
        }
        reference = null;
        valueListener = null;
    }
}
