/*
 * Insets listener for a DrawerLayout. It stores the insets and a has-top-inset flag on the layout,
 * lets the layout draw when a top inset or a background exists, requests a new layout, and
 * consumes the system window insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        boolean hasTopInset;
        DrawerLayout drawerLayout = (DrawerLayout) view;
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        if (systemWindowInsetTop > 0) {
            hasTopInset = true;
        } else {
            hasTopInset = false;
        }
        drawerLayout.y = windowInsets;
        drawerLayout.z = hasTopInset;
        drawerLayout.setWillNotDraw(!hasTopInset && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}
