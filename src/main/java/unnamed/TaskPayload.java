package unnamed;

/**
 * Type that ExpireTask hold or pass on; it declares only what they use.
 */
public interface TaskPayload {
}
