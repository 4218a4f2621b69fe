/*
 * Pairs a cancelled flag with an optional CancellationException. Two shared instances that carry
 * only the flag are built once, when the class loads.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelState {
    public static CancelState notCancelled;

    public static CancelState cancelled;

    public final boolean isCancelled;
    public final CancellationException exception;

    public CancelState(boolean isCancelled, CancellationException exception) {
        this.isCancelled = isCancelled;
        this.exception = exception;
    }

    static {
        // When ThreadHelper.generateCancellationCauses is true, both shared instances stay null,
        // so no shared instance is available and each cancellation needs its own CancelState.
        if (ThreadHelper.generateCancellationCauses) {
            cancelled = null;
            notCancelled = null;
        } else {
            cancelled = new CancelState(true, null);
            notCancelled = new CancelState(false, null);
        }
    }
}
