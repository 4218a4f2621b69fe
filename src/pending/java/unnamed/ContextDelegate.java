/*
 * Wraps one DelegateTarget in a final field set by the constructor.
 */
package unnamed;

public final class ContextDelegate extends DelegateBase {

    public final DelegateTarget delegate;

    public ContextDelegate(DelegateTarget delegate) {
        this.delegate = delegate;
    }
}
