/*
 * Links an animation to two side effects: its start plays the camera click sound and its end hides
 * the fragment's capture flash layout. The target must be a MediaActionTask, whose fragment
 * supplies both the context and the layout. Each switch has only a default branch, so every kind
 * value takes the same path.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.animation.Animation;

import com.talnotor.iss_free.R;

public final class AnimationHandler implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    public AnimationHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                // MediaPlayer.create returns null when the sound cannot be prepared, and then the
                // click is just skipped; failures while setting up or starting playback go to the
                // crash reporter instead of leaving the callback.
                MediaPlayer mediaPlayerCreate = MediaPlayer.create(((MediaActionTask) obj).fragment.getHostContext(), R.raw.camera_click);
                if (mediaPlayerCreate != null) {
                    try {
                        mediaPlayerCreate.setOnCompletionListener(new PlaybackCompletionListener());
                        mediaPlayerCreate.start();
                    } catch (Exception e) {
                        CrashReporter.getInstance().report(e);
                    }
                }
                break;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int i = this.kind;
        Object obj = this.target;
        // Visibility 8 is View.GONE, so the layout also stops taking up space.
        switch (i) {
            default:
                ((MediaActionTask) obj).fragment.captureFlashLayout.setVisibility(8);
                break;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        int i = this.kind;
    }
}
