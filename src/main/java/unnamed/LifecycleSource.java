package unnamed;

/**
 * Type that LifecycleStateObserver, LifecycleStateObserver2 hold or pass on; it declares only what they use.
 */
public interface LifecycleSource {
}
