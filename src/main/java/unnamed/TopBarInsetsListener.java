/*
 * Runs each time window insets reach the view and rewrites only its top padding. The base is
 * stored rather than read back from the view, so repeated dispatches do not add up.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Keeps a top bar below the status bar: its top padding is its own padding plus the inset. */
public final class TopBarInsetsListener implements OnApplyWindowInsetsListener {
    public final Activity activity;
    /**
     * The padding from before any inset. Reading getPaddingTop here instead would grow the padding
     * by the inset on every dispatch.
     */
    public final int basePaddingTop;
    public final int kind;

    public TopBarInsetsListener(Activity activity, int basePaddingTop, int kind) {
        this.activity = activity;
        this.basePaddingTop = basePaddingTop;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The display cutout is counted together with the system bars, so a notch taller than the
        // status bar still pushes the bar down. For example, a base of 8 plus a top inset of 24
        // gives 32.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(view.getPaddingLeft(), basePaddingTop + bars.top, view.getPaddingRight(), view.getPaddingBottom());
        // The insets are returned unchanged, so this listener does not consume them.
        return insets;
    }
}
