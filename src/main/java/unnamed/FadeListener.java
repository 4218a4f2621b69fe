/*
 * The listener does not learn which fade ran: the end state is read from the view's alpha.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends of the video controls' fades. Kind 0: the top actions faded out and leave the layout.
 * Kind 1: the controls faded; when they are now hidden the snackbars come back and the fragment
 * hears onControlsHidden, when shown the snackbars step aside.
 */
public final class FadeListener extends AnimatorListenerAdapter {
    public final VideoStreamFragment fragment;
    public final int kind;

    public FadeListener(VideoStreamFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A fade that ends after the fragment is destroyed or detached does nothing.
        if (fragment.destroyed || fragment.getActivity() == null) {
            return;
        }
        if (kind == 0) {
            fragment.topActionsView.setVisibility(View.GONE);
            return;
        }
        // An alpha of exactly 0 means the fade-out finished. Any other value, including a fade
        // stopped part way, counts as shown.
        if (fragment.videoUiLayout.getAlpha() == 0f) {
            fragment.setControlsVisible(false);
            fragment.onControlsHidden();
        } else {
            fragment.setControlsVisible(true);
        }
    }
}
