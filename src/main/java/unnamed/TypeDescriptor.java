package unnamed;

/**
 * Type that UByteSerializer hold or pass on; it declares only what they use.
 */
public interface TypeDescriptor {
}
