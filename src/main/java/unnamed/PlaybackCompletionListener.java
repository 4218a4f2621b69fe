/*
 * Calls release when playback completes, so the player's resources are freed without the caller
 * keeping a reference.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Releases a one-shot MediaPlayer (the camera click of a screenshot) once its sound has played.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
