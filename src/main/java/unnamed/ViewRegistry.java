/*
 * One static weak map from views to data; an entry goes away once its view is garbage-collected.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** Per-view data kept while the views live. */
public final class ViewRegistry {
    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();

    private ViewRegistry() {
    }
}
