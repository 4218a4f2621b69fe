package unnamed;

import android.os.DeadObjectException;
import com.google.android.gms.common.api.Status;

/**
 * Base class of ApiCallTask; it holds only what its subclasses use.
 */
public abstract class QueuedApiCall {
    public int taskId;

    public QueuedApiCall(int taskId) {
        this.taskId = taskId;
    }

    public abstract void onFailure(Status reason);
    public abstract void failWithException(RuntimeException exception);
    public abstract void execute(ConnectionCallbacks callbacks) throws DeadObjectException;
    public abstract void registerResult(ClientHolder holder, boolean hasResult);
}
