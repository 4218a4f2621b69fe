package com.talnotor.iss_free.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ControlsListener;

/**
 * A container that zooms (pinch or double tap, 1x to 4x) and pans one of its children, the one
 * chosen by setChild. ZoomTouchListener drives the gestures; a single tap is a click. The zoom-mode
 * listener hears onHide when the child is zoomed in and onShow when it is back at 1x.
 */
public class ZoomLayout extends FrameLayout {
    public enum Mode {
        NONE,
        DRAG,
        ZOOM
    }

    public static final float MIN_ZOOM = 1.0f;
    public static final float MAX_ZOOM = 4.0f;

    public Mode mode = Mode.NONE;
    public float scale = 1.0f;
    public boolean zoomedIn;
    public boolean firstTouch;
    public long firstTouchTime;
    public float startX;
    public float startY;
    public float dx;
    public float dy;
    public float prevDx;
    public float prevDy;
    public int childIndex;
    public GestureDetector tapDetector;
    public ControlsListener zoomModeListener;
    /** Whether the listener was last told the child is zoomed in. */
    public boolean reportedZoomed;

    public ZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                scale = Math.max(MIN_ZOOM, Math.min(scale * factor, MAX_ZOOM));
                zoomedIn = scale > MIN_ZOOM;
                return true;
            }
        });
        setOnTouchListener(new ZoomTouchListener(this, scaleDetector));
    }

    /** The zoomed child, or null when the layout has no child at the chosen index. */
    public View child() {
        return getChildAt(this.childIndex);
    }

    public void setChild(int index) {
        this.childIndex = index;
    }

    public void setOnZoomModeListener(ControlsListener listener) {
        this.zoomModeListener = listener;
    }

    /** Back to 1x with no offset. */
    public void reset() {
        this.scale = MIN_ZOOM;
        this.zoomedIn = false;
        this.mode = Mode.NONE;
        this.dx = 0;
        this.dy = 0;
        this.prevDx = 0;
        this.prevDy = 0;
        applyScaleAndTranslation(false);
    }

    public void applyScaleAndTranslation(boolean animate) {
        if (this.scale <= MIN_ZOOM) {
            // At 1x nothing is left to pan.
            this.dx = 0;
            this.dy = 0;
            this.prevDx = 0;
            this.prevDy = 0;
        }
        View child = child();
        if (child != null) {
            if (animate) {
                child.animate().scaleX(this.scale).scaleY(this.scale).translationX(this.dx).translationY(this.dy).setDuration(200L).start();
            } else {
                child.setScaleX(this.scale);
                child.setScaleY(this.scale);
                child.setTranslationX(this.dx);
                child.setTranslationY(this.dy);
            }
        }
        boolean zoomed = this.scale > MIN_ZOOM;
        if (zoomed != this.reportedZoomed) {
            this.reportedZoomed = zoomed;
            ControlsListener listener = this.zoomModeListener;
            if (listener != null) {
                if (zoomed) {
                    listener.onHide();
                } else {
                    listener.onShow();
                }
            }
        }
    }
}
