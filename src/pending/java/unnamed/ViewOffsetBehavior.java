/*
 * Keeps a view's offset across CoordinatorLayout layouts. Each pass first lays the child out
 * normally. It then records the child's resulting top and left in a ViewOffsetHelper and reapplies
 * the stored offsets on top of them. The helper is created lazily on the first layout, and
 * pendingOffset carries an offset that was requested before it existed.
 */
package unnamed;

import com.google.android.material.appbar.ViewOffsetHelper;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorBehavior {
    /**
     * A nonzero value is used by the next onLayoutChild; 0 means nothing is pending.
     */
    public int pendingOffset = 0;
    public ViewOffsetHelper viewOffsetHelper;

    public void layoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        coordinatorLayout.r(layoutDirection, child);
    }

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(int i) {
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        // The helper is bound to the first child laid out, and later calls reuse it.
        if (this.viewOffsetHelper == null) {
            this.viewOffsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper viewOffsetHelper2 = this.viewOffsetHelper;
        View view = viewOffsetHelper2.view;
        // Reading top and left only after layoutChild gives the fresh base position, so the
        // offsets are not added twice.
        viewOffsetHelper2.layoutTop = view.getTop();
        viewOffsetHelper2.layoutLeft = view.getLeft();
        this.viewOffsetHelper.applyOffsets();
        // An offset requested before the first layout is applied once here and then cleared.
        int i = this.pendingOffset;
        if (i != 0) {
            this.viewOffsetHelper.setTopAndBottomOffset(i);
            this.pendingOffset = 0;
        }
        // Returning true tells CoordinatorLayout the child has already been laid out, so it skips
        // its default layout.
        return true;
    }

    /**
     * Returns 0 until the first layout creates the helper.
     */
    public final int getOffset() {
        ViewOffsetHelper viewOffsetHelper2 = this.viewOffsetHelper;
        if (viewOffsetHelper2 != null) {
            return viewOffsetHelper2.topOffset;
        }
        return 0;
    }
}
