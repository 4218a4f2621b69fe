/*
 * Wraps one TemplateValue as a ComponentBase, fixed at construction.
 */
package unnamed;

public final class ComponentHolder extends ComponentBase {
    public final TemplateValue delegate;

    public ComponentHolder(TemplateValue delegate) {
        this.delegate = delegate;
    }
}
