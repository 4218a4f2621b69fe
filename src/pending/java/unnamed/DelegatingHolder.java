/*
 * HolderState that carries a fixed DelegateTarget set at construction.
 */
package unnamed;

public final class DelegatingHolder extends HolderState {
    public final DelegateTarget delegate;

    public DelegatingHolder(DelegateTarget delegate) {
        this.delegate = delegate;
    }
}
