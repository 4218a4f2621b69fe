/*
 * Runnable that performs one of two Toolbar actions: action 0 collapses the currently expanded
 * action view if there is one, and any other action calls the toolbar's m method.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarActionRunnable
    implements Runnable
{
    public final Toolbar toolbar;
    public final int action;

    public ToolbarActionRunnable(Toolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        CollapsibleMenuItem expandedItem;
        switch (action) {
            case 0:
                // A missing presenter and a missing expanded item both end with nothing done.
                ExpandedItemPresenter expandedMenuView = toolbar.N;
                if (expandedMenuView == null) {
                    expandedItem = null;
                } else {
                    expandedItem = expandedMenuView.expandedItem;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    break;
                } else {
                    break;
                }
            default:
                toolbar.m();
                break;
        }
    }
}
