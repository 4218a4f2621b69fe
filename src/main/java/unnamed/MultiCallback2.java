/*
 * Routes callbacks from Firebase Database, a frame callback, a restore-result listener, a
 * block-list loader and Yandex interstitial loading to several screens and helpers, with target
 * holding the object each callback acts on. Only the database callbacks branch on kind: 0 passes a
 * what's-new value to a CacheManager, and any other value deletes a user's stored image files and
 * then clears their database node. Every other callback casts target to one fixed type, so an
 * instance must be built with the object that matches the callback it will receive. The frame
 * callback runs MainActivity's setup after remote config arrives, and the ad callbacks store the
 * loaded ad and report to the provider's listener.
 */
package unnamed;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import androidx.fragment.app.Fragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.RemoteEventsValue;
import com.talnotor.iss_free.entity.WhatsNewValue;
import com.talnotor.iss_free.exceptions.InterstitialAdException;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public final class MultiCallback2 implements ValueEventListener, FrameListener, AdEventListener, MyBlockListener, InterstitialAdLoadListener {
    /**
     * Only onDataChange and onCancelled read this: 0 takes the what's-new branch, and any other
     * value takes the user-image cleanup branch.
     */
    public final int kind;
    /**
     * Each callback casts this without a check, so an object of the wrong type throws
     * ClassCastException when that callback fires.
     */
    public final Object target;

    public MultiCallback2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.kind) {
            case 0:
                IssLiveUtils.logDebug("DatabaseListener", MultiCallback2.class.getName());
                try {
                    WhatsNewValue whatsNewValue = (WhatsNewValue) dataSnapshot.getValue(WhatsNewValue.class);
                    // The target is a MultiHandler whose second slot holds the CacheManager; if
                    // that slot is null, the value is read but nothing is shown.
                    CacheManager cacheManager = (CacheManager) ((MultiHandler) this.target).second;
                    if (cacheManager != null) {
                        cacheManager.showWhatsNew(whatsNewValue);
                    }
                    return;
                } catch (Exception e) {
                    IssLiveUtils.logDebug("WhatsNewDatabase", "Error retrieving value");
                    return;
                }
            default:
                // The target here is the DatabaseReference of a user's image list. The storage
                // deletes only start here and finish later, while the node is set to null right
                // after the loop, so clearing does not wait for them.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // An image entry is a map of its fields; only a plain URL names a file here.
                    Object value = child.getValue();
                    String str = value instanceof String ? (String) value : null;
                    if (str != null && str.startsWith("https://")) {
                        try {
                            // A URL that storage rejects throws here; the catch covers one child
                            // at a time, so the remaining children are still processed.
                            StorageReference storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(str);
                            storageReference.delete().addOnSuccessListener(new SuccessCallback(storageReference, 1));
                        } catch (Exception e) {
                            ErrorLogger.logException(e, new StringBuilder("Erro ao tentar deletar imagem: "), "DeleteChatUserDataDatabase");
                        }
                    }
                }
                ((DatabaseReference) this.target).setValue(null).addOnCompleteListener(new TaskCompleteLogger(0));
                return;
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        switch (this.kind) {
            case 0:
                try {
                    Log.w("WhatsNewDatabase", "Failed to read value.", databaseError.toException());
                    // On a read failure the warning is logged, and the CacheManager is only
                    // touched by getClass(), so no what's-new content is shown.
                    CacheManager cacheManager = (CacheManager) ((MultiHandler) this.target).second;
                    if (cacheManager != null) {
                        cacheManager.getClass();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                // The default branch only logs the error, and the user's images and node stay as
                // they were.
                ErrorLogger.logMessage(new StringBuilder("Erro ao acessar user_images: "), databaseError.getMessage(), "DeleteChatUserDataDatabase");
                return;
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed block-list load switches the block feature preference off; nothing is written
        // when the fragment has no host context.
        if (((UnreadMessagesFragment) this.target).getHostContext() != null) {
            AppPreferences.setBooleanPreference(((UnreadMessagesFragment) this.target).getHostContext(), "block_feature_enabled", false);
        }
    }

    // AdEventListener is the purchase-restore listener: failed/loaded/closed/opened carry success,
    // network error, order not found and nothing, as in MultiListener and TaskRunnable5.
    @Override
    public void onAdFailed() {
        onRestoreSuccess();
    }

    @Override
    public void onAdLoaded2() {
        onAdClosed();
    }

    @Override
    public void onAdClosed2() {
        onOrderNotFound();
    }

    @Override
    public void onAdOpened() {
        onAdDisplayed();
    }

    public void onRestoreSuccess() {
        SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) this.target;
        // A null activity context means the fragment has no activity, and each restore outcome
        // below then returns without any message.
        if (fragment.getActivityContext() == null) {
            return;
        }
        // The purchases-status title and the restore-success text are passed to ColorQuantizer's
        // showMessage.
        new ColorQuantizer(1, false)
                .showMessage(fragment.getActivityContext(), fragment.getStringResource(R.string.pref_title_purchases_status), fragment.getStringResource(R.string.paywall_restore_online_order_success));
    }

    public void onAdClosed() {
        Context context = ((SettingsPreferenceFragment) this.target).getActivityContext();
        if (context == null) {
            return;
        }
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, R.string.billing_validation_network_error, 1).show();
    }

    public void onOrderNotFound() {
        Context context = ((SettingsPreferenceFragment) this.target).getActivityContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, R.string.paywall_restore_online_order_not_found, 1).show();
    }

    /**
     * The fourth outcome has no action.
     */
    public void onAdDisplayed() {
    }

    @Override
    public void onFrame() {
        IssLiveUtils.logDebug("RemoteConfig", "Callback called for MainActivity");
        MainActivity mainActivity = (MainActivity) this.target;
        if (AppPreferences.shouldEnableSml(mainActivity)) {
            try {
                IssLiveUtils.logDebug("Smartlook", "started from MainActivity");
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
        // All steps share this one try, so an exception at any step skips every later step and is
        // only recorded.
        try {
            StartupTasks.run(mainActivity);
            mainActivity.updateEventualSection();
            mainActivity.updateNavigationMenu();
            mainActivity.checkForAppUpdate();
            if (mainActivity.videoStreamFragment != null) {
                // When config is not marked as loaded, the saved startup channel is parsed as a
                // menu index: "-1" or any negative number skips it, and "2" checks and selects the
                // third item.
                if (!AppPreferences.isConfigLoaded(mainActivity)) {
                    int intValue = Integer.valueOf(AppPreferences.getStringPreference(mainActivity, "video_channel_at_startup", "-1")).intValue();
                    if (intValue > -1) {
                        IssLiveUtils.logDebug("DuplicatedPlayBackDebug", "after remote config loaded");
                        MenuItem item = mainActivity.navigationView.getMenu().getItem(intValue);
                        item.setChecked(true);
                        mainActivity.onMenuItemSelected(item);
                    }
                }
                mainActivity.videoStreamFragment.refreshUi();
            }
            // When a forced channel index differs from the last menu selection, its item is
            // checked at once, and a task carrying it runs on uiHandler 10000 ms (10 s) later.
            int intPreference = AppPreferences.getIntPreference(mainActivity, "force_play_channel_number", -1);
            if (intPreference > -1 && mainActivity.videoStreamFragment != null && AppPreferences.getLastMenuSelection(mainActivity) != intPreference) {
                MenuItem item2 = mainActivity.navigationView.getMenu().getItem(intPreference);
                item2.setChecked(true);
                mainActivity.uiHandler.postDelayed(new SequentialExecutorWorker(4, mainActivity, item2), 10000L);
            }
            RemoteEventsValue remoteEventsValue = mainActivity.pendingRemoteEvent;
            // A remote event kept before config arrived is applied now.
            if (remoteEventsValue != null) {
                mainActivity.applyRemoteChannel(remoteEventsValue);
            }
            RoomDatabaseHelper roomDatabaseHelper = new RoomDatabaseHelper(mainActivity, 8);
            BackgroundExecutor.execute(new DispatchTask2(20, mainActivity, roomDatabaseHelper));
            // Unless isXpc is true, a CallDispatcher is stored on the activity, and the
            // remote-events node is kept synced locally and watched by the MultiListener held in
            // runningSyncCalls.
            if (!AppPreferences.isXpc(mainActivity)) {
                CallDispatcher callDispatcher = new CallDispatcher(6);
                mainActivity.listenerHolder = callDispatcher;
                callDispatcher.readyAsyncCalls = new AppCallbackAdapter(mainActivity, 8);
                Query databaseQuery = FirebaseDatabase.getInstance().getReference("remote-events");
                callDispatcher.executorService = databaseQuery;
                databaseQuery.keepSynced(true);
                ((DatabaseReference) callDispatcher.executorService).addValueEventListener((MultiListener) callDispatcher.runningSyncCalls);
            }
            ChatFragment chatFragment = mainActivity.chatFragment;
            // The chat fragment exists only if it was already created, so the attach button is
            // updated only in that case.
            if (chatFragment != null) {
                chatFragment.updatePhotoAttachButton();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onBlocksLoaded(List list) {
        ((UnreadMessagesFragment) this.target).blockedUsersText = new StringBuilder();
        // Only blocks the user added go into the text, each email followed by ';', so a@x and b@y
        // give "a@x;b@y;".
        for (MyBlockValue myBlockValue : (List<MyBlockValue>) list) {
            if (myBlockValue.isAddedyMe()) {
                ((UnreadMessagesFragment) this.target).blockedUsersText.append(myBlockValue.getEmail());
                ((UnreadMessagesFragment) this.target).blockedUsersText.append(";");
            }
        }
        // The key includes the user's email, so each account keeps its own block list.
        AppPreferences.setStringPreference(((UnreadMessagesFragment) this.target).getHostContext(), "blocked_users_unread_messages-" + ((UnreadMessagesFragment) this.target).userEmail, ((UnreadMessagesFragment) this.target).blockedUsersText.toString());
        // The data source may not exist yet; the saved preference still holds the new list.
        if (((UnreadMessagesFragment) this.target).dataSource != null) {
            ((UnreadMessagesFragment) this.target).dataSource.blockedUsers = ((UnreadMessagesFragment) this.target).blockedUsersText.toString();
        }
        // The pending block or unblock request is cleared before the list is redrawn.
        AppPreferences.setBlockUnblockRequested(((UnreadMessagesFragment) this.target).getHostContext(), false);
        ((UnreadMessagesFragment) this.target).refreshList();
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Ad load failed: " + adRequestError.getDescription());
        // The failure is also recorded as an InterstitialAdException so it shows up in crash
        // reports, not only in debug logs.
        CrashReporter.getInstance().recordException(new InterstitialAdException("InterstitialUtilYandex load failed: " + adRequestError.getDescription()));
        InterstitialAdManager interstitialAdManager = ((YandexInterstitialProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onLoadFailed("InterstitialUtilYandex", adRequestError.getDescription());
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        IssLiveUtils.logDebug("InterstitialUtilYandex", "=== YANDEX INTERSTITIAL LOADED ===");
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Ad Unit ID: YOUR_AD_UNIT_ID");
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Mediation Type: Direct Yandex");
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Actual Network: Yandex Mobile Ads");
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Ad Format: Interstitial");
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Provider: Yandex");
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Debug Mode: false");
        IssLiveUtils.logDebug("InterstitialUtilYandex", "==================================");
        IssLiveUtils.logDebug("DebugAdsYandexNetwork", "Yandex Interstitial - AdUnit: YOUR_AD_UNIT_ID | Direct Yandex | Network: Yandex Mobile Ads | Debug: false");
        YandexInterstitialProvider yandexInterstitialProvider = (YandexInterstitialProvider) this.target;
        // The ad is stored as received; a null ad leaves the provider with no ad and no event
        // listener attached.
        yandexInterstitialProvider.interstitialAd = interstitialAd;
        if (interstitialAd != null) {
            // The ad's show events go to a MultiTypeHolder of kind 16 that wraps this provider.
            interstitialAd.setAdEventListener(new MultiTypeHolder(yandexInterstitialProvider, 16));
        }
        InterstitialAdManager interstitialAdManager = yandexInterstitialProvider.listener;
        // The listener is told the load succeeded, with the same summary that was logged above.
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdLoaded("InterstitialUtilYandex", "Yandex Interstitial - AdUnit: YOUR_AD_UNIT_ID | Direct Yandex | Network: Yandex Mobile Ads | Debug: false");
        }
    }
}
