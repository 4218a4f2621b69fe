/*
 * Exposes a DataStoreHolder as a DataFlowSource: collect wraps the given invoker in a
 * DataCollector and hands it to the holder, and getData returns the holder's data field.
 */
package unnamed;

public final class DataFlowAdapter implements DataFlowSource {
    public final DataStoreHolder source;

    public DataFlowAdapter(DataStoreHolder dataStoreHolder) {
        this.source = dataStoreHolder;
    }

    @Override
    public final Object collect(BinaryInvoker binaryInvoker, Continuation2 continuation2) {
        DataCollector dataCollector = new DataCollector(binaryInvoker, null);
        return this.source.collect(dataCollector, continuation2);
    }

    @Override
    public final DataStream getData() {
        return this.source.data;
    }
}
