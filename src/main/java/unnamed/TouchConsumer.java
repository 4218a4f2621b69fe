/*
 * Returning true from onTouch marks every event as handled, so the view's own touch handling and
 * scrolling never run. The kind value plays no part in this.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch of the view it is set on (kind 0: the NASA+ page scroll while the inline
 * player is full screen), so the content behind cannot scroll.
 */
public final class TouchConsumer implements View.OnTouchListener {
    public final int kind;

    public TouchConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
