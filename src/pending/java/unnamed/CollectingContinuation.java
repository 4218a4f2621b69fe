/*
 * Keeps the state of a suspended collect call on flow so it can be resumed later.
 */
package unnamed;

public final class CollectingContinuation extends ContinuationBase {

    public final Clock3 flow;
    public Clock3 flowCollector;
    public FlowEmitter emitter;
    public int label;
    public StateHolder buffer;
    public Object result;

    public CollectingContinuation(final Clock3 flow, Continuation2 completion) {
        super(completion);

        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Stores the resumed value, sets label's top bit, and calls collect again with null as its
        // first argument and this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
