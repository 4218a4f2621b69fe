/*
 * Posted task that picks one of three UI actions by actionType, using argument as its number and
 * target as the object it acts on; any other type does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

public final class DelayedActionRunnable implements Runnable {
    public final int actionType;
    public final Object target;
    public final int argument;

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
            // Banner retry: argument is the zero-based attempt, so argument 2 logs attempt 3 and,
            // if prerequisites are still not ready, schedules retry number 3.
            case 0: {
                BannerAdFragment fragment = (BannerAdFragment) target;
                // A detached fragment, or one without an activity, ends the retry chain without
                // logging.
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    if (fragment.arePrerequisitesReady()) {
                        IssLiveUtils.logDebug("DebugAds", "Banner prerequisites ready on attempt " + (argument + 1) + " - initializing banners");
                        fragment.initializeBanners();
                    } else {
                        int nextAttempt = argument + 1;
                        IssLiveUtils.logDebug("DebugAds", "Banner prerequisites still not ready on attempt " + nextAttempt + " - retrying...");
                        fragment.scheduleRetry(nextAttempt);
                    }
                }
                return;
            }
            // Target wraps a diagnostics activity, and argument is the total amount of work.
            case 2: {
                ConnectivityDiagnosticsActivity parent = (ConnectivityDiagnosticsActivity) ((AppCallbackAdapter) target).target;
                parent.progressBar.setVisibility(View.VISIBLE);
                // A total of zero or less shows an indeterminate bar; a total of 40 sets max to 40
                // and resets progress to 0.
                if (argument <= 0) {
                    parent.progressBar.setIndeterminate(true);
                } else {
                    parent.progressBar.setIndeterminate(false);
                    parent.progressBar.setMax(argument);
                    parent.progressBar.setProgress(0);
                }
                return;
            }
            case 6:
                // Target wraps the gallery activity, and argument is formatted into the
                // compression progress header.
                UserGalleryActivity activity = (UserGalleryActivity) ((MultiListener) target).target;
                UserGalleryAdapter adapter = activity.selectionAdapter;
                adapter.setHeaderText(activity.getString(R.string.gallery_video_compressing_progress, Integer.valueOf(argument)));
                return;
        }
    }
}
