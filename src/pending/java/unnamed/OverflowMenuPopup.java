/*
 * A MenuPopupHelper for a NavigationState, working in one of two modes: 0 for a submenu shown from
 * a PlayerViewBase, and 1 for the overflow OptionsMenu. Both constructors route the
 * NavigationState's popupCallback into the helper. The c override clears the matching popup
 * reference in NavigationState before handing off to the superclass.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuPopupHelper;

import android.content.Context;
import android.view.View;

import com.talnotor.iss_free.R;

public final class OverflowMenuPopup extends MenuPopupHelper {
    public final int mode;
    public final NavigationState menu;

    /**
     * Mode 0 constructor; the last super argument is false here and true in the mode 1
     * constructor.
     */
    public OverflowMenuPopup(NavigationState navigationState, Context context, PlayerViewBase playerViewBase, View view) {
        super(R.attr.actionOverflowMenuStyle, playerViewBase, context, view, false);
        this.mode = 0;
        this.menu = navigationState;
        // When bit 32 of the item's flags is clear, e is set to the overflow button, or to
        // menuView when there is no overflow button.
        if ((playerViewBase.item.flags & 32) != 32) {
            View view2 = navigationState.overflowButton;
            this.e = view2 == null ? (View) navigationState.menuView : view2;
        }
        ViewStateController viewStateController = this.i;
        // The callback is stored in h and also pushed into i when i exists, so both receive the
        // same popupCallback.
        MenuCallback menuCallback = navigationState.popupCallback;
        this.h = menuCallback;
        if (viewStateController != null) {
            viewStateController.setCallback(menuCallback);
        }
    }

    public OverflowMenuPopup(NavigationState navigationState, Context context, OptionsMenu optionsMenu, View view) {
        super(R.attr.actionOverflowMenuStyle, optionsMenu, context, view, true);
        this.mode = 1;
        this.menu = navigationState;
        // 8388613 is Gravity.END.
        this.f = 8388613;
        ViewStateController viewStateController = this.i;
        MenuCallback menuCallback = navigationState.popupCallback;
        this.h = menuCallback;
        if (viewStateController != null) {
            viewStateController.setCallback(menuCallback);
        }
    }

    /**
     * Both modes clear their NavigationState references before calling super.c(). Mode 0 resets
     * subMenuPopup and openSubMenuId to 0; mode 1 first closes optionsMenu with true when it
     * exists, then clears overflowPopup.
     */
    @Override // unnamed.MenuPopupHelper
    public final void c() {
        switch (this.mode) {
            case 0:
                NavigationState navigationState = this.menu;
                navigationState.subMenuPopup = null;
                navigationState.openSubMenuId = 0;
                super.c();
                return;
            default:
                NavigationState navigationState2 = this.menu;
                OptionsMenu optionsMenu = navigationState2.optionsMenu;
                if (optionsMenu != null) {
                    optionsMenu.close(true);
                }
                navigationState2.overflowPopup = null;
                super.c();
                return;
        }
    }
}
