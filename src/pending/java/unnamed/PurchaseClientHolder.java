/*
 * Holds two ProviderFactory instances, an executor, and an AtomicReference that starts empty. The
 * constructor's last step registers an AppCheckTokenProvider wrapping this holder through
 * connectionProvider.whenAvailable. Every field is assigned before that, so the callback sees them
 * all set.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class PurchaseClientHolder {

    public final AtomicReference listenerRef;
    public final Executor executor;
    public final ProviderFactory primaryTask;
    public final ProviderFactory secondaryTask;

    public PurchaseClientHolder(ProviderFactory primaryTask, ProviderFactory secondaryTask, ConnectionProvider connectionProvider, Executor executor) {
        this.listenerRef = new AtomicReference();
        this.primaryTask = primaryTask;
        this.secondaryTask = secondaryTask;
        this.executor = executor;
        connectionProvider.whenAvailable(new AppCheckTokenProvider(this));
    }
}
