/*
 * Implements two callback interfaces in one class, with fields whose meaning depends on which
 * method runs. invoke routes its argument to one of three static handlers chosen by kind. then
 * treats target as a TokenManager and returns the cached token while it is more than five minutes
 * from expiry. Otherwise it returns a fixed error token.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public final class AppCheckTokenContinuation implements com.yandex.mobile.ads.impl.ir0.a, Continuation {

    public final Object target;
    /**
     * In then, true skips the cache and forces the error result.
     */
    public final boolean flag;
    public final int kind;
    public AppCheckTokenContinuation(Object paramTokenManager, boolean paramBoolean, int kind) {
        this.kind = kind;
        this.target = paramTokenManager;
        this.flag = paramBoolean;
    }

    @Override
    public void invoke(Object obj) {
        // Kind 0 and 1 select their own handlers, and any other value uses the default; all three
        // receive the same arguments.
        switch (kind) {
            case 0:  com.yandex.mobile.ads.impl.ty.O((com.yandex.mobile.ads.impl.cd.a) target, flag, (com.yandex.mobile.ads.impl.cd) obj);
                return;
            case 1:  com.yandex.mobile.ads.impl.ty.I((com.yandex.mobile.ads.impl.cd.a) target, flag, (com.yandex.mobile.ads.impl.cd) obj);
                return;
            default: com.yandex.mobile.ads.impl.ty.p((com.yandex.mobile.ads.impl.cd.a) target, flag, (com.yandex.mobile.ads.impl.cd) obj);
                return;
        }
    }

    @Override
    public Object then(Task paramTask) {
        TokenManager tokenManager = (TokenManager)this.target;

        if (!this.flag) {
            CachedToken cachedToken = tokenManager.cachedToken;
            if (cachedToken != null) {
                // Example: received at 1,000,000 ms with 3,600,000 ms to live gives expiry
                // 4,600,000. At 4,200,000 the remaining 400,000 exceeds 300,000, so the cache is
                // used. At 4,400,000 it falls through.
                long expiryTimestamp = cachedToken.receivedAt + cachedToken.expiresInMillis;
                if (expiryTimestamp - System.currentTimeMillis() > 300000L) {
                    return Tasks.forResult(TokenInfo.fromCachedToken(tokenManager.cachedToken));
                }
            }
        }

        // The error is carried inside a successful Task rather than by failing the Task.
        TokenInfo tokenInfoError = new TokenInfo(
                "eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==",
                new FirebaseException("No AppCheckProvider installed."));
        return Tasks.forResult(tokenInfoError);
    }
}
