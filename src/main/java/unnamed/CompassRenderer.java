/*
 * Draws a sky chart onto a square bitmap. Azimuth sets the angle clockwise from north at the top.
 * Elevation sets the distance from the centre, with the zenith at the centre and the horizon on
 * the rim. drawCompass must run first: it loads colors, measures a label to fix radius, creates
 * srcRect and dstRect, paints labels, circles and axes onto compassBitmap, calls drawTrack, and
 * builds the dot, ring, sun and moon bitmaps. drawPointIcon then places one such bitmap for a
 * single point, reading radius, size and the shared rects.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.exceptions.DrawingException;

import java.util.ArrayList;

public final class CompassRenderer {
    public Context context;

    /**
     * Side in pixels of the square compass bitmap. drawCompass stops at once if it is negative,
     * and a size of zero makes Bitmap.createBitmap throw IllegalArgumentException, which
     * drawCompass reports.
     */
    public int size;
    /**
     * Rim radius in pixels, set by drawCompass to half the size minus the height of the north
     * label glyph, so labels fit outside the rim; both plotting methods scale distances by it.
     */
    public float radius;
    public PassPoint currentPoint;
    public PassPoint sunPoint;
    public PassPoint moonPoint;
    /**
     * Entries are cast to PassPoint; drawTrack needs at least two, and takes startTime and endTime
     * from the first and last.
     */
    public ArrayList points;
    public LatLng location;
    /**
     * Set by drawTrack before any line is drawn, so the crash report built in drawCompass carries
     * them if drawing fails.
     */
    public long startTime;
    public long endTime;
    public int borderWidth;
    public String northLabel;
    public String southLabel;
    public String eastLabel;
    public String westLabel;

    public int labelColor;
    public int pointColor;
    public int iconPadding;

    public int accentColor;
    public int circleColor;
    public int pathColor;
    public float strokeScale;

    public Bitmap compassBitmap;
    public Bitmap dotBitmap;
    public Bitmap ringBitmap;
    public Bitmap sunIcon;
    public Bitmap moonIcon;

    public float scale;

    /**
     * Scratch rectangles created in drawCompass and reused for text measuring and bitmap drawing;
     * drawPointIcon needs them, so drawCompass must run before it.
     */
    public Rect dstRect;
    public Rect srcRect;

    public static void setRect(final Rect rect, final int left, final int top, final int right, final int bottom) {
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
    }

    
    /**
     * Centres the bitmap on the point's plotted position, then shifts it by the caller's offset;
     * draws nothing for a null point or bitmap, or for elevation at or below zero.
     */
    public final void drawPointIcon(Canvas canvas, PassPoint passPoint, Bitmap bitmap, int offsetX, int offsetY) {
        if (passPoint == null || bitmap == null) {
            return;
        }

        // Don't draw if the point is below horizon
        if (passPoint.elevation <= 0) {
            return;
        }

        double azRad = (passPoint.azimuth * Math.PI) / 180.0;
        // Subtracting a quarter turn puts azimuth 0 straight up on screen, where y grows downward:
        // azimuth 0 gives angle -π/2 (cos 0, sin -1, above the centre), and azimuth 90 gives angle
        // 0, to the right, matching north on top and east on the right.
        double azRadOffset = azRad - (Math.PI / 2f);

        // The radius where to draw point on the compass: the higher place above horizon, the near to the center
        double normalizedDist = (((double) 90.0f) - passPoint.elevation) / 90.0f;
        // Example: elevation 45 gives (90 - 45) / 90 = 0.5, so the point lands on the inner circle
        // drawn at half the radius; elevation 90 lands on the centre.
        double compassRadius = radius * normalizedDist;
        // Keeps the distance within 0 to radius, so an elevation above 90 cannot push the point
        // past the centre to the opposite side.
        if (compassRadius < 0) {
            compassRadius = 0;
        } else if (compassRadius > radius) {
            compassRadius = radius;
        }

        double compassCenter = ((double) size) / 2.0;
        double drawX = (Math.cos(azRadOffset) * compassRadius) + compassCenter;
        double drawY = (Math.sin(azRadOffset) * compassRadius) + compassCenter;
        int left = (int) drawX;
        int top = (int) drawY;

        // Subtracting half the bitmap size turns the computed position from the bitmap's top-left
        // corner into its centre.
        left += offsetX - bitmap.getWidth() / 2;
        top += offsetY - bitmap.getHeight() / 2;

        setRect(srcRect,0, 0, bitmap.getWidth(), bitmap.getHeight());
        setRect(dstRect,left, top, left + bitmap.getWidth(), top + bitmap.getHeight());

        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
    }

    
    /**
     * Draws the pass as straight segments between consecutive points, plus a blurred glow over
     * each segment and an arrow at the highest point. strokeScale sizes the arrow, and strokeWidth
     * / 3 sets the track width. Returns without drawing when points is null or has fewer than two
     * entries, or when location is null.
     */
    public final void drawTrack(final Canvas canvas, final Paint paint, final double strokeScale, final float centreX, final float centreY, final float strokeWidth) {
        if (this.points == null || this.points.size() <= 1 || this.location == null) {
            return;
        }
        final int lastIndex = this.points.size() - 1;
        // Starts far below any real elevation, so the first point becomes the peak; the strict
        // comparison keeps the earliest point on ties.
        double maxElevation = -1000.0;
        int index = 0;
        int peakIndex = 0;
        // The outer loop body runs once: the scan finds the peak, the drawing follows, and the
        // return ends it.
        while (true) {
            while (index < this.points.size()) {
                final double elevation = ((PassPoint) this.points.get(index)).elevation;
                if (elevation > maxElevation) {
                    maxElevation = elevation;
                    peakIndex = index;
                }
                ++index;
            }
            final int peakSegment = peakIndex;
            this.startTime = ((PassPoint) this.points.get(0)).time;
            this.endTime = ((PassPoint) this.points.get(lastIndex)).time;
            paint.setColor(this.pathColor);
            paint.setStrokeWidth(strokeWidth / 3.0f);
            // Blurred copy of the track drawn over it as a glow
            final Paint glowPaint = new Paint();
            // Copies the track paint so the glow keeps its style, then overrides the color, sets a
            // fixed 10 px width and adds a 15 px normal blur.
            glowPaint.set(paint);
            glowPaint.setColor(Color.argb(235, 74, 138, 255));
            glowPaint.setStrokeWidth(10.0f);
            glowPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
            for (int i = 0; i < lastIndex; ++i) {
                final double startAzimuth = ((PassPoint) this.points.get(i)).azimuth;
                final double endAzimuth = ((PassPoint) this.points.get(i + 1)).azimuth;
                final double startElevation = ((PassPoint) this.points.get(i)).elevation;
                final double endElevation = ((PassPoint) this.points.get(i + 1)).elevation;
                // Same mapping as in drawPointIcon, but around centreX and centreY and without
                // clamping.
                final double endAngle = endAzimuth * 3.141592653589793 / 180.0 - 1.5707963267948966;
                final float trackRadius = this.radius;
                final double startAngle = startAzimuth * 3.141592653589793 / 180.0 - 1.5707963267948966;
                final double startDistance = (90.0 - startElevation) / 90.0 * trackRadius;
                final double endDistance = (90.0 - endElevation) / 90.0 * trackRadius;
                final float startX = centreX + (float)(startDistance * Math.cos(startAngle));
                final float startY = centreY + (float)(startDistance * Math.sin(startAngle));
                final float endX = centreX + (float)(endDistance * Math.cos(endAngle));
                final float endY = centreY + (float)(endDistance * Math.sin(endAngle));
                canvas.drawLine(startX, startY, endX, endY, paint);
                canvas.drawLine(startX, startY, endX, endY, glowPaint);
                // Direction arrow on the segment starting at the highest point
                if (i == peakSegment) {
                    final Paint arrowPaint = new Paint();
                    arrowPaint.setColor(paint.getColor());
                    arrowPaint.setStyle(Paint.Style.STROKE);
                    arrowPaint.setStrokeWidth(paint.getStrokeWidth());
                    arrowPaint.setAntiAlias(true);
                    arrowPaint.setStrokeCap(Paint.Cap.ROUND);
                    // The arrow starts at the segment start and points along the segment's
                    // direction. Its shaft is 15 × strokeScale long. Each barb runs from the tip
                    // to a point 0.7 of that length from the start, rotated π/5 (36 degrees) to
                    // either side. With strokeScale 2, the shaft is 30 px and the barbs end 21 px
                    // from the start.
                    final double atan2 = Math.atan2(endY - startY, endX - startX);
                    final float arrowLength = (float)(15.0 * strokeScale);
                    final float tipX = startX + (float)(arrowLength * Math.cos(atan2));
                    final float tipY = startY + (float)(arrowLength * Math.sin(atan2));
                    final double headLength = arrowLength * 0.7;
                    final double leftAngle = atan2 - 0.6283185307179586;
                    final double cos = Math.cos(leftAngle);
                    final float leftY = startY + (float)(headLength * Math.sin(leftAngle));
                    final double rightAngle = atan2 + 0.6283185307179586;
                    final double cos2 = Math.cos(rightAngle);
                    final float rightY = startY + (float)(headLength * Math.sin(rightAngle));
                    canvas.drawLine(startX, startY, tipX, tipY, arrowPaint);
                    canvas.drawLine(tipX, tipY, startX + (float)(cos * headLength), leftY, arrowPaint);
                    canvas.drawLine(tipX, tipY, startX + (float)(cos2 * headLength), rightY, arrowPaint);
                }
            }
            return;
        }
    }

    
    public final void drawCompass() {
        try {
            if (this.size < 0) {
                return;
            }

            loadColors(context);

            northLabel = context.getString(R.string.cardinal_point_n);
            southLabel = context.getString(R.string.cardinal_point_s);
            eastLabel = context.getString(R.string.cardinal_point_e);
            westLabel = context.getString(R.string.cardinal_point_w);

            srcRect = new Rect();
            dstRect = new Rect();

            compassBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(compassBitmap);
            Paint paint = new Paint();
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setAntiAlias(true);
            // Display density; every size below is a dp value multiplied by it.
            float scale = context.getResources().getDisplayMetrics().density;
            paint.setTextSize(30f * scale);
            // Measures the first character of the north label at 30 dp; its height is reserved
            // outside the rim. Example: size 600 with a 60 px glyph gives radius 300 - 60 = 240.
            paint.getTextBounds(northLabel, 0, 1, srcRect);

            float centreX = size / 2;
            float centreY = size / 2;
            radius = size / 2 - srcRect.height();

            float compassBorderWidth = 5f * scale;
            float cardPointTextSize = 14f * scale;
            float cardinalTextSize = 18f * scale;
            float labelMargin = 6f * scale;

            paint.setTextSize(cardinalTextSize);
            paint.setColor(labelColor);
            paint.getTextBounds(northLabel, 0, 1, srcRect);
            // The north baseline sits labelMargin above the rim. South adds the glyph height, so
            // its top sits labelMargin below the rim. East and west place the baseline half a
            // glyph below the centre line, so they are centred vertically.
            canvas.drawText(northLabel, centreX - srcRect.width() / 2, centreY - radius - labelMargin, paint);

            paint.setTextSize(cardPointTextSize);
            paint.setColor(pointColor);
            paint.getTextBounds(southLabel, 0, 1, srcRect);
            canvas.drawText(southLabel, centreX - srcRect.width() / 2, centreY + radius + srcRect.height() + labelMargin, paint);

            paint.setTextSize(cardPointTextSize);
            paint.setColor(pointColor);
            paint.getTextBounds(eastLabel, 0, 1, srcRect);
            canvas.drawText(eastLabel, centreX + radius + labelMargin, centreY + srcRect.height() / 2, paint);

            paint.setTextSize(cardPointTextSize);
            paint.setColor(pointColor);
            paint.getTextBounds(westLabel, 0, 1, srcRect);
            canvas.drawText(westLabel, centreX - radius - srcRect.width() - labelMargin, centreY + srcRect.height() / 2, paint);

            paint.setStrokeWidth(compassBorderWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(circleColor);
            canvas.drawCircle(centreX, centreY, radius, paint);
            paint.setStrokeWidth(compassBorderWidth / 2f);
            // The inner circle at half the radius marks elevation 45; the two lines below, with
            // the same half-width stroke, mark the north-south and east-west axes.
            canvas.drawCircle(centreX, centreY, radius / 2, paint);

            canvas.drawLine(centreX - radius, centreY, centreX + radius, centreY, paint);
            canvas.drawLine(centreX, centreY - radius, centreX, centreY + radius, paint);

            // Draw path of ISS
            try {
                drawTrack(canvas, paint, scale, centreX, centreY, compassBorderWidth);
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(new DrawingException("lat:" + location.latitude + " lng: " + location.longitude + " start: " + startTime + " end: " + endTime));
            }

            // Create dot for point
            float dotSize = 10f * scale;
            // Rounding gives a whole-pixel side, e.g. density 2.75 gives 27.5 and a 28 px dot.
            final int realDotSize = Math.round(dotSize);
            dotBitmap = Bitmap.createBitmap(realDotSize, realDotSize, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(dotBitmap);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(accentColor);
            bitmapCanvas.drawCircle(realDotSize / 2, realDotSize / 2, realDotSize / 2, paint);

            // Create ring for point
            float ringStrokeWidth = 2 * scale;
            paint.setStrokeWidth(ringStrokeWidth);
            final float ringSize = 16f * scale;
            final int realRingSize = Math.round(ringSize);
            ringBitmap = Bitmap.createBitmap(realRingSize, realRingSize, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(ringBitmap);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(accentColor);
            float ringCenter = realRingSize / 2;
            // A stroke is centred on the circle, so half of its 2 dp width reaches 1 dp outward;
            // insetting the radius by 1 dp keeps the ring inside the bitmap.
            float ringRadius = (realRingSize / 2) - 1 * scale;
            bitmapCanvas.drawCircle(ringCenter, ringCenter, ringRadius, paint);

            dotSize = 10f * scale;
            final int realIconSize = Math.round(dotSize);
            sunIcon = createTintedIcon(R.drawable.ic_wb_sunny_white_24dp, realIconSize, Color.rgb(255, 193, 7));
            moonIcon = createTintedIcon(R.drawable.ic_moon_icon, realIconSize, Color.rgb(224, 224, 224));
        } catch (IllegalArgumentException e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    
    public final void loadColors(final Context context) {
        labelColor = Color.parseColor("#FF3A19");
        pointColor = context.getResources().getColor(R.color.colorGray50);
        circleColor = context.getResources().getColor(R.color.secondaryTextAsGray);
        pathColor = context.getResources().getColor(R.color.colorPrimary);
        accentColor = context.getResources().getColor(R.color.colorAccent);


        // This last assignment replaces the resource value, so circleColor always ends as opaque
        // 0xFF808080.
        circleColor = 0xFF808080;
    }
    
    /**
     * Renders a drawable resource into a size × size bitmap, keeping its shape and replacing its
     * color; returns null when the drawable is not found.
     */
    public final Bitmap createTintedIcon(int iconId, int size, int color) {
        Drawable drawable = ContextCompat.getDrawable(context,iconId);
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the color filter does not tint other uses
        // of the same resource.
        drawable = drawable.mutate();
        // SRC_IN keeps the icon's alpha and replaces its colors with the given one.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
        drawable.draw(bitmapCanvas);

        return bitmap;
    }
}
