/*
 * Wraps one CollapsingToolbarLayout in a final field so it can be passed around as a single
 * object.
 */
package unnamed;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarLayoutHolder {

    public final CollapsingToolbarLayout toolbarLayout;

    public ToolbarLayoutHolder(CollapsingToolbarLayout toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
    }
}
