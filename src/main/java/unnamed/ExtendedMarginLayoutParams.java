/*
 * Margin layout parameters that add two public int slots, layoutFlags and layoutIndex, alongside
 * the inherited margins.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    public int layoutFlags;
    public int layoutIndex;

    public ExtendedMarginLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.layoutIndex = 0;
    }

    /**
     * Takes margins through the MarginLayoutParams copy constructor, then copies layoutIndex from
     * other.
     */
    public ExtendedMarginLayoutParams(ExtendedMarginLayoutParams other) {
        super(((ViewGroup.MarginLayoutParams) other));
        this.layoutIndex = 0;
        this.layoutIndex = other.layoutIndex;
    }

    /**
     * The size and XML-attribute constructors set neither extra field, so both start at 0.
     */
    public ExtendedMarginLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedMarginLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
