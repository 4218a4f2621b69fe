/*
 * A single-method test on a View, returning whether it matches.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {
    boolean matches(View view);
}
