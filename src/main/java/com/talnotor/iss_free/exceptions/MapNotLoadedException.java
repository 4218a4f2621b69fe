/*
 * Draws the whole sky chart in onDraw. The data comes from the orbits and issPosition fields, each
 * set through a setter that also requests a redraw. orbits may hold any item type, and only its
 * PassPoint items are drawn, in list order. They form one grey polyline, with yellow runs drawn
 * over it wherever points are visible. init configures the paints once and scales them by screen
 * density, so strokes and text keep their size across displays.
 */
package com.talnotor.iss_free.exceptions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import unnamed.IssPosition;
import unnamed.PassPoint;

/**
 * The pass radar: a sky chart around the observer (centre the zenith, the rim the horizon, north
 * up before the view is turned by the compass) with the pass path, its visible part highlighted,
 * and the station's current position.
 */
public class MapNotLoadedException extends View {
    /** Compass state of the radar, and the redraw request after new data. */
    public final class RadarViewImpl {
        public float azimuth;
        public float pitch;
        public float heading;

        /**
         * postInvalidate, unlike invalidate, may be called off the UI thread, so data arriving on
         * a background task can still request a redraw here.
         */
        public void refresh() {
            postInvalidate();
        }
    }

    public final RadarViewImpl renderer = new RadarViewImpl();
    /**
     * Both names refer to the single RadarViewImpl instance.
     */
    public final RadarViewImpl mapViewImpl = renderer;
    public LatLng center;
    public List<?> orbits = new ArrayList<>();
    public IssPosition issPosition;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint visiblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint issPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapNotLoadedException(Context context) {
        super(context);
        init();
    }

    public MapNotLoadedException(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.rgb(0, 150, 80));
        gridPaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.GRAY);
        pathPaint.setStrokeWidth(3 * density);
        visiblePaint.setStyle(Paint.Style.STROKE);
        visiblePaint.setColor(Color.YELLOW);
        visiblePaint.setStrokeWidth(4 * density);
        issPaint.setColor(Color.RED);
    }

    public RadarViewImpl getRadarViewImpl() {
        return renderer;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        invalidate();
    }

    public void setOrbits(List<?> orbits) {
        // A null list is replaced by an empty one, so onDraw can iterate without checking.
        this.orbits = orbits != null ? orbits : new ArrayList<>();
        invalidate();
    }

    public void setISSPosition(IssPosition position) {
        this.issPosition = position;
        invalidate();
    }

    /** x, y of a sky direction: the distance from the centre grows as the elevation drops. */
    private float[] toPoint(double azimuth, double elevation, float cx, float cy, float radius) {
        // Elevation is clamped at 0, so points below the horizon land on the rim. With radius 90,
        // elevation 30 gives r = 90 × 60 / 90 = 60, and elevation 90 gives 0, the centre.
        double r = radius * (90.0d - Math.max(0.0d, elevation)) / 90.0d;
        double a = Math.toRadians(azimuth);
        // Azimuth is measured clockwise from north: 0 points up (y minus r) and 90 to the right (x
        // plus r). Screen y grows downwards, hence the minus.
        return new float[]{(float) (cx + r * Math.sin(a)), (float) (cy - r * Math.cos(a))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // Leaves a margin of 1.5 text heights for the compass letters. A view too small for that
        // margin draws nothing at all.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 1.5f;
        if (radius <= 0) {
            return;
        }
        // Rings sit at elevations 0, 30 and 60 degrees, at the full, two-thirds and one-third
        // radius. The zenith itself has no ring.
        for (int elevation = 0; elevation < 90; elevation += 30) {
            canvas.drawCircle(cx, cy, radius * (90 - elevation) / 90.0f, gridPaint);
        }
        canvas.drawLine(cx - radius, cy, cx + radius, cy, gridPaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, gridPaint);
        // Letters sit one text height beyond the rim. The small vertical shifts roughly centre
        // each glyph, since text is placed by its baseline.
        float offset = radius + textPaint.getTextSize();
        canvas.drawText("N", cx, cy - offset + textPaint.getTextSize() / 2, textPaint);
        canvas.drawText("S", cx, cy + offset, textPaint);
        canvas.drawText("E", cx + offset, cy + textPaint.getTextSize() / 3, textPaint);
        canvas.drawText("W", cx - offset, cy + textPaint.getTextSize() / 3, textPaint);

        Path path = new Path();
        Path visiblePath = new Path();
        boolean started = false;
        boolean visibleStarted = false;
        // Every PassPoint extends the grey path, so the whole pass is one unbroken line. Items of
        // other types are skipped without breaking it.
        for (Object item : orbits) {
            if (!(item instanceof PassPoint)) {
                continue;
            }
            PassPoint point = (PassPoint) item;
            float[] xy = toPoint(point.azimuth, point.elevation, cx, cy, radius);
            if (!started) {
                path.moveTo(xy[0], xy[1]);
                started = true;
            } else {
                path.lineTo(xy[0], xy[1]);
            }
            if (point.visible) {
                if (!visibleStarted) {
                    visiblePath.moveTo(xy[0], xy[1]);
                    visibleStarted = true;
                } else {
                    visiblePath.lineTo(xy[0], xy[1]);
                }
            } else {
                // An invisible point ends the current yellow run. The next visible point starts a
                // new subpath with moveTo, so two visible stretches are never joined across the
                // gap.
                visibleStarted = false;
            }
        }
        canvas.drawPath(path, pathPaint);
        canvas.drawPath(visiblePath, visiblePaint);

        // Read once into a local, so the null check and the drawing see the same object.
        IssPosition iss = issPosition;
        // Plotted only at an altitude of zero or more, i.e. above the horizon. The dot's diameter
        // equals the text size.
        if (iss != null && iss.altitude >= 0.0d) {
            float[] xy = toPoint(iss.azimuth, iss.altitude, cx, cy, radius);
            canvas.drawCircle(xy[0], xy[1], textPaint.getTextSize() / 2, issPaint);
        }
    }
}
