/*
 * Holds the result and state label needed to resume a collector's emit.
 */
package unnamed;

public final class EmitContinuation3 extends ContinuationBase {
    public Object result;
    public int label;

    public final EmittingCollector collector;

    public EmitContinuation3(EmittingCollector collector, Continuation2 continuation2) {
        super(continuation2);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps the lower bits; emit is then re-entered with a null
        // value and this continuation.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
