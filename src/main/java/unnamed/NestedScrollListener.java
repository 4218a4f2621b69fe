package unnamed;

import androidx.core.widget.NestedScrollView;

/**
 * Receives the new and previous vertical scroll offsets of a NestedScrollView (as its scroll
 * change listener).
 */
public interface NestedScrollListener extends NestedScrollView.OnScrollChangeListener {
    void onScrollChange(NestedScrollView nestedScrollView, int scrollY, int oldScrollY);

    @Override
    default void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        onScrollChange(v, scrollY, oldScrollY);
    }
}
