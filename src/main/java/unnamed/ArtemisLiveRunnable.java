/*
 * Runs one of six UI jobs on an ArtemisLiveActivity, reading and writing the activity's fields
 * directly. Mode 0 sizes the video container to 16:9 and records that height. Mode 1 hides the
 * loading view. Mode 2 fades out the video controls and top bar. Mode 3 refreshes the next-event
 * label and timeline, then posts refreshRunnable again after a minute. Mode 4 turns a stalled
 * webview embed into an error message. Any other mode re-arms spinner selection handling.
 */
package unnamed;

import android.util.Log;
import android.view.ViewGroup;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;

/**
 * Runs one of several deferred UI tasks of {@link ArtemisLiveActivity}, selected by {@code mode}.
 */
public final class ArtemisLiveRunnable implements Runnable {
    /**
     * Values 0 to 4 each pick a case in run(); any other value, negative ones included, takes the
     * default case.
     */
    public final int mode;
    public final ArtemisLiveActivity activity;

    public ArtemisLiveRunnable(ArtemisLiveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArtemisLiveActivity artemisLiveActivity;
        switch (mode) {
            case 0:
                artemisLiveActivity = activity;
                // Integer 16:9 height. For example, a width of 1080 gives 9720 / 16 = 607. A
                // container not yet laid out has width 0, which gives height 0.
                int h = (artemisLiveActivity.videoContainer.getWidth() * 9) / 16;
                ViewGroup.LayoutParams lp = artemisLiveActivity.videoContainer.getLayoutParams();
                lp.height = h;
                artemisLiveActivity.videoContainer.setLayoutParams(lp);
                // The portrait height is kept on the activity so other code can read it.
                artemisLiveActivity.portraitVideoHeight = h;
                break;
            case 1:
                artemisLiveActivity = activity;
                artemisLiveActivity.hideLoading();
                break;
            case 2:
                artemisLiveActivity = activity;
                // The fade is skipped when there is no controls layout, or when the player is in
                // webview or error mode.
                if (artemisLiveActivity.videoUiLayout != null
                        && !"webview".equals(artemisLiveActivity.playerMode)
                        && !"error".equals(artemisLiveActivity.playerMode)) {
                    FadeAnimationListener listener = new FadeAnimationListener(artemisLiveActivity, 0);
                    // Cancelling first stops an earlier animation on the same view from running
                    // alongside this fade.
                    artemisLiveActivity.videoUiLayout.animate().cancel();
                    artemisLiveActivity.videoUiLayout.animate().alpha(0f).setDuration(300L).setListener(listener).start();
                    artemisLiveActivity.animateTopBar(300, false);
                }
                break;
            case 3:
                artemisLiveActivity = activity;
                artemisLiveActivity.updateNextEventLabel();
                artemisLiveActivity.timelineAdapter.notifyDataSetChanged();
                // The refresh repeats every 60 seconds as long as refreshRunnable leads back to
                // this case and is not removed from mainHandler.
                artemisLiveActivity.mainHandler.postDelayed(artemisLiveActivity.refreshRunnable, 60000L);
                break;
            case 4:
                artemisLiveActivity = activity;
                // This only acts if the activity is still alive and still in webview mode when the
                // 20 second timeout fires. Otherwise the embed already moved on and nothing
                // happens.
                if (!artemisLiveActivity.isFinishing() && "webview".equals(artemisLiveActivity.playerMode)) {
                    Log.w("ArtemisLive", "Embed fallback: timeout after " + 20000 + "ms");
                    artemisLiveActivity.hideLoading();
                    // The error text depends on connectivity. A reachable network blames the
                    // server, and no network reports a missing connection.
                    if (HttpUtils.isNetworkAvailable(artemisLiveActivity)) {
                        artemisLiveActivity.showError(artemisLiveActivity.getString(R.string.message_server_unavailable));
                        break;
                    } else {
                        artemisLiveActivity.showError(artemisLiveActivity.getString(R.string.message_no_internet_connection));
                        break;
                    }
                }
                break;
            default:
                artemisLiveActivity = activity;
                if (!artemisLiveActivity.isFinishing()) {
                    artemisLiveActivity.ignoreSpinnerSelection = false;
                    artemisLiveActivity.spinnerSelectionPending = true;
                }
                break;
        }
    }
}
