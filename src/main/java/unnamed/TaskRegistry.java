package unnamed;

/**
 * Type that TimeoutCompleteListener hold or pass on; it declares only what they use.
 */
public interface TaskRegistry {
}
