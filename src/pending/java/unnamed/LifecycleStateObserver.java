/*
 * Keeps a RegisteredCallback's membership in its CallbackDispatcher2 in step with lifecycle
 * events. The event that rises to the given state adds the callback, the event that falls from it
 * removes it, and ON_DESTROY removes it through removeCallback. The owner's fallbackAction runs
 * after each direct add or remove.
 */
package unnamed;

public final class LifecycleStateObserver implements StateChangeObserver {

    public final LifecycleState state;
    public final RegisteredCallback callback;
    public final CallbackDispatcher2 owner;

    public LifecycleStateObserver(CallbackDispatcher2 dispatcher, LifecycleState state, RegisteredCallback callback) {
        this.owner = dispatcher;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        CallbackDispatcher2 owner = this.owner;
        LifecycleState state = this.state;
        RegisteredCallback callback = this.callback;
        if (event == LifecycleEvent.upTo(state)) {
            owner.callbacks.add(callback);
            owner.fallbackAction.run();
        } else if (event == LifecycleEvent.ON_DESTROY) {
            owner.removeCallback(callback);
        } else if (event == LifecycleEvent.downFrom(state)) {
            owner.callbacks.remove(callback);
            owner.fallbackAction.run();
        }
    }
}
