/*
 * Manages App Check tokens for one API key. Construction sets up a per-key preference store and a
 * refresher, and starts an initialization task on the lightweight executor. getToken chains every
 * request onto that task on the background executor, so no token is produced before initialization
 * completes. addListener registers a listener and updates the refresher's pending count. When the
 * cached token has more than five minutes left, it also delivers that token at once.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class TokenManager implements TokenProvider {
    public final Executor backgroundExecutor;
    public final Executor blockingExecutor;
    /**
     * Last token held in memory; while it is null, addListener delivers nothing immediately.
     */
    public CachedToken cachedToken;
    public final Clock clock;
    public final TokenRefresher refresher;
    public final TokenStore tokenStore;
    public final Executor lightweightExecutor;
    public final ArrayList listeners;
    public final Task initTask;
    public final ArrayList backlog;

    public TokenManager(ApiKeyFormatter apiKeyFormatter, ProviderFactory providerFactory,
                        Executor blockingExecutor, Executor backgroundExecutor,
                        Executor lightweightExecutor, ScheduledExecutorService scheduledExecutorService) {
        Preconditions2.checkNotNull(apiKeyFormatter);
        Preconditions2.checkNotNull(providerFactory);
        this.listeners = new ArrayList();
        this.backlog = new ArrayList();
        Object obj = TokenStore.lock;
        apiKeyFormatter.validate();
        String apiKey = apiKeyFormatter.getApiKey();
        TokenStore store = new TokenStore();
        Context context = apiKeyFormatter.applicationContext;
        Preconditions2.checkNotNull(context);
        Preconditions2.checkNotEmpty(apiKey);
        // The preferences file name ends with the API key, so different keys use different files;
        // checkNotEmpty above ensures the suffix is present.
        String storeName = "com.google.firebase.appcheck.store." + apiKey;
        StoragePreferences storagePreferences = new StoragePreferences(context, storeName, 1);
        store.storage = new LazyValue(storagePreferences);
        this.tokenStore = store;
        apiKeyFormatter.validate();
        this.refresher = new TokenRefresher(context, this, backgroundExecutor, scheduledExecutorService);
        this.blockingExecutor = blockingExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.lightweightExecutor = lightweightExecutor;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        // Initialization runs asynchronously; initTask completes through taskCompletionSource,
        // which TaskRunner2Lib receives.
        lightweightExecutor.execute(new TaskRunner2Lib(27, this, taskCompletionSource));
        this.initTask = taskCompletionSource.getTask();
        this.clock = new Clock(1);
    }

    public final void addListener(ResultListener3 listener) {
        this.listeners.add(listener);
        TokenRefresher tokenRefresher = this.refresher;
        // Counts both listeners and backlog entries; for example, two listeners and one backlog
        // item give 3.
        int size = listeners.size() + this.backlog.size();
        if (tokenRefresher.pendingCount == 0 && size > 0) {
            tokenRefresher.pendingCount = size;
        } else if (tokenRefresher.pendingCount > 0 && size == 0) {
            tokenRefresher.scheduler.getClass();
        }
        // Whichever branch ran, pendingCount ends equal to size.
        tokenRefresher.pendingCount = size;
        CachedToken token = this.cachedToken;
        if (token != null) {
            // A token lasts until issuedAt plus lifetime and is delivered only with more than
            // 300000 ms left. For example, a token issued at 0 with a 3600000 ms lifetime is
            // delivered until 3300000 ms.
            long lifeCycleEnd = token.issuedAt + token.lifetime;
            this.clock.getClass();
            if (lifeCycleEnd - System.currentTimeMillis() > 300000L) {
                listener.onResult(TokenInfo.of(this.cachedToken));
            }
        }
    }

    /**
     * The continuation gets forceRefresh and runs on the background executor once initTask
     * completes, whether it succeeded or failed.
     */
    public final Task getToken(boolean forceRefresh) {
        return this.initTask.continueWithTask(this.backgroundExecutor,
                new AppCheckTokenContinuation(this, forceRefresh, 3));
    }
}
