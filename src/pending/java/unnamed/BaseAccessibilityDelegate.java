package unnamed;

import android.view.View;
import com.google.android.material.internal.NavigationMenuView;

/**
 * Base class of NavigationMenuAccessibilityDelegate; it holds only what its subclasses use.
 */
public abstract class BaseAccessibilityDelegate {
    public NavigationMenuView navigationMenuView;

    public BaseAccessibilityDelegate(NavigationMenuView navigationMenuView) {
        this.navigationMenuView = navigationMenuView;
    }

    public abstract void onInitializeAccessibilityNodeInfo(View view, ViewItem viewItem);
}
