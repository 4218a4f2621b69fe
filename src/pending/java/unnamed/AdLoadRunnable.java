/*
 * Defers one of two static calls on com.applovin.impl.sdk.l, passing the stored sdk, ad and
 * context, until run executes; kind 0 selects b and every other kind value selects a.
 */
package unnamed;

import android.content.Context;

public final class AdLoadRunnable implements Runnable {
    public final int kind;
    public final com.applovin.impl.sdk.l sdk;
    public final com.applovin.impl.sdk.ad.b ad;
    public final Context context;

    public AdLoadRunnable(com.applovin.impl.sdk.l sdk, com.applovin.impl.sdk.ad.b ad, Context context, int kind) {
        this.kind = kind;
        this.sdk = sdk;
        this.ad = ad;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                com.applovin.impl.sdk.l.b(this.sdk, this.ad, this.context);
                return;
            default:
                com.applovin.impl.sdk.l.a(this.sdk, this.ad, this.context);
                return;
        }
    }
}
