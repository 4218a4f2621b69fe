/*
 * Binder-style interface whose single callback receives a result Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleResultCallback extends IInterface {
    void onResult(Bundle bundle);
}
