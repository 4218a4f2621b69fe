package unnamed;

/**
 * Type implemented by BaseIntHandler; it declares only what its implementations use.
 */
public interface MessageTarget {
}
