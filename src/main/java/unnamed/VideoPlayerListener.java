/*
 * Handles the NASA+ screen's scrolling and the lifecycle of its inline video for one
 * NasaPlusActivity, reading and changing that activity's views directly. Scroll changes show or
 * hide the scroll-up button. The prepared callback reveals and starts the video and its controls,
 * and the error callback hides the video and tells the user.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.NasaPlusActivity;

public final class VideoPlayerListener implements NestedScrollListener, OnPreparedListener,
        ExceptionHandler2 {

    public final NasaPlusActivity activity;

    public VideoPlayerListener(NasaPlusActivity nasaPlusActivity) {
        this.activity = nasaPlusActivity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int i, int i2) {
        NasaPlusActivity activity = this.activity;
        // This test runs before the zero test. If i exceeds i2 by more than 10 (say 120 against
        // 100), the button shows unless a visible progressBar exists. A gap of 10 or less with i
        // above 0 changes nothing, and i of 0 or less hides the button (8 is GONE).
        if (i - i2 > 10) {
            View view = activity.progressBar;
            if (view == null || view.getVisibility() != 0) {
                activity.scrollUpButton.setVisibility(0);
                return;
            }
            return;
        }
        if (i <= 0) {
            activity.scrollUpButton.setVisibility(8);
            return;
        }
        int state = NasaPlusActivity.INITIAL_STATE;
    }

    @Override
    public boolean handle(Exception e) {
        int state = NasaPlusActivity.INITIAL_STATE;
        NasaPlusActivity activity = this.activity;
        ViewAndStringUtils.logConcat(
                "NASA+ inline onError: ",
                e != null ? e.getMessage() : "null",
                "DebugNasaPlusActivity"
        );
        if (e != null) {
            CrashReporter.getInstance().recordException(e);
        }
        activity.setVideoVisible(false);
        View frameLayout = activity.inlineVideoContainer;
        if (frameLayout != null) {
            frameLayout.setKeepScreenOn(false);
        }
        Toast.makeText(activity, R.string.nasa_plus_video_error, 0).show();
        return true;
    }

    @Override
    public void onPrepared() {
        int state = NasaPlusActivity.INITIAL_STATE;
        NasaPlusActivity activity = this.activity;
        IssLiveUtils.logDebug("DebugNasaPlusActivity", "NASA+ inline: onPrepared");
        activity.setVideoVisible(true);
        VideoView videoView = activity.inlineVideoView;
        if (videoView != null) {
            videoView.start();
        }
        VideoPlaybackControls controls = activity.playbackControls;
        if (controls != null) {
            controls.show();
        }
    }
}
