/*
 * Accessibility delegate that reports the navigation menu as a one-column-free, non-hierarchical
 * collection. Its row count is the number of adapter items of view type 0, plus one when the
 * presenter's menu view already has child views.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuView;

public final class NavigationMenuAccessibilityDelegate extends BaseAccessibilityDelegate {
    public final NavigationPresenter presenter;

    public NavigationMenuAccessibilityDelegate(NavigationPresenter navigationPresenter, NavigationMenuView navigationMenuView) {
        super(navigationMenuView);
        this.presenter = navigationPresenter;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, ViewItem viewItem) {
        AccessibilityNodeInfo.CollectionInfo obtain;
        super.onInitializeAccessibilityNodeInfo(view, viewItem);
        NavigationPresenter menuHolder = this.presenter.host.holder;
        // For example, a menu view with children and three type-0 items among five gives 1 + 3 = 4
        // rows.
        int i = 0;
        if (menuHolder.menuView.getChildCount() != 0) {
            i = 1;
        }
        for (int i2 = 0; i2 < menuHolder.itemAdapter.items.size(); i2++) {
            if (menuHolder.itemAdapter.getItemViewType(i2) == 0) {
                i++;
            }
        }
        obtain = AccessibilityNodeInfo.CollectionInfo.obtain(i, 0, false);
        viewItem.wrapped.setCollectionInfo(obtain);
    }
}
