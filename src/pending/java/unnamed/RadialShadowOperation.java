/*
 * Paints a shadow around an arc edge using a radial gradient. The gradient is confined to a band i
 * units wide at the outer edge. With a negative sweep only the arc is filled. Otherwise a wedge
 * path is built, the rectangle grows by i, the wedge is clipped out and filled separately. The
 * canvas is scaled vertically so the circular gradient follows an oval rectangle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialShadowOperation extends CanvasRenderer {
    public final ArcEdge shadowParams;

    public RadialShadowOperation(ArcEdge arcEdge) {
        this.shadowParams = arcEdge;
    }

    @Override // unnamed.CanvasRenderer
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int i, Canvas canvas) {
        float f = this.shadowParams.startAngle;
        float f2 = this.shadowParams.sweepAngle;
        ArcEdge arcEdge = this.shadowParams;
        RectF rectF = new RectF(arcEdge.left, arcEdge.top, arcEdge.right, arcEdge.bottom);
        shadowPainter.getClass();
        boolean z = f2 < 0.0f;
        Path path = (Path) shadowPainter.path;
        // These colour and stop arrays are static, so every draw overwrites the same arrays before
        // using them.
        int[] iArr = ShadowPainter.SWEEP_COLORS;
        // A negative sweep orders the colours from offset to shadow colour. A positive sweep uses
        // the reverse order.
        if (z) {
            iArr[0] = 0;
            iArr[1] = shadowPainter.shadowOffset;
            iArr[2] = shadowPainter.shadowRadius;
            iArr[3] = shadowPainter.shadowColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, f, f2);
            path.close();
            // Each side moves outward by i, so the gradient reaches beyond the wedge.
            float f3 = -i;
            rectF.inset(f3, f3);
            iArr[0] = 0;
            iArr[1] = shadowPainter.shadowColor;
            iArr[2] = shadowPainter.shadowRadius;
            iArr[3] = shadowPainter.shadowOffset;
        }
        float width = rectF.width() / 2.0f;
        // An empty or inverted rectangle draws nothing.
        if (width <= 0.0f) {
            return;
        }
        // Stops put the shadow in the outer i units. With radius 50 and i 10, the stops fall at
        // 0.8 and 0.9.
        float f4 = 1.0f - (i / width);
        float[] fArr = ShadowPainter.SWEEP_POSITIONS;
        fArr[1] = f4;
        fArr[2] = ((1.0f - f4) / 2.0f) + f4;
        Shader radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(), width, iArr, fArr, Shader.TileMode.CLAMP);
        Paint paint = (Paint) shadowPainter.borderPaint;
        paint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        // Squashes the circle to the rectangle's aspect. For example, 100 by 50 scales y by 0.5.
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!z) {
            // With the wedge excluded from the clip, the shadow arc only shows outside it.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, (Paint) shadowPainter.fillPaint);
        }
        canvas.drawArc(rectF, f, f2, true, paint);
        canvas.restore();
    }
}
