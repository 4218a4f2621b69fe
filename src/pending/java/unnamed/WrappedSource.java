/*
 * Holds one DelegateItem, fixed at construction, as a HolderBase.
 */
package unnamed;

public final class WrappedSource extends HolderBase {
    public final DelegateItem delegate;

    public WrappedSource(DelegateItem delegate) {
        this.delegate = delegate;
    }
}
