/*
 * One listener type serves both fades of the chrome. target picks the view by kind on each call,
 * and a null view is skipped.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talnotor.iss_free.activities.ArtemisLiveActivity;

/**
 * Fade listener of the Artemis player chrome: kind 0 the video controls, kind 1 the top bar. A
 * fade-in makes the view visible at its start; a view that ends fully transparent is set GONE.
 */
public final class FadeAnimationListener extends AnimatorListenerAdapter {
    public final ArtemisLiveActivity activity;
    public final int kind;

    public FadeAnimationListener(ArtemisLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final View target() {
        // Any kind other than 1 maps to the video controls.
        return kind == 1 ? activity.topBar : activity.videoUiLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        View view = target();
        if (view != null) {
            // Fade-outs also set VISIBLE here, which changes nothing for a view already shown.
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = target();
        // Only a fade that really reached alpha 0 hides the view; a fade stopped midway leaves it
        // visible.
        if (view != null && view.getAlpha() == 0f) {
            view.setVisibility(View.GONE);
        }
    }
}
