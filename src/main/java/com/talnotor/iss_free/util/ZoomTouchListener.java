/*
 * Turns raw touch events on a ZoomLayout into double-tap zoom toggling, one-finger panning while
 * zoomed, and pinch handling, writing results straight into the layout's public scale, offset and
 * mode fields. Each event goes first to the layout's tap detector, then through a switch on the
 * masked action, then to the scale detector. Afterwards, while the layout is dragging, zooming or
 * pinching, the offsets are clamped to the child's scaled bounds and applied. The parent is kept
 * from intercepting while zoom or pan is active, and is released at scale 1 so that outer swipes
 * still reach it.
 */
package com.talnotor.iss_free.util;

import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Handles zooming/panning for ZoomLayout via the attached OnTouchListener.
 */
public final class ZoomTouchListener implements View.OnTouchListener {
    public final ZoomLayout zoomLayout;
    public final ScaleGestureDetector gestureDetector;

    public ZoomTouchListener(ZoomLayout zoomLayout, ScaleGestureDetector gestureDetector) {
        this.zoomLayout = zoomLayout;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // Masking strips the pointer-index bits so that ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match their cases for any finger.
        int e_action = e.getAction() & MotionEvent.ACTION_MASK;

        ZoomLayout zl = this.zoomLayout;

        // If the tap detector consumed this event, report it as a click
        if (zl.tapDetector.onTouchEvent(e)) {
            zl.performClick();
            return true;
        }

        boolean animate = false;
        switch (e_action) {
            case MotionEvent.ACTION_DOWN:
                // firstTouch and firstTouchTime record the previous down, so a second down within
                // 300 ms counts as a double tap; firstTouch is then cleared so a third quick tap
                // starts a new pair.
                if (zl.firstTouch && System.currentTimeMillis() - zl.firstTouchTime <= 300L) {
                    // Second tap within 300 ms: treat it as a double-tap and toggle the zoom
                    zl.getParent().requestDisallowInterceptTouchEvent(true);

                    // zoomedIn is recomputed from scale rather than trusted, so a pinch that
                    // changed scale decides the toggle direction: a scale of 1.5 resets to 1, and
                    // a scale of 1 doubles to 2.
                    if (zl.scale > 1.0f) zl.zoomedIn = true;
                    else zl.zoomedIn = false;
                    if (zl.zoomedIn) {
                        zl.scale = 1.f;
                        zl.zoomedIn = false;
                    } else {
                        zl.scale *= 2;
                        // The clamp keeps the result between 1 and 4, so a scale of 0.4 becomes 1
                        // rather than 0.8.
                        zl.scale = Math.max(1.f, Math.min(zl.scale, 4.0f));
                        zl.zoomedIn = true;
                    }

                    zl.mode = ZoomLayout.Mode.ZOOM;
                    zl.firstTouch = false;
                    animate = true;
                } else {
                    if (zl.scale > 1.f) {
                        // We are zoomed in and this might be a pan operation...
                        zl.getParent().requestDisallowInterceptTouchEvent(true);
                        zl.mode = ZoomLayout.Mode.DRAG;
                        // The start point is offset by the previous pan so the next moves continue
                        // from where the last drag ended instead of jumping back to centre.
                        zl.startX = e.getX() - zl.prevDx;
                        zl.startY = e.getY() - zl.prevDy;
                    }
                    zl.firstTouch = true;
                    zl.firstTouchTime = System.currentTimeMillis();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (zl.mode == ZoomLayout.Mode.DRAG) {
                    zl.dx = (e.getX() - zl.startX);
                    zl.dy = (e.getY() - zl.startY);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                zl.getParent().requestDisallowInterceptTouchEvent(true);
                zl.mode = ZoomLayout.Mode.ZOOM;
                break;

            case MotionEvent.ACTION_UP:
                zl.mode = ZoomLayout.Mode.NONE;
                // Saving the clamped offsets lets the next drag resume from them through startX
                // and startY.
                zl.prevDx = zl.dx;
                zl.prevDy = zl.dy;
                if (zl.scale == 1.0f) {
                    // If not scaled (zoomed), then we want the parent to get events (e.g. swipe)
                    zl.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                zl.mode = ZoomLayout.Mode.NONE;
                break;
        }

        this.gestureDetector.onTouchEvent(e);

        if (gestureDetector.isInProgress()) {
            // Don't let the parent intercept events while we're scaling
            zl.getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (    (zl.mode == ZoomLayout.Mode.DRAG && zl.scale >= 1.0f)
                || zl.mode == ZoomLayout.Mode.ZOOM || gestureDetector.isInProgress()
        ) {
            zl.getParent().requestDisallowInterceptTouchEvent(true);
            View child = zl.child();
            if (child != null) {
                // The child may shift by half its extra scaled size in each direction. For a 400
                // px wide child at scale 2, this is (400 - 200) / 2 * 2 = 200 px, so dx stays
                // within -200 to 200. At scale 1 both limits are 0, which resets any offset.
                float maxX = (child.getWidth() - (child.getWidth() / zl.scale)) / 2 * zl.scale;
                float maxY = (child.getHeight() - (child.getHeight() / zl.scale)) / 2 * zl.scale;

                zl.dx = Math.min(Math.max(zl.dx, -maxX), maxX);
                zl.dy = Math.min(Math.max(zl.dy, -maxY), maxY);
                zl.applyScaleAndTranslation(animate);
            } else {
                Log.e("ZoomLayout", "ERROR: child() returned null!");
            }
        } else {
            if (e_action == MotionEvent.ACTION_DOWN) {
                if (zl.scale == 1.0f && !gestureDetector.isInProgress()) {
                    // We are not zoomed, let the parent receive the event
                    zl.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        return true;
    }
}
