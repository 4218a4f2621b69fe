package unnamed;

/**
 * Type that StreamConsumer hold or pass on; it declares only what they use.
 */
public interface PayloadBuffer {
}
