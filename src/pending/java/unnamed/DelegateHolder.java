/*
 * Wraps one ExpressionHolder as a HolderBase, exposed through its final delegate field.
 */
package unnamed;

public final class DelegateHolder extends HolderBase
{
    public final ExpressionHolder delegate;

    public DelegateHolder(ExpressionHolder delegate) {
        this.delegate = delegate;
    }
}
