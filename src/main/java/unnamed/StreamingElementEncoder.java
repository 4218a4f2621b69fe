package unnamed;

/**
 * Type that PackedIntArrayAdapter hold or pass on; it declares only what they use.
 */
public interface StreamingElementEncoder {
}
