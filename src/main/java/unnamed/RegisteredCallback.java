package unnamed;

/**
 * Type that LifecycleStateObserver hold or pass on; it declares only what they use.
 */
public interface RegisteredCallback {
}
