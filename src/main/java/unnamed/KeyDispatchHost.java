/*
 * Single hook that passes a KeyEvent to the host's dispatch and returns a boolean.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyDispatchHost {
    boolean superDispatchKeyEvent(KeyEvent keyEvent);
}
