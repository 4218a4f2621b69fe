/*
 * Wraps one API method call as a queued task that runs it against a connected client and routes
 * every failure into that call's result. execute passes in the client from the connection
 * callbacks, and any RuntimeException the call throws becomes a failed Status. registerResult
 * records the call in the holder's pendingResults map together with its flag, then attaches a
 * PendingResultRemover as a status listener.
 */
package unnamed;

import android.os.DeadObjectException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallTask extends QueuedApiCall {
    public final ApiMethodCall apiCall;

    public ApiCallTask(int taskId, ApiMethodCall apiCall) {
        super(taskId);
        // A null call fails construction at once with this message.
        Preconditions2.checkNotNull(apiCall, "Null methods are not runnable.");
        this.apiCall = apiCall;
    }

    @Override
    public final void onFailure(Status reason) {
        // An IllegalStateException raised while setting the result is logged and swallowed rather
        // than propagated.
        try {
            this.apiCall.setFailedResult(reason);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void failWithException(RuntimeException exception) {
        // The Status uses code 10 and a message made of the exception's simple class name and
        // localized message, for example "IllegalArgumentException: bad key".
        Status status = new Status(10, StringUtils2.concat(exception.getClass().getSimpleName(), ": ", exception.getLocalizedMessage()), null, null);
        try {
            this.apiCall.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void execute(ConnectionCallbacks callbacks) throws DeadObjectException {
        try {
            this.apiCall.run(callbacks.client);
        } catch (RuntimeException e) {
            failWithException(e);
        }
    }

    @Override
    public final void registerResult(ClientHolder holder, boolean hasResult) {
        Boolean boolHasResult = hasResult;
        Map map = (Map) holder.pendingResults;
        BasePendingResult result = this.apiCall;
        map.put(result, boolHasResult);

        PendingResultRemover listener = new PendingResultRemover(holder, result);
        result.addStatusListener(listener);
    }
}
