/*
 * Static pass-throughs to ViewCompat for installing insets listeners and reading elevation and Z,
 * plus one shared weak map of animators by view.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** View helpers for window-insets listeners and elevation, handed on to androidx ViewCompat. */
public final class ViewCompatHelper {
    /** Running view animators by view; read by the snackbar code before showing a view. */
    public static final WeakHashMap<View, Object> animatorMap = new WeakHashMap<>();

    /**
     * Static members only, so the class is never instantiated.
     */
    private ViewCompatHelper() {
    }

    /** A null listener removes the one set before. */
    public static void setWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    /**
     * Same call as setWindowInsetsListener; either name reaches the same ViewCompat method.
     */
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    /**
     * Z is the view's elevation plus its translation Z, as ViewCompat reports them.
     */
    public static float getZ(View view) {
        return ViewCompat.getZ(view);
    }
}
