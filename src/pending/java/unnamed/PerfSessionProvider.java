/*
 * Builds a PerfSession from seven injected holders. Each get() call reads every holder once, in
 * field order, and constructs a new PerfSession from the results. Whether the parts are shared
 * between sessions depends on what the holders return.
 */
package unnamed;


import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public final class PerfSessionProvider implements Provider2 {
    public final ProviderHolder primaryProvider;
    public final ProviderHolder secondaryProvider;
    public final ProviderHolder tertiaryProvider;
    public final ProviderHolder quaternaryProvider;
    public final ServiceProviderHolder remoteConfigManagerProvider;
    public final ServiceProviderHolder clockProvider;
    public final ServiceProviderHolder sessionManagerProvider;

    public PerfSessionProvider(ProviderHolder providerHolder, ProviderHolder providerHolder2, ProviderHolder providerHolder3, ProviderHolder providerHolder4, ServiceProviderHolder providerHolder5, ServiceProviderHolder providerHolder6, ServiceProviderHolder providerHolder7) {
        this.primaryProvider = providerHolder;
        this.secondaryProvider = providerHolder2;
        this.tertiaryProvider = providerHolder3;
        this.quaternaryProvider = providerHolder4;
        this.remoteConfigManagerProvider = providerHolder5;
        this.clockProvider = providerHolder6;
        this.sessionManagerProvider = providerHolder7;
    }

    @Override
    public final Object get() {
        // The holders are untyped, so a holder wired into the wrong position only fails here, with
        // a ClassCastException. The four ProviderHolder values fill PerfSession's first four
        // arguments in order, and the service holders supply the remote config manager, the clock
        // and the session manager.
        SyncManager syncManager = (SyncManager) this.primaryProvider.get();
        ProviderFactory providerFactory = (ProviderFactory) this.secondaryProvider.get();
        SessionConfigSource sessionConfigSource = (SessionConfigSource) this.tertiaryProvider.get();
        ProviderFactory providerFactory2 = (ProviderFactory) this.quaternaryProvider.get();
        RemoteConfigManager remoteConfigManager = (RemoteConfigManager) this.remoteConfigManagerProvider.get();
        ClockSource clockSource = (ClockSource) this.clockProvider.get();
        SessionManager sessionManager = (SessionManager) this.sessionManagerProvider.get();
        return new PerfSession(syncManager, providerFactory, sessionConfigSource, providerFactory2, remoteConfigManager, clockSource, sessionManager);
    }
}
