/*
 * Runnable posted on a curiosities-screen view that sets its height, either from its own width or
 * from the root window insets, and writes the layout params only when that height differs.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.talnotor.iss_free.activies.IssCuriositiesActivity;

/**
 * Layout work posted on a view of the curiosities screen. Kind 0 sizes the player container to
 * 16:9 of its width; kind 1 gives the status bar scrim the status bar's height.
 */
public final class ViewPostAction implements Runnable {
    public final IssCuriositiesActivity activity;
    public final View view;
    public final int kind;

    public ViewPostAction(IssCuriositiesActivity activity, View view, int kind) {
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params there is nothing to resize, so the run is skipped.
        if (params == null) {
            return;
        }
        // Every kind other than 1 takes the 16:9 path below.
        if (kind == 1) {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
            // Before the view has root insets the height falls back to 0, which leaves the scrim
            // with no height.
            int height = insets != null ? insets.getInsets(WindowInsetsCompat.Type.statusBars()).top : 0;
            // Writing the params only on a change avoids requesting a new layout every time this
            // runs.
            if (params.height != height) {
                params.height = height;
                view.setLayoutParams(params);
            }
            return;
        }
        // Example: a 1080 px wide container gives 1080 * 9 / 16 = 607.5, rounded to 608 px.
        int height = Math.round(view.getWidth() * 9f / 16f);
        // A width of 0, as before the first layout, gives 0, and the params are left as they are.
        if (height > 0 && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
