/*
 * When called, builds a MessagingClient from the five dependencies given at construction, sharing
 * one AppIdStore across calls where possible. The store is cached only through a weak reference,
 * so once nothing else holds it the garbage collector may clear it, and the next call builds and
 * initializes a new one from the same preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

// Callable that builds a MessagingClient backed by the shared, weakly cached AppIdStore.
public final class AppIdStoreCallable implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final FirebaseMessaging messaging;
    public final MessagingDataStore dataStore;
    public final StreamSessionClient rpcClient;

    public AppIdStoreCallable(Context context, ScheduledThreadPoolExecutor executor, FirebaseMessaging firebaseMessaging,
            MessagingDataStore dataStore, StreamSessionClient rpcClient) {
        this.context = context;
        this.executor = executor;
        this.messaging = firebaseMessaging;
        this.dataStore = dataStore;
        this.rpcClient = rpcClient;
    }

    @Override
    public final Object call() {
        AppIdStore appIdStore;
        Context context = this.context;
        ScheduledThreadPoolExecutor executor = this.executor;
        FirebaseMessaging messaging = this.messaging;
        MessagingDataStore dataStore = this.dataStore;
        StreamSessionClient rpcClient = this.rpcClient;

        // The class lock covers both reading the cache and replacing it, so two calls in this
        // method cannot each build a store.
        synchronized (AppIdStore.class) {
            Reference reference = AppIdStore.cachedInstance;
            appIdStore = reference != null ? (AppIdStore) reference.get() : null;
            if (appIdStore == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                appIdStore = new AppIdStore(sharedPreferences, executor);
                // initialize runs before the store is put in the cache, so a store that this
                // method takes from the cache has already been initialized.
                appIdStore.initialize();
                AppIdStore.cachedInstance = new WeakReference(appIdStore);
            }
        }

        return new MessagingClient(messaging, dataStore, appIdStore, rpcClient, context, executor);
    }
}
