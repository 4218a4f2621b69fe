package unnamed;

/**
 * Type implemented by LifecycleListenerGroup; it declares only what its implementations use.
 */
public interface LifecycleEvents {
    void onDestroy();
    void onStart();
    void onStop();
}
