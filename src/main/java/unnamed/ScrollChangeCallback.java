/*
 * Callback for vertical scroll changes of a NestedScrollView, given the new and previous offsets.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

/** Told when a NestedScrollView scrolls vertically. */
public interface ScrollChangeCallback {
    void onScrollChange(NestedScrollView scrollView, int scrollY, int oldScrollY);
}
