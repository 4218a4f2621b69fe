package unnamed;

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

/**
 * One class serving many unrelated callback interfaces. Each method casts delegate to the type
 * that callback expects. An instance must be built with the delegate matching the interface it is
 * registered under, or the cast throws ClassCastException.
 */
public final class DelegatingHandler implements PlaybackListener, DataChangeListener, PlaylistLineListener, DrmCallback, HandleFactory, TreeVisitor, RoutesChangedListener, FactListener, MessageListener, MenuModeCallback, MenuItemClickListener, ValueCallback4 {
    public final Object delegate;

    /**
     * Creates its own ListenerAdapter, which is the type createHandle later casts delegate to.
     */
    public DelegatingHandler() {
        this.delegate = new ListenerAdapter();
    }

    public DelegatingHandler(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * API 30 and above get a ViewControllerApi30. Older releases get a MultiCallbackHolder
     * instead.
     */
    public DelegatingHandler(View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            ViewControllerApi30 controller = new ViewControllerApi30(view);
            controller.view = view;
            this.delegate = controller;
        } else {
            this.delegate = new MultiCallbackHolder(view);
        }
    }

    public DelegatingHandler(CheckedDelegate checkedDelegate) {
        // Rejects null here, so a missing delegate fails at construction rather than at the first
        // callback.
        Preconditions2.checkNotNull(checkedDelegate);
        this.delegate = checkedDelegate;
    }

    @Override
    public void pausePlayback() {
        TvVideoPlayerActivity tvVideoPlayerActivity = (TvVideoPlayerActivity) this.delegate;
        tvVideoPlayerActivity.updatePlayPauseIcon();
        tvVideoPlayerActivity.showControls(true);
    }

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
        ActivityOutcome outcome = (ActivityOutcome) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.delegate;
        Intent intent = outcome.data;
        // The receiver gets the billing response code read from the intent, not the activity
        // result code. Extras are sent as null when no intent came back.
        int responseCode = zzc.zzh(intent, "ProxyBillingActivityV2").a;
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
    public void onReadFailed(ReadError readError) {
        Log.w("ReportAbuseAllowed", "Failed to read value.", readError.toException());
    }

    @Override
    public void onMessage(String str) {
        DatabaseImpl databaseImpl = (DatabaseImpl) this.delegate;
        databaseImpl.logger.debug(null, "App check token changed, triggering app check token refresh");
        ServerConnection connection = databaseImpl.connection;
        connection.logger.debug(null, "App check token refreshed.", new Object[0]);
        // The token is stored whether or not a connection exists. Only a live connection is told
        // about the change right away.
        connection.appCheckToken = str;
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
        RouterCore router = (RouterCore) this.delegate;
        // Handles the controller of a pending transfer first. A selected-controller update in the
        // same call is not applied.
        if (controller == router.transferController && descriptor != null) {
            RouteProviderInfo provider = router.pendingTransfer.provider;
            String routeId = descriptor.getId();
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
            return ((DelegatingHandler) callback).getKeyRequest(uuid, keyRequest);
        }
        return new byte[0];
    }

    public byte[] getProvisionRequest(UUID uuid, DrmProvisionRequest provisionRequest) {
        DrmCallback callback = ((DrmCallbackHost) this.delegate).callback;
        if (callback != null) {
            return ((DelegatingHandler) callback).getProvisionRequest(uuid, provisionRequest);
        }
        return new byte[0];
    }

    @Override
    public void onMenuModeChange(MenuPopup menuPopup) {
        Toolbar toolbar = (Toolbar) this.delegate;
        OverflowPresenter presenter = toolbar.b.presenter;
        // Menu providers are invalidated only while no overflow menu is showing. The copy-on-write
        // list lets providers change during iteration.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.H.providers) {
                ((ActivityMenuProvider) entry).host.invalidateMenu();
            }
        }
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
        return ((WriteAccumulator) obj2).addWrite(((ResourceId) this.delegate).child(resourceId), (OrderedTree) obj);
    }

    @Override
    public ListenerHandle createHandle(TranslationHelper translationHelper) {
        return new AdapterListenerHandle((ListenerAdapter) this.delegate);
    }

    public SettingsData parseSettings(JSONObject json) throws JSONException {
        SettingsTransform transform;
        // A missing "settings_version" key throws JSONException out of this method.
        int version = json.getInt("settings_version");
        // Only version 3 has a dedicated transform. Every other version logs an error and parses
        // with the default-settings transform.
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transform = new PlatformBridge(11);
        } else {
            transform = new MiscDelegate(15);
        }
        return transform.parse((MultiModeHandler) this.delegate, json);
    }

    @Override
    public boolean onMenuItemSelected(MenuPopup menuPopup, MenuItem menuItem) {
        RoomDatabaseHelper roomDatabaseHelper = ((Toolbar) this.delegate).P;
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ChatFragment chatFragment = (ChatFragment) this.delegate;
        // Item 1 launches the camera and item 2 the image picker. Request codes 2002 and 2001 let
        // the result handler tell them apart.
        if (menuItem.getItemId() == 1) {
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // If no camera app resolves the intent, nothing happens and no message is shown.
                if (intent.resolveActivity(chatFragment.getActivity().getPackageManager()) != null) {
                    File file = null;
                    try {
                        String str = "chat_photo_" + System.currentTimeMillis();
                        // The cache-dir file is named with the current millis. If it cannot be
                        // created, the error is recorded and no camera is launched.
                        file = File.createTempFile(str, ".jpg", chatFragment.getContext().getCacheDir());
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                    if (file != null) {
                        // The authority must be the package name plus ".fileprovider" to match the
                        // FileProvider declared for the app.
                        Uri uriForFile = FileProvider.getUriForFile(chatFragment.getContext(), chatFragment.getContext().getPackageName() + ".fileprovider", file);
                        // The URI is kept on the fragment before launch, so the result handler can
                        // find where the camera wrote the photo.
                        chatFragment.cameraImageUri = uriForFile;
                        intent.putExtra("output", uriForFile);
                        chatFragment.startActivityForResult(intent, 2002);
                    }
                }
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                Toast.makeText(chatFragment.getContext(), chatFragment.getString(R.string.chat_photo_send_failed), 0).show();
            }
            // Always returns true, so the click counts as handled even if nothing was launched.
            return true;
        }
        if (menuItem.getItemId() == 2) {
            Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
            intent2.setType("image/*");
            chatFragment.d0(intent2, 2001, null);
        }
        return true;
    }

    @Override
    public void onDataLoaded(ValueSnapshot snapshot) {
        IssLiveUtils.logDebug("DatabaseListener", DelegatingHandler.class.getName());
        try {
            ReportAbuseUserTimestampsValue reportAbuseUserTimestampsValue = (ReportAbuseUserTimestampsValue) snapshot.getValue(ReportAbuseUserTimestampsValue.class);
            MixedServiceHelper mixedServiceHelper = (MixedServiceHelper) this.delegate;
            MultiCallback2 multiCallback2 = (MultiCallback2) mixedServiceHelper.cache;
            if (multiCallback2 != null) {
                ProfileFragment profileFragment = (ProfileFragment) multiCallback2.target;
                // A missing, null or empty value stores the fixed default string. Any parse
                // failure is only logged, and the cached flag is left unchanged.
                if (reportAbuseUserTimestampsValue == null || reportAbuseUserTimestampsValue.getValue() == null || reportAbuseUserTimestampsValue.getValue().isEmpty()) {
                    profileFragment.cachedFlag = "0 1 2";
                } else {
                    profileFragment.cachedFlag = reportAbuseUserTimestampsValue.getValue();
                }
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug("ReportAbuseAllowed", "Error retrieving value");
        }
    }

    @Override
    public void onFactLoaded(IssFactData issFactData) {
        IssLiveUtils.logDebug("OrbitManagerFact", "Fact ready");
        OrbitManager orbitManager = (OrbitManager) this.delegate;
        // The fact is stored before the UI work is posted, so the posted runnable and later
        // readers see the same data.
        orbitManager.issFact = issFactData;
        orbitManager.activity.runOnUiThread(new SequentialExecutorWorker(9, orbitManager, issFactData));
    }
}
