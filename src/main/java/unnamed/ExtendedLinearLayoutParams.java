/*
 * LinearLayout layout params that carry three extra public per-child fields: a state object, an
 * index and an interpolator. Every constructor only hands its arguments to the matching
 * LinearLayout.LayoutParams constructor, so the extra fields start as null or zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class ExtendedLinearLayoutParams extends LinearLayout.LayoutParams {

    public ProductDetailsParamsBuilder state;

    public int index;

    public Interpolator interpolator;

    /**
     * w and h are pixel sizes or the ViewGroup match-parent or wrap-content constants, as in the
     * base class.
     */
    public ExtendedLinearLayoutParams(int w, int h) {
        super(w, h);
    }

    public ExtendedLinearLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedLinearLayoutParams(ViewGroup.LayoutParams lp) {
        super(lp);
    }

    public ExtendedLinearLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public ExtendedLinearLayoutParams(LinearLayout.LayoutParams source) {
        super(source);
    }
}
