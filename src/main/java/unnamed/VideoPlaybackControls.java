/*
 * Binds a playback control bar found inside rootView (play/pause button, seek bar, current and
 * total time, fullscreen enter and exit buttons) to a VideoView attached through setVideoView.
 * updateProgress reads duration, position and buffer level from the wrapped view and maps them
 * onto a seek bar scaled 0 to 1000, caching the first positive duration. Two ControlsTask
 * runnables share one main-thread Handler: show posts the update runnable and arms the 3.5-second
 * auto-hide runnable, while hide and reset withdraw them. The userSeeking flag keeps
 * updateProgress from overwriting the position display while it is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class VideoPlaybackControls {

    public final View rootView;

    public final ImageButton playPauseButton;

    public final SeekBar seekBar;

    public final TextView currentTimeText;

    public final TextView totalTimeText;

    public final ImageButton fullscreenButton;

    public final ImageButton fullscreenExitButton;

    /**
     * Bound to the main looper so posted runnables touch views on the UI thread whichever thread
     * created this object.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * False by default, so scheduleAutoHide arms nothing until this is set.
     */
    public boolean autoHideEnabled;

    /**
     * While true, updateProgress still refreshes the total time and the button but leaves the
     * current-time text and both seek bar progress values alone.
     */
    public boolean userSeeking;

    /**
     * -1 means unknown; replaced by the first positive duration read, and cleared back to -1 by
     * reset and setVideoView.
     */
    public long cachedDuration = -1;

    public MultiCallback3 videoHolder;

    public CallbackAdapter4 playerListener;

    public ActivityHolder2 stateListener;

    public ActivityHolder2 progressListener;

    /**
     * scheduleAutoHide posts this one and cancelHide withdraws it; updateRunnable below is posted
     * by show and withdrawn by hide and reset.
     */
    public final ControlsTask hideRunnable = new ControlsTask(this, 0);

    public final ControlsTask updateRunnable = new ControlsTask(this, 1);

    public VideoPlaybackControls(View rootView) {
        this.rootView = rootView;
        this.playPauseButton = (ImageButton) rootView.findViewById(R.id.video_playback_btn_play_pause);
        this.seekBar = (SeekBar) rootView.findViewById(R.id.video_playback_seekbar);
        this.currentTimeText = (TextView) rootView.findViewById(R.id.video_playback_time_current);
        this.totalTimeText = (TextView) rootView.findViewById(R.id.video_playback_time_total);
        this.fullscreenButton = (ImageButton) rootView.findViewById(R.id.video_playback_btn_fullscreen);
        this.fullscreenExitButton = (ImageButton) rootView.findViewById(R.id.video_playback_btn_fullscreen_exit);
        // findViewById returns null when a view is absent from the layout, so every control is
        // optional and each is null-checked before use.
        if (this.seekBar != null) {
            // A range of 1000 makes progress a per-mille of the duration, which updateProgress
            // relies on.
            this.seekBar.setMax(1000);
            this.seekBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 2));
        }
        if (this.playPauseButton != null) {
            this.playPauseButton.setOnClickListener(new PlayerClickListener(this, 0));
        }
        if (this.fullscreenButton != null) {
            this.fullscreenButton.setOnClickListener(new PlayerClickListener(this, 1));
        }
        if (this.fullscreenExitButton != null) {
            this.fullscreenExitButton.setOnClickListener(new PlayerClickListener(this, 2));
        }
    }

    public final void cancelHide() {
        this.handler.removeCallbacks(this.hideRunnable);
    }

    /**
     * Both runnables are withdrawn so neither a pending auto-hide nor an update fires after the
     * bar is gone; 8 is View.GONE.
     */
    public final void hide() {
        cancelHide();
        this.handler.removeCallbacks(this.updateRunnable);
        this.rootView.setVisibility(8);
    }

    /**
     * Clears displayed progress and seeking state but leaves the attached video and the bar's
     * visibility unchanged.
     */
    public final void reset() {
        this.userSeeking = false;
        this.cachedDuration = -1L;
        this.handler.removeCallbacks(this.updateRunnable);
        ProgressBar progressBar = this.seekBar;
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        TextView textView = this.currentTimeText;
        if (textView != null) {
            textView.setText(formatTime(0));
        }
        TextView textView2 = this.totalTimeText;
        if (textView2 != null) {
            textView2.setText(formatTime(0));
        }
        ImageButton imageButton = this.playPauseButton;
        if (imageButton != null) {
            imageButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            imageButton.setContentDescription(imageButton.getContext().getString(R.string.action_play));
        }
    }

    public final void scheduleAutoHide() {
        this.handler.removeCallbacks(this.hideRunnable);
        // Only a visible bar (0 is View.VISIBLE) is armed, and each call restarts the 3.5-second
        // timer, so repeated calls keep pushing the hide back.
        if (this.autoHideEnabled && this.rootView.getVisibility() == 0) {
            this.handler.postDelayed(this.hideRunnable, 3500L);
        }
    }

    public final void show() {
        this.rootView.setVisibility(0);
        // Removing before posting leaves exactly one pending copy of the update runnable, however
        // often show is called.
        this.handler.removeCallbacks(this.updateRunnable);
        this.handler.post(this.updateRunnable);
        updateProgress();
        scheduleAutoHide();
    }

    public final void updateProgress() {
        long durationMs;
        MultiCallback3 holder = this.videoHolder;
        if (holder == null) {
            return;
        }
        // Duration is re-read until it comes back positive; zero or negative values count as
        // unknown, which disables the seek bar and shows a total of 0:00.
        if (this.cachedDuration > 0) {
            durationMs = this.cachedDuration;
        } else {
            durationMs = Math.max(0L, ((VideoView) holder.target).getDuration());
            if (durationMs > 0) {
                this.cachedDuration = durationMs;
            }
        }
        long max = Math.max(0L, ((VideoView) this.videoHolder.target).getCurrentPosition());
        ProgressBar progressBar = this.seekBar;
        if (progressBar != null) {
            progressBar.setEnabled(durationMs > 0);
        }
        TextView textView = this.totalTimeText;
        if (textView != null) {
            textView.setText(formatTime(durationMs));
        }
        if (!this.userSeeking) {
            TextView textView2 = this.currentTimeText;
            if (textView2 != null) {
                textView2.setText(formatTime(max));
            }
            if (progressBar != null && durationMs > 0) {
                // The product is computed in long, so large positions cannot overflow; position
                // 30000 ms of 120000 ms gives 1000 * 30000 / 120000 = 250, clamped into 0 to 1000.
                progressBar.setProgress(Math.max(0, Math.min(1000, (int) ((1000 * max) / durationMs))));
                // Buffer percentage 0 to 100 is scaled to the 0 to 1000 range, so 45 % becomes
                // 450.
                progressBar.setSecondaryProgress(Math.max(0, Math.min(1000, (((VideoView) this.videoHolder.target).getBufferPercentage() * 1000) / 100)));
            }
        }
        // The button is refreshed even while the user is seeking, since playback state can still
        // change.
        updatePlayPauseButton();
    }

    public final void updatePlayPauseButton() {
        ImageButton imageButton = this.playPauseButton;
        if (imageButton == null) {
            return;
        }
        MultiCallback3 holder = this.videoHolder;
        boolean playing = holder != null && ((VideoView) holder.target).isPlaying();
        imageButton.setImageResource(playing ? R.drawable.ic_pause_white_24dp : R.drawable.ic_play_arrow_white_24dp);
        imageButton.setContentDescription(imageButton.getContext().getString(playing ? R.string.action_pause : R.string.action_play));
    }

    /**
     * Negative input clamps to zero and milliseconds are truncated; 3725000 ms is 3725 s, giving
     * "1:02:05", while 65000 ms gives "1:05"; Locale.US keeps the digits ASCII.
     */
    public static String formatTime(long timeMs) {
        if (timeMs < 0) {
            timeMs = 0;
        }
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secs));
        }
        return String.format(Locale.US, "%d:%02d", Long.valueOf(minutes), Long.valueOf(secs));
    }

    /**
     * Passing null detaches the view without touching the displayed texts; a new view drops the
     * cached duration so the new video's length is read fresh, then the button and progress
     * refresh immediately.
     */
    public final void setVideoView(VideoView videoView) {
        if (videoView == null) {
            this.videoHolder = null;
            this.cachedDuration = -1L;
            return;
        }
        this.cachedDuration = -1L;
        this.videoHolder = new MultiCallback3(videoView);
        updatePlayPauseButton();
        updateProgress();
    }
}
