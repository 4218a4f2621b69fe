package unnamed;

/**
 * Type that FloatSerializer hold or pass on; it declares only what they use.
 */
public interface ValueDescriptor {
}
