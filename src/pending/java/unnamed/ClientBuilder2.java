/*
 * Abstract client builder whose deprecated overload casts legacy connection callbacks to the newer
 * listener types and forwards to the second overload. That overload throws
 * UnsupportedOperationException, so subclasses must override it. The cast throws
 * ClassCastException if a callback lacks the newer type.
 */
package unnamed;

import com.google.android.gms.common.api.Api.BaseClientBuilder;

import android.content.Context;
import android.os.Looper;

public abstract class ClientBuilder2 extends BaseClientBuilder {
    @Deprecated
    public ApiClient buildClient(Context context, Looper looper, ClientConfig clientConfig, Object options, LegacyConnectionCallbacks connectionCallbacks, LegacyConnectionFailedListener connectionFailedListener) {
        return buildClient(context, looper, clientConfig, options, (ConnectedListener) connectionCallbacks, (ConnectionFailedListener) connectionFailedListener);
    }

    public ApiClient buildClient(Context context, Looper looper, ClientConfig clientConfig, Object options, ConnectedListener connectedListener, ConnectionFailedListener connectionFailedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }
}
