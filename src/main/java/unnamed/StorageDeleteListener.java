/*
 * One completion handler per file delete, carrying the role and owner key only for the log line.
 * It never fails the chain, because done always gets a result whatever the task's outcome.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.StorageReference;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;

/**
 * Ends one Storage delete of a gallery file (role "thumb", "thumb_rtdb" or "media"): logs the
 * outcome (a file that is already gone is no error) and then completes done, so the next step
 * of the delete chain runs whatever happened.
 */
public final class StorageDeleteListener implements OnCompleteListener<Void> {
    public final String role;
    public final String ownerKey;
    public final StorageReference ref;
    public final TaskCompletionSource<Void> done;

    public StorageDeleteListener(String role, String ownerKey, StorageReference ref, TaskCompletionSource<Void> done) {
        this.role = role;
        this.ownerKey = ownerKey;
        this.ref = ref;
        this.done = done;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The message is built before the branch, so all three outcomes log the same prefix, for
        // example "role=thumb key=k1 path=/a/b".
        String where = "deleteGalleryStorage: role=" + role + " key=" + ownerKey + " path=" + ref.getPath();
        if (task.isSuccessful()) {
            AppHelpers.logInfo(where + " ok");
        } else if (BaseUserGalleryActivity.isObjectNotFound(task.getException())) {
            AppHelpers.logInfo(where + " já não existe");
        } else {
            BaseUserGalleryActivity.logStorageError(task.getException(), where);
        }
        // trySetResult does not throw if done is already complete, so a second completion does no
        // harm.
        done.trySetResult(null);
    }
}
