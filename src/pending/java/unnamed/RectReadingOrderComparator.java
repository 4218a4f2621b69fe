/*
 * Orders view items in reading order by their bounds: top edge first, then left edge in the text
 * direction, then bottom edge, then right edge in the text direction. Two bounds rectangles are
 * reused across calls, so one instance must not be used from several threads at once.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectReadingOrderComparator implements Comparator {
    public final ViewOwner owner;
    public final boolean rtl;
    public final Rect rect1 = new Rect();
    public final Rect rect2 = new Rect();

    public RectReadingOrderComparator(boolean rtl, ViewOwner owner) {
        this.rtl = rtl;
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        DefaultViewOwner viewOwner = (DefaultViewOwner) this.owner;
        viewOwner.getClass();
        ViewItem viewItem = (ViewItem) obj;
        Rect firstBounds = this.rect1;
        viewItem.getBounds(firstBounds);
        viewOwner.getClass();
        ViewItem viewItem2 = (ViewItem) obj2;
        Rect secondBounds = this.rect2;
        viewItem2.getBounds(secondBounds);
        int top1 = firstBounds.top;
        int top2 = secondBounds.top;
        // A higher top edge (a smaller y) sorts first in either text direction.
        if (top1 >= top2) {
            if (top1 <= top2) {
                int left1 = firstBounds.left;
                int left2 = secondBounds.left;
                boolean rtl = this.rtl;
                // With equal tops, the smaller left edge sorts first left to right and last right
                // to left; lefts 10 and 40 give -1 left to right and 1 right to left.
                if (left1 < left2) {
                    if (!rtl) {
                        return -1;
                    }
                } else if (left1 > left2) {
                    if (rtl) {
                        return -1;
                    }
                } else {
                    int bottom1 = firstBounds.bottom;
                    int bottom2 = secondBounds.bottom;
                    // The bottom comparison ignores text direction, so with equal top and left the
                    // shorter rectangle comes first.
                    if (bottom1 < bottom2) {
                        return -1;
                    }
                    if (bottom1 <= bottom2) {
                        int right1 = firstBounds.right;
                        int right2 = secondBounds.right;
                        // The right edge follows the same direction rule as the left edge; only
                        // identical rectangles return 0.
                        if (right1 < right2) {
                            if (!rtl) {
                                return -1;
                            }
                        } else {
                            if (right1 <= right2) {
                                return 0;
                            }
                            if (rtl) {
                                return -1;
                            }
                        }
                    }
                }
            }
            // Every path that does not return -1 or 0 reaches here and places the first item after
            // the second.
            return 1;
        }
        return -1;
    }
}
