/*
 * Saves resumption state for DataStoreHolder.load, where L$0 and label hold its progress.
 * invokeSuspend stores the incoming result, sets the top bit of label and calls load again with
 * this object.
 */
package unnamed;

public final class DataStoreContinuation extends ContinuationBase {
    public DataStoreHolder L$0;
    public Object result;
    public int label;
    public final DataStoreHolder this$0;

    public DataStoreContinuation(DataStoreHolder dataStoreHolder, ContinuationBase continuationBase) {
        super(continuationBase);
        this.this$0 = dataStoreHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(this);
    }
}
