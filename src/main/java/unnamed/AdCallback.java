/*
 * A single-method callback that hands a finished banner view to the code that places it.
 */
package unnamed;

import android.view.View;

/** Told when a banner view is ready to be put on screen. */
public interface AdCallback {
    void onViewReady(View view);
}
