/*
 * One object serves as the events screen's refresh listener, scroll check and native ad listener.
 * It reads and writes fields of the activity it was built with.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.talnotor.iss_free.activies.EventsActivity;

/**
 * Callbacks of the events screen: a swipe refreshes the list for the current orientation, the
 * swipe only starts once the list is scrolled to its top, and a loaded native ad is kept for the
 * next list build.
 */
public final class EventsCallbackListener implements SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshLayout.OnChildScrollUpCallback, NativeAd.OnNativeAdLoadedListener {
    public final EventsActivity activity;

    public EventsCallbackListener(EventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The orientation is read when the swipe happens and passed on to the refresh.
        activity.refreshEvents(activity.getResources().getConfiguration().orientation);
    }

    @Override
    public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
        // SwipeRefreshLayout starts a pull only when this returns false, so the pull works only at
        // the list's top. While there is no list yet, the pull is always allowed.
        return activity.recyclerView != null && activity.recyclerView.canScrollVertically(-1);
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // An ad that arrives after the screen is closing is destroyed at once instead of being
        // kept.
        if (activity.isFinishing() || activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        // Only one ad is held: the previous one is destroyed before the new one replaces it.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
    }
}
