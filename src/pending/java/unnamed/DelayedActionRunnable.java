package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;
import com.talnotor.iss_free.activities.StoriesViewerActivity;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One Runnable type covers several posted actions. actionType picks the branch, and target must
 * have the type that branch casts to, or a ClassCastException is thrown.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int actionType;
    public final Object target;
    public final int argument;

    /**
     * The parameter order is (argument, actionType, target), which differs from the field order.
     */
    public DelayedActionRunnable(int argument, int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int argument = this.argument;
        Object target = this.target;
        switch (this.actionType) {
            case 0: {
                BannerAdFragment fragment = (BannerAdFragment) target;
                // If the fragment is detached or has no host activity, no retry is scheduled, so
                // the retry chain ends here.
                if (fragment.isAttached() && fragment.getHostActivity() != null) {
                    if (fragment.arePrerequisitesReady()) {
                        // argument is a zero-based attempt count. For example, argument 0 is
                        // logged as attempt 1.
                        IssLiveUtils.logDebug("DebugAds", "Banner prerequisites ready on attempt " + (argument + 1) + " - initializing banners");
                        fragment.initializeBanners();
                    } else {
                        // Each retry carries the incremented count forward.
                        int nextAttempt = argument + 1;
                        IssLiveUtils.logDebug("DebugAds", "Banner prerequisites still not ready on attempt " + nextAttempt + " - retrying...");
                        fragment.scheduleRetry(nextAttempt);
                    }
                }
                return;
            }
            case 1: {
                PlayerController controller = (PlayerController) ((PlayerEventSource) target).playerRef.player;
                PlayerEventDispatcher dispatcher = controller.eventDispatcher;
                PlayerEventSnapshot snapshot = dispatcher.createEventSnapshot();
                // All listeners share one snapshot. The set is a CopyOnWriteArraySet, so listeners
                // may change during the loop without ConcurrentModificationException. Each
                // listener must be a PlayerStatsListener.
                for (PlayerEventListener listener : (CopyOnWriteArraySet<PlayerEventListener>) dispatcher.listeners) {
                    ((PlayerStatsListener) listener).onValueChanged(snapshot, argument);
                }
                return;
            }
            case 2: {
                ConnectivityDiagnosticsActivity parent = (ConnectivityDiagnosticsActivity) ((AppCallbackAdapter) target).target;
                parent.progressBar.setVisibility(View.VISIBLE);
                // Zero or a negative value means the total is unknown, so the bar is
                // indeterminate. A positive value sets the max and resets progress to 0.
                if (argument <= 0) {
                    parent.progressBar.setIndeterminate(true);
                } else {
                    parent.progressBar.setIndeterminate(false);
                    parent.progressBar.setMax(argument);
                    parent.progressBar.setProgress(0);
                }
                return;
            }
            case 3:
                MaxAdPlacer.a((MaxAdPlacer) target, argument);
                return;
            case 4: {
                ((AdSizeHelper) target).apply(argument);
                return;
            }
            case 5: {
                int unset = StoriesViewerActivity.UNSET;
                ((ProgressBar) target).setProgress(argument);
                return;
            }
            case 6:
                UserGalleryActivity activity = (UserGalleryActivity) ((MultiListener) target).target;
                VideoPickerAdapter adapter = activity.selectionAdapter;
                // argument fills the placeholder in the progress string.
                adapter.updateMessage(activity.getString(R.string.gallery_video_compressing_progress, Integer.valueOf(argument)));
                return;
            case 7: {
                com.applovin.impl.adview.a.q((com.applovin.impl.adview.a) target, argument);
                return;
            }
            case 8:
                com.applovin.impl.sdk.h.b((com.applovin.impl.sdk.h.a) target, argument);
                return;
            case 9:
                com.applovin.impl.h2.f((com.applovin.impl.h2) target, argument);
                return;
            // Every type outside 0–9 lands here, so an unexpected type reaches this cast.
            default:
                com.yandex.mobile.ads.impl.lq1.a((com.yandex.mobile.ads.impl.lq1) target, argument);
        }
    }
}
