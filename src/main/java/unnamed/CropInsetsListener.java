/*
 * Applies the system bar insets to the crop screen's header and footer each time insets are
 * dispatched.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the crop screen's header below the status bar and its footer above the navigation bar:
 * the header gets the top inset as top padding, the footer its own padding plus the side and
 * bottom insets.
 */
public final class CropInsetsListener implements OnApplyWindowInsetsListener {
    public final View header;
    public final View footer;
    /**
     * The footer's padding before any inset. Each pass adds the insets to these fixed base values,
     * so padding never grows from one pass to the next.
     */
    public final int padLeft;
    public final int padTop;
    public final int padRight;
    public final int padBottom;

    public CropInsetsListener(View header, View footer, int padLeft, int padTop, int padRight, int padBottom) {
        this.header = header;
        this.footer = footer;
        this.padLeft = padLeft;
        this.padTop = padTop;
        this.padRight = padRight;
        this.padBottom = padBottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Only the header's top padding changes, while start, end and bottom keep their current
        // values; a 24 px status bar gives a top padding of 24 px.
        header.setPaddingRelative(header.getPaddingStart(), bars.top, header.getPaddingEnd(), header.getPaddingBottom());
        // Example: a base bottom of 16 px and a 48 px navigation bar give 64 px. The top keeps its
        // base value, and the left and right insets are added to the left and right padding.
        footer.setPaddingRelative(padLeft + bars.left, padTop, padRight + bars.right, padBottom + bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
