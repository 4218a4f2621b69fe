/*
 * Continuation for a suspended collect on ClientHolder. invokeSuspend stores the resumed result,
 * sets the sign bit of label, then calls collect again with a null collector and itself.
 */
package unnamed;

public final class CollectContinuation2 extends ContinuationBase {
    public final ClientHolder flow;
    public Object result;
    public int label;

    public CollectContinuation2(ClientHolder clientHolder, Continuation2 continuation2) {
        super(continuation2);
        this.flow = clientHolder;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
