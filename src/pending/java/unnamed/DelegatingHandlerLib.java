/*
 * Adapts one stored delegate to many callback interfaces. Each method casts delegate to the type
 * that callback needs and forwards the event, so an instance works only for the callbacks that
 * match the object it was built with. The callbacks cover a billing dialog result, app check token
 * changes, media route updates, DRM request forwarding, toolbar menu events, playlist lines, tree
 * writes, listener handles and settings parsing.
 */
package unnamed;

// Holds the DelegatingHandler roles that only bundled library code starts.
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzc;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.entity.ReportAbuseUserTimestampsValue;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelegatingHandlerLib implements PlaybackListener, PlaylistLineListener, DrmCallback, HandleFactory, TreeVisitor, RoutesChangedListener, MessageListener, MenuModeCallback, MenuItemClickListener, ValueCallback4 {
    public final Object delegate;

    /**
     * Creates its own ListenerAdapter, which is the type createHandle later casts delegate to.
     */
    public DelegatingHandlerLib() {
        this.delegate = new ListenerAdapterLib();
    }


    /**
     * API 30 and above get a ViewControllerApi30. Older releases get a MultiCallbackHolder
     * instead.
     */
    public DelegatingHandlerLib(View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            ViewControllerApi30 controller = new ViewControllerApi30(view);
            controller.view = view;
            this.delegate = controller;
        } else {
            this.delegate = new MultiCallbackHolder(view);
        }
    }

    public DelegatingHandlerLib(CheckedDelegate checkedDelegate) {
        // Rejects null here, so a missing delegate fails at construction rather than at the first
        // callback.
        Preconditions2.checkNotNull(checkedDelegate);
        this.delegate = checkedDelegate;
    }

    /**
     * Builds a loader for the given track indexes, using the delegate as the bandwidth source when
     * it is set.
     */
    public RetryingLoader createRetryingLoader(LoaderGroup group, DefaultBandwidthSource fallback, int[] tracks) {
        // delegate may be null here. The caller's fallback source is then used instead.
        BandwidthSource source = (BandwidthSource) this.delegate;
        if (source == null) {
            source = fallback;
        }
        return new RetryingLoader(group, tracks, source, 10000, 25000, 25000);
    }

    @Override
    public void onValue(Object obj) {
        // outcome must be an ActivityOutcome and delegate a ProxyBillingActivityV2. intent may be
        // null when the activity returned no data.
        ActivityOutcome outcome = (ActivityOutcome) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.delegate;
        Intent intent = outcome.data;
        // The receiver gets the billing response code read from the intent, not the activity
        // result code. Extras are sent as null when no intent came back.
        int responseCode = zzc.zzh(intent, "ProxyBillingActivityV2").a;
        // The receiver is optional. With none set, the result is only logged and the activity
        // still finishes.
        ResultReceiver resultReceiver = proxyBillingActivityV2.h;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = outcome.resultCode;
        // Logs only when the activity result is not RESULT_OK (-1) or billing reported a non-zero
        // response. Either one alone triggers the log.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // Finishes on every outcome, so the proxy activity never lingers after the dialog.
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onMessage(String str) {
        // Handles a new or cleared app check token. The logger calls only record the event.
        DatabaseImpl databaseImpl = (DatabaseImpl) this.delegate;
        databaseImpl.logger.debug(null, "App check token changed, triggering app check token refresh");
        ServerConnection connection = databaseImpl.connection;
        connection.logger.debug(null, "App check token refreshed.", new Object[0]);
        // The token is stored whether or not a connection exists. Only a live connection is told
        // about the change right away.
        connection.appCheckToken = str;
        // With no live connection nothing is sent now, and only the stored field changes.
        if (connection.isConnected()) {
            if (str != null) {
                connection.sendAppCheck(false);
                return;
            }
            // A null token withdraws the credential with an "unappcheck" action and no payload.
            // The two checks restate what the branch above already ensures.
            boolean connected = connection.isConnected();
            StateAssertions.check(connected, "Must be connected to send unauth.");
            boolean tokenCleared = connection.appCheckToken == null;
            StateAssertions.check(tokenCleared, "App check token must not be set.");
            connection.sendAction("unappcheck", false, Collections.EMPTY_MAP, null);
        }
    }

    @Override
    public void onRoutesChanged(RouteController controller, RouteDescriptor descriptor, ArrayList arrayList) {
        // Called when a route controller publishes new descriptors. The controller's identity
        // decides which of the two updates applies, and a controller that is neither the transfer
        // nor the selected one is ignored.
        RouterCore router = (RouterCore) this.delegate;
        // Handles the controller of a pending transfer first. A selected-controller update in the
        // same call is not applied.
        if (controller == router.transferController && descriptor != null) {
            RouteProviderInfo provider = router.pendingTransfer.provider;
            String routeId = descriptor.getId();
            // The tag combines the pending transfer's provider, the descriptor's id and a unique
            // id the router derives from both.
            MediaRouteTag mediaRouteTag = new MediaRouteTag(provider, routeId, router.uniqueRouteId(provider, routeId));
            mediaRouteTag.setDescriptor(descriptor);
            if (router.selectedRoute != mediaRouteTag) {
                // pendingTransfer is passed in here, so it must only be cleared after this call
                // returns.
                router.transferRoute(router, mediaRouteTag, router.transferController, 3, router.pendingTransfer, arrayList);
                router.pendingTransfer = null;
                router.transferController = null;
                return;
            }
            return;
        }
        if (controller == router.selectedController) {
            if (descriptor != null) {
                router.updateRouteDescriptor(router.selectedRoute, descriptor);
            }
            // Dynamic descriptors are refreshed even when no new route descriptor arrived.
            router.selectedRoute.updateDynamicDescriptors(arrayList);
        }
    }

    public byte[] getKeyRequest(UUID uuid, DrmKeyRequest keyRequest) {
        // Forwards to the host's callback, which must itself be a DelegatingHandler. With no
        // callback an empty array is returned, never null.
        DrmCallback callback = ((DrmCallbackHost) this.delegate).callback;
        if (callback != null) {
            // Each hop unwraps one host, so a chain of handlers ends at the first host whose
            // callback is null, and that host yields the empty array.
            return ((DelegatingHandlerLib) callback).getKeyRequest(uuid, keyRequest);
        }
        return new byte[0];
    }

    public byte[] getProvisionRequest(UUID uuid, DrmProvisionRequest provisionRequest) {
        // Same forwarding rule as getKeyRequest: a missing callback yields an empty array, never
        // null.
        DrmCallback callback = ((DrmCallbackHost) this.delegate).callback;
        if (callback != null) {
            return ((DelegatingHandlerLib) callback).getProvisionRequest(uuid, provisionRequest);
        }
        return new byte[0];
    }

    @Override
    public void onMenuModeChange(MenuPopup menuPopup) {
        Toolbar toolbar = (Toolbar) this.delegate;
        // presenter is read through toolbar.b, so b must be non-null whenever the menu mode
        // changes.
        OverflowPresenter presenter = toolbar.b.presenter;
        // Menu providers are invalidated only while no overflow menu is showing. The copy-on-write
        // list lets providers change during iteration.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.H.providers) {
                ((ActivityMenuProvider) entry).host.invalidateMenu();
            }
        }
        // P is notified after the providers are handled, whether or not they were invalidated.
        RoomDatabaseHelper roomDatabaseHelper = toolbar.P;
        if (roomDatabaseHelper != null) {
            roomDatabaseHelper.onMenuPrepared(menuPopup);
        }
    }

    @Override
    public void onPlaylistLine(String str) {
        ((AdBillingHelper) this.delegate).parsePlaylistLine(str);
    }

    @Override
    public Object onNodeValue(ResourceId resourceId, Object obj, Object obj2) {
        // Adds a write of obj at the child of the delegate's ResourceId named by resourceId and
        // returns what addWrite produces. obj2 must be a WriteAccumulator and obj an OrderedTree.
        return ((WriteAccumulator) obj2).addWrite(((ResourceId) this.delegate).child(resourceId), (OrderedTree) obj);
    }

    @Override
    public ListenerHandle createHandle(TranslationHelper translationHelper) {
        // Only instances built with the no-argument constructor hold a ListenerAdapterLib. Any
        // other instance throws ClassCastException here.
        return new AdapterListenerHandle((ListenerAdapterLib) this.delegate);
    }

    public SettingsData parseSettings(JSONObject json) throws JSONException {
        SettingsTransform transform;
        // A missing "settings_version" key throws JSONException out of this method.
        int version = json.getInt("settings_version");
        // Only version 3 has a dedicated transform. Every other version logs an error and parses
        // with the default-settings transform.
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            // For example, version 2 logs the error and uses PlatformBridge(11), while version 3
            // uses MiscDelegateLib(15). Either way the delegate and the same JSON go to parse.
            transform = new PlatformBridge(11);
        } else {
            transform = new MiscDelegateLib(15);
        }
        return transform.parse((MultiModeHandler) this.delegate, json);
    }

    @Override
    public boolean onMenuItemSelected(MenuPopup menuPopup, MenuItem menuItem) {
        // Always returns false, so the selection is never reported as handled here.
        RoomDatabaseHelper roomDatabaseHelper = ((Toolbar) this.delegate).P;
        return false;
    }
}
