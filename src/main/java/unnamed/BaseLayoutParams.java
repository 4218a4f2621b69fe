package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Base class of FlexLayoutParams; it holds only what its subclasses use.
 */
public abstract class BaseLayoutParams {
    public int width;
    public int height;
    public Context context;
    public AttributeSet attrs;
    public ViewGroup.LayoutParams layoutParams;

    public BaseLayoutParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public BaseLayoutParams(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
    }

    public BaseLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

}
