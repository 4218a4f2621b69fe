/*
 * Sets up dialog windows: padding a dialog's content by the insets or letting it draw behind the
 * bars, and capping its width on wide screens.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window setup of the viewer's sheets and dialogs.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Without a view, lets the dialog's window draw behind the system bars; with a view, pads that
     * view by the system bars and the keyboard, above its own padding.
     */
    public static void applyInsets(Dialog dialog, View view) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (view == null) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            return;
        }
        // Captured once, so each insets pass rebuilds from the original padding instead of adding
        // to the last one.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Bars and keyboard combine per side, each side taking the larger value; with a 48
            // navigation bar and a 300 keyboard, the bottom gets 300 more.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        // Requests a pass now, so the padding applies even if the insets were already dispatched.
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Keeps the dialog no wider than the given dimension (on tablets the screen is wider);
     * fullHeight makes it as tall as the screen, otherwise it wraps its content.
     */
    public static void constrainWidth(Dialog dialog, int maxWidthRes, boolean fullHeight) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        int maxWidth = dialog.getContext().getResources().getDimensionPixelSize(maxWidthRes);
        int screenWidth = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
        // Takes the smaller of the screen width and the cap: a 1080 screen with a 600 cap gives
        // 600, and a 400 screen stays 400.
        window.setLayout(Math.min(screenWidth, maxWidth), fullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
