package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Type implemented by InAppReviewServiceProxy; it declares only what its implementations use.
 */
public interface ReviewConnection {
    void requestReview(String packageName, Bundle bundle, ReviewCallbackBinder reviewCallback) throws RemoteException;
}
