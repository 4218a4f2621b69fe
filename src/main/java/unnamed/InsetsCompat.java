/*
 * Static wrappers around single framework calls: reading system-bar insets from WindowInsets,
 * creating a route discovery preference builder and setting a system-bars behavior value on a
 * WindowInsetsController, while doNothing has an empty body.
 */
package unnamed;

import android.graphics.Insets;
import android.media.RouteDiscoveryPreference;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.ArrayList;

public abstract class InsetsCompat {
    public static Insets getSystemBarInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.systemBars());
    }

    public static RouteDiscoveryPreference.Builder createRouteDiscoveryBuilder(ArrayList arrayList) {
        // The false argument is the builder's active-scan flag.
        return new RouteDiscoveryPreference.Builder(arrayList, false);
    }

    public static void doNothing() {
    }

    public static void configureSystemBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
