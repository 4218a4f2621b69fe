// Holds the kind of ScrollDelegate that nothing in the tree starts (2, a scroll indicator's thumbs); stays out of the build.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

/**
 * Recomputes, on every scroll, whether a ScrollIndicator shows vertical and horizontal thumbs and
 * where they sit; only kind 2 has a case, so any other kind ignores scrolls.
 */
public final class ScrollDelegateLib extends OnScrollListener {
    public final int kind;
    public final Object target;

    public ScrollDelegateLib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        switch (this.kind) {
            case 2:
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                ScrollIndicator scrollIndicator = (ScrollIndicator) this.target;
                int computeVerticalScrollRange = scrollIndicator.recyclerView.computeVerticalScrollRange();
                int i3 = scrollIndicator.verticalExtent;
                // A bar is shown only when the range exceeds the stored extent and that extent
                // reaches minLength; range 1000 with extent 200 shows it, range equal to extent
                // does not.
                scrollIndicator.verticalVisible = computeVerticalScrollRange - i3 > 0 && i3 >= scrollIndicator.minLength;
                int computeHorizontalScrollRange = scrollIndicator.recyclerView.computeHorizontalScrollRange();
                int i4 = scrollIndicator.horizontalExtent;
                scrollIndicator.horizontalVisible = computeHorizontalScrollRange - i4 > 0 && i4 >= scrollIndicator.minLength;
                boolean z = scrollIndicator.verticalVisible;
                // With neither bar shown the state moves to 0, and setState is skipped when it is
                // already 0.
                if (!z && !scrollIndicator.horizontalVisible) {
                    if (scrollIndicator.state != 0) {
                        scrollIndicator.setState(0);
                        return;
                    }
                    return;
                }
                if (z) {
                    // Maps the middle of the viewport into the extent: range 1000, extent 200,
                    // offset 300 gives (100 + 300) * 200 / 1000 = 80.
                    scrollIndicator.verticalThumbOffset = (int) (((i3 / 2.0f) + computeVerticalScrollOffset) * i3 / computeVerticalScrollRange);
                    // The extent scaled by the visible fraction, capped at the extent: 200 * 200 /
                    // 1000 = 40.
                    scrollIndicator.verticalThumbLength = Math.min(i3, (i3 * i3) / computeVerticalScrollRange);
                }
                if (scrollIndicator.horizontalVisible) {
                    scrollIndicator.horizontalThumbOffset = (int) (((i4 / 2.0f) + computeHorizontalScrollOffset) * i4 / computeHorizontalScrollRange);
                    scrollIndicator.horizontalThumbLength = Math.min(i4, (i4 * i4) / computeHorizontalScrollRange);
                }
                int i5 = scrollIndicator.state;
                // Only states 0 and 1 are moved to 1; any other state keeps its value.
                if (i5 == 0 || i5 == 1) {
                    scrollIndicator.setState(1);
                    return;
                }
                return;
        }
    }
}
