package unnamed;

/**
 * Type implemented by LifecycleStateObserver, LifecycleStateObserver2; it declares only what its implementations use.
 */
public interface StateChangeObserver {
    void onStateChanged(LifecycleSource source, LifecycleEvent event);
}
