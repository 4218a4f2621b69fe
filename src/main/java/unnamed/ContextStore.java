package unnamed;

/**
 * Type that PreferenceEditAction, PutValueCoroutine hold or pass on; it declares only what they use.
 */
public interface ContextStore {
}
