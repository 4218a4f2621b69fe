/*
 * Picks the error for a storage task's outcome: a supplied exception is kept. With no exception, a
 * canceled task or a task whose currentState is 64 gets a StorageException built from a Status
 * constant, and any other task gets null.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.firebase.storage.StorageException;

public abstract class TaskError {

    public final StorageException error;

    public TaskError(StorageTask storageTask, StorageException storageException) {
        if (storageException == null) {
            // Cancellation is checked before the state value, so it takes precedence.
            if (storageTask.isCanceled()) {
                this.error = StorageException.a(Status.j);
                return;
            } else if (storageTask.currentState == 64) {
                this.error = StorageException.a(Status.h);
                return;
            } else {
                this.error = null;
                return;
            }
        }
        this.error = storageException;
    }
}
