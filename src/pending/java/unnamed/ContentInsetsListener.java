package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.talnotor.iss_free.activies.NasaPlusActivity;

/**
 * Pushes the view's top and right margins in by the insets plus a fixed margin.
 */
public final class ContentInsetsListener implements InsetsListener {
    public final int marginPx;

    public ContentInsetsListener(int marginPx) {
        this.marginPx = marginPx;
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        int state = NasaPlusActivity.INITIAL_STATE;
        InsetValues systemInsets = insets.impl.getInsets(7);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views without margin layout params are left untouched. The insets are always returned
        // unconsumed.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = systemInsets.top + this.marginPx;
            marginLayoutParams.rightMargin = systemInsets.right + this.marginPx;
            // Margins are reassigned through setLayoutParams so the change takes effect.
            view.setLayoutParams(marginLayoutParams);
        }
        return insets;
    }
}
