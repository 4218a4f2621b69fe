/*
 * Holds the locals of a suspended SharedFlowSource.collect call across suspension, and on
 * resumption calls collect again with itself as the continuation.
 */
package unnamed;

// Continuation state for a suspended collect call.
public final class CollectSuspendLambda extends BaseContinuation {
    public SharedFlowSource savedFlow;
    public CollectorSlot savedSlot;
    public SubscriptionState savedState;
    public CollectorJob savedJob;
    public Object savedValue;
    public Object result;
    public int label;
    public final SharedFlowSource this$0;

    public CollectSuspendLambda(SharedFlowSource flow, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = flow;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label, following the Kotlin coroutine convention for marking a
        // continuation that is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
