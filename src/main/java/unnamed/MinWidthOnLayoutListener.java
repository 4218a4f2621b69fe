/*
 * One-shot layout listener that copies the source view's measured width onto the target view as
 * its minimum width.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class MinWidthOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View source;
    public final View target;

    public MinWidthOnLayoutListener(View view, View view2) {
        this.source = view;
        this.target = view2;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.source;
        // The listener is removed before the width is read. If the width is still 0, the target
        // never gets a minimum from this listener.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = view.getWidth();
        if (width > 0) {
            this.target.setMinimumWidth(width);
        }
    }
}
