/*
 * Serves as one callback object for several unrelated listener interfaces, and each callback
 * method casts the shared target field to the type it needs. onOrbitPath expects a
 * SkyExplorerActivity and onFailed expects a BannerAdFragment. onShow and onHide expect a
 * ZoomableImageAdapter, and onDataChange expects a MixedServiceHelper. A given instance is only
 * usable for the callbacks whose expected type matches the object passed to the constructor.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.cast.framework.media.internal.zzv;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseException;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.RateChannelValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.io.IOException;
import java.util.ArrayList;

public final class MultiTypeCallback implements ValueEventListener, ControlsListener, OrbitCalculator.PathListener {

    /**
     * Cast differently by each callback, so the caller must pass the type that matches the
     * callback that will fire, or a ClassCastException follows.
     */
    public Object target;

    public MultiTypeCallback(Object target) {
        this.target = target;
    }

    /**
     * The variant is not stored and target stays null.
     */
    public MultiTypeCallback(int variant) {}

    /** The sky view's orbit path, computed off the UI thread, is shown on it. */
    @Override
    public void onOrbitPath(ArrayList points) {
        SkyExplorerActivity activity = (SkyExplorerActivity) target;
        // runOnUiThread queues the update for the main thread, or runs it at once when already on
        // that thread.
        activity.runOnUiThread(() -> activity.updateOrbitPath(points));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled Firebase read is only logged; nothing is retried.
        Log.w("RateChannelDatabase", "Failed to read value.", error.toException());
    }

    /**
     * Handles a conventional AdMob banner failure by looking up the provider after "admob" in the
     * banner sequence for the device's country and switching the fragment to it.
     */
    public void onFailed(String error) {
        IssLiveUtils.logDebug("DebugAdsMobConventional",
                "FAILED: AdMob Conventional - " + error + " | Fallback: AdMob Native");
        BannerAdFragment bf = (BannerAdFragment) target;
        IssLiveUtils.logDebug("DebugAdsFallback", "AdMob Conventional failed, getting next provider from config");
        FragmentActivity activity = bf.getActivity();
        // A detached fragment has no activity, and country lookup and ad setup both need one, so
        // the fallback stops here.
        if (activity == null) return;
        String countryCode = LocationUtils.getCountryCode(activity);
        java.util.List<String> sequence = BannerAdFragment.getBannerSequence(activity, countryCode);
        String nextProvider = AdProviderConfig.getNextProvider("admob", sequence);
        // A null next provider ends the chain with the in-house native ad.
        if (nextProvider == null) {
            IssLiveUtils.logDebug("DebugAdsFallback", "No more providers in sequence, showing native in-house");
            bf.loadNativeInHouse();
            return;
        }
        if ("admob_native".equals(nextProvider)) {
            IssLiveUtils.logDebug("DebugAdsFallback", "Next provider: AdMob Native");
            // The network is set before logging so that the funnel logger records the name of the
            // new network.
            bf.activeNetwork = 4;
            UkAdFunnelLogger.getInstance().onBannerSetup(BannerAdFragment.networkName(bf.activeNetwork));
            // The native banner is created once and reused on later failures, together with its
            // listener.
            if (bf.adMobNativeBanner == null) {
                bf.adMobNativeBanner = new AdMobNativeBanner(activity, bf.frameAds);
                bf.adMobNativeBanner.listener = new CallbackAdapter(bf, 1);
            }
            // Skipping load while a load is pending avoids stacking requests.
            if (!bf.adMobNativeBanner.loading) {
                bf.adMobNativeBanner.load();
            }
        } else {
            // Any other provider is turned into a mode and set up again for the current screen
            // orientation.
            int mode = AdProviderConfig.getProviderMode(nextProvider);
            IssLiveUtils.logDebug("DebugAdsFallback", "Next provider: " + nextProvider);
            bf.setupBanner(activity, bf.getResources().getConfiguration().orientation, mode);
        }
    }

    @Override
    public void onHide() {
        // The adapter's tracker holds the full-screen activity; without a tracker there is nothing
        // to hide.
        EventCallbackHandler handler = ((ZoomableImageAdapter)target).tracker;
        if (handler != null) {
            FullScreenImageActivity activity = (FullScreenImageActivity) handler.target;
            // Checking the flag first makes repeated hide events harmless, and the flag is updated
            // after the call.
            if (activity.controlsVisible) {
                activity.hideControls();
                activity.controlsVisible=false;
            }
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // With loaded set to true, the next snapshot is ignored and clears the flag, so only the
        // snapshots after it are parsed.
        MixedServiceHelper myCallback = (MixedServiceHelper) target;

        if (myCallback.loaded) {

            myCallback.loaded = false;
        } else {
            IssLiveUtils.logDebug("DatabaseListener", MultiTypeCallback.class.getName());

            try {
                // An empty snapshot yields null, so getChannels throws into the catch below, which
                // only logs it.
                RateChannelValue rateChannelValue = snapshot.getValue(RateChannelValue.class);

                // Without a listener in the helper's cache, the parsed channels are dropped.
                ListenerAdapter listener = (ListenerAdapter) myCallback.cache;

                if (listener != null) {
                    listener.scheduleRateDialog(rateChannelValue.getChannels());
                    return;
                }
            } catch (Exception e) {
                IssLiveUtils.logDebug("RateChannelDatabase", "Error retrieving value");
            }
        }

    }

    @Override
public void onShow() {
        // Mirrors onHide: controls are shown only when the flag says they are hidden.
        EventCallbackHandler handler = ((ZoomableImageAdapter)target).tracker;
        if (handler != null) {
            FullScreenImageActivity activity = (FullScreenImageActivity) handler.target;
            if (!activity.controlsVisible) {
                activity.showControls();
                activity.controlsVisible=true;
            }
        }
    }
}
