/*
 * A resumable step that records the incoming result, sets the resumed flag in label and re-enters
 * TimeoutTarget.await with itself as the continuation.
 */
package unnamed;

public final class InvokeSuspendContinuation extends ContinuationBase {

    public Object result;
    public int label;
    public final TimeoutTarget owner;
    public TimeoutTarget delegate;
    public SuspendState context;
    public Object pending;

    public InvokeSuspendContinuation(TimeoutTarget owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Passing this lets await read result and label back from the same object.
        Object waiting = TimeoutTarget.await(this.owner, null, this);
        return waiting;
    }
}
