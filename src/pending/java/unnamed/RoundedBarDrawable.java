/*
 * Draws a horizontal rounded bar centered on the canvas origin. drawRoundedRect fills the whole
 * track in the spec color with the host's alpha applied. drawSegment fills the part between two
 * fractions in a caller's color.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RoundedBarDrawable extends ShapeDelegate {
    public float cornerRadius;
    public float height;
    public float width;

    public RoundedBarDrawable(ProgressSpec spec) {
        this.spec = spec;
        // height and cornerRadius stay 0 until set, which draws nothing tall and square corners.
        this.width = 300.0f;
    }

    public final void drawRoundedRect(Canvas canvas, Paint paint) {
        int colorAttr = ColorUtil.applyAlpha(spec.color, host.alpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(colorAttr);
        RectF rect = new RectF((-this.width) / 2.0f, (-this.height) / 2.0f, this.width / 2.0f, this.height / 2.0f);
        float f = this.cornerRadius;
        canvas.drawRoundRect(rect, f, f, paint);
    }

    public final void drawSegment(Canvas canvas, Paint paint, float f, float f2, int i) {
        // Equal start and end fractions mean an empty segment, so nothing is drawn.
        if (f == f2) {
            return;
        }
        float f3 = this.width;
        float f4 = (-f3) / 2.0f;
        float f5 = this.cornerRadius * 2.0f;
        float f6 = f3 - f5;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(i);
        // Fractions span width minus one diameter, and a diameter is added to the right edge, so
        // each segment has room for both rounded ends; with width 300 and radius 10, fractions 0
        // to 1 give -150 to 150, and 0.5 to 1 give -10 to 150.
        RectF rect = new RectF((f6 * f) + f4, (-this.height) / 2.0f, f4 + (f2 * f6) + f5, this.height / 2.0f);
        float f7 = this.cornerRadius;
        canvas.drawRoundRect(rect, f7, f7, paint);
    }
}
