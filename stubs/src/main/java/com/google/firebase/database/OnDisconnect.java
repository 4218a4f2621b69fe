// Stand-in for com.google.firebase.database.OnDisconnect (Firebase Realtime Database, not served here):
// the writes queued here are applied when the database goes offline (FirebaseDatabase.goOffline()).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class OnDisconnect {
    private final DatabaseReference ref;

    OnDisconnect(DatabaseReference ref) {
        this.ref = ref;
    }

    public Task<Void> setValue(Object value) {
        ref.database.onDisconnect(ref, () -> ref.setValue(value));
        // The returned task is already complete, while in Firebase it completes only once the
        // server has registered the operation.
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        ref.database.onDisconnect(ref, () -> ref.updateChildren(update));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> cancel() {
        ref.database.onDisconnect(ref, null);
        return Tasks.forResult(null);
    }
}
