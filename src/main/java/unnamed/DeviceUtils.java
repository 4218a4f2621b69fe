/*
 * Forwards the network and tablet checks to HttpUtils and LocationUtils. It also pads an
 * activity's chosen views by the system bar insets each time the insets are dispatched.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Device checks (network, tablet) and the edge-to-edge setup of the screens.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return HttpUtils.isNetworkAvailable(context);
    }

    /** A tablet is a screen whose smallest width is 600dp or more. */
    public static boolean isTablet(Context context) {
        return LocationUtils.isTablet(context);
    }

    /**
     * Pads the views by the system bars as the insets arrive: the top view by the status bar, the
     * side view by the side insets and the bottom view by the navigation bar (an id of 0 is
     * skipped). The views are looked up when the insets come, so this may run before
     * setContentView. drawBehindBars lets the window draw behind the bars.
     */
    public static void applyEdgeToEdge(final Activity activity, final int topViewId, final int sideViewId, final int bottomViewId, boolean drawBehindBars) {
        if (drawBehindBars) {
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        }
        View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Without the content view no listener is set, so nothing is ever padded.
        if (root == null) {
            return;
        }
        // One map per call, shared by every later insets pass, keeps each view's padding from
        // before its first pass.
        final Map<View, int[]> basePadding = new HashMap<>();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Looked up on every pass, so a view that appears after this call is padded too.
            View top = topViewId != 0 ? activity.findViewById(topViewId) : null;
            View side = sideViewId != 0 ? activity.findViewById(sideViewId) : null;
            View bottom = bottomViewId != 0 ? activity.findViewById(bottomViewId) : null;
            if (top != null) {
                int[] base = base(basePadding, top);
                // Only the edge that faces the bar is rebuilt from the base; the other sides keep
                // their current padding.
                top.setPadding(top.getPaddingLeft(), base[1] + bars.top, top.getPaddingRight(), top.getPaddingBottom());
            }
            if (side != null) {
                int[] base = base(basePadding, side);
                side.setPadding(base[0] + bars.left, side.getPaddingTop(), base[2] + bars.right, side.getPaddingBottom());
            }
            if (bottom != null) {
                int[] base = base(basePadding, bottom);
                bottom.setPadding(bottom.getPaddingLeft(), bottom.getPaddingTop(), bottom.getPaddingRight(), base[3] + bars.bottom);
            }
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });
    }

    /** The view's padding from before the first insets, so repeated insets do not add up. */
    private static int[] base(Map<View, int[]> basePadding, View view) {
        int[] base = basePadding.get(view);
        if (base == null) {
            // Stored the first time a view is seen. With a top padding of 8 and a 24 status bar
            // the view gets 32, and a second pass with 24 again still gives 32, not 56.
            base = new int[] {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
            basePadding.put(view, base);
        }
        return base;
    }
}
