// Holds the kinds of ClickHandler that only bundled library code starts (0 media route chooser, 4 toolbar home item); stays out of the build.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * onClick casts primary and secondary by kind: 0 expects a RouteItemHolder and the RouteEntry to
 * select, and 4 a ToolbarWrapper and the MenuActionItem built by the constructor.
 */
public final class ClickHandlerLib implements View.OnClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Always kind 4. The menu item is built once, so every click hands the window callback the
     * same instance.
     */
    public ClickHandlerLib(ToolbarWrapper toolbarWrapper) {
        this.kind = 4;
        this.primary = toolbarWrapper;
        // Context and title are copied into the item once, so a later change to the wrapper's
        // title field never reaches the item passed on click.
        Context context = toolbarWrapper.toolbar.getContext();
        CharSequence title = toolbarWrapper.title;
        // Menu item handed to the window callback when clicked
        MenuActionItem menuItem = new MenuActionItem();
        // 4096 equals KeyEvent.META_CTRL_ON.
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        // Icon tint list and mode are cleared, and their has-flags are set false to match.
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = title;
        this.secondary = menuItem;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 4 falls through the switch and does nothing.
        switch (this.kind) {
            case 0:
                RouteItemHolder routeItemHolder = (RouteItemHolder) this.primary;
                (routeItemHolder.adapter.dialog.selectedRoute = (RouteEntry) this.secondary).select();
                // 4 is View.INVISIBLE, which keeps the icon's layout space while progress (0,
                // VISIBLE) shows.
                routeItemHolder.iconView.setVisibility(4);
                routeItemHolder.progressView.setVisibility(0);
                return;
            case 4:
                ToolbarWrapper toolbarWrapper = (ToolbarWrapper) this.primary;
                Window.Callback callback = toolbarWrapper.windowCallback;
                // Clicks are ignored until a window callback exists and the menu has been
                // prepared.
                if (callback == null || !toolbarWrapper.menuPrepared) {
                    return;
                }
                callback.onMenuItemSelected(0, (MenuActionItem) this.secondary);
                return;
        }
    }
}
