/*
 * Static helpers that return two ViewConfiguration values: the scaled hover slop, and whether menu
 * shortcuts show while a keyboard is present.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class oh6 {

    public static int getHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration configuration) {
        return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
