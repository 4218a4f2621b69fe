/*
 * Wraps one ExecutionContext, fixed at construction, as a single reference.
 */
package unnamed;

public final class ContextHolder {
    public final ExecutionContext context;

    public ContextHolder(ExecutionContext context) {
        this.context = context;
    }
}
