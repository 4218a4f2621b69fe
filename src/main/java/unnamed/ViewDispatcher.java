/*
 * Runnable holding a view and a kind whose run always sets the view INVISIBLE, whatever the kind.
 */
package unnamed;

import android.view.View;

/** Kind 19: end action of a card fading out, which hides the card (keeping its layout space). */
public final class ViewDispatcher implements Runnable {
    public final View view;
    public final int kind;

    public ViewDispatcher(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // INVISIBLE rather than GONE, so neighbouring views do not move when the card disappears.
        view.setVisibility(View.INVISIBLE);
    }
}
