package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.entity.ChatRulesValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * One class serves many roles: kind picks the branch in shared methods, and target holds the
 * delegate each method casts to its own type, so a method called on an instance built for another
 * role throws ClassCastException.
 */
public final class ListenerAdapter implements ValueEventListener, Preference.OnPreferenceClickListener, ChangeListener, AnalyticsEventSink, CursorSource, ResultListener, ValueResolver, OnUserEarnedRewardListener, FailureCallback, SubscriberFactory, UriResolver, LocationFetcher.UpdateListener {
    /**
     * Shared instance with kind 1 and a null target, so only methods that never touch target may
     * be called on it.
     */
    public static final ListenerAdapter instance = new ListenerAdapter(1);
    public final int kind;
    public Object target;

    public ListenerAdapter(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        throw (T) th;
    }

    public ListenerAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public ListenerAdapter(Context context) {
        this.kind = 7;
        DnsServerReader dnsServerReader = new DnsServerReader(context);
        this.target = dnsServerReader;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // Both results are discarded; every reward is treated the same.
        rewardItem.getAmount();
        rewardItem.getType();
        RewardedAdManager rewardedAdManager = (RewardedAdManager) this.target;
        MultiRoleListener multiRoleListener = rewardedAdManager.paywallListener;
        if (multiRoleListener != null) {
            // The task is posted to the paywall activity's UI thread, so owner must be a
            // PaywallActivity.
            PaywallRewardTask paywallRewardTask = new PaywallRewardTask(multiRoleListener, 5);
            ((PaywallActivity) multiRoleListener.owner).runOnUiThread(paywallRewardTask);
        }
    }

    @Override
    public final void logAdEvent(Bundle bundle) {
        ((EventLoggerImpl) ((EventLogger) this.target)).logEvent("clx", "_ae", bundle);
    }

    @Override
    public final void onDataReceived(ValueSnapshot dataSnapshot) {
        // Kind 0 shows chat rules; every other kind reads a boolean that drives the photo-upload
        // button.
        switch (this.kind) {
            case 0:
                IssLiveUtils.logDebug("DatabaseListener", ListenerAdapter.class.getName());
                try {
                    ChatRulesValue chatRulesValue = (ChatRulesValue) dataSnapshot.getValue(ChatRulesValue.class);
                    ChatRulesViewHolder viewHolder = (ChatRulesViewHolder) ((CallDispatcher) this.target).rulesView;
                    if (viewHolder != null) {
                        // A null value makes getText throw, which the catch below logs and
                        // swallows.
                        Spanned fromHtml = Html.fromHtml(chatRulesValue.getText());
                        viewHolder.rulesText.setText(fromHtml);
                        if (ColorQuantizer.isFlagSet(viewHolder.source)) {
                            // 8 and 0 are View.GONE and View.VISIBLE.
                            viewHolder.footerView.setVisibility(8);
                            return;
                        } else {
                            viewHolder.footerView.setVisibility(0);
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Exception unused) {
                    IssLiveUtils.logDebug(CallDispatcher.cachedName, "Error retrieving value");
                    return;
                }
            default:
                // A missing or null value counts as false.
                boolean equals = Boolean.TRUE.equals(dataSnapshot.getValue(Boolean.class));
                ((CallbackAdapter2) this.target).updatePhotoUploadButton(equals);
                return;
        }
    }

    @Override
    public final void onDataError(ReadError readError) {
        // Read errors disable the upload button for every kind except 0.
        int i = this.kind;
        if (i == 0) {
            Log.w(CallDispatcher.cachedName, "Failed to read value.", readError.toException());
        } else {
            ((CallbackAdapter2) this.target).updatePhotoUploadButton(false);
        }
    }

    @Override
    public final void onLocationUpdate(Location location) {
        ManualLocationActivity manualLocationActivity = (ManualLocationActivity) this.target;
        // Cleared because this position comes from a location fix, not from the user's pick.
        manualLocationActivity.manualSelected = false;
        manualLocationActivity.moveToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        manualLocationActivity.searchBox.setText((CharSequence) null);
        try {
            // Shows the my-location layer, now that a fix (and so the permission) is there.
            manualLocationActivity.map.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public final Subscriber newSubscriber(TranslationHelper ir) {
        return new AdapterSubscriber(this);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        BasePreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.target;
        // The click is still reported as handled when the fragment has no host, but no dialog
        // opens.
        if (settingsPreferenceFragment.getHostContext() == null) {
            return true;
        }
        DialogHelper.launch(settingsPreferenceFragment.requireHostContext(), new TaskRunnable(this, 9));
        return true;
    }

    @Override
    public final StoreHandle getOrCreateStore(String str, StoreConfig storeConfig) {
        // Built on first call only; later calls return the same store whatever str is, and
        // storeConfig is ignored.
        if (((MemoryStore) this.target) == null) {
            this.target = new MemoryStore(str, null, true);
        }
        return (MemoryStore) this.target;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        // Null when no provider matched the Uri at construction.
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // strArr2 fills the single ? placeholder; no sort order or cancellation signal.
            return contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public final TypefaceHolder resolve(Uri uri) {
        return new ContentUriLoader(1, uri, ((ContentResolver) this.target));
    }

    public final void scheduleRateDialog(List list) {
        VideoStreamFragment videoStreamFragment = (VideoStreamFragment) this.target;
        try {
            // The selected index must fall inside list, or nothing happens.
            if (videoStreamFragment.castOverlay != null && videoStreamFragment.isVideoPlaying() && list != null && list.size() - 1 >= videoStreamFragment.selectedCameraIndex) {
                // A false entry for the selected camera dismisses the overlay instead of offering
                // a rating.
                if (!((Boolean) list.get(videoStreamFragment.selectedCameraIndex)).booleanValue()) {
                    videoStreamFragment.castOverlay.dismiss();
                    return;
                }
                try {
                    if (videoStreamFragment.getHostActivity() instanceof MainActivity) {
                        KeyboardWatcher keyboardWatcher = ((MainActivity) videoStreamFragment.getHostActivity()).keyboardWatcher;
                        // No rate dialog while the keyboard watcher reports parsed.
                        if (keyboardWatcher != null && keyboardWatcher.parsed) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
                ViewPresenter viewPresenter = videoStreamFragment.castOverlay;
                FragmentActivity fragmentActivity = viewPresenter.activity;
                // Review type 3 marks the review as scheduled even if the dialog below is then
                // skipped.
                if (AppPreferences.getAppReviewType(fragmentActivity) == 3) {
                    AppPreferences.setBooleanPreference(fragmentActivity, "is_review_scheduled", true);
                }
                // Shown only if the user never opted out, the agree flag (default true) holds, and
                // video is still playing.
                if (!AppPreferences.getBooleanPreference(fragmentActivity, "never_rate", false) && Preconditions3.getDefaultPreferences((Context) ChunkSink.from(fragmentActivity).appContext).getBoolean("android_rate_is_agree_show_dialog", true) && ((VideoStreamFragment) viewPresenter.fragmentRef.get()).isVideoPlaying()) {
                    viewPresenter.showRateDialog();
                }
            }
        } catch (Exception e2) {
            // Any failure is reported, never propagated to the caller.
            CrashReporter.getInstance().recordException(e2);
        }
    }

    @Override
    public final void onLocationUnavailable() {
        ManualLocationActivity manualLocationActivity = (ManualLocationActivity) this.target;
        CustomSnackbar make = CustomSnackbar.make(manualLocationActivity.findViewById(R.id.manual_selection_relative_layout), manualLocationActivity.getString(R.string.message_could_not_determine_location), 0);
        make.setAction(manualLocationActivity.getString(R.string.action_settings), new SettingsClickListener(manualLocationActivity, 2));
        make.applyAccessibleTimeout();
    }

    public final void cancelAll(LifecycleDelegate lifecycleDelegate) {
        PendingActionQueue pendingActionQueue = (PendingActionQueue) this.target;
        // Set before the pending actions run so they see the new delegate; they run in queue
        // order, then the queue and pendingState are reset.
        pendingActionQueue.delegate = lifecycleDelegate;
        Iterator it = ((LinkedList) pendingActionQueue.pendingActions).iterator();
        while (it.hasNext()) {
            ((PendingAction) it.next()).execute();
        }
        ((LinkedList) pendingActionQueue.pendingActions).clear();
        pendingActionQueue.pendingState = null;
    }

    @Override
    public final void onAdded(MenuModel menuModel, MenuItemModel menuItemModel) {
        ((SubmenuPopup) this.target).hoverHandler.removeCallbacksAndMessages(menuModel);
    }

    @Override
    public final void onRemoved(MenuModel menuModel, MenuItemModel menuItemModel) {
        SubmenuPopup submenuPopup = (SubmenuPopup) this.target;
        submenuPopup.hoverHandler.removeCallbacksAndMessages(null);
        ArrayList arrayList = submenuPopup.showingMenus;
        int size = arrayList.size();
        // -1 means the removed menu is not showing, so nothing is scheduled.
        int i = -1;
        for (int i2 = 0; i2 < size; i2++) {
            if (menuModel == ((ViewConfig) arrayList.get(i2)).listener) {
                i = i2;
                break;
            }
        }
        if (i != -1) {
            int i3 = i + 1;
            // The next menu, or null for the last one, is passed along; the menuModel token lets
            // onAdded cancel it. Posted at uptime 10000 it runs at 10200.
            submenuPopup.hoverHandler.postAtTime(new LibraryTaskRunner(this, i3 < arrayList.size() ? (ViewConfig) arrayList.get(i3) : null, menuItemModel, menuModel, 0), menuModel, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public final Object resolveValue(ResourceId ru, Object obj, Object obj2) {
        // obj must be a non-null Boolean; true returns obj2 as is, false delegates with null in
        // obj's place.
        return !((Boolean) obj).booleanValue() ? ((ValueResolver) this.target).resolveValue(ru, null, obj2) : obj2;
    }

    public ListenerAdapter(Context context, Uri uri) {
        this.kind = 6;
        // Null when no provider matches uri; query and close both allow that.
        ContentProviderClient acquireUnstableContentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
        this.target = acquireUnstableContentProviderClient;
    }

    public ListenerAdapter(AppLovinSdk appLovinSdk, AppLovinAdSize appLovinAdSize, Context context) {
        this.kind = 2;
        AppLovinAdView appLovinAdView = new AppLovinAdView(appLovinSdk, appLovinAdSize, context);
        this.target = appLovinAdView;
    }

    public ListenerAdapter() {
        this.kind = 9;
        BoundedCache boundedCache = new BoundedCache(500L);
        this.target = boundedCache;
    }

    @Override
    public final void close() {
        try {
            ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
            if (contentProviderClient != null) {
                // Checked before release(), so AutoCloseable clients are closed rather than
                // released.
                if (contentProviderClient instanceof AutoCloseable) {
                    ((AutoCloseable) contentProviderClient).close();
                    return;
                }
                if (contentProviderClient instanceof ExecutorService) {
                    ExecutorUtils.shutdown((ExecutorService) contentProviderClient);
                    return;
                }
                contentProviderClient.release();
            }
        } catch (Throwable th) {
            // Any failure leaves unchecked, keeping close() free of a throws clause.
            throw sneakyRethrow(th);
        }
    }
}
