/*
 * Whenever the action provider's visibility changes, marks the owning menu's visible items stale
 * and notifies the menu, and does nothing until actionHolder is set.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {
    public CallbackAdapter2 actionHolder;
    public final MenuItemAdapter host;
    public final ActionProvider provider;

    public ActionProviderVisibilityListener(MenuItemAdapter host, ActionProvider provider) {
        this.host = host;
        this.provider = provider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        CallbackAdapter2 holder = this.actionHolder;
        if (holder != null) {
            // The holder's target must be a MenuEntry, or the cast throws.
            MenuModel menu = ((MenuEntry) holder.target).menu;
            menu.visibleItemsStale = true;
            menu.notifyItemsChanged(true);
        }
    }
}
