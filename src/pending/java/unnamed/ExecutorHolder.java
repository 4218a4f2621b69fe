/*
 * Stores the given executor, or a shared default executor from BufferUtils when null is passed.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        super();
        Executor chosen = executor;
        if (executor == null) {
            chosen = BufferUtils.defaultExecutor;
        }

        this.executor = chosen;
    }
}
