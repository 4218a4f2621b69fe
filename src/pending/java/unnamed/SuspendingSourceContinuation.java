/*
 * Stores the resumed result, sets the sign bit of state, then re-enters SuspendingSource.execute
 * with this continuation.
 */
package unnamed;

public final class SuspendingSourceContinuation extends ContinuationBase {

    public final SuspendingSource outer;

    public int state;

    public Object result;

    public SuspendingSourceContinuation(SuspendingSource outer, ContinuationBase completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return SuspendingSource.execute(this.outer, this);
    }
}
