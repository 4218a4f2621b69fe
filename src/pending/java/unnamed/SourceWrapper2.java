/*
 * Snackbar callback that only carries the DataSource it was given; it overrides no callback
 * methods.
 */
package unnamed;

import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback;

public final class SourceWrapper2 extends BaseCallback {
    public final DataSource source;

    public SourceWrapper2(DataSource source) {
        this.source = source;
    }
}
