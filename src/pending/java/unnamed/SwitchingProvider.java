/*
 * Builds a new object on each get, chosen by kind. Kind 0 pairs the Context held by delegate with
 * the ContextFactory from templateProvider in a ContextRegistry. Any other kind makes an
 * SQLiteEventStore with the default config, the StoreSchema from delegate, and templateProvider
 * passed on unchanged. delegate must be a FixedProvider in both kinds, and templateProvider only
 * in kind 0.
 */
package unnamed;

import android.content.Context;

public final class SwitchingProvider implements InstanceProvider {
    public final int kind;
    public final Provider2 templateProvider;
    public final InstanceProvider delegate;

    public SwitchingProvider(InstanceProvider provider, Provider2 provider2, int kind) {
        this.kind = kind;
        this.delegate = provider;
        this.templateProvider = provider2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                FixedProvider contextProvider = (FixedProvider) this.delegate;
                final Context context = (Context) contextProvider.value;
                Object obj = ((FixedProvider) this.templateProvider).get();
                return new ContextRegistry(context, (ContextFactory) obj);

            }
            default: {
            	MultiModeHandler multiModeHandler = new MultiModeHandler(27);
                IssDataUtil issDataUtil = new IssDataUtil(24);
                EventStoreConfig eventInvoiceConfig = EventStoreConfig.DEFAULT;
                Object obj = ((FixedProvider) this.delegate).get();
                return new SQLiteEventStore(multiModeHandler, issDataUtil, eventInvoiceConfig, (StoreSchema) obj, this.templateProvider);

            }
        }
    }
}
