/*
 * Window-insets listener for the welcome screen's root view. On the first call it records the
 * view's own padding, and on every call it sets the padding to that base plus the system bar and
 * display cutout insets. Keeping the base fixed stops repeated insets passes from adding the
 * insets again and again.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.talnotor.iss_free.activies.WelcomeActivity;

/**
 * Holds the welcome screen: keeps its content clear of the system bars, and lets the consent
 * step carry the welcome flow on.
 */
public final class WelcomeHolder implements OnApplyWindowInsetsListener {
    public final WelcomeActivity activity;
    /**
     * -1 marks that the base padding has not been read yet, so the first call records it.
     */
    private int baseLeft = -1;
    private int baseTop;
    private int baseRight;
    private int baseBottom;

    public WelcomeHolder(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (baseLeft < 0) {
            baseLeft = view.getPaddingLeft();
            baseTop = view.getPaddingTop();
            baseRight = view.getPaddingRight();
            baseBottom = view.getPaddingBottom();
        }
        // The combined types give, on each side, the larger of the bar and cutout insets.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Example: a 24 px status bar on a view with 16 px top padding gives 40 px of top padding,
        // and again 40 px on every later pass.
        view.setPadding(baseLeft + bars.left, baseTop + bars.top, baseRight + bars.right, baseBottom + bars.bottom);
        // The insets are returned unchanged, so the view's children still receive them.
        return insets;
    }
}
