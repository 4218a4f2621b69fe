/*
 * Turns a touch outside a dialog's content area into an event the Dialog treats as an outside
 * touch, so the dialog's own cancel handling runs. Touches inside the content return false and
 * keep normal dispatch.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int contentLeft;
    public final int contentTop;
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect contentInsets) {
        this.dialog = dialog;
        this.contentLeft = contentInsets.left;
        this.contentTop = contentInsets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View contentView = v.findViewById(android.R.id.content);
        int contentLeft = this.contentLeft + contentView.getLeft();
        // Content bounds are the stored insets shifted by the content view's offset; insets
        // (24,32) with a 300x400 content view at (0,0) give 24,32–324,432, so a touch at (10,50)
        // is outside.
        int contentTop = this.contentTop + contentView.getTop();
        int contentRight = contentLeft + contentView.getWidth();
        int contentBottom = contentTop + contentView.getHeight();

        RectF contentRect = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        if (contentRect.contains(event.getX(), event.getY())) {
            return false;
        } else {
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Before P, send a down event placed just outside the touch slop instead
                cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                // Runs after the UP-to-OUTSIDE change and overrides it; with a slop of 16 the
                // event lands at (-17,-17), past the slop margin.
                cancelEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            v.performClick();
            return dialog.onTouchEvent(cancelEvent);
        }
    }
}
