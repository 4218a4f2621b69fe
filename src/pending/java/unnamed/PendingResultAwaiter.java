/*
 * Adapts a Play services BasePendingResult to the AwaitableResult type, so callers can block on it
 * with a timeout. The wait and its outcome come directly from the wrapped object.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

public final class PendingResultAwaiter extends AwaitableResult {
    public final BasePendingResult pendingResult;

    public PendingResultAwaiter(BasePendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    // The wrapped result is awaited with the given timeout.
    @Override // unnamed.AwaitableResult
    public final StatusResult await(long j, TimeUnit timeUnit) {
        return this.pendingResult.await(j, timeUnit);
    }
}
