/*
 * Wraps incoming window insets in InsetsCompat, forwards them to the listener and returns the
 * listener's result converted back. Below API 30 it also dispatches the insets to the stored view.
 * There, insets equal to the last seen value are forwarded without updating lastInsets or
 * requesting insets again.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
  public InsetsCompat lastInsets;
  public final WindowInsetsListener2 listener;
  public final View view;

  public WindowInsetsApplier(View view, WindowInsetsListener2 listener) {
    this.view = view;
    this.listener = listener;
    this.lastInsets = null;
  }

  @Override
  public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    InsetsCompat winInsetsCompat = InsetsCompat.fromWindowInsets(insets, view);
    int SDK_INT = Build.VERSION.SDK_INT;
    WindowInsetsListener2 initialPadding = this.listener;
    if (SDK_INT < 30) {
      ViewCompatHelper.dispatchInsets(insets, this.view);
      // On the first call lastInsets is null, so equals is false and the full path runs.
      if (winInsetsCompat.equals(this.lastInsets)) {
        InsetsCompat compat = initialPadding.onApplyWindowInsets(view, winInsetsCompat);
        return compat.toWindowInsets();
      }
    }
    // Stored for the next comparison; only the pre-30 path reads it.
    this.lastInsets = winInsetsCompat;
    InsetsCompat compat = initialPadding.onApplyWindowInsets(view, winInsetsCompat);
    if (SDK_INT >= 30) {
      return compat.toWindowInsets();
    }
    WeakHashMap insetsSet = ViewInsetsRegistry.viewMap;
    // Below API 30, after a change, asks the view to apply insets again before returning.
    WindowInsetsHelper.requestApplyInsets(view);
    return compat.toWindowInsets();
  }
}
