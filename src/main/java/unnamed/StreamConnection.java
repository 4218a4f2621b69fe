package unnamed;

/**
 * Type that ExpireTask, StreamTask hold or pass on; it declares only what they use.
 */
public interface StreamConnection {
}
