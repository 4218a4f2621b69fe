package unnamed;

import androidx.core.widget.NestedScrollView;

/**
 * Receives the new and previous vertical scroll offsets of a NestedScrollView.
 */
public interface NestedScrollListener {
    void onScrollChange(NestedScrollView nestedScrollView, int scrollY, int oldScrollY);
}
