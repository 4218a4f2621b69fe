/*
 * Callback that receives a view with its WindowInsetsState and returns a WindowInsetsState.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener2 {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
