/*
 * Holds the paints and paths used to draw text with an outline and an optional highlight, and
 * derives the line height from the current text size. The constructor configures a fill paint and
 * a stroke paint, and copies the stroke paint into an opaque white highlight paint. It then
 * derives the widths and calls measureText. measureText should be run again after the text size or
 * padding changes, so that the highlight paint, textHeight and textSpacing stay consistent.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public final class TextRuler {

    public final Paint textPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Path strokePath = new Path();

    public final Paint highlightPaint = new Paint();
    public final Path highlightPath = new Path();

    public int mode;
    public boolean enabled;
    public boolean useHighlight = true;
    public float textSpacing, textHeight;
    /**
     * These defaults are used only until the constructor runs; halfStrokeWidth starts at 2/2/2 =
     * 0.5, and all three fields are overwritten there.
     */
    public float doubleStrokeWidth = 2, padding = 3, halfStrokeWidth = doubleStrokeWidth / 2 / 2;
    public MultiRoleHolderLib settings = new MultiRoleHolderLib(null, null, false, 5);

    public final void measureText() {
        Paint textPaint = this.textPaint;
        float textSize = textPaint.getTextSize();
        Paint textPaint2 = this.highlightPaint;
        textPaint2.setTextSize(textSize);
        float padding = this.padding;
        textPaint2.setStrokeWidth(padding);
        Rect textBounds = new Rect();
        // Measurement uses the highlight paint when highlighting is on, since its stroke width
        // changes the text bounds.
        Paint paint = this.useHighlight ? textPaint2 : textPaint;
        paint.getTextBounds("1234567890kmift", 0, 15, textBounds);
        float f = textBounds.height();
        this.textHeight = f;
        // Spacing is one and a half times the measured height; for example, a height of 20 gives a
        // spacing of 30.
        this.textSpacing = f + (f / 2);
    }

    public TextRuler(int color, float textSize, float strokeWidth, float extraPadding, boolean useHighlight, boolean enabled) {
        Paint textPaint = this.textPaint;
        textPaint.setAntiAlias(true);
        textPaint.setColor(color);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

        Paint strkPaint = this.strokePaint;
        strkPaint.setAntiAlias(true);
        strkPaint.setColor(color);
        strkPaint.setStyle(Paint.Style.STROKE);

        strkPaint.setStrokeWidth(strokeWidth);
        // The highlight paint copies every stroke setting first, so only its colour differs, being
        // set to opaque white.
        this.highlightPaint.set(strkPaint);
        this.highlightPaint.setARGB(255, 255, 255, 255);

        this.doubleStrokeWidth = strokeWidth * 2;
        this.halfStrokeWidth = strokeWidth / 2;
        // Padding is stored doubled and later used as the highlight stroke width; for example, an
        // extra padding of 2 gives a stroke of 4.
        this.padding = extraPadding * 2;
        this.useHighlight = useHighlight;
        this.enabled = enabled;

        measureText();
    }
}
