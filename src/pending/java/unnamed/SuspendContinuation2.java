package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Continuation of {@link SuspendInvoker#invoke}; its fields hold the call's state between suspensions.
 */
public final class SuspendContinuation2 extends ContinuationBase {
    /** State-machine label; the sign bit marks a resumed call. */
    public int pendingFlag;

    public Map resultMap;

    public Map pendingMap;

    public Iterator pendingIterator;

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Setting the sign bit marks the next invoke as a resume of this call, not a fresh start;
        // the lower bits keep the label.
        this.pendingFlag |= 0x80000000;
        return owner.invoke(this);
    }

    public Object resultValue, pendingValue;
    public ParentState parentState;
    public StateHolder3 stateHolder;

    public final SuspendInvoker owner;

    /**
     * base is passed to the superclass; invoker receives every resumed call.
     */
    public SuspendContinuation2(SuspendInvoker invoker, ContinuationBase base) {
        super(base);
        this.owner = invoker;
    }
}
