/*
 * Window insets listener that moves a view clear of the system bars: its top and right margins
 * become the bars' top and right insets plus marginPx. Views without margin layout params are left
 * alone, and the insets are returned unconsumed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.talnotor.iss_free.activies.NasaPlusActivity;

public final class ContentInsetsListener implements OnApplyWindowInsetsListener {
    public final int marginPx;

    public ContentInsetsListener(int marginPx) {
        this.marginPx = marginPx;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int state = NasaPlusActivity.INITIAL_STATE;
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Example: a 24 px top bar with marginPx 16 gives topMargin 40, while the left and
            // bottom margins keep their values.
            marginLayoutParams.topMargin = systemInsets.top + this.marginPx;
            marginLayoutParams.rightMargin = systemInsets.right + this.marginPx;
            view.setLayoutParams(marginLayoutParams);
        }
        return insets;
    }
}
