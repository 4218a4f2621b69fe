/*
 * Bundles several UI and ad callbacks into one object that forwards each event to a stored target.
 * The constructors record a kind and a target, but no method here reads kind: each method casts
 * target straight to the type it expects (TvNasaPlusActivity, ChatViolationsDialogFragment,
 * FullScreenImageActivity, BannerAdFragment, UserGalleryActivity or a WeakReference to
 * PaywallActivity). A method called on an adapter built around a different target therefore throws
 * ClassCastException. Gallery video events come in pairs: onPageSelected hides the controls, and
 * onFirstFrameReady shows them again once the current page has a frame.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class CallbackAdapter implements AdCloseCallback, ViewListener, TvPlayerCallback, PrivacySettingsCallback {

    /**
     * Set by the constructors. The PaywallActivity constructor always stores 11; the general
     * constructor stores whatever the caller passes.
     */
    public final int kind;
    /**
     * Either the callback's receiver itself or, for the PaywallActivity constructor, a
     * WeakReference to it. Each method assumes the matching type.
     */
    public final Object target;

    /**
     * Holding the activity only weakly means this callback does not keep the activity reachable,
     * so onAdClosed must check whether it has been collected.
     */
    public CallbackAdapter(PaywallActivity activity) {
        this.kind = 11;
        this.target = new WeakReference<>(activity);
    }

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public boolean isTvReady() {
        int i = TvNasaPlusActivity.DEFAULT_FLAG;
        TvNasaPlusActivity tvNasaPlusActivity = (TvNasaPlusActivity) this.target;
        return tvNasaPlusActivity.isPlayerReady();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only becoming visible triggers work. Hiding is ignored, so nothing here undoes the
        // fullscreen or ad state set in onViewReady.
        if (visible) {
            onViewReady();
        }
    }

    /**
     * Swaps the smiley and keyboard icons, then, when hosted by MainActivity, puts the chat in
     * fullscreen and suppresses ads. Under any other host only the icon swap happens.
     */
    public void onViewReady() {
        ChatViolationsDialogFragment chatViolationsDialogFragment = (ChatViolationsDialogFragment) this.target;
        IssLiveUtils.swapToSecond(
                chatViolationsDialogFragment.smileyIcon,
                chatViolationsDialogFragment.keyboardIcon);
        if (chatViolationsDialogFragment.getActivity() instanceof MainActivity) {
            float density = chatViolationsDialogFragment.getResources().getDisplayMetrics().density;
            MainActivity mainActivity = (MainActivity) chatViolationsDialogFragment.getActivity();
            mainActivity.setChatFullscreenState(true);
            mainActivity.enterAdsSuppressedMode();
        }
    }

    @Override
    public void pauseTv() {
        int i = TvNasaPlusActivity.DEFAULT_FLAG;
        ((TvNasaPlusActivity) this.target).pausePlayer();
    }

    /**
     * Runs when pager is null or its current item equals the selected position i. For example,
     * with the current item at 3 and i = 3, it resets and hides the playback controls and removes
     * the gallery video controls. They stay hidden until onFirstFrameReady for that page shows
     * them again.
     */
    public void onPageSelected(int i) {
        FullScreenImageActivity fullScreenImageActivity = (FullScreenImageActivity) this.target;
        ViewPager2 viewPager2 = fullScreenImageActivity.imagePager;
        if (viewPager2 == null || viewPager2.getCurrentItem() == i) {
            if (fullScreenImageActivity.playbackControls != null) {
                fullScreenImageActivity.playbackControls.reset();
                fullScreenImageActivity.playbackControls.hide();
            }
            View view = fullScreenImageActivity.galleryVideoControls;
            if (view != null) {
                // 8 is View.GONE, so the controls also take no layout space.
                view.setVisibility(8);
            }
        }
    }

    /**
     * After logging, hands control back to the banner fragment so it can move past the failed
     * AdMob native ad.
     */
    public void onAdFailed() {
        IssLiveUtils.logDebug("DebugAdsMobNative", "Failed: AdMob Native");
        ((BannerAdFragment) this.target).advanceAfterAdMobNativeFailure();
    }

    public void onNativeAdLoaded(FrameLayout frameLayout) {
        IssLiveUtils.logDebug("DebugAdsMobNative", "Success: AdMob Native loaded");
    }

    @Override
    public void onPrivacySettingsReady(boolean contactsOnly, boolean restrictScreenshots) {
        AppHelpers.getUptimeLabel();
        UserGalleryActivity userGalleryActivity = (UserGalleryActivity) this.target;
        StringBuilder sb = new StringBuilder("contactsOnly=");
        sb.append(contactsOnly);
        sb.append(" restrictSs=");
        sb.append(restrictScreenshots);
        sb.append(" isOwner=");
        sb.append(userGalleryActivity.selectionMode);
        int i = UserGalleryActivity.DEFAULT_UNUSED_INT;
        userGalleryActivity.logDebug("privacy.onPrivacySettingsReady", sb.toString());
        userGalleryActivity.runOnUiThread(new TaskRunnable6(2, this, restrictScreenshots, contactsOnly));
    }

    @Override
    public void onAdClosed() {
        Reference weakReference = (WeakReference) this.target;
        if (weakReference.get() == null) {
            return;
        }
        IssLiveUtils.logDebug("InterstitialTrack", "PaywallActivity onAdClosed called");
        ((PaywallActivity) weakReference.get()).interstitialHelper.removeListeners();
        ((PaywallActivity) weakReference.get()).onInterstitialDismissed();
        ((PaywallActivity) weakReference.get()).finish();
    }

    @Override
    public void resumeTv() {
        int i = TvNasaPlusActivity.DEFAULT_FLAG;
        ((TvNasaPlusActivity) this.target).resumePlayer();
    }

    /**
     * Ignores first frames from any page other than the pager's current item, such as a
     * neighbouring page that is preloaded. For the current page it shows the controls, binds them
     * to this VideoView and syncs the play/pause button. When the controls are meant to be
     * visible, they auto-hide only while playing, and a paused video keeps them on screen. The
     * adapter's playing state is recorded last.
     */
    public void onFirstFrameReady(int i, VideoView videoView, boolean playing) {
        // Integer division truncates to whole kilobytes: 1500 cached bytes log as 1.
        long cachedKb = CacheStats.sessionCachedReadBytes.get() / 1024;
        FullScreenImageActivity fullScreenImageActivity = (FullScreenImageActivity) this.target;
        AppHelpers.logInfo("FIRST_FRAME_READY pos=" + i + " playing=" + playing + " sessionCachedReadKB=" + cachedKb + " | " + AppHelpers.getCacheDebugInfo(fullScreenImageActivity));
        ViewPager2 viewPager2 = fullScreenImageActivity.imagePager;
        if (viewPager2 != null && viewPager2.getCurrentItem() == i) {
            View view = fullScreenImageActivity.galleryVideoControls;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            if (fullScreenImageActivity.playbackControls != null) {
                fullScreenImageActivity.playbackControls.setVideoView(videoView);
                fullScreenImageActivity.playbackControls.updatePlayPauseButton();
                if (fullScreenImageActivity.controlsVisible) {
                    fullScreenImageActivity.playbackControls.show();
                    if (playing) {
                        fullScreenImageActivity.playbackControls.scheduleAutoHide();
                    } else {
                        VideoPlaybackControls videoPlaybackControls = fullScreenImageActivity.playbackControls;
                        videoPlaybackControls.cancelHide();
                    }
                }
            }
            fullScreenImageActivity.pagerAdapter.setPlaying(i, playing);
        }
    }
}
