/*
 * Animates a focused entry to 1.1x scale and full opacity over 150 ms, and back to 1.0x scale and
 * 0.7 alpha when it loses focus.
 */
package unnamed;

import android.view.View;

/**
 * Highlights a TV navigation entry while it has the D-pad focus: slightly larger and fully opaque,
 * back to normal when the focus leaves.
 */
public final class FocusHighlighter implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1.0f;
        // Each call starts a new animation from the view's current values, so quick focus changes
        // don't jump.
        view.animate().scaleX(scale).scaleY(scale).alpha(hasFocus ? 1.0f : 0.7f).setDuration(150L).start();
    }
}
