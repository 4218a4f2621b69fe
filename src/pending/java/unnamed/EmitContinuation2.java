/*
 * Continuation for a suspended emit call. invokeSuspend stores the resumed result, sets the sign
 * bit of label, and calls the collector's emit again with null and itself.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation2 extends ContinuationBase {
    public final FlowCollector collector;
    public int label;
    public Object result;

    public EmitContinuation2(FlowCollector flowCollector, Continuation2 continuation2) {
        super(continuation2);
        this.collector = flowCollector;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
