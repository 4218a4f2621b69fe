/*
 * Keeps a view clear of the system bars by recomputing its top and end margins each time window
 * insets are applied, then passes the insets on unconsumed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class EventsInsetsListener implements OnApplyWindowInsetsListener {
    public final int topOffsetPx;
    public final int endOffsetPx;

    public EventsInsetsListener(int topOffsetPx, int endOffsetPx) {
        this.topOffsetPx = topOffsetPx;
        this.endOffsetPx = endOffsetPx;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Views whose layout params carry no margins are left as they are.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            // Calculate the actual top and end margins
            int newTopMargin = systemBars.top + topOffsetPx;
            // The end margin adds both offsets and the right inset; for example top offset 8, end
            // offset 16 and right inset 24 give 48.
            int newEndMargin = endOffsetPx + topOffsetPx + systemBars.right;

            params.topMargin = newTopMargin;
            params.rightMargin = newEndMargin;

            // Mirror the right margin into the end margin
            params.setMarginEnd(newEndMargin);


            // Setting the params again makes the new margins take effect in the next layout.
            v.setLayoutParams(params);
        }
        return insets;
    }
}
