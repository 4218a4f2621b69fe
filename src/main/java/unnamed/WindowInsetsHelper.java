/*
 * A single static call that forwards to ViewCompat.requestApplyInsets for the given view.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Asks for a fresh window-insets pass so a listener just installed runs. */
public final class WindowInsetsHelper {
    /**
     * Static only, so it is never instantiated.
     */
    private WindowInsetsHelper() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
