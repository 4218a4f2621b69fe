/*
 * Holds a view together with the clip rectangle and edge positions to put back. It applies them
 * once, when the animator ends without a cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

/**
 * Restores the view's clip bounds and position when the animation ends without being canceled.
 */
public final class ClipRestoreListener extends AnimatorListenerAdapter {
    public final View registeredView;
    public final int start;
    public final Rect bounds;
    public final int end;
    public final int top;
    public final int bottom;
    public boolean canceled;

    public ClipRestoreListener(View view, Rect bounds, int start, int top, int end, int bottom) {
        this.registeredView = view;
        this.bounds = bounds;
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what keeps
        // a cancelled run from restoring the view.
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled) {
            registeredView.setClipBounds(bounds);
            ViewBoundsHelper.setLeftTopRightBottom(registeredView, start, top, end, bottom);
        }
    }
}
