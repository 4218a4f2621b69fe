package unnamed;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Base class of ViewOffsetBehavior; it holds only what its subclasses use.
 */
public abstract class CoordinatorBehavior {
    public abstract boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection);
}
