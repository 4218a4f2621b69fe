package unnamed;

/**
 * Type that AbstractTransferSource hold or pass on; it declares only what they use.
 */
public interface TransferSource {
}
