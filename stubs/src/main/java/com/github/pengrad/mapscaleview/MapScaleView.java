// Stand-in for com.github.pengrad.mapscaleview.MapScaleView (map scale bar view, not served here): draws a
// metric scale bar for a Google Maps zoom level and latitude.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws only the metric bar; the library's view draws a second bar in miles by default and has
 * metersOnly, milesOnly and metersAndMiles to choose between them, which this stub lacks.
 */
public class MapScaleView extends View {
    private static final double EQUATOR_METERS_PER_DP_AT_ZOOM0 = 156543.03392;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float zoom = -1;
    private double latitude;
    private String label = "";
    private float barLength;

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(12 * density);
    }

    /** Shows the scale for a camera at {@code zoom} over {@code latitude}. */
    public void update(float zoom, double latitude) {
        this.zoom = zoom;
        this.latitude = latitude;
        computeBar();
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextSize(float px) {
        paint.setTextSize(px);
        invalidate();
    }

    public void setStrokeWidth(float px) {
        paint.setStrokeWidth(px);
        invalidate();
    }

    private void computeBar() {
        float maxPx = Math.max(getWidth(), 100 * density);
        if (zoom < 0) {
            label = "";
            return;
        }
        double metersPerPx = EQUATOR_METERS_PER_DP_AT_ZOOM0 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom) / density;
        double maxMeters = metersPerPx * maxPx;
        double step = Math.pow(10, Math.floor(Math.log10(maxMeters)));
        double nice = maxMeters >= 5 * step ? 5 * step : maxMeters >= 2 * step ? 2 * step : step;
        barLength = (float) (nice / metersPerPx);
        label = nice >= 1000 ? Math.round(nice / 1000) + " km" : Math.round(nice) + " m";
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeBar();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (paint.getTextSize() + 8 * density);
        setMeasuredDimension(resolveSize((int) (100 * density), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (label.isEmpty()) {
            return;
        }
        float y = getHeight() - paint.getStrokeWidth();
        canvas.drawLine(0, y, barLength, y, paint);
        canvas.drawText(label, 0, paint.getTextSize(), paint);
    }
}
