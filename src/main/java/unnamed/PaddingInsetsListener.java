/*
 * Implements both the platform and the AndroidX insets listener. Platform insets are converted to
 * the compat type so both paths go through pad. The insets are returned unchanged, so children
 * still receive them.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a view's bottom padding at its layout value plus the navigation bar inset, so each inset
 * pass starts from the base instead of stacking. Kind 0 pads the view it listens on (the 3D model
 * screen's control panel); kind 4 pads the target view (the sky view's bottom dock).
 */
public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {
    public final Object owner;
    /**
     * The layout bottom padding that the inset is added to; it is never read back from the view.
     */
    public final int basePadding;
    public final int kind;
    public final View target;

    public PaddingInsetsListener(Object owner, int basePadding, int kind) {
        this.owner = owner;
        this.basePadding = basePadding;
        this.kind = kind;
        this.target = null;
    }

    public PaddingInsetsListener(int basePadding, int kind, View target) {
        this.owner = null;
        this.basePadding = basePadding;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        pad(v, compat);
        return insets;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        pad(v, insets);
        return insets;
    }

    private void pad(View v, WindowInsetsCompat insets) {
        // When a target is set, the view the listener is attached to is ignored and the target is
        // padded instead.
        View view = target != null ? target : v;
        int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        // Setting the padding instead of adding to it keeps repeated passes stable. A base of 16
        // px plus a 48 px inset gives 64 px on every pass, not 112 after two passes.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), basePadding + bottom);
    }
}
