package unnamed;

/**
 * Type that DataFlowAdapter, DataFlowSource hold or pass on; it declares only what they use.
 */
public interface DataStream {
}
