/*
 * Runs one of two actions on an ImageView, chosen by type: 0 sends an accessibility event from the
 * view, and any other value resets the view's drawable state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class ViewRunnable implements Runnable {
    public final int type;
    public final ImageView view;

    public ViewRunnable(ImageView imageView, int i) {
        this.type = i;
        this.view = imageView;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                View headerIcon = view;
                Preconditions3.checkNotNull(headerIcon, "$headerIcon");
                // 128 is AccessibilityEvent.TYPE_VIEW_HOVER_ENTER.
                headerIcon.sendAccessibilityEvent(128);
            }
            default -> ImageLoadUtils.resetDrawableState(view.getDrawable(), view);
        }
    }
}
