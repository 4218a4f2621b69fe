/*
 * A ReferenceHolderBase subtype that only holds one NamedExpression, fixed at construction.
 */
package unnamed;

public final class ReferenceHolder2 extends ReferenceHolderBase {
    public final NamedExpression delegate;

    public ReferenceHolder2(NamedExpression namedExpression) {
        this.delegate = namedExpression;
    }
}
