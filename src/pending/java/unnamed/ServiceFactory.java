/*
 * Assembles a new ComposedService on each get() call. It takes the context held directly, six
 * values pulled from providers, and two helpers created fresh for every call. Whether the provided
 * parts are shared between services depends on the providers themselves.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements ObjectFactory {
    public final InstanceHolder contextHolder;
    public final Provider2 clientProvider;
    public final Provider2 configProvider;
    public final CachedProvider clockProvider;
    public final Provider2 executorProvider;
    public final Provider2 tokenProvider;
    public final Provider2 loggerProvider;

    public ServiceFactory(InstanceHolder contextHolder, Provider2 clientProvider, Provider2 configProvider, CachedProvider clockProvider, Provider2 executorProvider, Provider2 tokenProvider, Provider2 loggerProvider) {
        this.contextHolder = contextHolder;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
        this.tokenProvider = tokenProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextHolder.instance;
        ServiceClient client = (ServiceClient) this.clientProvider.get();
        ServiceConfig config = (ServiceConfig) this.configProvider.get();
        ServiceClock clock = (ServiceClock) this.clockProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        TokenSource tokenProvider = (TokenSource) this.tokenProvider.get();
        MultiModeHandler multiModeHandler = new MultiModeHandler(27);
        IssDataUtil imageLoader = new IssDataUtil(24);
        ServiceLogger log = (ServiceLogger) this.loggerProvider.get();
        return new ComposedService(context, client, config, clock, executor, tokenProvider, multiModeHandler, imageLoader, log);
    }
}
