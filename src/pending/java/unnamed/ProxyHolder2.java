/*
 * Wraps one WrappedValue as an ExpressionValue in a final field.
 */
package unnamed;

public final class ProxyHolder2 extends ExpressionValue {
    public final WrappedValue delegate;

    public ProxyHolder2(WrappedValue delegate) {
        this.delegate = delegate;
    }
}
