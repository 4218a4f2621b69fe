package unnamed;

/**
 * Expression value that only carries a RenderContext set at construction.
 */
public final class ContextHolder extends ExpressionValue {
    public final RenderContext context;

    public ContextHolder(RenderContext context) {
        this.context = context;
    }
}
