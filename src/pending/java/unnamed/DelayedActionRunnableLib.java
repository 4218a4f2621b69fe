/*
 * Runs one deferred call that pairs a stored target with an int argument, picking the call by
 * actionType. The calls notify player stats listeners, forward to static helpers on bundled
 * library classes, apply an ad size or set a progress bar value. The argument goes to whichever
 * call runs.
 */
package unnamed;

import android.widget.ProgressBar;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.talnotor.iss_free.activities.StoriesViewerActivity;

import java.util.concurrent.CopyOnWriteArraySet;

// Holds the DelayedActionRunnable kinds only bundled library code starts (or nothing in the tree starts).
public final class DelayedActionRunnableLib implements Runnable {
    public final int actionType;
    public final Object target;
    public final int argument;

    /**
     * The argument comes first here and the target last, unlike the field order. The target must
     * match the type its case casts to.
     */
    public DelayedActionRunnableLib(int argument, int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int argument = this.argument;
        Object target = this.target;
        switch (this.actionType) {
            case 1: {
                PlayerController controller = (PlayerController) ((PlayerEventSource) target).playerRef.player;
                PlayerEventDispatcher dispatcher = controller.eventDispatcher;
                // One snapshot object is built before the loop and passed to every listener along
                // with the same argument.
                PlayerEventSnapshot snapshot = dispatcher.createEventSnapshot();
                // All listeners share one snapshot. The set is a CopyOnWriteArraySet, so listeners
                // may change during the loop without ConcurrentModificationException. Each
                // listener must be a PlayerStatsListener.
                for (PlayerEventListener listener : (CopyOnWriteArraySet<PlayerEventListener>) dispatcher.listeners) {
                    ((PlayerStatsListener) listener).onValueChanged(snapshot, argument);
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
