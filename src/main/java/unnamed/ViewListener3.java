/*
 * Key listener that turns a confirm key on a focused field into exactly one call of its
 * DeferredAction, made on key release.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener of a TV text field (kind 1, the restore dialog's email field): the D-pad centre and
 * enter keys run the field's action when released.
 */
public final class ViewListener3 implements View.OnKeyListener {
    public final DeferredAction action;
    public final int kind;

    public ViewListener3(DeferredAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean confirmKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
        // Other keys return false, so the field and the focus system still handle them, for
        // example D-pad arrows moving focus.
        if (!confirmKey) {
            return false;
        }
        // Both the down and the up event of a confirm key are consumed, but the action runs only
        // on ACTION_UP, so one press runs it once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            action.run();
        }
        return true;
    }
}
