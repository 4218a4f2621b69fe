// Holds the kinds of DispatchRunnable that only bundled library code (AppLovin) starts; stays out of the build.
package unnamed;

/**
 * Forwards target, flag and timestamp to one of two static calls picked by kind.
 */
public final class DispatchRunnableLib implements Runnable {
    /**
     * Chooses the static call in run: 0 selects the first, and any other value, negative ones
     * included, selects the second.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final long timestamp;

    /**
     * Takes kind last although run reads it first; all four values are stored unchanged and, being
     * final, are never reassigned.
     */
    public DispatchRunnableLib(Object target, boolean flag, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 requires target to be the q type, or this cast throws ClassCastException.
                com.applovin.impl.sdk.q.b((com.applovin.impl.sdk.q) this.target, this.flag, this.timestamp);
                return;
            // Any kind other than 0 casts target to t1, so a mismatched target throws
            // ClassCastException.
            default:
                com.applovin.impl.t1.F((com.applovin.impl.t1) this.target, this.flag, this.timestamp);
                return;
        }
    }
}
