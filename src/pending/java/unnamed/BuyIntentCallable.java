/*
 * Asks the billing client's zzam service, through its zzg call, for a result for one product, and
 * turns every failure into a value built by zzc, so call returns instead of throwing. It reads the
 * service reference under the client's lock. When that reference is null it answers with f87.j.
 * Otherwise it forwards the connection number, the app's package name, the product id, the product
 * type and the extras.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzam;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable {

    public final String productId;
    public final String productType;
    public final int connection;
    public final Bundle extras;
    public final dr sku;

    public BuyIntentCallable(dr billingClient, int i, String str, String str2, gr clientCall, Bundle bundle) {
        this.sku = billingClient;
        this.connection = i;
        this.productId = str;
        this.productType = str2;
        this.extras = bundle;
    }

    @Override
    public final Object call() {
        dr billingClient = this.sku;
        int i = this.connection;
        String str = this.productId;
        String str2 = this.productType;
        Bundle bundle = this.extras;
        Object lock;
        zzam withSkusZzam;
        try {
            lock = billingClient.a;
            // The lock guards only the read of i; the zzg call runs outside it.
            synchronized (lock) {
                withSkusZzam = billingClient.i;
            }
            if (withSkusZzam == null) {
                return zzc.zzd(f87.j, zzie.SERVICE_RESET_TO_NULL);
            }
            return withSkusZzam.zzg(i, billingClient.g.getPackageName(), str, str2, (String) null, bundle);
        } catch (DeadObjectException e) {
            return zzc.zze(f87.j, zzie.LAUNCH_BILLING_FLOW_EXCEPTION, d87.a(e));
        } catch (Exception e2) {
            return zzc.zze(f87.h, zzie.LAUNCH_BILLING_FLOW_EXCEPTION, d87.a(e2));
        }
    }
}
