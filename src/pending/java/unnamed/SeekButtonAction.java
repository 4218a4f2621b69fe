/*
 * Moves video playback 10 seconds back or forward from the current position, clamped to 0 and to
 * the seek bar's maximum. A seek target gets the first chance to handle the seek; if there is
 * none, or it declines, the controls are updated and the seek handler performs the seek. Both
 * methods return false only when no video view is attached.
 */
package unnamed;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

public final class SeekButtonAction extends MultiTypeHolder2 {
    public final VideoControls controller;

    public SeekButtonAction(VideoControls videoControls) {
        super(videoControls);
        this.controller = videoControls;
    }

    @Override
    public final boolean seekBack() {
        BaseVideoControls baseVideoControls = this.controller;
        VideoView videoView = baseVideoControls.videoView;
        if (videoView == null) {
            return false;
        }
        // 10000 milliseconds back: a position of 4000 gives -6000, which is clamped to 0.
        long currentPosition = videoView.getCurrentPosition() - 10000;
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        SeekTarget seekTarget = baseVideoControls.seekTarget;
        if (seekTarget == null || !((MultiTypeHolder2) seekTarget).seekVideo(currentPosition)) {
            baseVideoControls.updateControls();
            baseVideoControls.seekHandler.seekVideo(currentPosition);
        }
        return true;
    }

    @Override
    public final boolean seekForward() {
        VideoControls videoControls = this.controller;
        VideoView videoView = videoControls.videoView;
        if (videoView == null) {
            return false;
        }
        long currentPosition = videoView.getCurrentPosition() + 10000;
        // Forward seeks stop at the seek bar's maximum: 95000 + 10000 with a maximum of 100000
        // gives 100000.
        if (currentPosition > videoControls.seekBar.getMax()) {
            currentPosition = videoControls.seekBar.getMax();
        }
        SeekTarget seekTarget = videoControls.seekTarget;
        if (seekTarget == null || !((MultiTypeHolder2) seekTarget).seekVideo(currentPosition)) {
            videoControls.updateControls();
            videoControls.seekHandler.seekVideo(currentPosition);
        }
        return true;
    }
}
