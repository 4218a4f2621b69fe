/*
 * Animator listener that only keeps the ViewBounds given to its constructor; it overrides no
 * callback of its own.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class ChangeBoundsListener extends AnimatorListenerAdapter {
    private ViewBounds mViewBounds;

    public ChangeBoundsListener(ViewBounds mv) {
        mViewBounds = mv;
    }
}
