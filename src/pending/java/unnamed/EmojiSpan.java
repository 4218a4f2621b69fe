/*
 * Draws a single emoji glyph from an emoji font as a replacement span. getSize scales the glyph's
 * stored width by the ratio of the paint's text height to the glyph's stored height, and caches
 * both values. draw then paints an optional background over that cached width and renders the
 * glyph's two chars with the emoji typeface. It uses the caller's paint, or a copy styled by the
 * other spans over the text. getSize must run before draw, or the background uses the initial
 * width of -1.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class EmojiSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public final FontCodepointTable rasterizer;
    public short width = -1;
    public float scale = 1.0f;
    public TextPaint paintCache;

    /**
     * Construct {@link EmojiSpan} using an {@link FontCodepointTable}.
     *
     * @param rasterizer the rasterizer that can draw emoji
     */
    public EmojiSpan(FontCodepointTable rasterizer) {
        ArgumentChecks.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint paint2 = null;
        if (text instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // With no other character spans over the range, the caller's paint is used directly.
            // Otherwise it is copied into a reused TextPaint, so other spans' styling does not
            // leak back into the caller's paint.
            if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
                if (paint instanceof TextPaint) {
                    paint2 = (TextPaint) paint;
                }
            } else {
                paint2 = paintCache;
                if (paint2 == null) {
                    paint2 = new TextPaint();
                    paintCache = paint2;
                }
                paint2.set(paint);
                for (CharacterStyle cs : spans) {
                    // Metric-affecting spans are skipped because the size was already fixed in
                    // getSize; only draw-state styling such as color is applied.
                    if (!(cs instanceof MetricAffectingSpan)) {
                        cs.updateDrawState(paint2);
                    }
                }
            }
        } else {
            if (paint instanceof TextPaint) {
                paint2 = (TextPaint) paint;
            }
        }
        // A non-zero bgColor means a background was requested, and the rectangle spans the cached
        // width. Color and style are restored afterwards because the paint may be the caller's
        // own.
        if (paint2 != null && paint2.bgColor != 0) {
            float width = x + this.width;
            int sCol = paint2.getColor();
            Paint.Style previousStyle = paint2.getStyle();
            paint2.setColor(paint2.bgColor);
            paint2.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, width, bottom, paint2);
            paint2.setStyle(previousStyle);
            paint2.setColor(sCol);
        }
        EmojiCompat.get().getClass();
        FontCodepointTable glyphChecker = this.rasterizer;
        Paint drawPaint = paint2;
        if (drawPaint == null) {
            drawPaint = paint;
        }
        EmojiFontRepo repo = glyphChecker.metadataRepo;
        Typeface typeface = (Typeface) repo.typeface;
        Typeface oldTypeface = drawPaint.getTypeface();
        drawPaint.setTypeface(typeface);
        // each emoji occupies two chars in the font's char array
        int charArrayStart = glyphChecker.index * 2;
        canvas.drawText((char[]) repo.emojiCharArray, charArrayStart, 2, x, y, drawPaint);
        drawPaint.setTypeface(oldTypeface);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fontMetricsInt = fontMetrics;
        paint.getFontMetricsInt(fontMetricsInt);

        // Em height is descent minus ascent: for ascent -20 and descent 5 it is 25. A stored
        // height of 50 gives scale 0.5, and a stored width of 60 then gives width 30, truncated
        // toward zero by the cast to short.
        float emsize = 1.0f * Math.abs(fontMetricsInt.descent - fontMetricsInt.ascent);
        FontCodepointTable table = rasterizer;

        FlatTable heightTable = table.getTable();
        int heightOffset = heightTable.fieldOffset(14);
        // When the height field is absent the divisor is 0, which in float arithmetic yields
        // Infinity rather than an exception.
        float scale = emsize / (heightOffset != 0 ? ((ByteBuffer) heightTable.buffer).getShort(heightOffset + heightTable.position) : (short) 0);

        this.scale = scale;

        FontCodepointTable table1 = rasterizer;
        FlatTable heightTable1 = table1.getTable();
        int heightOffset1 = heightTable1.fieldOffset(14);
        if (heightOffset1 != 0) {
            ((ByteBuffer) heightTable1.buffer).getShort(heightOffset1 + heightTable1.position);
        }

        FontCodepointTable table2 = rasterizer;
        FlatTable widthTable = table2.getTable();
        int widthOffset = widthTable.fieldOffset(12);
        short width = (short) ((widthOffset != 0 ? ((ByteBuffer) widthTable.buffer).getShort(widthOffset + widthTable.position) : (short) 0) * scale);
        this.width = width;

        // The caller's metrics are copied from the paint's own, so the span does not change the
        // height of its line.
        if (fm != null) {
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.top = fontMetricsInt.top;
            fm.bottom = fontMetricsInt.bottom;
        }
        return width;
    }
}
