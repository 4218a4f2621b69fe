/*
 * Passes on only real size changes and defers the crew-card resize to a posted task.
 */
package unnamed;

import android.view.View;

/**
 * Layout listener of the landscape dashboard (kind 0): when the root view or the crew list
 * changes size, the crew cards are resized to the new height, after the layout pass.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final DashboardFragment fragment;
    public final int kind;

    public LayoutChangeListener(DashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in width or height counts; a view that moves but keeps its size does not
        // repost. E.g. a height going from 1080 to 720 posts the resize.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // post runs the resize after the current layout pass instead of inside it.
            v.post(new TaskRunner3(fragment, 1));
        }
    }
}
