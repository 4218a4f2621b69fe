package unnamed;

/**
 * Type that TimedSource hold or pass on; it declares only what they use.
 */
public interface TimedMetadata {
}
