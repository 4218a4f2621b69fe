/*
 * Reacts to audio focus changes for a VideoView. While the view's o flag is set, each change that
 * differs from the previous one is handled. Losing focus while the view's e reports playing sets
 * pausedByFocus and calls a(false) for a permanent loss or a(true) for a transient one. Regaining
 * focus calls f() and clears both flags, but only if either was set. releaseAudioFocus abandons
 * focus for this listener.
 */
package unnamed;

import android.media.AudioManager;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

public final class VideoAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final VideoView videoView;
    public boolean resumeRequested;
    public boolean pausedByFocus;
    /**
     * Starts at 0, which equals none of the handled focus constants, so the first change is always
     * processed.
     */
    public int lastFocusChange;

    public VideoAudioFocusListener(VideoView videoView) {
        this.videoView = videoView;
        this.resumeRequested = false;
        this.pausedByFocus = false;
        this.lastFocusChange = 0;
    }

    public final void releaseAudioFocus() {
        if (!(videoView.o && videoView.f != null)) {
            return;
        }

        resumeRequested = false;
        videoView.f.abandonAudioFocus(this);
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Repeated identical changes are ignored; two transient losses in a row act once.
        if (!(videoView.o && lastFocusChange != focusChange)) {
            return;
        }

        lastFocusChange = focusChange;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                // Regaining focus acts only when a flag is set; a video that was not playing at
                // the loss is left alone.
                if (resumeRequested || pausedByFocus) {
                    videoView.f();
                    resumeRequested = false;
                    pausedByFocus = false;
                }

                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (videoView.e.isPlaying()) {
                    pausedByFocus = true;
                    videoView.a(false);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (videoView.e.isPlaying()) {
                    pausedByFocus = true;
                    videoView.a(true);
                }

                break;
        }
    }
}
