// Holds the kinds of EditorActionHandler that nothing in the tree starts (4, a SearchView's submit; the rest, a done action); stays out of the build.
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

/**
 * Routes one editor-action callback to target according to action, which is fixed at construction.
 * target must be a SearchView when action is 4 and a DoneAction for any other value, or the cast
 * throws ClassCastException.
 */
public final class EditorActionHandlerLib implements TextView.OnEditorActionListener {
    public final int action;
    public final Object target;

    public EditorActionHandlerLib(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Starts true so only the non-matching branch has to change it. The return value tells the
        // TextView whether the action was consumed.
        boolean handled = true;
        switch (this.action) {
            case 4:
                ((SearchView) this.target).s();
                // Always consumed, whatever the action id.
                return true;
            default:
                // 66 = KEYCODE_ENTER, 160 = KEYCODE_NUMPAD_ENTER
                boolean enterPressed = keyEvent != null && (keyEvent.getKeyCode() == 66 || keyEvent.getKeyCode() == 160) && keyEvent.getAction() == 0;
                // An enter key-down counts as well as the listed action ids.
                if (actionId == 6 || actionId == 2 || actionId == 4 || enterPressed) {
                    ((DoneAction) this.target).run();
                } else {
                    // Returning false leaves other action ids and keys to the TextView's default
                    // handling. An enter key-up is one of these, because it fails the key-down
                    // check.
                    handled = false;
                }
                return handled;
        }
    }
}
