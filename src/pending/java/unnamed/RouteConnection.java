/*
 * Client-side controller for one route on a remote provider. Commands go over a ProviderChannel as
 * numbered requests. Selection and volume changes made before attachConnection are kept and
 * replayed once a channel is attached. Detaching sends a request, then clears the channel and id,
 * so later calls fall back to buffering.
 */
package unnamed;

import androidx.mediarouter.media.MediaRouter.ControlRequestCallback;

import android.content.Intent;
import android.os.Bundle;

public final class RouteConnection extends RouteControllerBase implements
        RouteControllerLink {
    public final RouteProviderProxy controller;
    public final String routeId;
    public final String routeGroupId;
    public ProviderChannel connection;
    public int connectionId;
    public boolean isSelected;
    /**
     * -1 means no absolute volume is pending.
     */
    public int pendingVolume = -1;
    public int pendingVolumeDelta;

    public RouteConnection(RouteProviderProxy controller, String routeId,
                    String routeGroupId) {
        this.controller = controller;
        this.routeId = routeId;
        this.routeGroupId = routeGroupId;
    }

    @Override
    public final void attachConnection(ProviderChannel connection) {
        this.connection = connection;
        // Ids come from the channel's counters, so every controller and every request on that
        // channel gets a distinct number.
        int newConnectionId = connection.nextControllerId++;
        Bundle bundle = new Bundle();
        bundle.putString("routeId", routeId);
        bundle.putString("routeGroupId", routeGroupId);
        connection.sendRequest(3, connection.nextRequestId++, newConnectionId, null, bundle);
        connectionId = newConnectionId;
        // Replay selection and volume changes made before the connection was attached.
        if (isSelected) {
            connection.selectRoute(newConnectionId);
            if (pendingVolume >= 0) {
                connection.setRouteVolume(connectionId, pendingVolume);
                pendingVolume = -1;
            }
            if (pendingVolumeDelta != 0) {
                connection.updateRouteVolume(connectionId, pendingVolumeDelta);
                pendingVolumeDelta = 0;
            }
        }
    }

    @Override
    public final int getControllerId() {
        return connectionId;
    }

    @Override
    public final void detachConnection() {
        if (connection != null) {
            int cid = connectionId;
            ProviderChannel conn = connection;
            int seq = conn.nextRequestId++;
            conn.sendRequest(4, seq, cid, null, null);
            connection = null;
            connectionId = 0;
        }
    }

    @Override
    public final boolean onControlRequest(Intent intent, ControlRequestCallback callback) {
        if (connection != null) {
            int cid = connectionId;
            ProviderChannel conn = connection;
            int seq = conn.nextRequestId++;
            if (conn.sendRequest(9, seq, cid, intent, null)) {
                if (callback != null) {
                    // The callback is stored under the request sequence number, so the reply can
                    // be matched to it. Nothing is stored if the send fails.
                    conn.pendingCallbacks.put(seq, callback);
                }
                return true;
            }
        }
        // Returns false when there is no channel or the send fails, so the caller knows the
        // request was not taken.
        return false;
    }

    @Override
    public final void onRelease() {
        // The controller leaves the owner's list before the detach request and the owner's release
        // handling run.
        controller.controllers.remove(this);
        detachConnection();
        controller.onControllerReleased();
    }

    @Override
    public final void onSelect() {
        isSelected = true;
        if (connection != null) {
            connection.selectRoute(connectionId);
        }
    }

    @Override
    public final void onSetVolume(int volume) {
        if (connection != null) {
            connection.setRouteVolume(connectionId, volume);
        } else {
            pendingVolume = volume;
            // An absolute volume replaces any deltas collected so far.
            pendingVolumeDelta = 0;
        }
    }

    @Override
    public final void onUnselect() {
        onUnselectWithReason(0);
    }

    @Override
    public final void onUnselectWithReason(int reason) {
        isSelected = false;
        if (connection != null) {
            int cid = connectionId;
            ProviderChannel conn = connection;
            Bundle args = new Bundle();
            args.putInt("unselectReason", reason);
            int seq = conn.nextRequestId++;
            conn.sendRequest(6, seq, cid, null, args);
        }
    }

    @Override
    public final void onUpdateVolume(int delta) {
        if (connection != null) {
            connection.updateRouteVolume(connectionId, delta);
        } else {
            // Deltas add up while detached: +1, +1 and then -1 are sent as a single +1 update.
            pendingVolumeDelta += delta;
        }
    }
}
