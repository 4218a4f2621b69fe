/*
 * Builds a new PurchaseClientHolder on each get call from the values of four holders: two provider
 * factories, a connection provider and an executor. The holders are read at call time, not at
 * construction, so values set after this factory is created are picked up.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class RepositoryFactory implements InstanceProvider {

    public final ValueHolder providerFactory;
    public final ValueHolder secondaryProviderFactory;
    public final ValueHolder connectionProvider;
    public final ValueHolder executor;

    public RepositoryFactory(ValueHolder providerFactory, ValueHolder secondaryProviderFactory, ValueHolder connectionProvider, ValueHolder executor) {
        this.providerFactory = providerFactory;
        this.secondaryProviderFactory = secondaryProviderFactory;
        this.connectionProvider = connectionProvider;
        this.executor = executor;
    }

    @Override
    public final Object get() {
        return new PurchaseClientHolder(
            (ProviderFactory) this.providerFactory.value,
            (ProviderFactory) this.secondaryProviderFactory.value,
            (ConnectionProvider) this.connectionProvider.value,
            (Executor) this.executor.value);
    }
}
