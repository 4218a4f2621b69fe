package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * One listener serves three owners, and mode decides how target is cast: 0 for a
 * MediaRouteControllerState, 1 for a SeekBarPreference, and any other value for
 * VideoPlaybackControls. If target and mode do not match, the first callback throws
 * ClassCastException.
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
            case 0:
                ((MediaRouteControllerState) this.target).handler.sendEmptyMessageDelayed(2, 500);
                return;
            case 1:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
                seekBarPreference.S = false;
                // C is called on release only when progress plus P differs from O, so releasing
                // without a net change commits nothing.
                if (seekBar.getProgress() + seekBarPreference.P != seekBarPreference.O) {
                    seekBarPreference.C(seekBar);
                    return;
                }
                return;
            default:
                VideoPlaybackControls playbackControls = (VideoPlaybackControls) this.target;
                playbackControls.userSeeking = false;
                playbackControls.scheduleAutoHide();
                MultiCallback3 multiCallback3 = playbackControls.videoHolder;
                if (multiCallback3 != null) {
                    // A negative duration is clamped to 0, and a zero duration skips the seek.
                    // Progress is per mille: with a duration of 120000 ms, progress 250 seeks to
                    // 30000 ms.
                    long max = Math.max(0L, ((VideoView) multiCallback3.target).getDuration());
                    if (max > 0) {
                        ((VideoView) playbackControls.videoHolder.target).d(max * seekBar.getProgress() / 1000);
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
            case 0:
                if (fromUser) {
                    MediaRouteTag tag = (MediaRouteTag) seekBar.getTag();
                    androidx.mediarouter.app.e holder = (androidx.mediarouter.app.e) ((MediaRouteControllerState) this.target).volumeSliders.get(tag.id);
                    if (holder != null) {
                        // b receives whether the slider reached zero. The tag's volume is set
                        // afterwards, even when no holder exists for the id.
                        holder.b(progress == 0);
                    }
                    tag.setVolume(progress);
                    return;
                }
                return;
            case 1:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
                // The label is only updated when the change is not from the user, or when X is
                // false and S is true. Any other user change goes straight to C.
                if (!fromUser || (!seekBarPreference.X && seekBarPreference.S)) {
                    int i = seekBarPreference.P + progress;
                    TextView textView = seekBarPreference.U;
                    if (textView != null) {
                        textView.setText(String.valueOf(i));
                        return;
                    }
                    return;
                }
                seekBarPreference.C(seekBar);
                return;
            default:
                if (fromUser) {
                    VideoPlaybackControls playbackControls = (VideoPlaybackControls) this.target;
                    MultiCallback3 multiCallback3 = playbackControls.videoHolder;
                    if (multiCallback3 != null) {
                        long max = Math.max(0L, ((VideoView) multiCallback3.target).getDuration());
                        if (max > 0) {
                            // max is a long, so the product is computed in long and cannot
                            // overflow int. For example, progress 500 of 90000 ms shows 45000 ms.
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
            case 0:
                MediaRouteControllerState mediaRouteControllerState = (MediaRouteControllerState) this.target;
                if (mediaRouteControllerState.trackedRoute != null) {
                    mediaRouteControllerState.handler.removeMessages(2);
                }
                // The bar just touched replaces any previously tracked route.
                mediaRouteControllerState.trackedRoute = (MediaRouteTag) seekBar.getTag();
                return;
            case 1:
                ((SeekBarPreference) this.target).S = true;
                return;
            default:
                VideoPlaybackControls playbackControls = (VideoPlaybackControls) this.target;
                playbackControls.userSeeking = true;
                playbackControls.cancelHide();
                return;
        }
    }
}
