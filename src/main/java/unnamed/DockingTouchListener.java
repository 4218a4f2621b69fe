/*
 * Requests focus for the touched view on press or release if it lacks focus, then lets the view
 * handle the touch as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the docking simulator WebView: a touch gives the view focus so the web game
 * gets key and touch input; the touch itself is left to the view.
 */
public final class DockingTouchListener implements View.OnTouchListener {
    public final int kind;

    public DockingTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()) {
            view.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the WebView still receives and handles
        // it.
        return false;
    }
}
