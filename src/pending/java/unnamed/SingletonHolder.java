/*
 * Lazily creates one shared ClientInstance under the holder's lock and returns that same instance
 * on every call, whatever context later callers pass.
 */
package unnamed;

import android.content.Context;

public final class SingletonHolder {
    public static final SingletonHolder instance = new SingletonHolder();
    public ClientInstance client = null;

    public static ClientInstance getClient(Context context) {
        ClientInstance clientInstance;
        SingletonHolder singletonHolder = instance;
        synchronized (singletonHolder) {
            if (singletonHolder.client == null) {
                // Prefers the application context so the shared client does not hold on to the
                // caller's context; the caller's context is used if it has none.
                Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                singletonHolder.client = new ClientInstance(applicationContext);
            }
            clientInstance = singletonHolder.client;
        }
        return clientInstance;
    }
}
