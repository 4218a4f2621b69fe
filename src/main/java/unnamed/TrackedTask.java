package unnamed;

/**
 * Type that WeakEntityRegistry hold or pass on; it declares only what they use.
 */
public interface TrackedTask {
}
