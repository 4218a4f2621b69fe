/*
 * A ScopedState that holds one CallbackType, fixed at construction.
 */
package unnamed;

public final class CallbackHolder extends ScopedState {

    public final CallbackType callback;

    public CallbackHolder(CallbackType callback) {
        this.callback = callback;
    }
}
