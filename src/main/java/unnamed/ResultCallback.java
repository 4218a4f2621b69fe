package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Single-method callback that receives a ConnectionResult.
 */
public interface ResultCallback {
    void onResult(ConnectionResult outcome);
}
