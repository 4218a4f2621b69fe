/*
 * Links Android service binding to a ServiceClient. On connect, it stores a service broker for the
 * binder under the client's lock and then notifies the client's callbacks with status 0 and the
 * service id. A null binder instead sets client state 16. On disconnect, it clears the broker
 * under the same lock and posts message 6 to the client's handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final ServiceClient client;
    public final int serviceId;

    public GmsServiceConnection(ServiceClient client, int serviceId) {
        this.client = client;
        this.serviceId = serviceId;
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        ServiceClient client = this.client;
        if (binder == null) {
            // A null binder gives no broker to store, so only the state changes and no callbacks
            // run.
            ServiceClient.setState(client, 16);
        } else {
            synchronized (ServiceClient.getLock(client)) {
                ServiceClient current = this.client;
                // queryLocalInterface returns the binder's own object only when the service runs
                // in this process; that object is used directly, and any other binder is wrapped
                // in a proxy.
                IInterface iinterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                ServiceClient.setServiceBroker(current, (iinterface != null && iinterface instanceof GmsServiceBroker)
                        ? (GmsServiceBroker) iinterface
                        : new GmsServiceBrokerProxy(binder));
            }

            // Callbacks are notified after the synchronized block ends, so they never run while
            // the client's lock is held.
            this.client.notifyCallbacks(0, null, serviceId);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        synchronized (ServiceClient.getLock(client)) {
            ServiceClient.setServiceBroker(client, null);
        }

        ServiceClient client = this.client;
        int serviceId = this.serviceId;
        Handler handler = client.handler;
        // The message carries what = 6, arg1 = the service id and arg2 = 1, and is handled on the
        // handler's thread, not in this callback.
        handler.sendMessage(handler.obtainMessage(6, serviceId, 1));
    }
}
