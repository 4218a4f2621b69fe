/*
 * Holds a BasePendingResult. When this object is finalized, it passes the result of
 * BasePendingResult.zaj to BasePendingResult.zal, then chains to Object.finalize.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultCleaner {
    public final BasePendingResult pendingResult;

    public PendingResultCleaner(BasePendingResult basePendingResult) {
        this.pendingResult = basePendingResult;
    }

    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        BasePendingResult.zal(BasePendingResult.zaj(this.pendingResult));
        super.finalize();
    }
}
