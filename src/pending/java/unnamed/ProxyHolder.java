/*
 * Keeps one ValueTemplate owner as an ExpressionValue, fixed at construction.
 */
package unnamed;

public final class ProxyHolder extends ExpressionValue {
    public final ValueTemplate owner;

    public ProxyHolder(ValueTemplate valueTemplate) {
        this.owner = valueTemplate;
    }
}
