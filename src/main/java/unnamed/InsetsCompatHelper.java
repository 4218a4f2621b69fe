/*
 * Static helper that sets a view's insets listener through ViewCompat and requests an insets pass
 * right away.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/** Installs a window-insets listener and asks for a pass so it runs. */
public final class InsetsCompatHelper {
    private InsetsCompatHelper() {
    }

    public static void setOnApplyInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        // Without this request the listener would not run until the next insets dispatch.
        ViewCompat.requestApplyInsets(view);
    }
}
