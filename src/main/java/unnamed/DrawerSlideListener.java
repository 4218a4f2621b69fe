/*
 * Default methods adapt DrawerLayout's four callbacks to three, so implementers supply only the
 * offset, collapsed and expanded handling.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer events of the TV channel rail: the slide offset while it moves, then collapsed or
 * expanded once it settles.
 */
public interface DrawerSlideListener extends DrawerLayout.DrawerListener {
    void onSlideOffset(float slideOffset);

    void onCollapsed();

    void onExpanded();

    @Override
    default void onDrawerSlide(View drawerView, float slideOffset) {
        onSlideOffset(slideOffset);
    }

    @Override
    default void onDrawerOpened(View drawerView) {
        onExpanded();
    }

    @Override
    default void onDrawerClosed(View drawerView) {
        onCollapsed();
    }

    /**
     * Drag and settling state changes are ignored; only the final opened or closed events count.
     */
    @Override
    default void onDrawerStateChanged(int newState) {
    }
}
