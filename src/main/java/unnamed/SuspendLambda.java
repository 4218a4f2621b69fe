package unnamed;

/**
 * Base class of LifecycleScopeObserver, PreferenceEditAction, PutValueCoroutine; it holds only what its subclasses use.
 */
public abstract class SuspendLambda {
}
