/*
 * Runnable posted on a view that asks for focus when run, but only for kind 0 and only while the
 * view is attached to a window.
 */
package unnamed;

import android.view.View;

/**
 * Posted to a view of the TV home screen: kind 0 gives it the D-pad focus once it is laid out.
 */
public final class ViewActionRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewActionRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing, and a view that has left its window by the time this runs
        // is skipped.
        if (kind == 0 && view.isAttachedToWindow()) {
            view.requestFocus();
        }
    }
}
