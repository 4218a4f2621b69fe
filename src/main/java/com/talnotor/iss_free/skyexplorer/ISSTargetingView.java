package com.talnotor.iss_free.skyexplorer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sky view's pointer to the ISS: an arrow from the screen centre toward the station, turned by
 * the offset between where the device looks and where the ISS is, drawn more opaque the closer the
 * target (confidence 0 to 1); a ring replaces the arrow once the ISS is in the crosshair.
 */
public class ISSTargetingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private boolean arrowVisible;
    private float directionDeg;
    private float azimuthOffset;
    private float elevationOffset;
    private float confidence;

    public ISSTargetingView(Context context) {
        this(context, null);
    }

    public ISSTargetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 193, 7));
        paint.setStrokeWidth(4f);
    }

    public void setArrowVisible(boolean visible) {
        arrowVisible = visible;
        invalidate();
    }

    /** Direction of the arrow in degrees, clockwise from screen up. */
    public void setISSDirection(float degrees) {
        directionDeg = degrees;
        invalidate();
    }

    /** Offset (degrees) from the view direction to the ISS; the arrow points along it. */
    public void setTargetOffset(float azimuthDiff, float elevationDiff, float confidence) {
        azimuthOffset = azimuthDiff;
        elevationOffset = elevationDiff;
        this.confidence = Math.max(0f, Math.min(1f, confidence));
        directionDeg = (float) Math.toDegrees(Math.atan2(azimuthDiff, elevationDiff));
        invalidate();
    }

    /** A line telling how far off the ISS is, for the search mode. */
    public String getSearchModeInfo() {
        double distance = Math.sqrt(azimuthOffset * azimuthOffset + elevationOffset * elevationOffset);
        return String.format(java.util.Locale.US, "ISS %.0f\u00b0 away, direction %.0f\u00b0, confidence %.2f",
                distance, directionDeg, confidence);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!arrowVisible) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight()) / 10f;
        paint.setAlpha((int) (90 + 165 * confidence));
        if (Math.abs(azimuthOffset) < 3f && Math.abs(elevationOffset) < 3f) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, size, paint);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        arrow.reset();
        arrow.moveTo(0f, -2 * size);
        arrow.lineTo(size * 0.6f, -size);
        arrow.lineTo(-size * 0.6f, -size);
        arrow.close();
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(directionDeg);
        canvas.drawPath(arrow, paint);
        canvas.restore();
    }
}
