/*
 * Continuation for a suspended flow collection: on resume it keeps the result, sets the top bit of
 * resultState with the lower bits unchanged, and calls collect again with itself.
 */
package unnamed;

public final class FlowCollectContinuation extends ContinuationBase {
    public final ButtonRevealCallback flow;
    public Object result;
    public int resultState;
    public StateHolder collectorState;

    public FlowCollectContinuation(ButtonRevealCallback buttonRevealCallback, Continuation2 continuation2) {
        super(continuation2);
        this.flow = buttonRevealCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= 0x80000000;
        return this.flow.collect(null, this);
    }
}
