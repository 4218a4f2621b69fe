package unnamed;

/**
 * Type that SessionApplication hold or pass on; it declares only what they use.
 */
public interface ExecutionData {
}
