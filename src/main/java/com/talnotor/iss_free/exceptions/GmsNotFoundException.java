/*
 * Custom View drawn by a repeating main-thread Runnable. Attaching the view posts the runnable and
 * detaching removes it. onDraw paints a fixed wedge through rotationMatrix, so the runnable's
 * changes to that matrix are what make the sweep turn. onSizeChanged keeps the pivot at the view's
 * centre, and onDraw sizes the wedge to the view's shorter side.
 */
package com.talnotor.iss_free.exceptions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import unnamed.TaskRunnable7;

/**
 * The radar screens' scan overlay: a sweep that turns about the view's centre, one degree per
 * step (TaskRunnable7 kind 27 advances it), from the moment the view is attached.
 */
public class GmsNotFoundException extends View {
    public final Handler rotationHandler = new Handler(Looper.getMainLooper());
    public final Runnable rotationRunnable = new TaskRunnable7(this, 27);
    /**
     * These alias the same handler and runnable, so removing callbacks through either pair affects
     * the single queued task.
     */
    public final Handler scanHandler = rotationHandler;
    public final Runnable scanRunnable = rotationRunnable;
    public float rotationDegrees;
    public Matrix rotationMatrix = new Matrix();
    public float pivotX;
    public float pivotY;
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public GmsNotFoundException(Context context) {
        super(context);
        sweepPaint.setColor(Color.argb(90, 0, 230, 118));
    }

    public GmsNotFoundException(Context context, AttributeSet attrs) {
        super(context, attrs);
        sweepPaint.setColor(Color.argb(90, 0, 230, 118));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pivotX = w / 2.0f;
        pivotY = h / 2.0f;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the runnable first keeps a repeated attach from queuing a second copy, which
        // would double the step rate.
        rotationHandler.removeCallbacks(rotationRunnable);
        rotationHandler.post(rotationRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while the view is detached. The runnable holds this view, so a queued
        // copy would otherwise keep it referenced.
        rotationHandler.removeCallbacks(rotationRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2.0f;
        bounds.set(pivotX - radius, pivotY - radius, pivotX + radius, pivotY + radius);
        canvas.save();
        canvas.concat(rotationMatrix);
        // Android arc angles run clockwise from 3 o'clock, so -90 starts the 30-degree wedge at 12
        // o'clock. useCenter set to true closes the wedge back to the centre.
        canvas.drawArc(bounds, -90.0f, 30.0f, true, sweepPaint);
        canvas.restore();
    }
}
