/*
 * Holds the suspended state of DataStoreHolder.awaitResult between resumptions. invokeSuspend
 * stores the incoming value in result and sets the sign bit of label while keeping its low bits,
 * so label 2 becomes 0x80000002. It then re-enters awaitResult with this object.
 */
package unnamed;

public final class StateMachineContinuation extends ContinuationBase {
    public Object result;
    public Object stateA;
    public Object stateB;
    public int label;
    public final DataStoreHolder this$0;

    public StateMachineContinuation(DataStoreHolder dataStoreHolder, ContinuationBase completion) {
        super(completion);
        this.this$0 = dataStoreHolder;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label = Integer.MIN_VALUE | this.label;
        return this.this$0.awaitResult(this);
    }
}
