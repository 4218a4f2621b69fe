/*
 * Draws a sky view that maps azimuth and altitude pairs linearly onto the screen around a view
 * direction that eases toward a target orientation on every draw. onDraw reads public state that
 * callers and setters fill: celestial bodies, ISS orbit points, the sun position, target angles
 * and visibility flags. It first recomputes the ISS offsets, lock flag and lock strength. It then
 * paints the grid, horizon, cardinal labels, orbit path, sun, bodies, crosshair, tracking arrow
 * and status text in that order, so later layers cover earlier ones. Touch events go first to a
 * GestureDetector built around a GestureListener holding this view, and most setters store a value
 * and call invalidate to request a redraw.
 */
package com.talnotor.iss_free.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talnotor.iss_free.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Celestial;
import unnamed.SunPosition;
import unnamed.OrbitPoint3;
import unnamed.CelestialBody;
import unnamed.MathUtils;
import unnamed.GestureListener;
import unnamed.MoonPosition;

/**
 * Custom view that draws a sky viewer with celestial objects, the sun and the ISS orbit path.
 */
public class CelestialViewerView extends View {
    // Currently visible celestial objects
    public List<CelestialBody> celestialObjects = new ArrayList<>();
    /**
     * Orbit points drawn as coloured polylines when orbitPathVisible is on and at least two points
     * exist; setISSOrbitPath replaces this with a new list, so later adds or removes on the
     * caller's list don't change what is drawn.
     */
    public List<OrbitPoint3> issOrbitPath = new ArrayList<>();

    // Whether the ISS is among the celestial objects (set during rendering)
    public boolean issVisible = false;
    /**
     * Recomputed in every onDraw as one minus the ISS's normalised distance from the view centre,
     * clamped to [0, 1]; blendColor uses it to tint the crosshair and status dot from white to
     * green.
     */
    public float lockStrength = 0f; // 0 to 1, indicates how locked on the target is

    // ISS tracking info
    public float issAzimuthOffset = 0;
    /**
     * Signed degree offsets of the ISS from the view centre, set in onDraw; a positive azimuth
     * offset maps right of centre and a positive altitude offset maps above it.
     */
    public float issAltitudeOffset = 0;
    /**
     * True only while both ISS offsets fall inside half the horizontal and vertical field of view;
     * the tracking arrow is drawn only when this is false and an ISS body exists.
     */
    public boolean issLocked = false;

    // Visual options
    public boolean crosshairVisible = true;
    public boolean trackingArrowVisible = true;
    public boolean orbitPathVisible = true;
    public boolean cardinalVisible = true;
    public boolean professionalMode = true;
    public boolean gridVisible = true;
    /**
     * Fraction of the remaining azimuth gap closed per draw; at 0.1 a 100° gap becomes 90° after
     * one frame and 81° after two. setSmoothingFactor clamps it to [0.01, 1].
     */
    public float smoothingFactor = 0.1f;

    // Reusable paint objects
    public Paint sunPaint;
    public Paint whitePaint;
    public Paint dashedPaint;
    public Paint cyanFillPaint;
    public Paint titlePaint;
    public Paint gridPaint;
    public Paint gridLabelPaint;
    public Paint crosshairPaint;
    public Paint crosshairRingPaint;
    public Paint arrowPaint;
    public Paint orbitPaint;
    public Paint orbitGlowPaint;
    public Paint glowPaint;
    public Paint labelPaint;
    public Paint cardinalPaint;
    public Paint cardinalGlowPaint;

    // Icon for ISS
    public Drawable issIcon;
    /**
     * When null, the sun step in onDraw is skipped; getSunPosition hands out this same reference.
     */
    public SunPosition sunPosition;
    // FOV (field of view) in degrees
    public float horizontalFov = 75f;
    public float verticalFov = 75f;


    /**
     * Built in the constructor; onTouchEvent feeds every MotionEvent to it before the default View
     * handling.
     */
    public GestureDetector gestureDetector;

    /**
     * Two-argument constructor used when the view is inflated from a layout; it must create the
     * paints and the gesture detector before the first onDraw or onTouchEvent, which use them
     * without null checks.
     */
    public CelestialViewerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Unused list allocation
        new ArrayList<>();

        initializePaints();

        // Load ISS icon
        issIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_iss_icon);
        // getDrawable may return null; in that case onDraw draws nothing at all for the ISS body,
        // not even its label.
        if (issIcon != null) {
            // Set icon color to white for visibility
            issIcon.setTint(Color.WHITE);
        }

        // Set up gesture detection
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
    }

    /**
     * Creates every shared paint with anti-aliasing; shadow layers with zero offset act as glows
     * around fills and text.
     */
    private void initializePaints() {

        // Sun paint
        sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sunPaint.setColor(Color.YELLOW);
        sunPaint.setStyle(Paint.Style.FILL);
        sunPaint.setShadowLayer(15f, 0, 0, Color.YELLOW);

        // White fill paint
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        sunPaint.setShadowLayer(10f, 0, 0, Color.WHITE);

        // Dashed line paint for horizon
        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setColor(Color.CYAN);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(4f);
        // Dash pattern of 15 px drawn then 10 px skipped, starting at phase 0.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
        dashedPaint.setShadowLayer(8f, 0, 0, Color.CYAN);

        // Cyan fill paint
        cyanFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cyanFillPaint.setColor(Color.CYAN);
        cyanFillPaint.setStyle(Paint.Style.FILL);
        // Alpha runs 0 to 255, so 150 is a bit over half opaque.
        cyanFillPaint.setAlpha(150);

        // Title paint
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(48f);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setShadowLayer(4f, 0, 0, Color.BLACK);

        // Background paint (not kept)
        new Paint().setColor(Color.BLACK);

        // Grid paint
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.GREEN);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        // Low alpha keeps grid lines faint under the objects drawn later.
        gridPaint.setAlpha(80);

        // Grid labels
        gridLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridLabelPaint.setColor(Color.GREEN);
        gridLabelPaint.setTextAlign(Paint.Align.CENTER);
        gridLabelPaint.setTextSize(20f);
        gridLabelPaint.setAlpha(150);

        // Crosshair paint
        crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crosshairPaint.setColor(Color.WHITE);
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setStrokeWidth(3f);
        crosshairPaint.setAlpha(200);

        // Crosshair ring
        crosshairRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crosshairRingPaint.setColor(Color.WHITE);
        crosshairRingPaint.setStyle(Paint.Style.STROKE);
        crosshairRingPaint.setStrokeWidth(8f);
        // This alpha is overwritten each frame, because onDraw calls setColor with an opaque
        // colour and then sets alpha 30 itself.
        crosshairRingPaint.setAlpha(60);

        // Arrow paint
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(Color.rgb(255, 100, 100));
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setShadowLayer(6f, 0, 0, Color.rgb(255, 100, 100));

        // Orbit path paint
        orbitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orbitPaint.setColor(Color.rgb(100, 255, 100));
        orbitPaint.setStyle(Paint.Style.STROKE);
        orbitPaint.setStrokeWidth(3f);
        orbitPaint.setAlpha(180);

        // Orbit path glow paint
        orbitGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orbitGlowPaint.setColor(Color.rgb(100, 255, 100));
        orbitGlowPaint.setStyle(Paint.Style.STROKE);
        orbitGlowPaint.setStrokeWidth(8f);
        orbitGlowPaint.setAlpha(40);

        // Glow paint
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setColor(Color.WHITE);
        glowPaint.setShadowLayer(8f, 0, 0, Color.WHITE);

        // Label paint
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(32f);
        labelPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        labelPaint.setShadowLayer(4f, 0, 0, Color.BLACK);

        // Cardinal direction paints
        cardinalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardinalPaint.setColor(Color.WHITE);
        cardinalPaint.setTextAlign(Paint.Align.CENTER);
        cardinalPaint.setTextSize(36f);
        cardinalPaint.setTypeface(Typeface.DEFAULT_BOLD);
        cardinalPaint.setShadowLayer(6f, 0, 0, Color.BLACK);

        // Drawn first at the same spot as cardinalPaint; the wider white shadow at reduced alpha
        // forms a halo behind the dark-shadowed main text.
        cardinalGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardinalGlowPaint.setColor(Color.WHITE);
        cardinalGlowPaint.setTextAlign(Paint.Align.CENTER);
        cardinalGlowPaint.setTextSize(36f);
        cardinalGlowPaint.setTypeface(Typeface.DEFAULT_BOLD);
        cardinalGlowPaint.setShadowLayer(12f, 0, 0, Color.WHITE);
        cardinalGlowPaint.setAlpha(100);
    }

    /**
     * Orientation the view is heading toward; getViewerOrientation returns these, while drawing
     * uses the eased view values below.
     */
    public float targetAzimuth = 180.0f;
    public float targetAltitude = 0.0f;

    // The values we actually use for drawing (they move towards target gradually)
    public float viewAzimuth = 180.0f;
    /**
     * Start equal to the target so the first frame doesn't sweep; onDraw moves them toward the
     * target and keeps viewAzimuth in [0, 360).
     */
    public float viewAltitude = 0.0f;

    /**
     * Per frame, eases the view angles, derives the horizontal FOV, updates ISS tracking state,
     * then paints layers back to front. Every on-screen position uses the same mapping, x = W/2 +
     * (Δaz / (hFov/2)) · W/2 and y = H/2 − (Δalt / (vFov/2)) · H/2, so an offset of exactly half
     * the FOV lands on the view edge.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Smooth transition between target and current view angles
        viewAzimuth = wrapAngleDifference(targetAzimuth, viewAzimuth) * smoothingFactor + viewAzimuth;
        // The previous line adds smoothingFactor times the shortest signed gap, then this wraps
        // into [0, 360); Java's % keeps the sign, so 360 is added before the second modulo. With
        // the view at 359°, the target at 10° and factor 0.1, the gap is +11, the view becomes
        // 360.1 and wraps to 0.1.
        viewAzimuth = ((viewAzimuth % 360f) + 360f) % 360f;

        // Altitude is not wrapped like azimuth; it is eased through MathUtils.lerp with the same
        // smoothingFactor.
        viewAltitude = MathUtils.lerp(
                targetAltitude,
                viewAltitude,
                smoothingFactor,
                viewAltitude
        );

        // Horizontal FOV follows the view's aspect ratio, so degrees per pixel match on both axes.
        horizontalFov = verticalFov * getWidth() / getHeight();


        // ISS position setup
        CelestialBody iss = null;
        // The tracked ISS is the first body whose upper-cased name contains "ISS"; the visible
        // flag is not checked here, so a hidden ISS still drives the offsets and the arrow.
        for (CelestialBody object : celestialObjects) {
            if (object.name.toUpperCase().contains("ISS")) {
                iss = object;
                break;
            }
        }

        // Compute ISS tracking information
        if (iss != null) {
            // Azimuth and elevation are narrowed from double to float to match the view angles.
            float issAzimuth = (float) iss.azimuth;
            float issAltitude = (float) iss.elevation;

            // Calculate offset from center
            issAzimuthOffset = wrapAngleDifference(issAzimuth, viewAzimuth);
            // Altitude needs no wrapping, so this is a plain difference; positive means the ISS is
            // above the view centre.
            issAltitudeOffset = issAltitude - viewAltitude;

            // Check if the ISS is within the field of view
            issLocked = Math.abs(issAzimuthOffset) <= horizontalFov / 2 &&
                    Math.abs(issAltitudeOffset) <= verticalFov / 2;
            // Each offset is divided by its half-FOV, and strength is 1 minus the length of that
            // ratio vector, clamped. With hFov 60, an azimuth offset of 15 and altitude offset 0,
            // the ratio is 0.5 and the strength 0.5. Near a corner the ratio (1, 1) has length
            // 1.414, so the strength clamps to 0 even though the ISS is still locked.
            if (issLocked) {
                // Lock strength falls off with normalized distance from the center
                float azimuthRatio = issAzimuthOffset / (horizontalFov / 2);
                float altitudeRatio = issAltitudeOffset / (verticalFov / 2);
                lockStrength = Math.max(0, Math.min(1, 1.0f - (float) Math.sqrt(
                        altitudeRatio * altitudeRatio + azimuthRatio * azimuthRatio)));
            } else {
                lockStrength = 0;
            }

            // Set whenever an ISS body exists in the list, whether or not it is on screen; the
            // arrow and status text use this.
            issVisible = true;
        } else {
            issVisible = false;
            lockStrength = 0;
        }

        // Define grid lines
        if (gridVisible) {
            // Vertical grid lines
            for (int angle = 0; angle < 360; angle += 30) {
                // Vertical lines every 30° of azimuth, placed by the shortest signed offset. With
                // width 1080, hFov 60 and offset 15, screenX = 540 + 0.5 × 540 = 810.
                float x = wrapAngleDifference(angle, viewAzimuth);
                if (Math.abs(x) <= horizontalFov / 2) {
                    float screenX = getWidth() * 0.5f + (x / (horizontalFov / 2)) * (getWidth() / 2f);
                    canvas.drawLine(screenX, 0, screenX, getHeight(), gridPaint);

                    // Label
                    String label = angle + "°";
                    // The four main compass azimuths show a letter instead of a degree number.
                    if (angle == 0) label = "N";
                    else if (angle == 90) label = "E";
                    else if (angle == 180) label = "S";
                    else if (angle == 270) label = "W";

                    // Labels sit 30 px from the top and are centred on the line, since
                    // gridLabelPaint aligns text to the centre.
                    canvas.drawText(label, screenX, 30, gridLabelPaint);
                }
            }

            // Horizontal grid lines
            for (int angle = -90; angle <= 90; angle += 30) {
                float y = angle - viewAltitude;
                if (Math.abs(y) <= verticalFov / 2) {
                    float screenY = getHeight() * 0.5f - (y / (verticalFov / 2)) * (getHeight() / 2f);
                    canvas.drawLine(0, screenY, getWidth(), screenY, gridPaint);

                    // Label
                    String label = angle + "°";
                    // Zero and ninety get words; −90 keeps its numeric label.
                    if (angle == 0) label = "Horizon";
                    if (angle == 90) label = "Zenith";

                    float labelY = screenY - 5;
                    // Fixed x of 50 px at the left edge, 5 px above the line so the text doesn't
                    // sit on it.
                    canvas.drawText(label, 50, labelY, gridLabelPaint);
                }
            }

            // Center crosshair
            Paint centerCrossPaint = new Paint(gridPaint);
            // A per-frame copy of gridPaint, so thickening and brightening the centre cross leaves
            // the grid paint thin and faint.
            centerCrossPaint.setStrokeWidth(3f);
            centerCrossPaint.setAlpha(200);
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            float crossSize = 20;
            canvas.drawLine(centerX - crossSize, centerY, centerX + crossSize, centerY, centerCrossPaint);
            canvas.drawLine(centerX, centerY - crossSize, centerX, centerY + crossSize, centerCrossPaint);

            // FOV indicator
            Paint fovPaint = new Paint(gridLabelPaint);
            fovPaint.setTextSize(20f);
            fovPaint.setAlpha(100);
            String fovText = String.format("FOV: %.0f° × %.0f°", horizontalFov, verticalFov);
            // Inherits centre alignment from gridLabelPaint, so the text is centred 150 px in from
            // the right edge and 30 px up from the bottom.
            canvas.drawText(fovText, getWidth() - 150, getHeight() - 30, fovPaint);
        }

        // Check if we're looking past either pole
        boolean atZenith = viewAltitude > 90;
        // Beyond ±90° the horizon is not drawn. Its y is the grid formula for altitude 0: H/2 +
        // (viewAltitude / (vFov/2)) · H/2, so looking 20° up with vFov 75 and height 1920 puts it
        // at 960 + 512 = 1472, below centre.
        boolean atNadir = viewAltitude < -90;

        // Calculate where the horizon line should be
        float horizonYPosition = getHeight() * 0.5f +
                (viewAltitude / (verticalFov / 2)) * (getHeight() / 2f);

        // Draw horizon line with a glow effect
        if (!atZenith && !atNadir) {
            // Glow effect
            Paint glowLinePaint = new Paint(dashedPaint);
            // A wider, faded copy of the dashed paint keeps the same dash pattern and is drawn
            // under the main line to form a glow.
            glowLinePaint.setStrokeWidth(8f);
            glowLinePaint.setAlpha(60);
            canvas.drawLine(0, horizonYPosition, getWidth(), horizonYPosition, glowLinePaint);

            // Main line
            canvas.drawLine(0, horizonYPosition, getWidth(), horizonYPosition, dashedPaint);
        }

        // Draw cardinal directions
        if (cardinalVisible) {
            // Eight compass points 45° apart, matched by index with the angles array.
            String[] directions = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
            float[] angles = {0, 45, 90, 135, 180, 225, 270, 315};

            for (int i = 0; i < directions.length; i++) {
                float angle = wrapAngleDifference(angles[i], viewAzimuth);

                if (Math.abs(angle) <= horizontalFov / 2) {
                    float x = getWidth() * 0.5f + (angle / (horizontalFov / 2)) * (getWidth() / 2f);
                    // Cardinal labels stay at 90% of the height whatever the view altitude, so
                    // they read as a compass strip rather than sitting on the horizon.
                    float y = getHeight() * 0.9f;

                    // Glow
                    canvas.drawText(directions[i], x, y, cardinalGlowPaint);

                    // Main text
                    canvas.drawText(directions[i], x, y, cardinalPaint);
                }
            }
        }

        // Draw orbit path if enabled and available
        if (orbitPathVisible && issOrbitPath.size() >= 2) {
            // Orbit points are split into three polylines by elevation; each started flag says
            // whether the next point extends the current run with lineTo or begins a new subpath
            // with moveTo, so clearing a flag leaves a gap instead of a connecting line.
            Path daySegment = new Path();
            Path nightSegment = new Path();
            Path invisibleSegment = new Path();

            boolean dayPathStarted = false;
            boolean nightPathStarted = false;
            boolean invisiblePathStarted = false;

            // Convert orbit points to screen coordinates
            for (int i = 0; i < issOrbitPath.size(); i++) {
                OrbitPoint3 point = issOrbitPath.get(i);

                // Calculate angle differences
                float azDiff = wrapAngleDifference(point.azimuth, viewAzimuth);
                float altDiff = point.elevation - viewAltitude;

                // Screen positions are computed for every point, including off-screen ones,
                // because below-horizon points may be drawn beyond the edges.
                float x = getWidth() * 0.5f + (azDiff / (horizontalFov / 2)) * (getWidth() / 2f);
                float y = getHeight() * 0.5f - (altDiff / (verticalFov / 2)) * (getHeight() / 2f);

                // Determine segment type
                boolean dayPoint = point.elevation > 10.0;      // Well above the horizon
                // Elevation bands: above 10° goes to the day path, above 0° up to 10° to the night
                // path, and 0° or lower to the invisible path; for example 25° is day, 5° is night
                // and −3° is invisible.
                boolean twilightPoint = point.elevation > 0.0;  // Above the horizon
                boolean nightPoint = point.elevation <= 0;      // At or below the horizon

                // Same half-FOV box used for the sun, the bodies and the lock test.
                boolean onScreen = Math.abs(azDiff) <= horizontalFov / 2 &&
                        Math.abs(altDiff) <= verticalFov / 2;

                // Handle day path segment
                if (dayPoint && onScreen) {
                    // Day points join only while on screen; a point that leaves the screen or
                    // drops to 10° or below ends the run, and the next qualifying point starts a
                    // new subpath.
                    if (dayPathStarted) {
                        daySegment.lineTo(x, y);
                    } else {
                        daySegment.moveTo(x, y);
                        dayPathStarted = true;
                    }
                } else if (dayPathStarted) {
                    dayPathStarted = false;
                }

                // Handle night path segment
                if (twilightPoint && !dayPoint && onScreen) {
                    // The night path takes points above the horizon but at or below 10°, and only
                    // on screen; it breaks the same way as the day path.
                    if (nightPathStarted) {
                        nightSegment.lineTo(x, y);
                    } else {
                        nightSegment.moveTo(x, y);
                        nightPathStarted = true;
                    }
                } else if (nightPathStarted) {
                    nightPathStarted = false;
                }

                // Handle invisible path segment
                if (nightPoint) {
                    // Below-horizon points are not limited to the screen: any point within 1.5
                    // full FOV widths and heights of the centre is kept, so these lines can run
                    // past the edges and the canvas clips them.
                    boolean nearView = Math.abs(azDiff) <= horizontalFov * 1.5f &&
                            Math.abs(altDiff) <= verticalFov * 1.5f;

                    if (nearView) {  // Only include if somewhat close to view
                        if (invisiblePathStarted) {
                            invisibleSegment.lineTo(x, y);
                        } else {
                            invisibleSegment.moveTo(x, y);
                            invisiblePathStarted = true;
                        }
                    } else if (invisiblePathStarted) {
                        invisiblePathStarted = false;
                    }
                }
            }

            // Draw the segments with different styles
            // Day segment - bright green
            Paint dayPaint = new Paint(orbitPaint);
            // Setting an opaque rgb colour also resets the alpha of 180 copied from orbitPaint, so
            // day and night lines draw fully opaque; the glow paints set their alpha after
            // setColor for the same reason.
            dayPaint.setColor(Color.rgb(100, 255, 100)); // Bright green
            dayPaint.setStrokeWidth(8f);

            Paint dayGlowPaint = new Paint(orbitGlowPaint);
            dayGlowPaint.setColor(Color.rgb(100, 255, 100));
            dayGlowPaint.setStrokeWidth(16f);
            dayGlowPaint.setAlpha(60);

            // Night segment - yellow
            Paint nightPaint = new Paint(orbitPaint);
            nightPaint.setColor(Color.rgb(255, 255, 100)); // Yellow
            nightPaint.setStrokeWidth(6f);

            Paint nightGlowPaint = new Paint(orbitGlowPaint);
            nightGlowPaint.setColor(Color.rgb(255, 255, 100));
            nightGlowPaint.setStrokeWidth(12f);
            nightGlowPaint.setAlpha(40);

            // Invisible segment - grey
            Paint invisiblePaint = new Paint(orbitPaint);
            invisiblePaint.setColor(Color.rgb(200, 200, 200)); // Light grey
            invisiblePaint.setStrokeWidth(4f);
            invisiblePaint.setAlpha(120);

            Paint invisibleGlowPaint = new Paint(orbitGlowPaint);
            invisibleGlowPaint.setColor(Color.rgb(200, 200, 200));
            invisibleGlowPaint.setStrokeWidth(8f);
            invisibleGlowPaint.setAlpha(30);

            // Draw the segments
            canvas.drawPath(invisibleSegment, invisibleGlowPaint);
            // Drawn invisible, then night, then day, so the brighter segments cover the dimmer
            // ones where they meet; each glow goes under its own line.
            canvas.drawPath(invisibleSegment, invisiblePaint);

            canvas.drawPath(nightSegment, nightGlowPaint);
            canvas.drawPath(nightSegment, nightPaint);

            canvas.drawPath(daySegment, dayGlowPaint);
            canvas.drawPath(daySegment, dayPaint);
        }
        // Draw sun
        if (sunPosition != null) {
            // The sun uses the same half-FOV visibility test and screen mapping as the other
            // bodies.
            float sunAzimuth = (float) sunPosition.azimuth;
            float sunAltitude = (float) sunPosition.altitude;

            // Calculate screen position
            float azDiff = wrapAngleDifference(sunAzimuth, viewAzimuth);
            float altDiff = sunAltitude - viewAltitude;

            // Only draw if it's visible in our field of view
            if (Math.abs(azDiff) <= horizontalFov / 2 && Math.abs(altDiff) <= verticalFov / 2) {
                float x = getWidth() * 0.5f + (azDiff / (horizontalFov / 2)) * (getWidth() / 2f);
                float y = getHeight() * 0.5f - (altDiff / (verticalFov / 2)) * (getHeight() / 2f);

                // Make sun size depend on its altitude
                float sunSize = 35 + Math.max(0, sunAltitude) * 0.4f;

                // Glow effect
                Paint sunGlowPaint = new Paint(sunPaint);
                // Radius is 35 + 0.4 × max(0, altitude), so 50° gives 55 px and anything below the
                // horizon stays 35 px. Eight translucent rings from that radius out to 56 px
                // larger overlap, so the glow is densest near the disc.
                sunGlowPaint.setAlpha(30);
                for (int i = 0; i < 8; i++) {
                    canvas.drawCircle(x, y, sunSize + i * 8, sunGlowPaint);
                }

                canvas.drawCircle(x, y, sunSize, sunPaint);

                // Sun rays
                Paint rayPaint = new Paint(sunPaint);
                // Copied from sunPaint; drawLine ignores the paint's fill style and uses this 4 px
                // stroke width.
                rayPaint.setStrokeWidth(4f);
                rayPaint.setAlpha(200);

                for (int i = 0; i < 8; i++) {
                    // Eight rays spaced π/4 apart, each running from 10 px to 25 px outside the
                    // disc.
                    double angle = (float) (i * Math.PI / 4);
                    float innerRadius = sunSize + 10;
                    float outerRadius = sunSize + 25;
                    float innerX = x + (float) Math.cos(angle) * innerRadius;
                    float innerY = y + (float) Math.sin(angle) * innerRadius;
                    float outerX = x + (float) Math.cos(angle) * outerRadius;
                    float outerY = y + (float) Math.sin(angle) * outerRadius;
                    canvas.drawLine(innerX, innerY, outerX, outerY, rayPaint);
                }

                // Label
                canvas.drawText("☀️ Sun", x, y + sunSize + 50f, labelPaint);
            }
        }
        // Draw celestial objects
        for (CelestialBody object : celestialObjects) {
            // Bodies with visible false are skipped here, although the ISS tracking above still
            // uses them.
            if (!object.visible) {
                continue;
            }
            float azimuth = (float) object.azimuth;
            float altitude = (float) object.elevation;

            // Calculate angle differences
            float azDiff = wrapAngleDifference(azimuth, viewAzimuth);
            float altDiff = altitude - viewAltitude;

            // Check if object is in our field of view
            boolean inView = Math.abs(azDiff) <= horizontalFov / 2 && Math.abs(altDiff) <= verticalFov / 2;

            if (inView) {
                float x = getWidth() * 0.5f + (azDiff / (horizontalFov / 2)) * (getWidth() / 2f);
                float y = getHeight() * 0.5f - (altDiff / (verticalFov / 2)) * (getHeight() / 2f);

                // Drawing style is chosen in order: the ISS by case-insensitive name match, then
                // the Moon by case-sensitive "Moon" in the name, then the body's type.
                boolean isISS = object.name.toUpperCase().contains("ISS");
                boolean isMoon = object.name.contains("Moon");
                // Draw object based on its type
                if (isISS) {
                    // Only the icon path draws the ISS, so with a null icon the ISS is invisible
                    // even while it steers the arrow and the status.
                    if (issIcon != null) {
                        // Draw a larger glow for ISS
                        Paint issGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        issGlowPaint.setColor(Color.WHITE);
                        issGlowPaint.setShadowLayer(12f, 0, 0, Color.WHITE);
                        issGlowPaint.setAlpha(80);
                        canvas.drawCircle(x, y, 30, issGlowPaint);

                        // Draw ISS icon
                        int iconSize = 40;
                        // A 40 px square centred on the position, truncated to ints for Drawable
                        // bounds.
                        issIcon.setBounds(
                                (int) (x - iconSize / 2f),
                                (int) (y - iconSize / 2f),
                                (int) (x + iconSize / 2f),
                                (int) (y + iconSize / 2f)
                        );
                        issIcon.draw(canvas);

                        // Enhanced label for ISS
                        canvas.drawText("🛰️ ISS", x, y + iconSize + 40f, labelPaint);

                        // Add az/alt coordinates below ISS label
                        String coordText = String.format("Az: %.1f°, Alt: %.1f°",
                                object.azimuth, object.elevation);
                        // Coordinates come from the body's double values with one decimal, drawn
                        // 25 px below the name label in smaller, dimmer text.
                        Paint coordPaint = new Paint(labelPaint);
                        coordPaint.setTextSize(24f);
                        coordPaint.setAlpha(180);
                        canvas.drawText(coordText, x, y + iconSize + 65f, coordPaint);
                    }
                } else if (isMoon) {
                    // Draw the moon
                    Paint moonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // The Moon is two circles: a halo 15 px larger at alpha 100, then the opaque
                    // body with its own shadow.
                    moonPaint.setColor(object.color);
                    moonPaint.setStyle(Paint.Style.FILL);
                    moonPaint.setShadowLayer(20f, 0, 0, object.color);

                    // Moon glow
                    moonPaint.setAlpha(100);
                    canvas.drawCircle(x, y, object.size + 15, moonPaint);

                    // Main moon
                    Paint moonBodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    moonBodyPaint.setColor(object.color);
                    moonBodyPaint.setStyle(Paint.Style.FILL);
                    moonBodyPaint.setShadowLayer(15f, 0, 0, object.color);
                    canvas.drawCircle(x, y, object.size, moonBodyPaint);
                    // Moon label with emoji
                    String moonLabel = "🌙 " + object.getDisplayName();
                    canvas.drawText(moonLabel, x, y + object.size + 45f, labelPaint);

                    // Moon coordinates
                    String coordText = String.format("Az: %.1f°, Alt: %.1f°",
                            object.azimuth, object.elevation);
                    Paint coordPaint = new Paint(labelPaint);
                    coordPaint.setTextSize(24f);
                    coordPaint.setAlpha(180);
                    canvas.drawText(coordText, x, y + object.size + 70f, coordPaint);
                } else {
                    // Normal drawing for other objects
                    Paint objectGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    objectGlowPaint.setColor(object.color);
                    objectGlowPaint.setStyle(Paint.Style.FILL);
                    objectGlowPaint.setShadowLayer(8f, 0, 0, object.color);

                    // Shape follows the body type; any type not listed falls through to a plain
                    // circle of the body's size.
                    switch (object.type) {
                        case SATELLITE:
                        case SPACE_STATION:
                            // Saving, translating to the body and rotating 45° makes the square
                            // draw as a diamond centred on it; restore undoes the transform before
                            // later drawing.
                            canvas.save();
                            canvas.translate(x, y);
                            canvas.rotate(45);
                            float rectSize = object.size;
                            canvas.drawRect(-rectSize/2, -rectSize/2, rectSize/2, rectSize/2, objectGlowPaint);
                            canvas.restore();
                            break;

                        case STAR:
                            // Draw stars with spikes
                            float starSize = object.size;
                            float innerRadius = starSize * 0.4f;

                            // Draw glow
                            Paint starGlowPaint = new Paint(objectGlowPaint);
                            starGlowPaint.setAlpha(60);
                            starGlowPaint.setShadowLayer(12f, 0, 0, objectGlowPaint.getColor());
                            canvas.drawCircle(x, y, starSize + 8, starGlowPaint);

                            // Five-pointed star path
                            Path starPath = new Path();
                            int points = 5;
                            // Ten vertices alternate between the outer radius and 0.4 of it,
                            // stepping π/5 (36°) from −π/2, so the first tip points straight up.
                            // With size 10 the first vertex is (x, y − 10) and the second sits at
                            // −54° with radius 4.
                            for (int i = 0; i < points * 2; i++) {
                                float radius = i % 2 == 0 ? starSize : innerRadius;
                                float angle = (float) (Math.PI * i / points - Math.PI / 2);
                                float px = x + (float) (Math.cos(angle) * radius);
                                float py = y + (float) (Math.sin(angle) * radius);
                                if (i == 0) {
                                    starPath.moveTo(px, py);
                                } else {
                                    starPath.lineTo(px, py);
                                }
                            }
                            starPath.close();
                            canvas.drawPath(starPath, objectGlowPaint);

                            // Bright center
                            canvas.drawCircle(x, y, starSize * 0.3f, objectGlowPaint);
                            break;

                        case PLANET:
                            // Draw planets with appropriate glow
                            objectGlowPaint.setShadowLayer(15f, 0, 0, object.color);
                            canvas.drawCircle(x, y, object.size, objectGlowPaint);
                            break;

                        case COMET:
                        case ASTEROID:
                            // Draw a simple circle with trail
                            canvas.drawCircle(x, y, object.size * 0.8f, objectGlowPaint);

                            // Simple tail effect
                            Paint tailPaint = new Paint(objectGlowPaint);
                            tailPaint.setAlpha(100);
                            // Four shrinking circles trail left and slightly down. For size 10,
                            // step 1 is centred 4 px left and 1 px down with radius 5, and step 4
                            // is 16 px left and 4 px down with radius 2.
                            for (int i = 1; i <= 4; i++) {
                                float tailX = x - i * object.size * 0.4f;
                                float tailY = y + i * object.size * 0.1f;
                                float tailSize = object.size * (0.6f - i * 0.1f);
                                canvas.drawCircle(tailX, tailY, tailSize, tailPaint);
                            }
                            break;
                        default:
                            canvas.drawCircle(x, y, object.size, objectGlowPaint);
                            break;
                    }

                    // Object label with better visibility
                    canvas.drawText(object.getDisplayName(), x,
                            y + object.size + 35f,
                            labelPaint);
                }
            }
        }
        // Draw simplified tracking indicators
        if (crosshairVisible) {
            // Center position for crosshair
            float crosshairX = getWidth() / 2f;
            // The crosshair is fixed at the view centre; the view moves under it.
            float crosshairY = getHeight() / 2f;

            // Set crosshair color based on lock status
            int lockColor = blendColor(Color.WHITE, Color.GREEN, lockStrength);

            // Update crosshair paint colors
            crosshairPaint.setColor(lockColor);
            // setColor on the line above also sets the paint's alpha to the opaque blended colour,
            // so the ring's low alpha is applied after its colour. At lockStrength 0.5 the colour
            // is rgb(127, 255, 127).
            crosshairRingPaint.setColor(lockColor);
            crosshairRingPaint.setAlpha(30);

            // Outer ring for glow effect
            canvas.drawCircle(crosshairX, crosshairY, 65f, crosshairRingPaint);

            // Draw a simple circle crosshair
            canvas.drawCircle(crosshairX, crosshairY, 60f, crosshairPaint);
        }

        // Draw tracking arrow if ISS is not locked
        if (trackingArrowVisible && !issLocked && issVisible) {
            // The arrow appears only when an ISS body exists but lies outside the half-FOV box;
            // the list is scanned again for it.
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;

            // Calculate position of ISS to determine arrow direction
            iss = null;
            for (CelestialBody object : celestialObjects) {
                if (object.name.toUpperCase().contains("ISS")) {
                    iss = object;
                    break;
                }
            }

            if (iss != null) {
                float issAzimuth = (float) iss.azimuth;
                float issAltitude = (float) iss.elevation;

                // Calculate direction to ISS
                float azDiff = wrapAngleDifference(issAzimuth, viewAzimuth);
                float altDiff = issAltitude - viewAltitude;

                // Calculate angle in screen space
                float angle = (float) Math.atan2(-altDiff, azDiff);

                // Position arrow at a distance from center
                float arrowDistance = 140f;
                // atan2 takes the negated altitude offset because screen y grows downward. For an
                // ISS 30° right and 30° up the angle is −45°, so the arrow tip lands about 99 px
                // right and 99 px up from the centre at distance 140.
                float arrowX = centerX + (float) Math.cos(angle) * arrowDistance;
                float arrowY = centerY + (float) Math.sin(angle) * arrowDistance;

                // Draw arrow
                Path arrowPath = new Path();

                // Draw arrow triangle
                arrowPath.moveTo(arrowX, arrowY);
                // The tip sits at (arrowX, arrowY). Two back corners lie 50 px away at ±30° either
                // side of the reverse direction, with a notch 30 px straight back, giving a
                // chevron that points away from the centre toward the ISS.
                arrowPath.lineTo(arrowX + (float) Math.cos(angle + (float) Math.PI - Math.PI/6) * 50,
                        arrowY + (float) Math.sin(angle + (float) Math.PI - Math.PI/6) * 50);
                arrowPath.lineTo(arrowX + (float) Math.cos(angle + (float) Math.PI) * (50 * 0.6f),
                        arrowY + (float) Math.sin(angle + (float) Math.PI) * (50 * 0.6f));
                arrowPath.lineTo(arrowX + (float) Math.cos(angle + (float) Math.PI + Math.PI/6) * 50,
                        arrowY + (float) Math.sin(angle + (float) Math.PI + Math.PI/6) * 50);
                arrowPath.close();

                // Glow effect for the arrow
                Paint arrowGlowPaint = new Paint(arrowPaint);
                arrowGlowPaint.setShadowLayer(20f, 0, 0, Color.rgb(255, 100, 100));
                arrowGlowPaint.setAlpha(150);
                canvas.drawPath(arrowPath, arrowGlowPaint);

                // Main arrow
                canvas.drawPath(arrowPath, arrowPaint);

                // Draw line connecting arrow to center
                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint.setColor(Color.rgb(255, 150, 150));
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(3f);
                linePaint.setAlpha(100);

                // The connector starts 70 px out, so it clears the 60 px crosshair circle, and
                // ends at the arrow tip.
                float lineLength = 70f;
                float lineX = centerX + (float) Math.cos(angle) * lineLength;
                float lineY = centerY + (float) Math.sin(angle) * lineLength;
                canvas.drawLine(lineX, lineY, arrowX, arrowY, linePaint);
            }
        }

        // Draw status info with better readability
        if (professionalMode) {
            // The text reports no ISS, locked, or tracking, matching issVisible and issLocked from
            // this frame.
            String status;
            if (!issVisible) {
                status = "Professional Mode";
            } else {
                status = issLocked ? "Target Acquired" : "Tracking";
            }
            Paint statusPaint = new Paint(labelPaint);
            statusPaint.setTextAlign(Paint.Align.LEFT);
            statusPaint.setTextSize(28f);
            statusPaint.setAlpha(220);
            canvas.drawText(status, 30, getHeight() - 40, statusPaint);

            // Draw status icon
            if (issVisible) {
                Paint statusIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The status dot in the top-right corner uses the same white-to-green blend as the
                // crosshair.
                int statusColor = blendColor(Color.WHITE, Color.GREEN, lockStrength);
                statusIconPaint.setColor(statusColor);
                statusIconPaint.setShadowLayer(6f, 0, 0, statusColor);
                canvas.drawCircle(getWidth() - 50, 50, 12, statusIconPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pass the event to the gesture detector
        if (gestureDetector.onTouchEvent(event)) {
            // The detector consumed the event; otherwise the default View handling decides.
            return true;
        }

        // Handle other touch events
        return super.onTouchEvent(event);
    }

    // Helper method to blend two colors based on a ratio (0.0 to 1.0)
    public final int blendColor(int color1, int color2, float ratio) {
        // Clamp ratio between 0 and 1
        ratio = Math.max(0, Math.min(1, ratio));

        // Parse color components
        int r1 = Color.red(color1);
        // Mixes the RGB channels linearly after clamping the ratio to [0, 1] and truncating each
        // channel to an int; the result from Color.rgb is fully opaque, whatever the inputs'
        // alpha. White to green at 0.5 gives red 255 + (0 − 255) × 0.5 = 127.5, truncated to 127.
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);

        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);

        // Interpolate each component
        int r = (int) (r1 + (r2 - r1) * ratio);
        int g = (int) (g1 + (g2 - g1) * ratio);
        int b = (int) (b1 + (b2 - b1) * ratio);

        // Return blended color
        return Color.rgb(r, g, b);
    }

    // Signed difference between two angles in degrees, wrapped into [-180, 180]
    public final float wrapAngleDifference(float angle, float reference) {
        // One correction each way, so any difference in [−540, 540] lands in [−180, 180], and
        // exactly ±180 stays as is. Angle 10 with reference 350 gives −340 + 360 = 20; angle 350
        // with reference 10 gives 340 − 360 = −20.
        float difference = angle - reference;
        if (difference > 180.0f) {
            difference -= 360.0f;
        }
        return difference < -180.0f ? difference + 360.0f : difference;
    }

    // Add setter methods for options
    public void setCelestialBodies(List<Celestial> bodies) {
        // The copy is not kept
        new ArrayList<>(bodies);
        // invalidate schedules a later onDraw, which reads celestialObjects.
        invalidate();
    }
    public List<CelestialBody> getCelestialObjects() {
        // Returns the live list rather than a copy, so a caller's changes show on the next draw.
        return celestialObjects;
    }
    public void setCrosshairVisible(boolean visible) {
        // Like the other visibility setters, it stores the flag and requests a redraw so the
        // change appears at once.
        this.crosshairVisible = visible;
        invalidate();
    }

    public void setTrackingArrowVisible(boolean visible) {
        this.trackingArrowVisible = visible;
        invalidate();
    }

    public void setOrbitPathVisible(boolean visible) {
        this.orbitPathVisible = visible;
        invalidate();
    }

    public void setCardinalDirectionsVisible(boolean visible) {
        this.cardinalVisible = visible;
        invalidate();
    }

    public void setProfessionalMode(boolean enabled) {
        this.professionalMode = enabled;
        invalidate();
    }

    public void setGridVisible(boolean visible) {
        this.gridVisible = visible;
        invalidate();
    }

    public void setSmoothingFactor(float factor) {
        // Clamped to [0.01, 1]; at 1 the azimuth jumps straight to the target. No redraw is
        // requested, so the new value applies from the next draw.
        this.smoothingFactor = Math.max(0.01f, Math.min(1.0f, factor));
    }

    public void setISSOrbitPath(List<OrbitPoint3> orbitPath) {
        // Copies the list structure, then redraws with the new path.
        this.issOrbitPath = new ArrayList<>(orbitPath);
        invalidate();
    }

    public void setFov(float degrees) {
        // Clamped to [10, 120] degrees, so a request of 150 becomes 120; the horizontal FOV is
        // derived from it on the next draw.
        verticalFov = Math.max(10, Math.min(120, degrees));
        invalidate();
    }

    public SunPosition getSunPosition() {
        return sunPosition;
    }
    public MoonPosition getMoonPosition() {
        // Return null since we're using celestialObjects
        return null;
    }

    public float[] getViewerOrientation() {
        // Returns a new two-element array of the target azimuth and altitude, not the eased view
        // angles currently drawn.
        return new float[]{targetAzimuth, targetAltitude};
    }
}
