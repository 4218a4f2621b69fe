package unnamed;

/**
 * Type that TransferPrepareListener hold or pass on; it declares only what they use.
 */
public interface TransferFuture {
}
