/*
 * Resumes a suspended emit on its collector. invokeSuspend stores the incoming result, sets the
 * sign bit of label, and calls emit again with this continuation.
 */
package unnamed;

public final class CollectContinuation extends ContinuationBase {
    public ValueCollector savedCollector;
    public int label;
    public final ValueCollector collector;

    public CollectContinuation(ValueCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
