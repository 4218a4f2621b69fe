/*
 * Links an App Check token source to a PurchaseClientHolder: when the provider factory completes,
 * its provider is stored in the holder's listenerRef and gets a CacheHolder listener. As a
 * continuation, then turns a TokenInfo into a finished task carrying its token.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppCheckTokenProvider implements TaskCompleteListener, SuccessContinuation {


    public final PurchaseClientHolder holder;

    public AppCheckTokenProvider(PurchaseClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTaskComplete(ProviderFactory providerFactory) {
        holder.getClass();

        TokenProvider tokenProvider = (TokenProvider) providerFactory.get();
        holder.listenerRef.set(tokenProvider);

        CacheHolder cacheHolder = new CacheHolder(24);
        ((TokenManager) tokenProvider).addListener(cacheHolder);
    }

    @Override
    public Task then(Object result) {
        TokenInfo tokenInfo = (TokenInfo) result;
        this.holder.getClass();
        // An error still yields a successful task with a null token, so later steps run without
        // one.
        if (tokenInfo.error != null) {
            Log.w("FirebaseContextProvider", "Error getting App Check token. Error: " + tokenInfo.error);
            return Tasks.forResult(null);
        }
        return Tasks.forResult(tokenInfo.token);
    }
}
