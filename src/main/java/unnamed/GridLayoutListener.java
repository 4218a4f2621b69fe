/*
 * Reacts only to width changes; moves and height-only changes leave the columns alone. The
 * recompute is posted rather than run inline, so it runs after the current layout pass ends
 * instead of inside it.
 */
package unnamed;

import android.view.View;

/** Recomputes the curiosities grid columns when the grid's width changes. */
public final class GridLayoutListener implements View.OnLayoutChangeListener {
    public final CuriosityHost host;
    public final int kind;

    public GridLayoutListener(CuriosityHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            v.post(host::updateGridColumns);
        }
    }
}
