package unnamed;

/**
 * Type that ConnectionHolder hold or pass on; it declares only what they use.
 */
public interface ServiceHandle {
}
