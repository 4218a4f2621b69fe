/*
 * Receives results from remote config, billing, the realtime database, the block-list loader and
 * ad closing, and routes each result to the owner fixed at construction. Each constructor sets
 * kind and target together, and the handlers cast target back to the type that kind implies.
 * onSuccess, onQueryPurchasesResponse, onDataChange and onBlocksLoaded check kind first and return
 * when the instance was built for another role. onCancelled, onLoadFailed, onAdClosed and
 * sendXcpData do not check kind. For kind 5, onAdClosed does nothing until activityRef2 has been
 * set from outside.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.activies.BrowserActivity;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.UserIdValue;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One callback class for several unrelated owners, like the project's other merged callbacks; the
 * constructor fixes the kind together with the target:
 * 0 the splash's remote-config success (target its ActivityLoadTask),
 * 1 the purchases query of the settings screen (helper the SunSatelliteHelper),
 * 2 a profile's block list (target a ProfileFragment),
 * 3 the user id node read by CallDispatcher.bindUserId (target the CallDispatcher),
 * 4 a holder of the VideoView that VideoPlaybackControls drives (target the VideoView),
 * 5 no owner: the browser's interstitial close listener (activityRef2) and the family-apps report.
 */
public final class MultiCallback3 implements OnSuccessListener, PurchasesResponseListener, ValueEventListener, MyBlockListener, AdCloseCallback {
    /**
     * Fixed by the chosen constructor; the handlers compare it before they touch target.
     */
    public final int kind;
    /**
     * The owner for kinds 0 to 4, held as the type its constructor took; it stays null for kind 5.
     */
    public Object target;
    /** Kind 1: the SunSatelliteHelper whose billing client ran the query. */
    public Object helper;
    /** Kind 5: the BrowserActivity to close once the interstitial is gone. */
    public WeakReference activityRef2;

    /**
     * Kind 5 leaves target and helper null, and activityRef2 has to be filled by the caller.
     */
    public MultiCallback3() {
        this.kind = 5;
    }

    public MultiCallback3(ActivityLoadTask task) {
        this.kind = 0;
        this.target = task;
    }

    /**
     * Kind 1 stores the same helper in both target and helper; the billing handler reads helper.
     */
    public MultiCallback3(SunSatelliteHelper sunSatelliteHelper) {
        this.kind = 1;
        this.target = sunSatelliteHelper;
        this.helper = sunSatelliteHelper;
    }

    public MultiCallback3(ProfileFragment profileFragment) {
        this.kind = 2;
        this.target = profileFragment;
    }

    public MultiCallback3(CallDispatcher callDispatcher) {
        this.kind = 3;
        this.target = callDispatcher;
    }

    public MultiCallback3(VideoView videoView) {
        this.kind = 4;
        this.target = videoView;
    }

    /** Kind 0: the remote configuration was fetched and applied; the splash goes on. */
    @Override
    public void onSuccess(Object result) {
        if (this.kind != 0) {
            return;
        }
        ActivityLoadTask task = (ActivityLoadTask) this.target;
        // A null or cleared reference gives null, which fails the instanceof check, so a splash
        // that has already been collected is skipped.
        Object activity = task.activityRef == null ? null : task.activityRef.get();
        // The splash only goes on while the static SplashActivity.isRunning flag is set, even if
        // the activity object is still reachable.
        if (activity instanceof SplashActivity && SplashActivity.isRunning) {
            SplashNavigator.continueFromSplash((SplashActivity) activity);
        }
    }

    /** Kind 1: hands the purchases to the settings screen's status dialog on the UI thread. */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        if (this.kind != 1) {
            return;
        }
        SunSatelliteHelper sunSatelliteHelper = (SunSatelliteHelper) this.helper;
        // The helper carries the billing client in primary and the settings fragment in secondary.
        BillingClient client = (BillingClient) sunSatelliteHelper.primary;
        FragmentActivity activity = ((SettingsPreferenceFragment) sunSatelliteHelper.secondary).getHostActivity();
        if (activity == null) {
            // The settings screen is gone: only the connection is released.
            client.endConnection();
            return;
        }
        // Views may only be touched on the UI thread, so the client, the result and the list are
        // passed to a runnable posted there.
        activity.runOnUiThread(new TaskRunnable2(this, client, billingResult, list));
    }

    /** Kind 3: the user id node; the dispatcher's callback gets the record, or null when there is none. */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (this.kind != 3) {
            return;
        }
        // The listener is read when the data arrives, so a callback cleared on the dispatcher in
        // the meantime makes the result get dropped.
        UserLoadListener listener = (UserLoadListener) ((CallDispatcher) this.target).callback;
        if (listener == null) {
            return;
        }
        UserIdValue user = null;
        // A missing node gives null. A node that cannot be mapped to UserIdValue is sent to the
        // crash reporter and also gives null, so a present listener is called once either way.
        try {
            if (dataSnapshot.exists()) {
                user = dataSnapshot.getValue(UserIdValue.class);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        listener.onUserLoaded(user);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Runs for any kind; the cancellation is only logged and no listener is told.
        IssLiveUtils.logDebug("DatabaseListener", "userId read cancelled: " + databaseError.getMessage());
    }

    /**
     * Kind 2: shows block or unblock for the profile's user as the viewer's block list says. After
     * a block the viewer asked for, the "user blocked" message is shown once.
     */
    @Override
    public void onBlocksLoaded(List<MyBlockValue> list) {
        if (this.kind != 2) {
            return;
        }
        ProfileFragment profileFragment = (ProfileFragment) this.target;
        Context context = profileFragment.getContext();
        // The fragment may be detached, or not yet bound to its user or its views; in that case
        // nothing is shown.
        if (context == null || profileFragment.profileUser == null || profileFragment.blockUserButton == null) {
            return;
        }
        String email = profileFragment.profileUser.getEmail();
        boolean blocked = false;
        // Only entries whose isAddedyMe is TRUE count, and Boolean.TRUE.equals treats a null flag
        // as false. For a profile email a@x, an entry with email a@x and the flag true marks the
        // user blocked; the same entry with the flag false or null does not.
        if (list != null && email != null) {
            for (MyBlockValue value : list) {
                if (value != null && Boolean.TRUE.equals(value.isAddedyMe()) && email.equals(value.getEmail())) {
                    blocked = true;
                    break;
                }
            }
        }
        // With this preference off (it defaults to on), both buttons keep their current
        // visibility.
        if (AppPreferences.getBooleanPreference(context, "block_feature_enabled", true)) {
            profileFragment.blockUserButton.setVisibility(blocked ? View.GONE : View.VISIBLE);
            if (profileFragment.unblockUserButton != null) {
                profileFragment.unblockUserButton.setVisibility(blocked ? View.VISIBLE : View.GONE);
            }
        }
        if (AppPreferences.getBooleanPreference(context, "block_unblock_requested", false)) {
            // The request flag is cleared before blocked is checked, so it is used up even when
            // the list does not yet show the block, and the message is then skipped.
            AppPreferences.setBlockUnblockRequested(context, false);
            if (blocked) {
                new TaskRunnable5(this, 28).run();
            }
        }
    }

    @Override
    public void onLoadFailed() {
        IssLiveUtils.logDebug("MyBlock", "Block list could not be read");
    }

    /** Kind 5: the interstitial shown on leaving the browser is closed; the browser finishes. */
    @Override
    public void onAdClosed() {
        // Runs regardless of kind; finish is skipped when the reference is empty or cleared, or
        // when the browser is already finishing.
        Object activity = this.activityRef2 == null ? null : this.activityRef2.get();
        if (activity instanceof BrowserActivity && !((BrowserActivity) activity).isFinishing()) {
            ((BrowserActivity) activity).finish();
        }
    }

    /** Records which family apps unlocked the features on this device. */
    public void sendXcpData(Activity activity, List<String> packages) {
        // A null or empty package list is reported as "Legacy"; otherwise the names are joined
        // with ';', so [a, b] becomes "a;b".
        String names = packages == null || packages.isEmpty() ? "Legacy" : TextUtils.join(";", packages);
        CrashReporter.getInstance().setCustomKey("xcp_pkgs", names);
        Analytics.getInstance().logRawEvent(activity, "Family version found");
    }
}
