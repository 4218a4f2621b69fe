/*
 * RefBase subclass holding one NamedValueTemplate, fixed at construction.
 */
package unnamed;

public final class WrappedRef extends RefBase {
    public final NamedValueTemplate target;

    public WrappedRef(NamedValueTemplate namedValueTemplate) {
        this.target = namedValueTemplate;
    }
}
