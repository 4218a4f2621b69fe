/*
 * Pending result built without an API client whose failed result is always the Status given at
 * construction; the Status argument is ignored.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class FailedStatusResult extends BasePendingResult {
    public final Status status;

    public FailedStatusResult(Status status) {
        super((ApiClient) null);
        this.status = status;
    }

    @Override
    public final StatusResult createFailedResult(Status status) {
        return this.status;
    }
}
