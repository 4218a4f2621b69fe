/*
 * Callback that adjusts a page view according to its float position.
 */
package unnamed;

import android.view.View;

public interface PageTransformer {
    void transformPage(View page, float position);
}
