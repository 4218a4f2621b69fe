/*
 * A BasePendingResult whose failure handling depends on mode. With mode 0, which the Looper
 * constructor always sets, the failure Status itself is returned as the failed result. With any
 * other mode, creating a failed result throws UnsupportedOperationException.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public final int mode;

    public StatusPendingResult(Looper looper) {
        super(looper);
        this.mode = 0;
    }

    public StatusPendingResult(ApiClient apiClient, int mode) {
        super(apiClient);
        this.mode = mode;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final StatusResult createFailedResult(Status status) {
        switch (this.mode) {
            case 0:
                return status;
            default:
                throw new UnsupportedOperationException("Creating failed results is not supported");
        }
    }
}
