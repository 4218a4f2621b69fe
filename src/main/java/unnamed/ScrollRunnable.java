/*
 * Runnable that scrolls the image viewer's pager to a stored x and y, keeping the current offset
 * on any axis given a negative value; it does nothing once the pager is null.
 */
package unnamed;

import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * Applies the viewer's pending scroll offsets (see applyPendingScroll) to its pager; an axis
 * with a negative value keeps its offset.
 */
public final class ScrollRunnable implements Runnable {
    public final FullScreenImageActivity activity;
    public final int x;
    public final int y;
    public final int kind;

    public ScrollRunnable(FullScreenImageActivity activity, int x, int y, int kind) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.imagePager == null) {
            return;
        }
        // Example: with x = -1, y = 200 and the pager at (50, 0), the pager scrolls to (50, 200).
        int targetX = x >= 0 ? x : activity.imagePager.getScrollX();
        int targetY = y >= 0 ? y : activity.imagePager.getScrollY();
        activity.imagePager.scrollTo(targetX, targetY);
    }
}
