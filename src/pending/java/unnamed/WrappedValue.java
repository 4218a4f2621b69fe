/*
 * A DivValueBase subtype that only holds one ExpressionValue2, fixed at construction.
 */
package unnamed;

public final class WrappedValue extends DivValueBase {

    public final ExpressionValue2 delegate;

    public WrappedValue(ExpressionValue2 delegate) {
        this.delegate = delegate;
    }
}
