/*
 * Turns seek-bar gestures into playback actions on a VideoPlaybackControls target. Touch start
 * marks the user as seeking and cancels auto-hide, drags update the current-time label, and
 * release clears the seeking flag, reschedules hiding and seeks the video. Progress is read as
 * thousandths of the duration, so a bar maximum of 1000 maps to the full length. Every switch has
 * only a default branch, so the mode value never changes behaviour here.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * The seek bar listener of VideoPlaybackControls (mode 2). Modes 0 (MediaRouteControllerState) and
 * 1 (SeekBarPreference), which only bundled library code starts, are in SeekBarListener2Lib.
 */
public final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object target;

    public SeekBarListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            default:
                VideoPlaybackControls playbackControls = (VideoPlaybackControls) this.target;
                playbackControls.userSeeking = false;
                playbackControls.scheduleAutoHide();
                MultiCallback3 multiCallback3 = playbackControls.videoHolder;
                if (multiCallback3 != null) {
                    // A negative duration is clamped to zero, so the positive check below rejects
                    // it along with an unknown length.
                    long max = Math.max(0L, ((VideoView) multiCallback3.target).getDuration());
                    if (max > 0) {
                        ((VideoView) playbackControls.videoHolder.target).seekTo(max * seekBar.getProgress() / 1000);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            default:
                // Programmatic progress changes leave the label alone; only user drags update it.
                if (fromUser) {
                    VideoPlaybackControls playbackControls = (VideoPlaybackControls) this.target;
                    MultiCallback3 multiCallback3 = playbackControls.videoHolder;
                    if (multiCallback3 != null) {
                        long max = Math.max(0L, ((VideoView) multiCallback3.target).getDuration());
                        if (max > 0) {
                            // Example: progress 500 on a 90000 ms video gives 500 * 90000 / 1000 =
                            // 45000 ms, shown through formatTime.
                            long j = (progress * max) / 1000;
                            TextView textView2 = playbackControls.currentTimeText;
                            if (textView2 != null) {
                                textView2.setText(VideoPlaybackControls.formatTime(j));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            default:
                VideoPlaybackControls playbackControls = (VideoPlaybackControls) this.target;
                playbackControls.userSeeking = true;
                playbackControls.cancelHide();
                return;
        }
    }
}
