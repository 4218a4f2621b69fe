/*
 * Expression value carrying a single RenderContext in a final field.
 */
package unnamed;

public final class RenderContextValue extends ExpressionValue {
    public final RenderContext context;

    public RenderContextValue(RenderContext context) {
        this.context = context;
    }
}
