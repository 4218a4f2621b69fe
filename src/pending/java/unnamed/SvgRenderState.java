/*
 * Per-element SVG drawing state: a fill paint and a stroke paint, flags for whether each is set,
 * optional bounds for each, a clip-path flag and a style. One constructor builds the defaults. The
 * other deep-copies an existing state so that changes to the copy don't reach its source.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

public final class SvgRenderState {
    public final Paint fillPaint;
    public final Paint strokePaint;
    public boolean fillSet;
    public boolean strokeSet;
    public SvgBounds fillServer;
    public SvgBounds strokeServer;

    public boolean hasClipPath;
    public final SvgStyle style;

    public SvgRenderState() {
        Paint paint = new Paint();
        this.fillPaint = paint;
        // Both paints get the same flags, hinting and default typeface; only their Paint.Style
        // differs.
        paint.setFlags(193);
        this.fillPaint.setHinting(0);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setTypeface(Typeface.DEFAULT);
        paint = new Paint();
        this.strokePaint = paint;
        paint.setFlags(193);
        this.strokePaint.setHinting(0);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setTypeface(Typeface.DEFAULT);
        this.style = SvgStyle.createDefault();
    }

    public SvgRenderState(SvgRenderState copyFrom) {
        this.fillSet = copyFrom.fillSet;
        this.strokeSet = copyFrom.strokeSet;
        // Paints, bounds and style are new objects rather than shared references, so a child state
        // can be edited freely.
        this.fillPaint = new Paint(copyFrom.fillPaint);
        this.strokePaint = new Paint(copyFrom.strokePaint);
        if (copyFrom.fillServer != null) {
            this.fillServer = new SvgBounds(copyFrom.fillServer);
        }
        if (copyFrom.strokeServer != null) {
            this.strokeServer = new SvgBounds(copyFrom.strokeServer);
        }
        this.hasClipPath = copyFrom.hasClipPath;
        SvgStyle styleCopy;
        try {
            styleCopy = (SvgStyle) copyFrom.style.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("SVGAndroidRenderer", "Unexpected clone error", e);
            styleCopy = SvgStyle.createDefault();
        }
        this.style = styleCopy;
    }
}
