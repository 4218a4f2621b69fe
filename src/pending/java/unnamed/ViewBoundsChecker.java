/*
 * Tests child views against their parent's extent through a BoundsCallback. It uses one
 * AlignmentChecker that each call overwrites with the parent's start and end, the child's start
 * and end, and the flags to test. findViewInRange scans children for a match, and isViewInBounds
 * checks a single view against a fixed flag set.
 */
package unnamed;

import android.view.View;

public final class ViewBoundsChecker {
    public final BoundsCallback callback;
    public final AlignmentChecker boundsFlags;

    public ViewBoundsChecker(BoundsCallback callback) {
        this.callback = callback;
        AlignmentChecker flags = new AlignmentChecker();
        flags.anchorFlags = 0;
        this.boundsFlags = flags;
    }

    /**
     * Walks from fromIndex toward toIndex, excluding toIndex, stepping by +1 or -1. From 3 to 0 it
     * visits 3, 2 and 1; equal indices visit nothing and return null. A child matching the aligned
     * flags is returned at once. Otherwise the result is the last child in walk order that matched
     * the tested flags, or null. A flag value of 0 skips that test.
     */
    public final View findViewInRange(int fromIndex, int toIndex, int aligned, int tested) {
        BoundsCallback callback = this.callback;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int direction = toIndex > fromIndex ? 1 : -1;
        View outOfBounds = null;
        for (int i = fromIndex; i != toIndex; i += direction) {
            View child = callback.getChildAt(i);
            int childStart = callback.getChildStart(child);
            int childEnd = callback.getChildEnd(child);
            AlignmentChecker flags = this.boundsFlags;
            flags.leftEdge = parentStart;
            flags.centerEdge = parentEnd;
            flags.position = childStart;
            flags.rightEdge = childEnd;
            if (aligned != 0) {
                flags.anchorFlags = aligned;
                if (flags.isAligned()) {
                    return child;
                }
            }
            if (tested != 0) {
                flags.anchorFlags = tested;
                if (flags.isAligned()) {
                    outOfBounds = child;
                }
            }
        }
        return outOfBounds;
    }

    public final boolean isViewInBounds(View view) {
        BoundsCallback callback = this.callback;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int childStart = callback.getChildStart(view);
        int childEnd = callback.getChildEnd(view);
        AlignmentChecker boundsFlags = this.boundsFlags;
        boundsFlags.leftEdge = parentStart;
        boundsFlags.centerEdge = parentEnd;
        boundsFlags.position = childStart;
        boundsFlags.rightEdge = childEnd;
        // Fixed flag mask used for the single-view check.
        boundsFlags.anchorFlags = 24579;
        return boundsFlags.isAligned();
    }
}
