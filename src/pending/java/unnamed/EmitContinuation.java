/*
 * Continuation for EmittingCollector.emit, whose saved fields carry state across a suspension of
 * that call.
 */
package unnamed;

public final class EmitContinuation extends ContinuationBase {
    public EmittingCollector savedCollector;
    public Object savedValue;
    public Object result;
    public int label;
    public final EmittingCollector collector;

    public EmitContinuation(EmittingCollector collector, Continuation2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this re-entry into emit as a resumption rather than
        // a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
