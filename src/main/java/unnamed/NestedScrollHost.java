/*
 * Callback contract for a parent that takes part in nested scrolling. Each call carries a type
 * argument along with the target view and the axes or scroll deltas.
 */
package unnamed;

import android.view.View;

public interface NestedScrollHost {

    void stopNestedScroll(int type, View target);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);
}
