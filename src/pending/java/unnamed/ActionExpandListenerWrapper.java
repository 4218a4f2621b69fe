/*
 * Forwards menu item expand and collapse callbacks to a delegate, first swapping the platform item
 * for the owner's wrapper through getMenuItemWrapper, so the delegate only ever sees wrapped
 * items. The delegate's boolean is returned unchanged, so it alone decides whether the expansion
 * or collapse goes ahead.
 */
package unnamed;

import android.view.MenuItem;

public final class ActionExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener delegate;
    public final MenuItemWrapper owner;

    public ActionExpandListenerWrapper(MenuItemWrapper menuItemWrapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.owner = menuItemWrapper;
        this.delegate = onActionExpandListener;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        MenuItem wrappedItem = this.owner.getMenuItemWrapper(menuItem);
        return this.delegate.onMenuItemActionCollapse(wrappedItem);
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        MenuItem wrappedItem = this.owner.getMenuItemWrapper(menuItem);
        return this.delegate.onMenuItemActionExpand(wrappedItem);
    }
}
