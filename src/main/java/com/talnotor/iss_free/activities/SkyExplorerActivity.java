/*
 * Drives an augmented-reality sky view that points the user toward the ISS, Sun and Moon. The
 * observer's location comes from saved preferences, then the launching intent, then a live
 * location fetch after the permission flow. Location drives the pass helpers, the ISS position
 * cache, the orbit calculator and the Sun/Moon positions. Orientation sensors deliver events on a
 * dedicated HandlerThread, where onSensorChanged filters them and one of the updateFrom* methods
 * builds a smoothed rotation. applyDisplayMatrix then hands that rotation to the OpenGL view and
 * calls onOrientationSample, which moves the targeting arrow. Periodic tasks posted to the
 * main-thread handlers refresh the panels. Most state lives in public fields that these paths read
 * and write across threads: observer coordinates, sensor arrays, nextPassLabel and the pending
 * orbit path.
 */
package com.talnotor.iss_free.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.Radar2dActivity;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.skyexplorer.ISSTargetingView;
import com.talnotor.iss_free.skyexplorer.SkyExplorerOpenGLView;

import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityRunnable2;
import unnamed.AppPreferences;
import unnamed.ArrayUtils;
import unnamed.ArtemisClickListener;
import unnamed.AstroDate;
import unnamed.BackgroundInitTask;
import unnamed.BodyKind;
import unnamed.CallbackAdapter3;
import unnamed.CardAnimationAction;
import unnamed.Celestial;
import unnamed.CelestialBody;
import unnamed.CelestialBodyType;
import unnamed.CelestialRenderer;
import unnamed.CelestialRenderer2;
import unnamed.Clock2;
import unnamed.CloseClickListener;
import unnamed.OrbitCalculator;
import unnamed.ContentCommitListener;
import unnamed.CountdownRunnable;
import unnamed.DeviceUtils;
import unnamed.DiagnosticLogger;
import unnamed.DispatchTask3;
import unnamed.DispatchingCallback;
import unnamed.ErrorLogger;
import unnamed.HorizonGeometry;
import unnamed.HorizonRenderer;
import unnamed.HttpUtils;
import unnamed.IssCacheManager;
import unnamed.IssCelestialBody;
import unnamed.IssPosition;
import unnamed.LocationFetcher;
import unnamed.LocationPriority;
import unnamed.LogCategory;
import unnamed.MathUtils;
import unnamed.MoonBody;
import unnamed.MultiModeHandler;
import unnamed.MoonPosition;
import unnamed.MultiListener;
import unnamed.MultiTypeCallback;
import unnamed.OrbitPoint2;
import unnamed.OrbitPoint3;
import unnamed.OverlayRenderer;
import unnamed.PaddingInsetsListener;
import unnamed.PassCalculator;
import unnamed.PassCountdownTimer;
import unnamed.PermissionDialogListener;
import unnamed.ProfileUtil;
import unnamed.Quaternion;
import unnamed.QuaternionOrientationManager;
import unnamed.ResizeLayoutListener;
import unnamed.SectionToggleListener;
import unnamed.ShaderProgramCache;
import unnamed.SkyExplorerTask;
import unnamed.SunBody;
import unnamed.SunPosition;
import unnamed.SunTimesCalculator;
import unnamed.TaskRunnable;
import unnamed.TaskState;
import unnamed.TextureManager;
import unnamed.TlePassHelper;
import unnamed.ViewDispatcher;
import unnamed.WindowHelper;

/**
 * The activity registers itself as the SensorEventListener, so every registered orientation sensor
 * reports to onSensorChanged on the sensorHandler thread, and lifecycle methods unregister or
 * re-register it.
 */
public class SkyExplorerActivity extends AppCompatActivity implements SensorEventListener {

    private static final String TAG = "SkyExplorer";
    /**
     * onRequestPermissionsResult matches on this code to start a location fetch or show the
     * fallback dialog. Request code 1001 is handled separately and only re-registers sensors.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 100;
    /**
     * Used in onOrientationSample as the fraction of the gap closed per sample. A jump from 0° to
     * 20° moves the displayed azimuth by only 1° on that sample, and roughly 45 samples close
     * about 90% of the gap.
     */
    private static final float COMPASS_SMOOTHING_FACTOR = 0.05f;

    public static final int DEFAULT_FLAGS;

    public ImageButton issExpandButton;
    public SensorManager sensorManager;
    public LinearLayout passBasicInfo;
    public Sensor rotationVectorSensor;
    public LinearLayout passDetailedInfo;
    public Sensor gameRotationSensor;
    public ImageButton passExpandButton;
    public HandlerThread sensorThread;
    public Handler sensorHandler;
    public LinearLayout locationBasicInfo;
    public Sensor accelerometer;
    public LinearLayout locationDetailedInfo;
    public Sensor magnetometer;
    public ImageButton locationExpandButton;
    public Sensor gyroscope;
    /**
     * Created in initSensors and nulled in onDestroy. Each updateFrom* method writes its current,
     * previous and smoothed quaternions. updateIssArrow and applyDisplayMatrix read its angles and
     * display matrix, so orientation calls made before initSensors or after onDestroy throw.
     */
    public QuaternionOrientationManager quaternionOrientation;
    public ImageView realtimeIndicator;
    /**
     * Starts as the "unknown" string in onCreate and is rewritten on every orientation sample from
     * useRotationVector and useGameRotation. Only the consolidated diagnostic log reads it.
     */
    public String sensorModeLabel;
    public SkyExplorerOpenGLView celestialView;
    public SeekBar smoothingSeekBar;

    // Pass Information Panel Views
    public TextView passStartsInText;
    public TextView passDurationText;
    public TextView passPeakText;
    public TextView passTypeText;
    public AlertDialog permissionDialog;
    public TextView visibilityText;
    public View skyExplorerView;
    public TextView passTitleText;
    public View crossFeatureNavView;
    public TextView passStartsAtText;
    public ProgressBar passesProgressBar;
    public TextView passEndsAtText;
    public TextView passDateText;
    public ImageView passVisibilityIcon;

    /**
     * Posted to mainHandler by startInitialization, removed in onPause and onDestroy, and posted
     * again in onResume while non-null.
     */
    public DispatchTask3 issUpdateTask;
    public LinearLayout issInformationPanel;
    public LinearLayout passInformationPanel;
    public LinearLayout worldCoordinatesCard;
    public TextView cardinalDirectionText;
    public ISSTargetingView issTargetingView;
    public LinearLayout celestialInfoCard;
    public TextView celestialAzimuthText;
    public TextView celestialElevationText;
    public TextView moonPhaseText;
    public TextView moonPercentageText;
    public TextView sunriseText;
    public TextView sunsetText;
    public ImageView celestialIcon;
    public TextView celestialTitleText;
    /**
     * Initialised in initializeTrackingServices with the observer's coordinates.
     * startInitialization hands it to the ISS celestial body, so the ISS handler shares this
     * instance.
     */
    public TlePassHelper tleHelper;
    public OrbitCalculator orbitManager;
    /**
     * Left null when construction or start fails. formatIssPosition, the panel updaters and
     * debugSyncCache treat null as "no cache" and fall back to other sources or defaults.
     */
    public IssCacheManager issCacheManager;
    public TaskRunnable periodicUpdateTask;
    public LinearLayout issBasicInfo;
    public LinearLayout issDetailedInfo;

    /**
     * Five slots because a rotation vector event carries three to five values. onSensorChanged
     * copies min(event length, 5) values, and updateFromRotationVector reads this array.
     */
    public final float[] rotationVectorValues = new float[5];
    public final float[] gameRotationValues = new float[5];
    /**
     * Scratch row-major 3×3 matrix that onSensorChanged fills from the rotation vector and then
     * overwrites with the matrix of the filtered quaternion.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] accelValues = new float[3];
    public final float[] magneticValues = new float[3];
    /**
     * updateCelestialBodies polls a list from here before allocating; when the queue is empty it
     * creates a new list with capacity 50.
     */
    public final ConcurrentLinkedQueue listPool = new ConcurrentLinkedQueue<>();
    public CelestialBody issBody = null;
    /**
     * Reused single-element list for updateIssPosition, which clears it and adds issBody on every
     * call, avoiding an allocation per update.
     */
    public final ArrayList issBodyList = new ArrayList<>(1);
    /**
     * One UTC calendar reused by refreshSunMoonCache and updateCelestialBodies. Each sets it to
     * the current Clock2 time before computing positions, so its value is only meaningful right
     * after that call.
     */
    public final Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    /**
     * Receives a 16-float copy of the display matrix in applyDisplayMatrix before it is copied on
     * into the renderer's headerMatrix.
     */
    public final float[] viewMatrix = new float[16];
    /**
     * The eight bearing vectors are recomputed every three seconds in onOrientationSample by
     * computeBearingVector at 45° steps. Each is a horizontal point 20 units from the origin.
     */
    public final float[] bearing0Vector = new float[3];
    public final float[] bearing45Vector = new float[3];
    public final float[] bearing90Vector = new float[3];
    public final float[] bearing135Vector = new float[3];
    public final float[] bearing180Vector = new float[3];
    public final float[] bearing225Vector = new float[3];
    public final float[] bearing270Vector = new float[3];
    public final float[] bearing315Vector = new float[3];
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Snapshot of rotationVectorValues from the previous stability check. A first component of
     * exactly 0 is read as "no snapshot yet" and skips the jitter test.
     */
    public final float[] previousSensorValues = new float[5];
    public final ArrayList celestialBodies = new ArrayList<>();
    public final Handler periodicHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys are Integer sensor types. Timestamps are stored as Double milliseconds derived from
     * event.timestamp, filtered values as float arrays, and accuracy as the event's Integer
     * accuracy. resetSensorFilters and onDestroy clear all three maps.
     */
    public final HashMap sensorTimestamps = new HashMap<>();       // último timestamp por tipo de sensor
    public final HashMap sensorFilteredValues = new HashMap<>();   // versão filtrada
    public final HashMap sensorAccuracy = new HashMap<>();         // precisão
    /**
     * Rotation-vector mode is the default. registerSensors and checkMagnetometerQuality change
     * these flags, and onSensorChanged runs the accelerometer/magnetometer fusion only when both
     * are false.
     */
    public boolean useRotationVector = true;
    public boolean useGameRotation = false;
    public boolean orientationEnabled = true;
    /**
     * Read by updateCelestialCard to decide whether the card shows the Sun or the Moon and which
     * angles it displays.
     */
    public float sunAltitude = 0.0F;
    public float sunAzimuth = 0.0F;
    public float sunElevation = 0.0F;
    public float moonAltitude = 0.0F;
    public float moonAzimuth = 0.0F;
    public SunPosition sunPosition = null;
    public MoonPosition moonPosition = null;
    /**
     * Milliseconds of the last Sun/Moon recomputation. updateCelestialBodies recomputes only when
     * at least 60 000 ms have passed since this value.
     */
    public long lastCelestialUpdate = 0L;
    public float moonElevation = 0.0F;
    public boolean issExpanded = false;
    public boolean passExpanded = false;
    public boolean locationExpanded = false;
    /**
     * Shared pass label. getNextPassLabel returns it unchanged once it is non-null.
     * updatePassCountdown overwrites it with the "ended" or "passing now" text, and the ISS and
     * pass panels show it as the next-pass text.
     */
    public String nextPassLabel = null;
    /**
     * Both timers are cancelled before a new countdown starts in startPassCountdown and again in
     * onDestroy, so at most the newly started countdown keeps running.
     */
    public PassCountdownTimer passCountdownTimer = null;
    public PassCountdownTimer nextPassCountdownTimer = null;
    public Pass selectedPass = null;
    /**
     * Set only by loadSelectedPass when the intent carries a "pass" extra. In that mode
     * getNextPassLabel uses selectedPass instead of computing the next pass.
     */
    public boolean selectedPassMode = false;
    /**
     * Re-entrancy guard for getNextPassLabel; it stays true only while the selected-pass branch
     * runs.
     */
    public boolean calculatingPass = false;
    /**
     * onResume acts on this flag only while it is true. It is cleared there once a valid location
     * or a granted permission is found.
     */
    public boolean awaitingSettingsReturn = false;
    public boolean hasLocationPermission = false;
    /**
     * Set when the system permission dialog is requested. After returning from settings, onResume
     * shows the custom dialog instead of asking the system again.
     */
    public boolean permissionRequested = false;
    /**
     * The pair 0.0/0.0 is the "no location" marker throughout. refreshSunMoonCache,
     * updateCelestialBodies and getNextPassLabel refuse to compute with it.
     */
    public double observerLat = 0.0;
    public double observerLng = 0.0;
    /**
     * Gates onSensorChanged and the re-registration in onResume. onPause unregisters the listener
     * but leaves this true so that onResume registers again.
     */
    public boolean sensorsRegistered = false;
    public long lastCheckTime = 0L;
    public long lastFpsLogTime = 0L;
    public long lastConsolidatedLogTime = 0L;
    public String cachedPassLabel = "";
    public boolean pendingLogRefresh = false;
    /**
     * Wall-clock millisecond time of the last accepted sensor event; it enforces the 3 ms minimum
     * gap in onSensorChanged across all sensor types.
     */
    public long lastSensorEventTime = 0L;
    /**
     * Smoothed device orientation in degrees, written by onOrientationSample on the sensor thread
     * and mirrored into the view and renderer fields.
     */
    public float azimuthDeg = 0.0F;
    public float pitchDeg = 0.0F;
    public float rollDeg = 0.0F;
    /**
     * checkMagnetometerQuality adds 5 for each in-range field reading and subtracts 10 for each
     * out-of-range one. It switches to game rotation once the value is below 30 and a game
     * rotation sensor exists.
     */
    public int sensorQuality = 0; // 0-100, indica a qualidade dos sensores
    public long lastQualityCheckTime = 0L;
    public long lastSensorCheckTime = 0L;
    /**
     * checkSensorStability subtracts 0.1 after an update gap longer than 100 ms and 0.2 on jitter,
     * adds 0.05 otherwise, and clamps the result to 0..1.
     */
    public float sensorStability = 1.0F; // 1.0 = estável, 0.0 = instável
    /**
     * Null until the first call to smoothAzimuth, which seeds it with that raw value instead of
     * blending.
     */
    public Float smoothedAzimuth = null;
    public long lastRotationTimestamp = 0L;
    public int issUpdateCount = 0;
    /**
     * When non-null, updateCelestialBodies, updateIssInfoPanel and updateIssArrow use this
     * position instead of asking the ISS handler or cache for a fresh one.
     */
    public OrbitPoint3 cachedIssPosition = null;
    /**
     * Orbit path held back because the renderer was not ready. flushOrbitPath applies it and nulls
     * it, and a newer successful updateOrbitPath discards it.
     */
    public ArrayList pendingOrbitPath = null;
    /**
     * Millisecond time of the last search-mode request in updateIssArrow, which limits such
     * requests to one per two seconds.
     */
    public long lastSearchModeTime = 0L;
    public long lastRegisterTime = 0L;
    public double[] filteredQuaternion = {0.0, 0.0, 0.0, 1.0}; // [x, y, z, w]
    /**
     * Receives a copy of filteredQuaternion after every rotation event processed with quaternion
     * smoothing.
     */
    public double[] outputQuaternion = {0.0, 0.0, 0.0, 1.0};
    /**
     * Nanosecond timestamp of the last filtered rotation sample, rebuilt from the millisecond
     * event time. Zero means no sample yet, so the next rotation event seeds filteredQuaternion
     * instead of interpolating.
     */
    public long lastRotationTimestampNanos = 0L;
    public boolean filteringEnabled = true;
    public boolean quaternionSmoothing = true;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Detecta saltos de sensor / condições de gimbal lock
     */
    public static boolean isSensorJump(float elevation, float pitch) {
        // Any listed condition counts as a jump. For example, elevation 30 with pitch -25 trips
        // the opposite-sign test, and elevation 10 with pitch 65 trips the pitch limit. Elevation
        // 10 with pitch 5 passes every test and returns false, so updateIssArrow then uses
        // computeAzimuthFromTilt.
        return Math.abs(elevation - pitch) > 100.0F
                || elevation < -20.0F && pitch > 20.0F
                || elevation > 20.0F && pitch < -20.0F
                || elevation < -45.0F
                || pitch < -60.0F || pitch > 60.0F;
    }

    /**
     * Mostra um card com animação de fade-in
     */
    public static void showCard(LinearLayout card, String cardName) {
        // A missing card is only logged, so callers can pass views that were not found in the
        // layout.
        if (card == null) {
            Log.e(TAG, "\u274c " + cardName + " card is null");
            return;
        }
        // Returning early when the card is already shown and almost opaque keeps frequent callers
        // from restarting the 300 ms fade on every tick.
        if (card.getVisibility() == View.VISIBLE && card.getAlpha() > 0.9F) {
            return;
        }
        // Visibility must be set before animating because a card faded out by updateCelestialCard
        // ends with alpha near 0. This call animates it back to alpha 1 over 300 ms.
        card.setVisibility(View.VISIBLE);
        card.animate().alpha(1.0F).setDuration(300L).setInterpolator(new DecelerateInterpolator())
                .withStartAction(new CardAnimationAction(3)).withEndAction(new CardAnimationAction(3)).start();
    }

    /**
     * Calcula o vetor de direção (raio 20, elevação 0) para um azimute
     */
    public static void computeBearingVector(float[] out, float azimuth) {
        // Elevation is a clamped constant 0, so every vector lies in the horizontal plane, out[1]
        // is always 0 and the radius is 20.
        float elevation = Math.max(-90.0F, Math.min(90.0F, 0.0F));
        // The double modulo maps any input into 0..360; for example -90 becomes (-90 + 360) % 360
        // = 270.
        double azimuthRad = Math.toRadians((azimuth % 360.0F + 360.0F) % 360.0F);
        double elevationRad = Math.toRadians(elevation);
        // East maps to +x and north to -z. Azimuth 90 gives (20, 0, ~0) and azimuth 0 gives (0, 0,
        // -20).
        double east = Math.sin(azimuthRad) * 20.0;
        out[0] = (float) (Math.cos(elevationRad) * east);
        out[1] = (float) (Math.sin(elevationRad) * 20.0);
        double north = Math.cos(azimuthRad) * -20.0;
        out[2] = (float) (Math.cos(elevationRad) * north);
    }

    /**
     * Distância em km entre dois pontos (fórmula de haversine)
     */
    public static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        // Standard haversine on a sphere of radius 6371 km. From (0, 0) to (0, 1): dLng ≈ 0.017453
        // rad, a = sin²(0.0087266) ≈ 7.615e-5, and 2·atan2(√a, √(1−a)) ≈ 0.017453 rad, giving
        // about 111.2 km.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double halfLat = dLat / 2.0;
        double sinHalfLat = Math.sin(halfLat);
        double latTerm = Math.sin(halfLat) * sinHalfLat;
        double cosLat1 = Math.cos(Math.toRadians(lat1));
        double cosProduct = Math.cos(Math.toRadians(lat2)) * cosLat1;
        double halfLng = dLng / 2.0;
        double lngPart = Math.sin(halfLng) * cosProduct;
        // a is the squared half-chord term: the latitude term plus the longitude term weighted by
        // the cosines of both latitudes.
        double a = Math.sin(halfLng) * lngPart + latTerm;
        return Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0 * 6371.0;
    }

    /**
     * Returns an arrow angle in degrees from atan2(azimuthDiff, scaled elevationDiff). The scale
     * is 0.1 when the ISS is low (< -20) while the device points up (> 30), 0.2 in the reverse
     * case, and 0.3 otherwise. Example: azimuthDiff 30, elevationDiff 10, both elevations 0 gives
     * atan2(30, 3) ≈ 84.3°. Azimuth differences beyond ±90 have their angle damped by 0.8.
     */
    public static float computeTiltCorrectedAzimuth(float azimuthDiff, float elevationDiff, float issElevation,
            float devicePitch) {
        float angle = (float) Math.toDegrees(Math.atan2(azimuthDiff,
                elevationDiff * (issElevation < -20.0F && devicePitch > 30.0F ? 0.1F
                : issElevation > 20.0F && devicePitch < -30.0F ? 0.2F : 0.3F)));
        return Math.abs(azimuthDiff) > 90.0F ? angle * 0.8F : angle;
    }

    /**
     * Wraps MoonBody.calculatePosition for the given time and observer. On any exception it
     * returns azimuth 0 and elevation -90, which places the Moon below the horizon instead of
     * propagating the error.
     */
    public static MoonPosition computeMoonPosition(Calendar calendar, double latitude, double longitude) {
        try {
            OrbitPoint3 position = new MoonBody().calculatePosition(calendar.getTime(), latitude, longitude);
            return new MoonPosition(position.azimuth, position.elevation);
        } catch (Exception e) {
            Log.e(TAG, "Error calculating moon position", e);
            return new MoonPosition(0.0, -90.0);
        }
    }

    /**
     * Picks the atan2 argument order from the device roll, so the arrow angle stays relative to
     * the screen as the device turns on its side. Example: azimuthDiff 10, elevationDiff 0 gives
     * 90° at roll 0, atan2(0, −10) = 180° at roll −60, and atan2(−0, 10) = 0° at roll 60.
     */
    public static float computeAzimuthFromTilt(float azimuthDiff, float elevationDiff, float roll) {
        return (float) (Math.abs(roll) < 45.0F ? Math.toDegrees(Math.atan2(azimuthDiff, elevationDiff))
                : roll < -45.0F ? Math.toDegrees(Math.atan2(elevationDiff, -azimuthDiff))
                : Math.toDegrees(Math.atan2(-elevationDiff, azimuthDiff)));
    }

    /**
     * Calcula a posição do Sol (azimute/altitude) para o observador
     */
    public static SunPosition computeSunPosition(Calendar calendar, double latitude, double longitude) {
        // Reads the calendar's fields in whatever time zone it carries; callers pass a UTC
        // calendar or Clock2's calendar, and the result assumes UTC fields.
        int year = calendar.get(Calendar.YEAR);
        int monthIndex = calendar.get(Calendar.MONTH);
        int month = monthIndex + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // January and February are counted as months 13 and 14 of the previous year, as the
        // Julian-day formula below requires. February gives monthIndex 1, so month becomes 14 and
        // the year drops by one.
        if (month <= 2) {
            year--;
            month = monthIndex + 13;
        }
        // Gregorian calendar correction 2 − century + century/4. For 1999 this is 19/4 + (2 − 19)
        // = 4 − 17 = −13.
        int century = year / 100;
        int gregorianCorrection = century / 4 + (2 - century);
        // Julian day from the shifted year, month and day plus the fraction of the day. Example
        // 2000-01-01 12:00: year 1999, month 13, floor(6715 × 365.25) = 2452653, floor(14 ×
        // 30.6001) = 428. That gives 428 + 2452653 + 1 − 13 − 1524.5 = 2451544.5, plus 0.5 of a
        // day = 2451545.0.
        year += 4716;
        double yearDays = Math.floor(year * 365.25);
        double julianDay = (second / 3600.0 + (minute / 60.0 + hour)) / 24.0
                + (Math.floor((month + 1) * 30.6001) + yearDays + day + gregorianCorrection - 1524.5);
        // Days since the J2000 epoch Julian day 2451545.0, so the example above gives exactly 0.
        double daysSinceJ2000 = julianDay - 2.451545E06;
        // Mean anomaly in degrees, reduced with %. At day 0 it is 357.528°.
        double meanAnomaly = Math.toRadians((0.9856003 * daysSinceJ2000 + 357.528) % 360.0);
        // Mean longitude plus the first equation-of-centre term. Java's % keeps the sign of the
        // dividend, so dates before the epoch can give negative angles, which the trigonometry
        // below still handles.
        double longitudeTerm = Math.sin(meanAnomaly) * 1.915 + (0.9856474 * daysSinceJ2000 + 280.46) % 360.0;
        double eclipticLongitude = Math.toRadians(Math.sin(meanAnomaly * 2.0) * 0.02 + longitudeTerm);
        // A fixed obliquity of 23.44° is used for every date.
        double obliquity = Math.toRadians(23.44);
        double cosObliquity = Math.cos(obliquity);
        // Right ascension and declination from the ecliptic longitude, assuming zero ecliptic
        // latitude.
        double rightAscension = Math.atan2(Math.sin(eclipticLongitude) * cosObliquity, Math.cos(eclipticLongitude));
        double sinObliquity = Math.sin(obliquity);
        double declination = Math.asin(Math.sin(eclipticLongitude) * sinObliquity);
        // Right ascension in hours; a negative atan2 result is moved into 0..24.
        double rightAscensionHours = Math.toDegrees(rightAscension) / 15.0;
        if (rightAscensionHours < 0.0) {
            rightAscensionHours += 24.0;
        }
        // Julian centuries counted from 0h UT of the same day, because floor(jd − 0.5) + 0.5 drops
        // the time of day.
        double centuries = (Math.floor(julianDay - 0.5) + 0.5 - 2.451545E06) / 36525.0;
        // Greenwich sidereal angle in degrees. The % 360 result may be negative and is corrected
        // when local sidereal time is formed.
        double siderealDegrees = (0.000387933 * centuries * centuries
                + (daysSinceJ2000 * 360.98564736629 + 280.46061837)
                - centuries * centuries * centuries / 3.871E07) % 360.0;
        // Local sidereal time in hours; east longitudes are positive, so 15° east adds one hour.
        double localSiderealHours = longitude / 15.0
                + (siderealDegrees < 0.0 ? siderealDegrees + 360.0 : siderealDegrees) / 15.0;
        if (localSiderealHours < 0.0) {
            localSiderealHours += 24.0;
        }
        // The hour angle is folded into about −12..+12 hours by the two corrections, so the Sun's
        // east or west side is encoded in its sign.
        double hourAngleHours = (localSiderealHours >= 24.0 ? localSiderealHours - 24.0 : localSiderealHours)
                - rightAscensionHours;
        if (hourAngleHours < -12.0) {
            hourAngleHours += 24.0;
        }
        double hourAngle = Math.toRadians((hourAngleHours > 12.0 ? hourAngleHours - 24.0 : hourAngleHours) * 15.0);
        double latitudeRad = Math.toRadians(latitude);
        double sinLatitude = Math.sin(latitudeRad);
        double sinTerm = Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosTerm = Math.cos(declination) * cosLatitude;
        // Altitude from the usual spherical-astronomy relation sin(alt) = sin δ sin φ + cos δ cos
        // φ cos H.
        double altitude = Math.asin(Math.cos(hourAngle) * cosTerm + sinTerm);
        double sinHourAngle = Math.sin(hourAngle);
        double cosHourAngle = Math.cos(hourAngle);
        double latitudeTerm = Math.sin(latitudeRad) * cosHourAngle;
        double tanDeclination = Math.tan(declination);
        // atan2 here gives azimuth measured from south; adding 180 measures from north. With the
        // Sun on the meridian (H = 0), latitude 40° and declination 0, atan2(0, sin 40°) = 0,
        // giving 180°, due south.
        double azimuth = Math.toDegrees(Math.atan2(sinHourAngle, latitudeTerm - Math.cos(latitudeRad) * tanDeclination))
                + 180.0;
        double normalizedAzimuth = azimuth >= 360.0 ? azimuth - 360.0 : azimuth;
        double altitudeDegrees = Math.toDegrees(altitude);
        SunPosition position = new SunPosition();
        position.azimuth = normalizedAzimuth;
        position.altitude = altitudeDegrees;
        return position;
    }

    /**
     * Formats an epoch-millisecond time as HH:mm in the default time zone and locale; any
     * formatting exception yields "--:--".
     */
    public static String formatTime(long timeMillis) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        } catch (Exception e) {
            return "--:--";
        }
    }

    /**
     * Turns a sensor type into a readable name for the stale-data and low-accuracy warnings in
     * checkSensorStability. Unknown types append their numeric type in parentheses.
     */
    public final String sensorName(int type) {
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER: return "Accelerometer";
            case Sensor.TYPE_MAGNETIC_FIELD: return "Magnetometer";
            case Sensor.TYPE_GYROSCOPE:      return "Gyroscope";
            case Sensor.TYPE_GRAVITY:        return "Gravity";
            case Sensor.TYPE_ROTATION_VECTOR:
                return getString(R.string.celestial_rotation_vector);
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                return getString(R.string.celestial_game_rotation_vector);
            default:
                return getString(R.string.sky_explorer_unknown) + " (" + type + ")";
        }
    }

    /**
     * Hides the OpenGL view and every info panel with INVISIBLE rather than GONE, so the layout
     * keeps its size. startInitialization makes the same views VISIBLE again.
     */
    public final void hideInfoPanels() {
        // skyExplorerView is looked up from the same id as celestialView, so this hides the sky
        // rendering itself.
        if (skyExplorerView != null) {
            skyExplorerView.setVisibility(View.INVISIBLE);
        }

        View issPanel = findViewById(R.id.iss_information_panel);
        View passPanel = findViewById(R.id.pass_information_panel);
        View observerPanel = findViewById(R.id.observer_info_panel);
        View celestialCard = findViewById(R.id.celestial_info_card);

        if (issPanel != null) {
            issPanel.setVisibility(View.INVISIBLE);
        }
        if (passPanel != null) {
            passPanel.setVisibility(View.INVISIBLE);
        }
        if (observerPanel != null) {
            observerPanel.setVisibility(View.INVISIBLE);
        }
        if (celestialCard != null) {
            celestialCard.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Initialize unified card toggle system
     */
    public final void setupCardToggle() {
        try {
            issInformationPanel = findViewById(R.id.iss_information_panel);
            passInformationPanel = findViewById(R.id.pass_information_panel);
            cardinalDirectionText = findViewById(R.id.tv_cardinal_direction);

            // Find world coordinates card by looking for the LinearLayout with world coordinates
            worldCoordinatesCard = null;
            // Scans only the direct children of the crosshair container. The first LinearLayout
            // that holds a latitude or longitude view becomes the world-coordinates card; with no
            // match the field stays null.
            FrameLayout crosshairContainer = findViewById(R.id.crosshair_container);
            if (crosshairContainer != null) {
                for (int i = 0; i < crosshairContainer.getChildCount(); i++) {
                    View child = crosshairContainer.getChildAt(i);
                    if (child instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) child;
                        if (linearLayout.findViewById(R.id.tv_world_latitude) != null ||
                                linearLayout.findViewById(R.id.tv_world_longitude) != null) {
                            worldCoordinatesCard = linearLayout;
                            break;
                        }
                    }
                }
            }

            // General touch listener on the main container
            FrameLayout mainContainer = findViewById(R.id.crosshair_container);
            if (mainContainer != null) {
                // The whole crosshair container gets one click listener, built from this activity
                // and the value 0.
                mainContainer.setOnClickListener(new ArtemisClickListener(this, 0));
            } else {
                Log.e(TAG, "    \u274c Main container not found for touch listener");
            }

        } catch (Exception e) {
            Log.e(TAG, "Error initializing card toggle system: " + e.getMessage());
        }
    }

    /**
     * Initialize tracking services (Orbit Path + Arrow)
     */
    public final void initializeTrackingServices() {
        // Location sources are tried in order: saved preferences, then intent extras, then
        // 0.0/0.0. Later steps use whichever succeeded.
        boolean locationLoaded = false;

        // Load location from SharedPreferences
        try {
            String latStr = AppPreferences.getSavedLatitude(this);
            String lngStr = AppPreferences.getSavedLongitude(this);

            // "999" is the stored marker for "no saved coordinate". A value that is neither "999"
            // nor numeric throws in parseDouble, which is caught so the intent fallback is tried.
            if (!latStr.equals("999") && !lngStr.equals("999")) {
                observerLat = Double.parseDouble(latStr);
                observerLng = Double.parseDouble(lngStr);
                Log.i(TAG, "\u2705 Location loaded successfully from SharedPreferences");
                locationLoaded = true;
            } else {
                Log.w(TAG, "\u26a0\ufe0f Location values are '999' - invalid location data");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error reading saved location", e);
        }

        // Try to get location from intent as fallback
        if (!locationLoaded) {
            try {
                Intent intent = getIntent();
                // Only used when both "observer_lat" and "observer_lng" extras exist; a single
                // extra is ignored.
                if (intent.hasExtra("observer_lat") && intent.hasExtra("observer_lng")) {
                    observerLat = intent.getDoubleExtra("observer_lat", 0.0);
                    observerLng = intent.getDoubleExtra("observer_lng", 0.0);
                    Log.i(TAG, "\u2705 Location loaded successfully from intent");
                    locationLoaded = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error reading location from intent", e);
            }
        }

        // With no source, coordinates stay 0.0/0.0, which refreshSunMoonCache,
        // updateCelestialBodies and getNextPassLabel treat as "no location".
        if (!locationLoaded) {
            Log.w(TAG, "No user location available, using neutral coordinates");
            observerLat = 0.0;
            observerLng = 0.0;
            Log.w(TAG, "\u26a0\ufe0f WARNING: Using default coordinates (0.0, 0.0) - this will cause pass calculation to fail");
        }

        // Initialize TLE Helper with current location and altitude
        TlePassHelper helper = tleHelper = new TlePassHelper();
        try {
            helper.init2(this, String.valueOf(observerLat), String.valueOf(observerLng), "0"); // Initialize with altitude 0
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize TLE Helper", e);
            // Try to initialize with default values
            try {
                tleHelper.init(this);
            } catch (Exception e2) {
                Log.e(TAG, "Failed to initialize TLE Helper with default values", e2);
            }
        }

        // Initialize ISS Cache
        try {
            // Fields are filled in by hand before setObserver and start are called. A failure
            // anywhere leaves issCacheManager null, which its readers treat as "no cache".
            IssCacheManager cacheManager = new IssCacheManager();
            cacheManager.ready = false;
            cacheManager.owner = this;
            cacheManager.tleHelper = new TlePassHelper();
            cacheManager.cacheMap = new ConcurrentHashMap<>();
            issCacheManager = cacheManager;
            cacheManager.setObserver(observerLat, observerLng);
            issCacheManager.start();
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize ISS Cache Manager", e);
            issCacheManager = null;
        }

        // Initialize Orbit Path Manager
        try {
            // The orbit calculator gets its own TlePassHelper and single-thread executor.
            // onDestroy shuts that executor down and clears its cache and queue.
            OrbitCalculator manager = new OrbitCalculator();
            manager.pointCache = new ConcurrentHashMap<>();
            manager.pendingQueue = new ArrayList<>();
            manager.executor = Executors.newSingleThreadExecutor();
            TlePassHelper orbitHelper = new TlePassHelper();
            manager.tlePassHelper = orbitHelper;
            orbitManager = manager;
            double currentLat = observerLat;
            double currentLng = observerLng;
            orbitHelper.init2(this, String.valueOf(currentLat), String.valueOf(currentLng), String.valueOf(0.0));
            // The listener is set before the background task starts, so results the task produces
            // find a listener in place.
            orbitManager.listener = new MultiTypeCallback(this);
            new Thread(new SkyExplorerTask(this, 0)).start();
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize Orbit Manager", e);
            orbitManager = null;
        }

        // Initialize ISS Orbit Path Cache
        if (issCacheManager != null) {
            // The second background task is started only when the ISS cache was created.
            new Thread(new SkyExplorerTask(this, 1)).start();
        }

        // Enable ISS orbit path in the renderer
        if (celestialView != null) {
            // Copies the observer's coordinates into the renderer, marks its task state ready,
            // then calls flushOrbitPath so a path buffered before the renderer was ready is
            // applied now.
            CelestialRenderer2 renderer = celestialView.getRenderer();
            double saveLat = observerLat;
            double saveLng = observerLng;
            renderer.observerLat = saveLat;
            renderer.observerLng = saveLng;
            if (celestialView.getRenderer() != null) {
                celestialView.getRenderer().taskState.ready = true;
                flushOrbitPath();
            } else {
                Log.w(TAG, "Cannot enable orbit path - renderer is null");
            }
        } else {
            Log.w(TAG, "Cannot enable orbit path - celestialView is null");
        }
    }

    /**
     * Reset sensor filtering state
     */
    public final void resetSensorFilters() {
        // Clearing the maps makes the next event of each sensor type take the first-sample branch
        // in onSensorChanged, which stores the raw values unfiltered.
        sensorTimestamps.clear();
        sensorFilteredValues.clear();
        sensorAccuracy.clear();

        // Reset quaternion filtering
        filteredQuaternion = new double[]{0.0, 0.0, 0.0, 1.0};
        outputQuaternion = new double[]{0.0, 0.0, 0.0, 1.0};
        lastRotationTimestampNanos = 0L;

        Log.i(TAG, "Sensor filtering state reset");

        // The logged strengths correspond to the 5.0 and 15.0 factors hard-coded in
        // onSensorChanged. Only the 5.0 and 15.0 split in that method changes behaviour; the
        // per-sensor labels are log text.
        filteringEnabled = true;
        quaternionSmoothing = true;

        Log.i(TAG, "Enhanced sensor filtering system initialized");
        Log.i(TAG, "\u2022 Time-based adaptive filtering: ENABLED");
        Log.i(TAG, "\u2022 Quaternion smoothing: ENABLED");
        Log.i(TAG, "\u2022 Filter strengths - Acc: 5.0, Mag: 5.0, Grav: 5.0, Rot: 15.0");
    }

    /**
     * Initialize the expandable ISS info panel
     */
    public final void setupIssPanel() {
        // The ISS, location and pass panels are wired the same way. Each one's listener is built
        // with the value 1, 2 or 3 respectively, and the cross-feature button in onCreate uses 0.
        try {
            issBasicInfo = findViewById(R.id.iss_basic_info);
            issDetailedInfo = findViewById(R.id.iss_detailed_info);
            issExpandButton = findViewById(R.id.btn_expand_iss);

            View issInfoPanel = findViewById(R.id.iss_information_panel);
            realtimeIndicator = findViewById(R.id.iv_realtime_indicator);

            // All four views must exist; if any is missing, the panel gets no listener and keeps
            // its layout defaults.
            if (issBasicInfo != null && issDetailedInfo != null && issExpandButton != null && issInfoPanel != null) {

                // Set click listener for the entire panel
                issInfoPanel.setOnClickListener(new SectionToggleListener(this, 1));

                // Keep the expand button for visual feedback but disable its click
                issExpandButton.setOnClickListener(null);
                // A non-clickable child does not consume the touch, so taps on the arrow button
                // reach the panel's listener.
                issExpandButton.setClickable(false);

                // Start collapsed
                issDetailedInfo.setVisibility(View.GONE);
                // The collapsed state and the flag are set together so the toggle listener starts
                // from a consistent state.
                issExpanded = false;

            } else {
                Log.w(TAG, "    \u26a0\ufe0f Some expandable ISS panel components not found");
            }
        } catch (Exception e) {
            Log.e(TAG, "    \u274c Error initializing expandable ISS panel: " + e.getMessage());
        }
    }

    /**
     * Initialize the expandable Location panel
     */
    public final void setupLocationPanel() {
        try {
            locationBasicInfo = findViewById(R.id.location_basic_info);
            locationDetailedInfo = findViewById(R.id.location_detailed_info);
            locationExpandButton = findViewById(R.id.btn_expand_location);
            View observerPanel = findViewById(R.id.observer_info_panel);

            // The location panel follows the same pattern as the ISS panel, keyed by the observer
            // panel view.
            if (locationBasicInfo != null && locationDetailedInfo != null && locationExpandButton != null && observerPanel != null) {

                // Set click listener for the entire panel
                observerPanel.setOnClickListener(new SectionToggleListener(this, 2));

                // Keep the expand button for visual feedback but disable its click
                locationExpandButton.setOnClickListener(null);
                // Like the ISS button, the location button stays visible but passes taps through
                // to its panel.
                locationExpandButton.setClickable(false);

                // Start collapsed
                locationDetailedInfo.setVisibility(View.GONE);
                locationExpanded = false;

            } else {
                Log.w(TAG, "    \u26a0\ufe0f Some expandable Location panel components not found");
            }
        } catch (Exception e) {
            Log.e(TAG, "    \u274c Error initializing expandable Location panel: " + e.getMessage());
        }
    }

    /**
     * Initialize the expandable Pass panel
     */
    public final void setupPassPanel() {
        try {
            passBasicInfo = findViewById(R.id.pass_basic_info);
            passDetailedInfo = findViewById(R.id.pass_detailed_info);
            passExpandButton = findViewById(R.id.btn_expand_pass);
            View passInfoPanel = findViewById(R.id.pass_information_panel);

            // The pass panel uses the same all-or-nothing lookup; passBasicInfo and the detail
            // view must both exist.
            if (passBasicInfo != null && passDetailedInfo != null && passExpandButton != null && passInfoPanel != null) {

                // Set click listener for the entire panel
                passInfoPanel.setOnClickListener(new SectionToggleListener(this, 3));

                // Keep the expand button for visual feedback but disable its click
                passExpandButton.setOnClickListener(null);
                // Like the other expand buttons, the pass button passes taps through to its panel.
                passExpandButton.setClickable(false);

                // Start collapsed
                passDetailedInfo.setVisibility(View.GONE);
                passExpanded = false;

            } else {
                Log.w(TAG, "    \u26a0\ufe0f Some expandable Pass panel components not found");
            }
        } catch (Exception e) {
            Log.e(TAG, "    \u274c Error initializing expandable Pass panel: " + e.getMessage());
        }
    }

    /**
     * Inicializa o sistema de sensores.
     */
    public final void initSensors() {
        try {
            // Any exception here leaves sensors unregistered and sensorsRegistered false, so
            // onSensorChanged and onResume do nothing sensor-related.
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

            // Criar thread dedicada para callbacks de sensores
            sensorThread = new HandlerThread("SkyExplorerSensor");
            // The thread must be started before getLooper() is called, otherwise the Handler has
            // no looper. All sensor callbacks then run on this thread rather than the UI thread.
            sensorThread.start();
            sensorHandler = new Handler(sensorThread.getLooper());

            // Initialize quaternion orientation system with smoothing
            quaternionOrientation = new QuaternionOrientationManager();
            // The clamp leaves 0.15 unchanged; the value sets the manager's smoothing before any
            // sample arrives.
            quaternionOrientation.smoothing = Math.max(0.0f, Math.min(1.0f, 0.15f));

            // getDefaultSensor returns null for absent hardware. registerSensors registers the
            // first available option in the order rotation vector, game rotation, then
            // accelerometer plus magnetometer.
            rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            gameRotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

            // Filters are reset before registerSensors, so the first events seed fresh filter
            // state.
            resetSensorFilters();

            if (quaternionOrientation != null) {
                quaternionOrientation.smoothing = Math.max(0.0f, Math.min(1.0f, 0.15f));
            }

            // Registrar listeners
            registerSensors();

        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize sensor system", e);
        }
    }

    public final void startInitialization() {
        try {
            // Undoes hideInfoPanels once a usable location exists.
            if (skyExplorerView != null) {
                skyExplorerView.setVisibility(View.VISIBLE);
            }

            View issPanel = findViewById(R.id.iss_information_panel);
            View passPanel = findViewById(R.id.pass_information_panel);
            View observerPanel = findViewById(R.id.observer_info_panel);
            View celestialCard = findViewById(R.id.celestial_info_card);

            if (issPanel != null) issPanel.setVisibility(View.VISIBLE);
            if (passPanel != null) passPanel.setVisibility(View.VISIBLE);
            if (observerPanel != null) observerPanel.setVisibility(View.VISIBLE);
            if (celestialCard != null) celestialCard.setVisibility(View.VISIBLE);

            // The intent's selected pass is read before periodic tasks start, so the first
            // getNextPassLabel call already sees selectedPassMode.
            loadSelectedPass();

            Log.i(TAG, "\ud83d\udd27 Initializing sensor system...");
            // Sensors start before the periodic tasks, so the tasks find quaternionOrientation
            // created.
            initSensors();
            DiagnosticLogger.logStage(LogCategory.SENSORS, "Sensor system initialized");

            Log.i(TAG, "\ud83d\udd04 Starting periodic updates...");
            // The periodic task is kept in a field so onPause and onDestroy can remove it and
            // onResume can post it again.
            periodicUpdateTask = new TaskRunnable(this, 10);
            periodicHandler.post(periodicUpdateTask);

            issUpdateTask = new DispatchTask3(this);
            mainHandler.post(issUpdateTask);
            Log.i(TAG, "\u2705 Periodic updates started successfully");

            Log.i(TAG, "\u2b50 Adding celestial bodies...");
            // Bodies are added as Moon, Sun, ISS. updateCelestialBodies and updateIssInfoPanel
            // find the ISS by getId() equal to "ISS", not by position in the list.
            celestialBodies.add(new MoonBody());
            celestialBodies.add(new SunBody());
            // The ISS body shares tleHelper and holds this activity; its initialized flag starts
            // false.
            IssCelestialBody issCelestialBody = new IssCelestialBody();
            issCelestialBody.initialized = false;
            issCelestialBody.tleHelper = tleHelper;
            issCelestialBody.activity = this;
            celestialBodies.add(issCelestialBody);
            Log.i(TAG, "\u2705 Celestial bodies added successfully");

            // Inicializar cache do Sol e Lua
            Log.i(TAG, "\ud83c\udf1e\ud83c\udf19 Initializing Sun/Moon cache...");
            // Fills sunPosition and moonPosition right away; with 0.0/0.0 coordinates this is
            // skipped and both stay null.
            refreshSunMoonCache();
            Log.i(TAG, "\u2705 Sun/Moon cache initialized");

            // Carregar dados de forma assíncrona
            CountDownLatch initLatch = new CountDownLatch(3);
            // Four background tasks, indices 0 to 3, each run on a new thread and share initLatch.
            new Thread(new BackgroundInitTask(this, initLatch, 0)).start();
            new Thread(new BackgroundInitTask(this, initLatch, 1)).start();
            new Thread(new BackgroundInitTask(this, initLatch, 2)).start();
            new Thread(new BackgroundInitTask(this, initLatch, 3)).start();

        } catch (Exception e) {
            // An exception at any step skips every later step in this method, so, for example, a
            // sensor failure also leaves the periodic tasks unposted.
            Log.e(TAG, "\u274c CRITICAL ERROR during initialization: " + e.getMessage());
            Log.e(TAG, "Stack trace: " + Log.getStackTraceString(e));
            Log.e(TAG,
                    "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }
    }

    /**
     * Atualiza o cache do Sol e Lua com dados atuais
     */
    public final void refreshSunMoonCache() {
        // Validar coordenadas antes de atualizar cache
        if (observerLat == 0.0 && observerLng == 0.0) {
            // With the 0.0/0.0 marker, sunPosition and moonPosition keep their previous values,
            // which are null before the first successful refresh.
            Log.w(TAG, "\u26a0\ufe0f Localiza\u00e7\u00e3o inv\u00e1lida (0.0, 0.0) - cache n\u00e3o inicializado");
            return;
        }

        try {
            // Time comes from Clock2 rather than the system clock, so positions follow whatever
            // time that shared clock reports.
            long currentTime = Clock2.shared().calendar().getTimeInMillis();
            Calendar utcCalendar = this.utcCalendar;
            // The shared utcCalendar is overwritten here; both positions are computed from this
            // same instant.
            utcCalendar.setTimeInMillis(currentTime);

            // Calcular posições
            sunPosition = computeSunPosition(utcCalendar, observerLat, observerLng);
            // The Moon is computed from the same UTC instant as the Sun.
            moonPosition = computeMoonPosition(utcCalendar, observerLat, observerLng);

            // Records the refresh time used by the 60-second throttle in updateCelestialBodies.
            lastCelestialUpdate = Clock2.shared().calendar().getTimeInMillis();
        } catch (Exception e) {
            Log.e(TAG, "Erro ao inicializar cache do Sol e Lua", e);
        }
    }

    /**
     * Check sensor stability and quality
     */
    public final void checkSensorStability() {
        // One reading of ErrorLogger's clock drives the update-gap and logging checks below.
        long currentTime = ErrorLogger.currentTimeMillis();

        // The staleness and accuracy warnings run only while filtering is enabled, because only
        // the filtering path fills sensorTimestamps and sensorAccuracy.
        if (filteringEnabled) {
            long now = ErrorLogger.currentTimeMillis();

            // Iterates over every sensor type seen since the last reset; an empty map logs
            // nothing.
            for (Map.Entry entry : (Set<Map.Entry>) sensorTimestamps.entrySet()) {
                Integer key = (Integer) entry.getKey();
                int sensorType = key;
                // Stored timestamps are milliseconds from event.timestamp, subtracted from the
                // wall clock in seconds; only the computed age matters below.
                double ageSeconds = now / 1000.0 - (Double) entry.getValue();

                // Ages outside 1 s to 3600 s produce no warning.
                if (ageSeconds > 1.0 && ageSeconds < 3600.0) {
                    Log.w(TAG, sensorName(sensorType) + " data is stale (" +
                            String.format("%.2fs old)", ageSeconds));
                }

                Integer accuracy = (Integer) sensorAccuracy.get(key);
                // Accuracy below SENSOR_STATUS_ACCURACY_MEDIUM (low or unreliable) triggers a
                // warning, and a missing entry is skipped.
                if (accuracy != null && accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                    Log.w(TAG, sensorName(sensorType) + " has low accuracy: " + accuracy);
                }
            }

            // The quaternion staleness test converts the millisecond clock to nanoseconds and
            // compares it with the stored rotation timestamp, warning above 0.1 s.
            if (quaternionSmoothing) {
                long lastNanos = lastRotationTimestampNanos;
                if (lastNanos > 0L) {
                    // Nanoseconds are converted to seconds by dividing by 1e9.
                    double rotationAge = (now * 1000000L - lastNanos) / 1E09;
                    // Quaternion ages outside 0.1 s to 3600 s produce no warning.
                    if (rotationAge > 0.1 && rotationAge < 3600.0) {
                        Log.w(TAG, "Quaternion data is stale (" +
                                String.format("%.2fs old)", rotationAge));
                    }
                }
            }
        }

        // Check sensor update frequency
        if (lastSensorCheckTime > 0L) {
            // If sensors haven't updated in 100ms, stability is low
            if (currentTime - lastSensorCheckTime > 100L) {
                // The first call only records the time. Afterwards a gap over 100 ms costs 0.1 and
                // a shorter one adds 0.05, so three slow checks take stability from 1.0 to 0.7.
                sensorStability = Math.max(0.0f, sensorStability - 0.1f);
            } else {
                sensorStability = Math.min(1.0f, sensorStability + 0.05f);
            }
        }

        // Check for sensor jitter (rapid value changes)
        float[] current = rotationVectorValues;
        // Jitter compares the first four rotation vector components with the snapshot from the
        // previous call.
        float[] previous = previousSensorValues;

        // A summed change over 0.5 costs 0.2. For example, changes of 0.2, 0.2, 0.1 and 0.1 sum to
        // 0.6 and reduce stability.
        if (previous[0] != 0.0F) {
            float totalChange = 0;
            for (int i = 0; i < 4; i++) {
                totalChange += Math.abs(current[i] - previous[i]);
            }

            // Jitter is penalised on top of the gap adjustment above, so a single call can lower
            // stability by up to 0.3.
            if (totalChange > 0.5f) {
                sensorStability = Math.max(0.0f, sensorStability - 0.2f);
            }
        }

        // Update previous values
        System.arraycopy(current, 0, previous, 0,
                Math.min(current.length, previous.length));

        // Recorded after the jitter test so the next call measures the gap from this check.
        lastSensorCheckTime = currentTime;

        // Log quality updates every 30 seconds
        if (currentTime - lastQualityCheckTime > 30000L) {
            // lastQualityCheckTime is shared with checkMagnetometerQuality, which also resets it
            // on each of its five-second checks.
            Log.i(TAG, String.format("Sensor stability: %.2f, Quality: %d%%",
                    sensorStability, sensorQuality));
            lastQualityCheckTime = currentTime;
        }
    }

    /**
     * Opens the radar for the current selection and observer location.
     */
    public final void openRadar() {
        Intent intent = new Intent(this, Radar2dActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing radar instance from the back stack,
        // which then receives this intent, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Pass current parameters
        intent.putExtra("pass", selectedPass);
        // Coordinates are sent as doubles under "lat" and "lon"; the pass extra is null when
        // nothing is selected.
        intent.putExtra("lat", observerLat);
        intent.putExtra("lon", observerLng);

        // Add user altitude parameter
        intent.putExtra("userAltitude", Double.valueOf(AppPreferences.getAltitude(this)));

        // The radar gets the saved altitude as a boxed Double under "userAltitude".
        startActivity(intent);
    }

    /**
     * Show location permission dialog
     */
    public final void requestLocationPermission() {
        // Requests fine and coarse location together; the answer arrives in
        // onRequestPermissionsResult with code 100.
        Log.i(TAG, "\ud83d\udd10 Requesting standard location permission dialog");
        // Marks that the system dialog was used, so onResume shows the custom dialog on a later
        // attempt instead of asking again.
        permissionRequested = true;
        // Permission order is fine then coarse, and onRequestPermissionsResult checks grantResults
        // in that same order.
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                LOCATION_PERMISSION_REQUEST_CODE
        );
    }

    public final void showPermissionDialog() {
        // No dialog may be built for a finishing or destroyed activity, since it would have no
        // window to attach to.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Check if dialog is already showing
        if (permissionDialog != null && permissionDialog.isShowing()) {
            // Prevents stacking a second dialog when permission is denied again while one is
            // showing.
            return;
        }

        // Positive and negative buttons are handled by listener instances built with 0 and 1.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        String title = getString(R.string.sky_explorer_location_needed);
        builder.setTitle(title);
        builder.setMessage(getString(R.string.sky_explorer_location_permission_message));
        // Back presses and outside touches cannot close it, so only the two buttons end the
        // dialog.
        builder.setCancelable(false); // Force user to make a choice
        builder.setPositiveButton(getString(R.string.action_settings), new PermissionDialogListener(this, 0));
        builder.setNegativeButton(getString(R.string.action_return), new PermissionDialogListener(this, 1));

        permissionDialog = builder.create();

        // Safe show
        if (!isFinishing() && !isDestroyed()) {
            // Rechecked because building the dialog takes time during which the activity may start
            // finishing.
            permissionDialog.show();
        }
    }

    /**
     * Aplica suavização para reduzir oscilações rápidas do azimute
     */
    public final void smoothAzimuth(float currentAzimuth) {
        // The first call seeds the smoothed value and returns without blending.
        if (smoothedAzimuth == null) {
            smoothedAzimuth = currentAzimuth;
            return;
        }

        // Calcular diferença considerando o wrap-around de 360°
        float diff = currentAzimuth - smoothedAzimuth;
        // The difference is wrapped into −180..180 so crossing north takes the short way. From
        // 350° to 10°, diff −340 becomes +20.
        while (diff > 180) {
            diff -= 360;
        }
        while (diff < -180) {
            diff += 360;
        }

        // Mudança grande - suavização mais forte; mudança pequena - mais leve
        float smoothing = Math.abs(diff) > 45 ?
                0.05f : Math.abs(diff) > 20 ? 0.15f :
                0.25f;

        // Larger jumps move more slowly: over 45° uses 0.05, over 20° uses 0.15, otherwise 0.25.
        // With diff exactly 20 the factor is 0.25, so 350 + 5 = 355.
        float result = diff * smoothing + smoothedAzimuth;

        // Normalizar para 0-360
        while (result >= 360f) {
            // Wraps back into 0..360; for example 358 + 5 = 363 becomes 3.
            result -= 360f;
        }
        while (result < 0f) {
            result += 360f;
        }
        // Only the field changes; nothing is returned.
        smoothedAzimuth = result;
    }

    /**
     * Start countdown to a selected pass
     */
    public final void startPassCountdown(Pass pass) {
        // A null pass is ignored and any running timers keep running.
        if (pass == null) {
            Log.w(TAG, "Cannot start countdown - pass is null");
            return;
        }

        try {
            long currentTime = Clock2.shared().calendar().getTimeInMillis();
            // The illuminated start and end times define the pass window, not the overall start
            // time.
            long passStartTime = pass.getStartTimeIlumCalendar().getTimeInMillis();
            long passEndTime = pass.getEndTimeIlumCalendar().getTimeInMillis();

            // The difference is negative once the pass has started; it is passed to the countdown
            // only in the future branch.
            long timeUntilPass = passStartTime - currentTime;
            long absUntilPass = Math.abs(timeUntilPass);
            String.format("Starting countdown - Pass starts in %d ms (%s)", timeUntilPass, ArrayUtils.formatDuration(this, absUntilPass));

            // Cancel existing timer if any
            if (passCountdownTimer != null) {
                // Both timers are cancelled so the new countdown is the only one running.
                passCountdownTimer.cancel();
            }
            if (nextPassCountdownTimer != null) {
                nextPassCountdownTimer.cancel();
            }

            // End is checked before start, so a pass whose end has passed is never shown as
            // running. For a pass from 10:00 to 10:06, 10:03 takes the "happening now" branch and
            // 10:07 the ended branch.
            if (currentTime >= passEndTime) {
                // Pass has ended - show end status
                updatePassCountdown(pass, true, false);
            } else if (currentTime >= passStartTime) {
                // Pass is currently happening
                runOnUiThread(new ActivityRunnable2(this, pass, 0));
            } else {
                // Pass is in the future - start countdown
                runOnUiThread(new CountdownRunnable(this, timeUntilPass, pass, 0));
            }

        } catch (Exception e) {
            Log.e(TAG, "Error starting pass countdown", e);
            // On any failure the UI is updated through the task with index 10, on the UI thread.
            runOnUiThread(new SkyExplorerTask(this, 10));
        }
    }

    /**
     * Applies an orbit path that updateOrbitPath buffered while the renderer was not ready.
     */
    public final void flushOrbitPath() {
        // Se temos caminho orbital pendente, tentar aplicar novamente
        if (pendingOrbitPath != null) {
            pendingOrbitPath.size();
            // The whole chain view, renderer and celestialRenderer must exist; otherwise the
            // buffer is kept for a later call.
            if (celestialView != null && celestialView.getRenderer() != null &&
                    celestialView.getRenderer().celestialRenderer != null) {

                pendingOrbitPath.size();
                celestialView.getRenderer().celestialRenderer.setOrbitPath(pendingOrbitPath);
                // The buffer is cleared only after setOrbitPath succeeds, so an exception there
                // keeps it for a retry.
                pendingOrbitPath = null; // Limpar o buffer apenas após aplicar
                celestialView.requestRender();
            }
        }
    }

    /**
     * Atualiza as posições dos corpos celestes
     */
    public final void updateCelestialBodies() {
        // Validar coordenadas antes de atualizar cache
        if (observerLat == 0.0 && observerLng == 0.0) {
            // With the 0.0/0.0 marker the periodic refresh is skipped, but the body list is still
            // rebuilt below.
            Log.w(TAG, "\u26a0\ufe0f Localiza\u00e7\u00e3o inv\u00e1lida (0.0, 0.0) - cache n\u00e3o atualizado");
        } else {
            // Atualizar cache do Sol e Lua a cada minuto
            long currentTime = ErrorLogger.currentTimeMillis();
            // Throttled to once per 60 000 ms measured against lastCelestialUpdate.
            if (currentTime - lastCelestialUpdate >= 60000L) {
                try {
                    // The positions use Clock2's time while the throttle uses ErrorLogger's clock.
                    long currentSystemTime = Clock2.shared().calendar().getTimeInMillis();
                    Calendar utcCalendar = this.utcCalendar;
                    utcCalendar.setTimeInMillis(currentSystemTime);

                    sunPosition = computeSunPosition(utcCalendar, observerLat, observerLng);
                    moonPosition = computeMoonPosition(utcCalendar, observerLat, observerLng);

                    // The throttle restarts from this call's time.
                    lastCelestialUpdate = currentTime;
                } catch (Exception e) {
                    Log.e(TAG, "Erro ao atualizar cache do Sol e Lua", e);
                }
            }
        }

        // Usar cache para Sol e Lua
        SunPosition currentSunPos = sunPosition;
        // Local copies keep one consistent pair for the rest of the call even if the fields
        // change.
        MoonPosition currentMoonPos = moonPosition;

        // Se cache está vazio, inicializar
        if (currentSunPos == null || currentMoonPos == null) {
            // An empty cache triggers an immediate refresh, which still stays empty for 0.0/0.0.
            refreshSunMoonCache();
            currentSunPos = sunPosition;
            currentMoonPos = moonPosition;
        }

        // One instant, taken from Clock2, is used to compute every body's position.
        Date now = Clock2.shared().date();

        if (Clock2.shared().calendar().getTimeInMillis() % 300000L < 1000L) {
            String.format("%.1f\u00b0", currentSunPos.azimuth);
            String.format("%.1f\u00b0", currentMoonPos.azimuth);
        }

        // Builds a fresh CelestialBody for each handler; a handler whose calculation throws is
        // logged and left out.
        ArrayList celestialHandlers = celestialBodies;
        int handlerCount = celestialHandlers.size();
        ArrayList celestialBodiesData = new ArrayList<>(handlerCount);

        // Calculate positions for all celestial bodies
        int bodyCount = celestialHandlers.size();
        for (int i = 0; i < bodyCount; i++) {
            Celestial handler = (Celestial) celestialHandlers.get(i);
            try {
                OrbitPoint3 position;
                // For the ISS, cachedIssPosition is preferred when set; otherwise the handler
                // computes the position like the other bodies.
                if (handler.getId().equals("ISS")) {
                    position = cachedIssPosition;
                    if (position == null) {
                        position = handler.calculatePosition(now, observerLat, observerLng);
                    }
                } else {
                    position = handler.calculatePosition(now, observerLat, observerLng);
                }

                String name = handler.getName();
                BodyKind kind = handler.getType();
                CelestialBodyType bodyType;
                // Maps the handler's BodyKind onto the renderer's CelestialBodyType; any other
                // kind becomes OTHER.
                switch (kind) {
                    case SATELLITE:
                        bodyType = CelestialBodyType.SATELLITE;
                        break;
                    case PLANET:
                        bodyType = CelestialBodyType.PLANET;
                        break;
                    case STAR:
                        bodyType = CelestialBodyType.STAR;
                        break;
                    case ASTEROID:
                        bodyType = CelestialBodyType.ASTEROID;
                        break;
                    case COMET:
                        bodyType = CelestialBodyType.COMET;
                        break;
                    case SPACE_STATION:
                        bodyType = CelestialBodyType.SPACE_STATION;
                        break;
                    default:
                        bodyType = CelestialBodyType.OTHER;
                        break;
                }
                CelestialBody body = new CelestialBody(name, bodyType);
                body.azimuth = position.azimuth;
                body.elevation = position.elevation;
                body.size = handler.getSize();
                // The visibility flag is provisional; the filter below recomputes it.
                body.visible = true;
                celestialBodiesData.add(body);
            } catch (Exception e) {
                Log.w(TAG, "Error calculating position for " + handler.getName(), e);
            }
        }

        // Reutilizar lista filtrada para evitar alocações
        List filteredCelestialBodiesData = (List) listPool.poll();
        // Reuses a pooled list when one is available, cleared first so old bodies do not leak in.
        if (filteredCelestialBodiesData == null) {
            filteredCelestialBodiesData = new ArrayList<>(50);
        } else {
            filteredCelestialBodiesData.clear();
        }

        int dataCount = celestialBodiesData.size();
        for (int i = 0; i < dataCount; i++) {
            CelestialBody item = (CelestialBody) celestialBodiesData.get(i);
            boolean isVisible;
            // The ISS is always kept, even below the horizon, so its marker can still be drawn.
            // Other bodies need an elevation of at least −2°, and stars also need size 15 or more:
            // a star at 30° with size 10 is dropped, a Moon at −1.5° is kept.
            if (item.name != null && item.name.equals("ISS")) {
                isVisible = true;
            } else {
                isVisible = !(item.elevation < -2.0);
                CelestialBodyType bodyType = item.type;
                if (bodyType != null) {
                    switch (bodyType) {
                        case STAR:
                            if (item.size < 15.0F) {
                                isVisible = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            item.visible = isVisible;
            if (isVisible) {
                filteredCelestialBodiesData.add(item);
            }
        }

        // The view is updated only when both coordinates are nonzero, so a location with latitude
        // or longitude exactly 0 is not pushed to the renderer.
        if (celestialView != null && observerLat != 0.0 && observerLng != 0.0) {
            // Update sun and moon positions first
            CelestialRenderer renderer = celestialView.renderer.celestialRenderer;
            // Sun and Moon positions go to the renderer before the body lists.
            if (renderer != null) {
                if (currentSunPos != null) {
                    renderer.sunPosition = currentSunPos;
                } else {
                    Log.w(TAG, "Sun position is null - keeping previous position");
                }
                if (currentMoonPos != null) {
                    renderer.moonPosition = currentMoonPos;
                } else {
                    Log.w(TAG, "Moon position is null - keeping previous position");
                }
            }
            // setVisibleBodies receives the filtered list and setCelestialBodies the full handler
            // list; updateIssPosition later replaces the visible list with the ISS alone.
            celestialView.setVisibleBodies(filteredCelestialBodiesData);
            celestialView.setCelestialBodies(celestialBodies);

            // Update moon illumination after moon position is set
            try {
                // Finds the first MoonBody in the handler list; with none, the illumination step
                // is skipped.
                MoonBody moonBody = null;
                int count = celestialBodies.size();
                for (int t = 0; t < count; t++) {
                    Object body = celestialBodies.get(t);
                    if (body instanceof MoonBody) {
                        moonBody = (MoonBody) body;
                        break;
                    }
                }

                if (moonBody != null && celestialView.getRenderer() != null) {
                    if (celestialView.getRenderer().celestialRenderer != null) {
                        ProfileUtil.getMoonIllumination(new Date());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error updating moon illumination", e);
            }
        } else if (celestialView == null) {
            Log.w(TAG, "Celestial view is null - cannot update positions");
        }
    }

    /**
     * Update visibility of cross-feature navigation button based on selected pass state
     */
    public final void updateCrossFeatureNav() {
        // Without the view there is nothing to toggle, for example when the layout lacks the
        // button.
        if (crossFeatureNavView == null) return;

        // Shown only for a selected pass that is a visible pass; null or daylight passes hide it
        // with GONE, so it takes no space.
        boolean shouldShow = selectedPass != null && selectedPass.isVisible();

        crossFeatureNavView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Atualiza o painel de informações da ISS
     */
    public final void updateIssInfoPanel() {
        // The views are looked up on every call instead of being cached in fields; any that are
        // missing are skipped below.
        TextView azimuthText = findViewById(R.id.tv_iss_azimuth);
        TextView elevationText = findViewById(R.id.tv_iss_elevation);
        TextView visibilityText = findViewById(R.id.tv_iss_visibility);
        TextView nextPassText = findViewById(R.id.tv_iss_next_pass);

        Celestial issBodyData = null;
        int count = celestialBodies.size();
        // Stops at the first handler whose id is "ISS"; with none, the else branch shows zeros.
        for (int i = 0; i < count; i++) {
            Celestial body = (Celestial) celestialBodies.get(i);
            body.getId();
            if (body.getId().equals("ISS")) {
                issBodyData = body;
                break;
            }
        }

        if (issBodyData != null) {
            try {
                // Usar a posição cacheada para consistência
                OrbitPoint3 position = cachedIssPosition;

                // The cached position wins; otherwise formatIssPosition is asked with the current
                // time in seconds.
                if (position != null) {
                    String.format("Az=%.2f\u00b0, El=%.2f\u00b0", position.azimuth, position.elevation);
                }

                // Se não há posição cacheada, calcular usando o cache da ISS
                if (position == null) {
                    // formatIssPosition takes seconds, so the millisecond clock is divided by
                    // 1000.
                    position = formatIssPosition(Clock2.shared().calendar().getTimeInMillis() / 1000L);
                    String.format("Az=%.2f\u00b0, El=%.2f\u00b0", position.azimuth, position.elevation);
                }

                float azimuth = position.azimuth;
                float elevation = position.elevation;

                String.format("[ISS_UPDATE] Final values to display - Az: %.2f\u00b0, El: %.2f\u00b0", azimuth, elevation);

                // Obter visibilidade do cache se disponível
                boolean isVisible;
                // The visibility flag is the cache's sunlit value. With no cache, or when the
                // lookup fails, it defaults to true, so elevation alone decides.
                try {
                    if (issCacheManager != null) {
                        isVisible = issCacheManager.positionAt(Clock2.shared().calendar().getTimeInMillis()).sunlit;
                    } else {
                        isVisible = true;
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Could not get real visibility data, using elevation-based fallback", e);
                    isVisible = true;
                }

                double elevationValue = elevation;
                // "Visible" needs at least 10° elevation and sunlight.
                boolean finalVisible = elevationValue >= 10.0 && isVisible;

                String visibilityStatus;
                // Elevation 30 gives excellent and 15 gives visible. Exactly 10 passes the test
                // above but not "> 10", so it gives low.
                if (finalVisible) {
                    if (elevationValue > 25.0) {
                        visibilityStatus = getString(R.string.sky_explorer_visibility_excellent);
                    } else if (elevationValue > 10.0) {
                        visibilityStatus = getString(R.string.sky_explorer_visibility_visible);
                    } else {
                        visibilityStatus = getString(R.string.sky_explorer_visibility_low);
                    }
                } else if (elevationValue > 0.0 && elevationValue < 10.0 && isVisible) {
                    // Above the horizon but below 10° and sunlit is also reported as low; for
                    // example 5°.
                    visibilityStatus = getString(R.string.sky_explorer_visibility_low);
                } else if (elevationValue > 0.0 && !isVisible) {
                    visibilityStatus = getString(R.string.sky_explorer_visibility_not_visible);
                } else {
                    visibilityStatus = getString(R.string.sky_explorer_visibility_not_visible);
                }

                String nextPassInfo;
                // While visible the text says so; otherwise it shows nextPassLabel or, when that
                // is null or empty, the calculating text.
                if (finalVisible) {
                    nextPassInfo = getString(R.string.sky_explorer_currently_visible);
                } else {
                    // The label is shared with the pass panel and countdown, so it may read
                    // "ended" or "passing now" after updatePassCountdown has run.
                    String centralizedNextPass = nextPassLabel;
                    if (centralizedNextPass != null && !centralizedNextPass.isEmpty()) {
                        nextPassInfo = nextPassLabel;
                    } else {
                        nextPassInfo = getString(R.string.sky_explorer_calculating);
                    }
                }

                // Atualizar UI
                if (azimuthText != null) {
                    azimuthText.setText(String.format(getString(R.string.sky_explorer_azimuth_label), azimuth));
                }
                if (elevationText != null) {
                    elevationText.setText(String.format(getString(R.string.sky_explorer_elevation_label), elevation));
                }
                if (visibilityText != null) {
                    visibilityText.setText(getString(R.string.map_visibility) + ": " + visibilityStatus);
                }
                if (nextPassText != null) {
                    nextPassText.setText(getString(R.string.next_pass) + " " + nextPassInfo);
                }

            } catch (Exception e) {
                // Any failure resets the labels to zero values and the calculating text; here the
                // next-pass text has a colon, unlike the normal path.
                Log.e(TAG, "[ISS_UPDATE] ERROR in updateISSInformationPanel: " + e.getMessage(), e);
                // Em caso de erro, definir valores padrão
                if (azimuthText != null) {
                    azimuthText.setText(String.format(getString(R.string.sky_explorer_azimuth_label), 0.0f));
                }
                if (elevationText != null) {
                    elevationText.setText(String.format(getString(R.string.sky_explorer_elevation_label), 0.0f));
                }
                if (visibilityText != null) {
                    visibilityText.setText(getString(R.string.map_visibility) + ": " + getString(R.string.sky_explorer_calculating));
                }
                if (nextPassText != null) {
                    nextPassText.setText(getString(R.string.next_pass) + ": " + getString(R.string.sky_explorer_calculating));
                }
            }
        } else {
            // Without an ISS handler the labels show zero angles and empty values.
            Log.w(TAG, "[ISS_UPDATE] ISS body is null, setting values to 0.0");
            if (azimuthText != null) {
                azimuthText.setText(String.format(getString(R.string.sky_explorer_azimuth_label), 0.0f));
            }
            if (elevationText != null) {
                elevationText.setText(String.format(getString(R.string.sky_explorer_elevation_label), 0.0f));
            }
            if (visibilityText != null) {
                visibilityText.setText(getString(R.string.map_visibility) + ": ");
            }
            if (nextPassText != null) {
                nextPassText.setText(getString(R.string.next_pass) + ": ");
            }
        }
    }

    /**
     * Atualiza as informações da ISS em tempo real a partir da posição atual calculada.
     *
     * @param position Posição atual da ISS (AzEl)
     */
    public final void updateIssInfoRealtime(OrbitPoint3 position) {
        // Unlike updateIssInfoPanel, this method takes the position from its caller and adds
        // distance, coordinates, altitude and speed.
        try {
            if (position != null) {
                String.format("Az=%.2f\u00b0, El=%.2f\u00b0", position.azimuth, position.elevation);
            }

            // Views are looked up on each call; a missing view makes its section below do nothing.
            TextView azimuthText = findViewById(R.id.tv_iss_azimuth);
            TextView elevationText = findViewById(R.id.tv_iss_elevation);
            TextView visibilityNowText = findViewById(R.id.tv_iss_visibility_now);
            TextView visibilityText = findViewById(R.id.tv_iss_visibility);
            TextView distanceText = findViewById(R.id.tv_iss_distance);
            TextView latitudeText = findViewById(R.id.tv_iss_latitude);
            TextView longitudeText = findViewById(R.id.tv_iss_longitude);
            TextView altitudeText = findViewById(R.id.tv_iss_altitude);
            TextView velocityText = findViewById(R.id.tv_iss_velocity);

            // Ler unidade preferida
            boolean isKm = AppPreferences.getDistanceUnit(this).equals("km");

            // The cache entry for the current millisecond time supplies the sunlit flag,
            // coordinates, altitude and speed; null means every section uses its fallback.
            IssPosition posData = null;
            try {
                if (issCacheManager != null) {
                    long now = Clock2.shared().calendar().getTimeInMillis();
                    posData = issCacheManager.positionAt(now);
                }
            } catch (Exception e) {
                Log.w(TAG, "Error getting cache data, using fallback", e);
            }

            // Atualizar UI se painel existir
            if (azimuthText != null && elevationText != null && visibilityText != null) {
                // The visibility grid matches updateIssInfoPanel: at least 10° and sunlit is
                // visible, above 25° excellent, and no cache counts as sunlit.
                boolean isVisible = posData != null ? posData.sunlit : true;
                double elevationValue = position.elevation;

                String visibilityStatus;
                if (elevationValue >= 10.0 && isVisible) {
                    if (elevationValue > 25.0) {
                        visibilityStatus = getString(R.string.sky_explorer_visibility_excellent);
                    } else if (elevationValue > 10.0) {
                        visibilityStatus = getString(R.string.sky_explorer_visibility_visible);
                    } else {
                        visibilityStatus = getString(R.string.sky_explorer_visibility_low);
                    }
                } else if (elevationValue > 0.0 && elevationValue < 10.0 && isVisible) {
                    visibilityStatus = getString(R.string.sky_explorer_visibility_low);
                } else if (elevationValue > 0.0 && !isVisible) {
                    visibilityStatus = getString(R.string.sky_explorer_visibility_not_visible);
                } else {
                    visibilityStatus = getString(R.string.sky_explorer_visibility_not_visible);
                }

                float azimuth = position.azimuth;
                float elevation = position.elevation;
                String.format("[ISS_UPDATE] Setting ISS values - Azimuth: %.2f\u00b0, Elevation: %.2f\u00b0",
                        azimuth, elevation);

                // The localised labels are format patterns that take the float angle.
                String azimuthDisplayText = String.format(getString(R.string.sky_explorer_azimuth_label), azimuth);
                String elevationDisplayText = String.format(getString(R.string.sky_explorer_elevation_label), elevation);

                azimuthText.setText(azimuthDisplayText);
                elevationText.setText(elevationDisplayText);
                visibilityText.setText(getString(R.string.map_visibility) + ": " + visibilityStatus);

                // Distância até a ISS
                if (distanceText != null && observerLat != 0.0 && observerLng != 0.0) {
                    // Distance is estimated as √(altitude² + ground distance²). Ground 500 km with
                    // altitude 420 km gives √426 400 ≈ 653 km, which the miles branch shows as
                    // about 406 mi.
                    double distanceKm;
                    if (posData != null) {
                        double groundDistance = haversineKm(observerLat, observerLng, posData.latitude, posData.longitude);
                        double altitude = posData.altitude;
                        distanceKm = Math.sqrt(altitude * altitude + groundDistance * groundDistance);
                    } else if (orbitManager != null) {
                        // Without cache data, the orbit calculator's current point is used with a
                        // fixed 408 km altitude; with neither, the distance is 0.
                        OrbitPoint2 orbitPoint = orbitManager.currentOrbitPoint();
                        if (orbitPoint != null) {
                            double horizontalDistance = haversineKm(observerLat, observerLng, orbitPoint.latitude, orbitPoint.longitude);
                            double issAltitudeKm = 408.0;
                            distanceKm = Math.sqrt(horizontalDistance * horizontalDistance + issAltitudeKm * issAltitudeKm);
                        } else {
                            distanceKm = 0.0;
                        }
                    } else {
                        distanceKm = 0.0;
                    }

                    if (!isKm) {
                        // Kilometres become miles by dividing by 1.609344.
                        distanceText.setText(String.format("%s: %.0f %s", getString(R.string.sky_explorer_distance), distanceKm / 1.609344, getString(R.string.unit_miles)));
                    } else {
                        distanceText.setText(String.format("%s: %.0f %s", getString(R.string.sky_explorer_distance), distanceKm, getString(R.string.unit_km)));
                    }
                } else if (!isKm) {
                    // When coordinates are 0.0/0.0, only the label prefix is shown.
                    distanceText.setText(getString(R.string.sky_explorer_distance) + ": ");
                } else {
                    distanceText.setText(getString(R.string.sky_explorer_distance) + ": ");
                }

                // Lat/Lon ISS
                if (latitudeText != null && longitudeText != null) {
                    // Coordinates come from the cache first, then the orbit calculator; otherwise
                    // only the prefixes are shown.
                    if (posData != null) {
                        latitudeText.setText(String.format("%s: %.2f\u00b0", getString(R.string.map_latitude), posData.latitude));
                        longitudeText.setText(String.format("%s: %.2f\u00b0", getString(R.string.map_longitude), posData.longitude));
                    } else if (orbitManager != null) {
                        OrbitPoint2 orbitPoint = orbitManager.currentOrbitPoint();
                        if (orbitPoint != null) {
                            latitudeText.setText(String.format("%s: %.2f\u00b0", getString(R.string.map_latitude), orbitPoint.latitude));
                            longitudeText.setText(String.format("%s: %.2f\u00b0", getString(R.string.map_longitude), orbitPoint.longitude));
                        } else {
                            latitudeText.setText(getString(R.string.map_latitude) + ": ");
                            longitudeText.setText(getString(R.string.map_longitude) + ": ");
                        }
                    } else {
                        latitudeText.setText(getString(R.string.map_latitude) + ": ");
                        longitudeText.setText(getString(R.string.map_longitude) + ": ");
                    }
                }

                // Atualizar altitude ISS
                if (altitudeText != null) {
                    // Only a positive cached altitude is shown; otherwise fixed values of 408 km
                    // or 253 mi are displayed.
                    if (posData != null && posData.altitude > 0.0) {
                        if (!isKm) {
                            altitudeText.setText(String.format("%s: %.0f %s", getString(R.string.map_altitude), posData.altitude / 1.609344, getString(R.string.unit_miles)));
                        } else {
                            altitudeText.setText(String.format("%s: %.0f %s", getString(R.string.map_altitude), posData.altitude, getString(R.string.unit_km)));
                        }
                    } else if (!isKm) {
                        // Valor padrão se não houver dados de cache
                        altitudeText.setText(String.format("%s: %.0f %s", getString(R.string.map_altitude), 253.0, getString(R.string.unit_miles)));
                    } else {
                        // The fallback figures are constants and do not come from any orbit data.
                        altitudeText.setText(String.format("%s: %.0f %s", getString(R.string.map_altitude), 408.0, getString(R.string.unit_km)));
                    }
                }

                // Atualizar velocidade ISS
                if (velocityText != null) {
                    // Speed follows the same rule: a positive cached velocity, otherwise 27 600
                    // km/h or 17 150 mi/h.
                    if (posData != null && posData.velocity > 0.0) {
                        if (!isKm) {
                            velocityText.setText(String.format("%s: %.0f %s", getString(R.string.map_speed), posData.velocity / 1.609344, getString(R.string.map_unit_miles_h)));
                        } else {
                            velocityText.setText(String.format("%s: %.0f %s", getString(R.string.map_speed), posData.velocity, getString(R.string.map_unit_kilometers_h)));
                        }
                    } else if (!isKm) {
                        // Valor padrão se não houver dados de cache
                        velocityText.setText(String.format("%s: %.0f %s", getString(R.string.map_speed), 17150.0, getString(R.string.map_unit_miles_h)));
                    } else {
                        velocityText.setText(String.format("%s: %.0f %s", getString(R.string.map_speed), 27600.0, getString(R.string.map_unit_kilometers_h)));
                    }
                }

                // Atualizar informação de posição atual
                if (visibilityNowText != null) {
                    // The "position now" text is derived from the same position passed in.
                    updateIssPositionNow(visibilityNowText, position);
                }

                // Efeito visual de atualização em tempo real
                ImageView indicator = realtimeIndicator;
                // Each update pulses the real-time indicator to 1.3× scale and 0.7 alpha over 900
                // ms; the end action is the task with index 3.
                if (indicator != null) {
                    indicator.animate()
                            .scaleX(1.3f)
                            .scaleY(1.3f)
                            .alpha(0.7f)
                            .setDuration(900L)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .withEndAction(new SkyExplorerTask(this, 3))
                            .start();
                }
            }

        } catch (Exception e) {
            Log.w(TAG, "Error updating ISS info panel in real-time", e);
        }
    }

    /**
     * Atualiza a posição da ISS na visualização celeste
     */
    public final void updateIssPosition(OrbitPoint3 pos) {
        // Without a view and renderer the call does nothing.
        if (celestialView != null && celestialView.getRenderer() != null) {
            try {
                // Criar ou atualizar corpo da ISS
                if (issBody == null) {
                    // The ISS marker object is created once, with size 20, and reused; later calls
                    // only move it.
                    issBody = new CelestialBody(
                            getString(R.string.celestial_iss),
                            CelestialBodyType.SPACE_STATION
                    );
                    issBody.size = 20.0f;
                    issBody.visible = true;
                }

                // Only azimuth and elevation change per update.
                issBody.azimuth = pos.azimuth;
                issBody.elevation = pos.elevation;

                // The reused one-element list means the view receives the same list instance each
                // time.
                ArrayList bodiesToUpdate = issBodyList;
                bodiesToUpdate.clear();
                bodiesToUpdate.add(issBody);

                // Atualizar posição na view
                celestialView.setVisibleBodies(bodiesToUpdate);
                // The list replaces whatever updateCelestialBodies last set, so until the next
                // full update only the ISS is in the visible set.
                celestialView.requestRender();

            } catch (Exception e) {
                Log.w(TAG, "Error updating ISS position in view", e);
            }
        }
    }

    /**
     * Atualiza a seta do alvo baseado na posição da ISS
     */
    public final void updateIssArrow() {
        // Needs the targeting view; quaternionOrientation must also exist, or the exception is
        // caught and logged.
        if (issTargetingView != null) {
            try {
                // The ISS position comes from the cached value, else from formatIssPosition for
                // the current second.
                OrbitPoint3 issPos = cachedIssPosition;
                if (issPos == null) {
                    issPos = formatIssPosition(Clock2.shared().calendar().getTimeInMillis() / 1000L);
                }

                // Obter orientação atual do dispositivo
                quaternionOrientation.smoothed.copy();
                // Angles are read as [azimuth, pitch, roll] in degrees from the manager's smoothed
                // orientation.
                float[] orientation = quaternionOrientation.getOrientationAngles();
                float azimuth = orientation[0];
                float elevationDevice = orientation[1];
                float rollDevice = orientation[2];

                float issAzimuth = issPos.azimuth;
                float issElevation = issPos.elevation;

                // The jump test uses the raw device pitch rather than the negated value that
                // onOrientationSample applies.
                boolean isGimbalLockCondition = isSensorJump(issElevation, elevationDevice);
                // True while the device is held within 45° of upright roll.
                boolean isAzimuthDifferent = Math.abs(rollDevice) < 45.0f;

                // Calcular diferenças diretas
                float azimuthDiff = issAzimuth - azimuth;
                while (azimuthDiff > 180) azimuthDiff -= 360;
                while (azimuthDiff < -180) azimuthDiff += 360;

                // The azimuth difference has been wrapped into −180..180, so with the ISS at 10°
                // and the device at 350° it is +20; elevation needs no wrap.
                float elevationDiff = issElevation - elevationDevice;

                float angle;
                // In the jump case, upright devices use the tilt-corrected formula and rolled
                // devices use atan2 with elevationDiff halved. Otherwise the roll-aware formula is
                // used.
                if (isGimbalLockCondition) {
                    if (isAzimuthDifferent) {
                        angle = computeTiltCorrectedAzimuth(azimuthDiff, elevationDiff, issElevation, elevationDevice);
                    } else {
                        angle = (float) Math.toDegrees(Math.atan2(azimuthDiff, 0.5f * elevationDiff));
                    }
                } else {
                    angle = computeAzimuthFromTilt(azimuthDiff, elevationDiff, rollDevice);
                }

                // Aplicar suavização apenas em gimbal lock para evitar saltos
                if (isGimbalLockCondition) {
                    // Only jump-case angles feed smoothAzimuth.
                    smoothAzimuth(angle);
                }

                // Confiança baseada na distância angular total
                float confidence = Math.max(0f, Math.min(1f,
                        (30f - (float) Math.sqrt(elevationDiff * elevationDiff + azimuthDiff * azimuthDiff)) / 25f));

                // Confidence is (30 − angular distance) / 25 clamped to 0..1. Offsets of 12° and
                // 16° give distance 20 and confidence 0.4; 5° or less gives 1, and 30° or more
                // gives 0.
                issTargetingView.setArrowVisible(true);
                // The view receives the wrapped offsets and confidence, not the computed angle.
                issTargetingView.setTargetOffset(azimuthDiff, elevationDiff, confidence);

                long currentTime = Clock2.shared().calendar().getTimeInMillis();
                // Low confidence (under 0.3) asks the view for search-mode info at most once every
                // 2000 ms.
                if (confidence < 0.3f && currentTime - lastSearchModeTime > 2000L) {
                    issTargetingView.getSearchModeInfo();
                    lastSearchModeTime = currentTime;
                }

            } catch (Exception e) {
                Log.e(TAG, "Erro ao atualizar seta da ISS", e);
            }
        }
    }

    /**
     * Callback chamado quando amostra de orientação é atualizada
     */
    public final void onOrientationSample(float[] rotationVector) {
        // Fewer than three angles cannot describe an orientation, so the sample is ignored.
        if (rotationVector.length < 3) {
            return;
        }
        // Runs on whichever thread called applyDisplayMatrix, normally the sensor thread.
        float newAzimuth = rotationVector[0];
        float newPitch = rotationVector[1];
        float newRoll = rotationVector[2];

        // Update sensor mode label based on currently selected sensor type
        sensorModeLabel = getString(useRotationVector ? R.string.celestial_rotation_vector :
                useGameRotation ? R.string.celestial_game_rotation_vector : R.string.celestial_individual_sensors);

        // Ajustar pitch: negativo para que -90° fique embaixo
        newPitch = -newPitch;

        // The same 0.05 factor smooths azimuth, pitch and roll.
        float smoothingFactor = COMPASS_SMOOTHING_FACTOR;

        // Tratar wrap-around do azimute (359° → 1°)
        float diff = newAzimuth - azimuthDeg;
        // Wrapping keeps a move across north short. From 359° to 1°, diff +2 moves the azimuth to
        // 359.1°.
        if (diff > 180) diff -= 360;
        else if (diff < -180) diff += 360;
        // The smoothed azimuth may leave 0..360 here and is normalised below.
        float smoothedAzimuthValue = diff * smoothingFactor + azimuthDeg;
        azimuthDeg = smoothedAzimuthValue;
        // Pitch and roll go through MathUtils.lerp with the same factor, each blended with its
        // previous value.
        float smoothedPitch = MathUtils.lerp(newPitch, pitchDeg, smoothingFactor, pitchDeg);
        pitchDeg = smoothedPitch;
        float smoothedRoll = MathUtils.lerp(newRoll, rollDeg, smoothingFactor, rollDeg);
        rollDeg = smoothedRoll;

        // Normalizar azimute
        if (smoothedAzimuthValue < 0) azimuthDeg = smoothedAzimuthValue + 360;
        // After the negative correction above, values of 360 or more are folded back; only one
        // wrap is needed because each step is small.
        if (azimuthDeg >= 360) azimuthDeg -= 360;

        // Atualiza a visualização com os valores suavizados
        if (celestialView != null) {
            // View and renderer get the same smoothed angles so that drawing and input stay in
            // agreement.
            celestialView.azimuthDeg = azimuthDeg;
            celestialView.pitchDeg = smoothedPitch;
            celestialView.rollDeg = smoothedRoll;
            // The renderer's own copies are written directly, not through the view.
            CelestialRenderer2 renderer = celestialView.renderer;
            renderer.azimuthDeg = azimuthDeg;
            renderer.pitchDeg = smoothedPitch;
            renderer.rollDeg = smoothedRoll;
        }

        // Atualiza a seta da ISS
        updateIssArrow();

        // Consolidated log - every 3 seconds
        long currentTime = Clock2.shared().calendar().getTimeInMillis();
        // A diagnostic snapshot is built at most every 3000 ms; everything inside is for logging
        // only, apart from debugSyncCache and the bearing vectors.
        if (currentTime - lastCheckTime >= 3000L) {
            try {
                Calendar calendar = Clock2.shared().calendar();
                // Sun and Moon are recomputed here from Clock2's calendar instead of using the
                // cached positions.
                SunPosition sunPos = computeSunPosition(calendar, observerLat, observerLng);
                double sunAltitude = sunPos.altitude;
                double sunAzimuth = sunPos.azimuth;

                // The Moon is computed from the same calendar as the Sun.
                MoonPosition moonPos = computeMoonPosition(calendar, observerLat, observerLng);
                double moonAltitude = moonPos.altitude;
                double moonAzimuth = moonPos.azimuth;

                // Get ISS data
                OrbitPoint3 issPos = formatIssPosition(Clock2.shared().calendar().getTimeInMillis() / 1000L);
                // The ISS position here always comes from formatIssPosition, which may also
                // refresh the cache.
                float issElevation = issPos.elevation;
                float issAzimuth = issPos.azimuth;

                // Get visibility from ISS cache if available
                boolean isVisible = false;
                // Visibility defaults to hidden and sunlight to yes when the cache is missing or
                // throws.
                boolean isSunlit = true;
                // Cache errors are swallowed so the log line is still written with defaults.
                try {
                    if (issCacheManager != null) {
                        IssPosition issPosData = issCacheManager.positionAt(Clock2.shared().calendar().getTimeInMillis());
                        isVisible = issPosData.visible;
                        isSunlit = issPosData.sunlit;
                    }
                } catch (Exception e) {
                    // Fallback to basic info
                }

                String cardinalDirection = cardinalDirection(azimuthDeg);
                // Runs the cache-versus-orbit comparison, which can force a cache refresh when the
                // two disagree.
                debugSyncCache();
                // One consolidated log line covers location, orientation, Sun, Moon and ISS.
                DiagnosticLogger.logConsolidated(
                        String.format("%s: Lat=%.4f\u00b0 Lon=%.4f\u00b0",
                                getString(R.string.location), observerLat, observerLng),
                        String.format("Orientation: Az=%.1f\u00b0 (%s) Pitch=%.1f\u00b0 Roll=%.1f\u00b0 | Sensor: %s (%.2f stability)",
                                azimuthDeg, cardinalDirection, pitchDeg, rollDeg, sensorModeLabel, sensorStability),
                        String.format("%s: Az=%.1f\u00b0 Alt=%.1f\u00b0 (%s) - %s",
                                getString(R.string.position), sunAzimuth, sunAltitude, cardinalDirection((float) sunAzimuth),
                                sunAltitude > 0.0 ? getString(R.string.celestial_above_horizon)
                                        : getString(R.string.celestial_below_horizon)),
                        String.format("%s: Az=%.1f\u00b0 Alt=%.1f\u00b0 (%s) - %s",
                                getString(R.string.position), moonAzimuth, moonAltitude, cardinalDirection((float) moonAzimuth),
                                moonAltitude > 0.0 ? getString(R.string.celestial_above_horizon)
                                        : getString(R.string.celestial_below_horizon)),
                        String.format("%s: Az=%.1f\u00b0 Alt=%.1f\u00b0 (%s) - %s",
                                getString(R.string.position), issAzimuth, issElevation, cardinalDirection(issAzimuth),
                                issElevation > 0.0F ? getString(R.string.celestial_above_horizon)
                                        : getString(R.string.celestial_below_horizon))
                                .concat(" | Visibility: " + (isVisible
                                        ? getString(R.string.sky_explorer_currently_visible)
                                        : getString(R.string.sky_explorer_hidden))
                                        + " | Sunlight: " + (isSunlit ? getString(R.string.yes)
                                        : getString(R.string.no))));

                // The eight horizon direction vectors are refreshed here, once per log interval.
                computeBearingVector(bearing0Vector, 0.0F);
                computeBearingVector(bearing45Vector, 45.0F);
                computeBearingVector(bearing90Vector, 90.0F);
                computeBearingVector(bearing135Vector, 135.0F);
                computeBearingVector(bearing180Vector, 180.0F);
                computeBearingVector(bearing225Vector, 225.0F);
                computeBearingVector(bearing270Vector, 270.0F);
                computeBearingVector(bearing315Vector, 315.0F);

                long logTime = Clock2.shared().calendar().getTimeInMillis();
                String.format("  \ud83d\udef0\ufe0f ISS Updates: %d", issUpdateCount);
                // The FPS lines use a separate five-second timer.
                if (logTime - lastFpsLogTime > 5000L) {
                    String.format("  \u2600\ufe0f SunTargeting FPS: %.1f", 0.0F);
                    String.format("  \ud83c\udf19 MoonTargeting FPS: %.1f", 0.0F);
                    String.format("  \ud83d\udcca Frame Count: Sun=%d | Moon=%d", 0L, 0L);
                    lastFpsLogTime = logTime;
                }
                // A changed celestial-card label sets pendingLogRefresh, which is cleared here
                // along with the consolidated-log timer.
                if (pendingLogRefresh || logTime - lastConsolidatedLogTime > 3000L) {
                    pendingLogRefresh = false;
                    lastConsolidatedLogTime = logTime;
                }
            } catch (Exception e) {
                Log.w(TAG, "Error in consolidated log: " + e.getMessage());
            }

            // Advanced only after the whole block, so a failure still waits a full interval before
            // retrying.
            lastCheckTime = currentTime;
        }
    }

    /**
     * Atualiza o texto de posição atual da ISS no céu
     */
    public final void updateIssPositionNow(TextView positionText, OrbitPoint3 position) {
        // Describes how high the ISS is: ≥ 60° very high, ≥ 30° high, ≥ 10° low, ≥ 0° on the
        // horizon, below 0 below the horizon. For example, 45° reads as high.
        try {
            String prefix = getString(R.string.position) + ": ";
            double elevation;
            String text;
            if (position != null && (elevation = position.elevation) != Double.NaN) {
                try {
                    if (issCacheManager != null) {
                        issCacheManager.positionAt(Clock2.shared().calendar().getTimeInMillis());
                    }
                } catch (Exception e) {
                }
                // Bands are checked from the top down, so each value falls into the first band it
                // reaches.
                text = elevation >= 0.0
                        ? prefix + (elevation >= 60.0 ? getString(R.string.celestial_very_high_in_sky)
                        : elevation >= 30.0 ? getString(R.string.celestial_high_in_sky)
                        : elevation >= 10.0 ? getString(R.string.celestial_low_in_sky)
                        : getString(R.string.celestial_on_horizon))
                        : prefix + getString(R.string.celestial_below_horizon);
            } else {
                // A null position shows the unknown text.
                text = prefix + getString(R.string.sky_explorer_unknown);
            }
            // positionText must be non-null; the caller checks this before calling.
            positionText.setText(text);
        } catch (Exception e) {
            Log.e(TAG, "Error updating ISS position now: " + e.getMessage());
            positionText.setText(getString(R.string.position) + ": " + getString(R.string.sky_explorer_unknown));
        }
    }

    /**
     * Converts geodetic orbit points to azimuth/elevation points for the renderer.
     */
    public final void updateOrbitPath(ArrayList points) {
        // The clock is read but its value is not kept.
        Clock2.shared().calendar().getTimeInMillis();

        // Without a view or renderer the path is discarded rather than buffered.
        if (celestialView == null) {
            Log.e(TAG, "celestialView is null!");
            return;
        }

        if (celestialView.getRenderer() == null) {
            Log.e(TAG, "celestialView.getRenderer() is null!");
            return;
        }

        try {
            // Converter para OrbitPoint3 em formato AzEl
            ArrayList orbitPathPoints = new ArrayList<>();

            // Null points are skipped, so the output can be shorter than the input.
            int count = points.size();
            for (int i = 0; i < count; i++) {
                OrbitPoint2 point = (OrbitPoint2) points.get(i);
                OrbitPoint3 azelPoint = null;
                if (point != null) {
                    // OrbitPoint3 takes elevation first, then azimuth, as in formatIssPosition.
                    azelPoint = new OrbitPoint3((float) point.elevation, (float) point.azimuth);
                }
                if (azelPoint != null) {
                    orbitPathPoints.add(azelPoint);
                    if (orbitPathPoints.size() <= 3) {
                        orbitPathPoints.size();
                    }
                }
            }
            orbitPathPoints.size();

            // Only apply if renderer is ready, otherwise buffer latest
            if (celestialView.getRenderer().celestialRenderer != null) {
                // With the renderer ready the path is applied at once.
                celestialView.getRenderer().celestialRenderer.setOrbitPath(orbitPathPoints);
                // Clearing the buffer stops a later flushOrbitPath from replacing this newer path
                // with an older one.
                pendingOrbitPath = null;
            } else {
                Log.w(TAG, "CelestialRenderer not ready, buffering orbit path with " + orbitPathPoints.size() + " points");
                // The points are copied into the buffer, so later changes to the local list cannot
                // alter it.
                pendingOrbitPath = new ArrayList<>(orbitPathPoints);
            }

            // A redraw is requested on both branches.
            celestialView.requestRender();

        } catch (Exception e) {
            Log.e(TAG, "Error updating orbit path in view", e);
            e.printStackTrace();
        }
    }

    /**
     * Atualiza a orientação usando Game Rotation Vector
     */
    public final void updateFromGameRotation() {
        // Game rotation works like the rotation vector path but reads gameRotationValues, which
        // has no magnetic reference.
        QuaternionOrientationManager manager = quaternionOrientation;
        float[] values = gameRotationValues;
        if (values != null && values.length >= 4) {
            // The previous orientation is saved before current is replaced, so the two are one
            // sample apart.
            manager.previous = manager.current.copy();
            float[] raw = manager.rawMatrix;
            // getRotationMatrixFromVector fills a 3×3 row-major matrix because rawMatrix holds
            // nine values.
            SensorManager.getRotationMatrixFromVector(raw, values);
            // The rows are copied into remappedMatrix unchanged; no axis remapping happens.
            float[] row0 = {raw[0], raw[1], raw[2]};
            float[] row1 = {raw[3], raw[4], raw[5]};
            float[] row2 = {raw[6], raw[7], raw[8]};
            float[] remapped = manager.remappedMatrix;
            remapped[0] = row0[0];
            remapped[1] = row0[1];
            remapped[2] = row0[2];
            remapped[3] = row1[0];
            remapped[4] = row1[1];
            remapped[5] = row1[2];
            remapped[6] = row2[0];
            remapped[7] = row2[1];
            remapped[8] = row2[2];
            // The new quaternion becomes current and is also the starting value on the first
            // sample.
            Quaternion quaternion = manager.current = QuaternionOrientationManager.fromRotationMatrix(remapped);
            // The first sample copies current into smoothed and records the time; later samples
            // let slerpStep move smoothed toward current.
            if (!manager.initialized) {
                manager.smoothed = quaternion.copy();
                manager.initialized = true;
                manager.lastTimestampNanos = System.nanoTime();
            } else {
                manager.slerpStep();
            }
            // The current matrix and the smoothed display matrix are both refreshed on every valid
            // sample.
            manager.current.toRotationMatrix(manager.rotationMatrix);
            manager.smoothed.toRotationMatrix(manager.displayMatrix);
        } else {
            Log.w("QuaternionOrientation", "Invalid game rotation vector data");
        }

        // Runs even for invalid data, so the view and arrow still receive the last display matrix.
        applyDisplayMatrix();
    }

    /**
     * Atualiza a orientação usando acelerômetro e magnetômetro
     */
    public final void updateFromAccelMag() {
        // Used when neither rotation sensor is active; needs both accelerometer and magnetometer
        // readings.
        QuaternionOrientationManager manager = quaternionOrientation;
        float[] gravity = accelValues;
        if (gravity != null) {
            float[] geomagnetic = magneticValues;
            if (geomagnetic != null) {
                // previous is saved before getRotationMatrix, so a failed call below still
                // overwrites previous with the old current.
                manager.previous = manager.current.copy();
                float[] raw = manager.rawMatrix;
                // getRotationMatrix returns false when gravity and field do not give a usable
                // matrix, for example in free fall; nothing else is updated then.
                if (SensorManager.getRotationMatrix(raw, null, gravity, geomagnetic)) {
                    float[] row0 = {raw[0], raw[1], raw[2]};
                    float[] row1 = {raw[3], raw[4], raw[5]};
                    float[] row2 = {raw[6], raw[7], raw[8]};
                    float[] remapped = manager.remappedMatrix;
                    remapped[0] = row0[0];
                    remapped[1] = row0[1];
                    remapped[2] = row0[2];
                    remapped[3] = row1[0];
                    remapped[4] = row1[1];
                    remapped[5] = row1[2];
                    remapped[6] = row2[0];
                    remapped[7] = row2[1];
                    remapped[8] = row2[2];
                    // The row copy is unchanged, as in the other paths.
                    Quaternion quaternion = manager.current = QuaternionOrientationManager.fromRotationMatrix(remapped);
                    // The first sample seeds smoothed. Later samples apply the change since the
                    // last sample instead of calling slerpStep.
                    if (!manager.initialized) {
                        manager.smoothed = quaternion.copy();
                        manager.initialized = true;
                    } else {
                        // Aplicar a variação desde a última amostra à orientação suavizada
                        Quaternion previous = manager.previous;
                        // The conjugate of a unit quaternion is its inverse, so conj(previous) ×
                        // current is the rotation between the two samples; applying it to smoothed
                        // keeps smoothed moving by the same step.
                        Quaternion delta = new Quaternion(-previous.x, -previous.y, -previous.z, previous.w)
                                .multiply(manager.current);
                        (manager.smoothed = manager.smoothed.multiply(delta)).normalize();
                    }
                    // Both matrices are refreshed only when getRotationMatrix succeeded.
                    manager.current.toRotationMatrix(manager.rotationMatrix);
                    manager.smoothed.toRotationMatrix(manager.displayMatrix);
                } else {
                    Log.w("QuaternionOrientation", "Failed to get rotation matrix from sensors");
                }
            } else {
                Log.w("QuaternionOrientation", "Invalid sensor data");
            }
        } else {
            Log.w("QuaternionOrientation", "Invalid sensor data");
        }

        // Called on every path, including invalid data.
        applyDisplayMatrix();
    }

    /**
     * Atualiza a orientação usando Rotation Vector
     */
    public final void updateFromRotationVector() {
        // Same steps as updateFromGameRotation, reading rotationVectorValues instead.
        QuaternionOrientationManager manager = quaternionOrientation;
        float[] values = rotationVectorValues;
        // The array always has five slots, so the length test cannot fail; the sensor values
        // decide the rotation.
        if (values != null && values.length >= 4) {
            // previous keeps the old current for the manager's slerp step.
            manager.previous = manager.current.copy();
            float[] raw = manager.rawMatrix;
            SensorManager.getRotationMatrixFromVector(raw, values);
            float[] row0 = {raw[0], raw[1], raw[2]};
            float[] row1 = {raw[3], raw[4], raw[5]};
            float[] row2 = {raw[6], raw[7], raw[8]};
            float[] remapped = manager.remappedMatrix;
            remapped[0] = row0[0];
            remapped[1] = row0[1];
            remapped[2] = row0[2];
            remapped[3] = row1[0];
            remapped[4] = row1[1];
            remapped[5] = row1[2];
            remapped[6] = row2[0];
            remapped[7] = row2[1];
            remapped[8] = row2[2];
            // fromRotationMatrix turns the copied matrix into the current quaternion.
            Quaternion quaternion = manager.current = QuaternionOrientationManager.fromRotationMatrix(remapped);
            if (!manager.initialized) {
                manager.smoothed = quaternion.copy();
                manager.initialized = true;
                manager.lastTimestampNanos = System.nanoTime();
            } else {
                manager.slerpStep();
            }
            manager.current.toRotationMatrix(manager.rotationMatrix);
            manager.smoothed.toRotationMatrix(manager.displayMatrix);
        } else {
            Log.w("QuaternionOrientation", "Invalid rotation vector data");
        }

        // As in the other paths, the view update runs regardless of validity.
        applyDisplayMatrix();
    }

    /**
     * Copia a matriz de exibição para o renderer e processa a amostra de orientação
     */
    private void applyDisplayMatrix() {
        // Moves the 16-value display matrix from the manager into viewMatrix and then into the
        // renderer's headerMatrix.
        float[] matrix = viewMatrix;
        // viewMatrix is final with 16 slots, so the copy always runs when this method is reached.
        if (matrix != null && matrix.length >= 16) {
            System.arraycopy(quaternionOrientation.displayMatrix, 0, matrix, 0, 16);
        }
        // The renderer copy is skipped when the view or renderer is gone, for example after
        // onDestroy.
        if (celestialView != null && celestialView.getRenderer() != null) {
            CelestialRenderer2 renderer = celestialView.getRenderer();
            if (matrix != null && matrix.length == 16) {
                System.arraycopy(matrix, 0, renderer.headerMatrix, 0, 16);
            }
        }
        // Every orientation update ends here, so the arrow, the view angles and the three-second
        // log all follow from each sensor event.
        onOrientationSample(quaternionOrientation.getOrientationAngles());
    }

    /**
     * Update the Pass Information Panel with current pass data
     */
    public final void updatePassInfoPanel(Pass pass) {
        // Any missing core view skips the whole update, and the optional start, end and date views
        // are checked later.
        if (pass == null || passStartsInText == null || passDurationText == null ||
                passPeakText == null || passTypeText == null) {
            return;
        }

        try {
            long currentTime = Clock2.shared().calendar().getTimeInMillis();
            long passStartTime = pass.getStartTimeIlumCalendar().getTimeInMillis();
            long passEndTime = pass.getEndTimeIlumCalendar().getTimeInMillis();
            // Duration uses the illuminated window from the pass.
            long passDuration = passEndTime - passStartTime;

            // Three states. After the end shows ended with the full duration. From start through
            // end shows passing now with the time remaining. Before start shows the time until
            // start. At exactly the end time this branch is not taken, and the panel shows
            // "passing now" with zero remaining.
            if (currentTime > passEndTime) {
                // Pass has ended
                passStartsInText.setText(getString(R.string.pass_starts_in) + " " + getString(R.string.passes_end));
                // formatDuration turns a millisecond span into text.
                passDurationText.setText(getString(R.string.pass_duration) + " " + ArrayUtils.formatDuration(this, passDuration));
            } else if (currentTime >= passStartTime) {
                // Pass is currently happening
                passStartsInText.setText(getString(R.string.pass_starts_in) + " " + getString(R.string.passing_now));
                passDurationText.setText(getString(R.string.pass_remaining) + " " + ArrayUtils.formatDuration(this, passEndTime - currentTime));
            } else {
                // Pass is in the future
                if (nextPassLabel != null) {
                    // A non-null nextPassLabel takes priority over the computed countdown.
                    passStartsInText.setText(getString(R.string.pass_starts_in) + " " + nextPassLabel);
                } else {
                    // Time until start is in milliseconds and positive in this branch.
                    long timeUntilStart = passStartTime - currentTime;
                    passStartsInText.setText(getString(R.string.pass_starts_in) + " " + ArrayUtils.formatDuration(this, timeUntilStart));
                }
                passDurationText.setText(getString(R.string.pass_duration) + " " + ArrayUtils.formatDuration(this, passDuration));
            }

            // Display pass peak information
            String peakText = getString(R.string.pass_peak_at) + " ";

            // The peak is formatted from its calendar; if that is null or fails, the pass's own
            // string is appended instead.
            try {
                Calendar maxElevTimeCalendar = pass.getMaxElevTimeCalendar();
                if (maxElevTimeCalendar != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    peakText += sdf.format(maxElevTimeCalendar.getTime());
                } else {
                    peakText += pass.getMaxElevTime(); // fallback
                }
            } catch (Exception e) {
                peakText += pass.getMaxElevTime(); // fallback
            }

            // The peak text uses HH:mm:ss in the default locale.
            passPeakText.setText(peakText);

            // Display pass type and visibility information
            updatePassTypeVisibility(pass);

            // Display "Starts at" and "Ends at" times
            if (passStartsAtText != null && passEndsAtText != null) {
                // Start and end use the illuminated times in HH:mm:ss.
                try {
                    DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    String startTime = timeFormat.format(pass.getStartTimeIlumCalendar().getTime());
                    String endTime = timeFormat.format(pass.getEndTimeIlumCalendar().getTime());

                    passStartsAtText.setText(getString(R.string.pass_starts_at) + " " + startTime);
                    passEndsAtText.setText(getString(R.string.pass_ends_at) + " " + endTime);
                } catch (Exception e) {
                    passStartsAtText.setText(getString(R.string.pass_starts_at) + " " + getString(R.string.sky_explorer_unknown));
                    passEndsAtText.setText(getString(R.string.pass_ends_at) + " " + getString(R.string.sky_explorer_unknown));
                }
            }

            // Display pass date
            if (passDateText != null) {
                try {
                    // The date shows as today, tomorrow or a medium-format date.
                    String formattedDate = formatPassDate(pass);
                    passDateText.setText(getString(R.string.pass_date) + " " + formattedDate);
                } catch (Exception e) {
                    passDateText.setText(getString(R.string.pass_date) + " " + getString(R.string.sky_explorer_unknown));
                }
            }

        } catch (Exception e) {
            // On failure, the core views are reset to unknown text.
            Log.e(TAG, "Error updating Pass Information Panel: " + e.getMessage());
            passStartsInText.setText(getString(R.string.sky_explorer_unknown));
            passDurationText.setText(getString(R.string.sky_explorer_unknown));
            passPeakText.setText(getString(R.string.sky_explorer_unknown));
            passTypeText.setText(getString(R.string.sky_explorer_type_label) + ": " + getString(R.string.sky_explorer_unknown));
            visibilityText.setText(getString(R.string.sky_explorer_current_visibility_label) + ": " + getString(R.string.sky_explorer_unknown));
        }
    }

    /**
     * Update pass countdown and status with a Pass argument.
     */
    public final void updatePassCountdown(Pass pass, boolean isEnd, boolean isPassing) {
        // isEnd takes priority over isPassing when both are true.
        if (pass == null) {
            return;
        }
        try {
            long currentTime = Clock2.shared().calendar().getTimeInMillis();
            long passStartTime = pass.getStartTimeIlumCalendar().getTimeInMillis();
            long passEndTime = pass.getEndTimeIlumCalendar().getTimeInMillis();
            long totalDuration = passEndTime - passStartTime;

            if (isEnd) {
                // The shared label is rewritten, so getNextPassLabel and the ISS panel now show
                // "ended" or "passing now" instead of computing a new pass.
                nextPassLabel = getString(R.string.passes_end);
                if (passStartsInText != null)
                    passStartsInText.setText(getString(R.string.pass_starts_in) + " " + nextPassLabel);
                if (passDurationText != null)
                    passDurationText.setText(getString(R.string.pass_duration) + " " + ArrayUtils.formatDuration(this, totalDuration));
            } else if (isPassing) {
                // The remaining time is negative if called after the pass ends with isPassing
                // true.
                long timeRemaining = passEndTime - currentTime;
                nextPassLabel = getString(R.string.passing_now);
                if (passStartsInText != null)
                    passStartsInText.setText(getString(R.string.pass_starts_in) + " " + nextPassLabel);
                if (passDurationText != null)
                    passDurationText.setText(getString(R.string.pass_remaining) + " " + ArrayUtils.formatDuration(this, timeRemaining));
            } else {
                // In the upcoming case the start text is left alone until nextPassLabel exists.
                if (passStartsInText != null && nextPassLabel != null) {
                    passStartsInText.setText(getString(R.string.pass_starts_in) + " " + nextPassLabel);
                }
                if (passDurationText != null)
                    passDurationText.setText(getString(R.string.pass_duration) + " " + ArrayUtils.formatDuration(this, totalDuration));
            }

            // Atualiza tipo/visibilidade
            updatePassTypeVisibility(pass);
        } catch (Exception e) {
            Log.e(TAG, "Error updating timers UI", e);
        }
    }

    /**
     * Update pass type and visibility information for the selected pass
     */
    public final void updatePassTypeVisibility(Pass pass) {
        // Needs both text views; the icon is optional.
        if (passTypeText == null || visibilityText == null) {
            return;
        }

        try {
            // A null pass shows the clock icon and the "no passes" text.
            if (pass == null) {
                if (passVisibilityIcon != null) {
                    passVisibilityIcon.setImageResource(R.drawable.ic_access_time_black_24dp);
                    passVisibilityIcon.setColorFilter(getResources().getColor(android.R.color.white));
                }

                passTypeText.setText(getString(R.string.sky_explorer_type_label) + ": " + getString(R.string.sky_explorer_no_passes));
                visibilityText.setText(getString(R.string.sky_explorer_current_visibility_label) + ": --");
                return;
            }

            // Get pass type
            String passType = pass.isVisible() ? getString(R.string.sky_explorer_visible_pass) : getString(R.string.sky_explorer_daylight_pass);
            // Type depends only on pass.isVisible(): visible pass or daylight pass.
            passTypeText.setText(getString(R.string.sky_explorer_type_label) + ": " + passType);

            // Get current visibility status
            long currentTime = Clock2.shared().calendar().getTimeInMillis();
            long passStartTime = pass.getStartTimeIlumCalendar().getTimeInMillis();
            long passEndTime = pass.getEndTimeIlumCalendar().getTimeInMillis();

            String visibilityStatus;
            // For visible passes the status is currently visible between start and end inclusive,
            // hidden before, finished after.
            if (pass.isVisible()) {
                // Both bounds are inclusive here, unlike updatePassInfoPanel's end check.
                if (currentTime >= passStartTime && currentTime <= passEndTime) {
                    visibilityStatus = getString(R.string.sky_explorer_currently_visible);
                } else if (currentTime < passStartTime) {
                    visibilityStatus = getString(R.string.sky_explorer_hidden);
                } else {
                    visibilityStatus = getString(R.string.pass_finished);
                }
            } else {
                // A daylight pass reads as not visible at every time.
                visibilityStatus = getString(R.string.sky_explorer_visibility_not_visible);
            }

            visibilityText.setText(getString(R.string.sky_explorer_current_visibility_label) + ": " + visibilityStatus);

            // Update visibility icon
            if (passVisibilityIcon != null) {
                // The icon is an eye for visible passes and a sun for daylight passes, tinted
                // white.
                if (pass.isVisible()) {
                    passVisibilityIcon.setImageResource(R.drawable.ic_baseline_visibility_48dp);
                    passVisibilityIcon.setColorFilter(getResources().getColor(android.R.color.white));
                } else {
                    passVisibilityIcon.setImageResource(R.drawable.ic_baseline_wb_sunny_48dp);
                    passVisibilityIcon.setColorFilter(getResources().getColor(android.R.color.white));
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Error updating pass type and visibility: " + e.getMessage());
            passTypeText.setText(getString(R.string.sky_explorer_type_label) + ": " + getString(R.string.sky_explorer_unknown));
            visibilityText.setText(getString(R.string.sky_explorer_current_visibility_label) + ": " + getString(R.string.sky_explorer_unknown));

            // Reset icon to default
            if (passVisibilityIcon != null) {
                passVisibilityIcon.setImageResource(R.drawable.ic_access_time_black_24dp);
                passVisibilityIcon.setColorFilter(getResources().getColor(android.R.color.white));
            }
        }
    }

    public final void requestLocation() {
        // Hides the panels and shows the progress bar while the fetch runs; the callback adapter
        // receives the result.
        Log.i(TAG, "\ud83d\udce1 Attempting to get location from Location API...");
        // The panels stay hidden until startInitialization shows them again.
        hideInfoPanels();

        // The progress bar is looked up lazily and cached in the field.
        if (passesProgressBar == null) {
            passesProgressBar = findViewById(R.id.visible_passes_progress_bar);
        }
        if (passesProgressBar != null)
            passesProgressBar.setVisibility(View.VISIBLE);

        // A new fetcher is made per request.
        LocationFetcher fetcher = new LocationFetcher(this);

        // The fetch is asked to try network location before GPS.
        fetcher.fetch(LocationPriority.NETWORK_THEN_GPS, new CallbackAdapter3(this));
    }

    /**
     * Atualiza o card unificado de informações celestiais (Sol/Lua)
     */
    public final void updateCelestialCard() {
        // Every required view must exist, or the card is not updated.
        if (celestialInfoCard == null || celestialAzimuthText == null || celestialElevationText == null) {
            Log.e(TAG, "\u274c Card components null!");
            return;
        }
        boolean isSunVisible;
        float celestialAzimuth;
        float celestialElevation;
        try {
            // The Sun is chosen only when it is strictly higher; on a tie the Moon is shown. For
            // example, Sun 10° and Moon −20° shows the Sun.
            isSunVisible = sunAltitude > moonAltitude;
            float celestialAltitude = isSunVisible ? sunAltitude : moonAltitude;
            celestialAzimuth = isSunVisible ? sunAzimuth : moonAzimuth;
            celestialElevation = isSunVisible ? sunElevation : moonElevation;
            // The label is rebuilt each call, and any change marks the consolidated log for
            // refresh.
            String passLabel = String.format("Sun: %.1f, Moon: %.1f, Show: %s", sunAltitude, moonAltitude, isSunVisible ? getString(R.string.pref_title_map_show_sun_position) : getString(R.string.pref_title_map_show_moon_position));
            if (!passLabel.equals(cachedPassLabel)) {
                cachedPassLabel = passLabel;
                pendingLogRefresh = true;
            }
            // Written as !(x > 0.88), so NaN altitudes also hide the card. With Sun −5° and Moon
            // 0.5°, the Moon is chosen and then faded out.
            if (!(celestialAltitude > 0.88F)) {
                LinearLayout card = celestialInfoCard;
                if (card == null) return;
                // Skips starting a fade-out on a card that is already hidden.
                if (card.getVisibility() == View.INVISIBLE && card.getAlpha() < 0.1f) return;
                // Fades to 0 over 300 ms; the end action is a ViewDispatcher for the card with
                // index 19.
                card.animate().alpha(0f).setDuration(300L).setInterpolator(new AccelerateInterpolator()).withEndAction(new ViewDispatcher(card, 19)).start();
                return;
            }
            // In Sun mode the card shows the sun icon, hides the moon rows and shows sunrise and
            // sunset.
            if (isSunVisible) {
                celestialIcon.setImageResource(R.drawable.ic_wb_sunny_white_24dp);
                celestialIcon.setColorFilter(getResources().getColor(R.color.colorYellowSun));
                celestialTitleText.setText(R.string.pref_title_map_show_sun_position);
                if (moonPhaseText != null) moonPhaseText.setVisibility(View.GONE);
                if (moonPercentageText != null) moonPercentageText.setVisibility(View.GONE);
                try {
                    // Each entry is the next sunrise and sunset as HH:mm text or the unknown text.
                    String[] sunTimes = computeSunMoonTimes();
                    if (sunriseText != null) {
                        sunriseText.setText(getString(R.string.sun_sunrise_time, sunTimes[0]));
                        sunriseText.setVisibility(View.VISIBLE);
                    }
                    if (sunsetText != null) {
                        sunsetText.setText(getString(R.string.sun_sunset_time, sunTimes[1]));
                        sunsetText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception sunInfoError) {
                    Log.e(TAG, "Error displaying sunrise/sunset times", sunInfoError);
                    if (sunriseText != null) sunriseText.setVisibility(View.GONE);
                    if (sunsetText != null) sunsetText.setVisibility(View.GONE);
                }
            } else {
                try {
                    // The Moon branch needs a MoonBody in the handler list for phase and
                    // illumination.
                    MoonBody moonBody = null;
                    int count = celestialBodies.size();
                    for (int t = 0; t < count; t++) {
                        Object body = celestialBodies.get(t);
                        if (body instanceof MoonBody) {
                            moonBody = (MoonBody) body;
                            break;
                        }
                    }
                    // Without a MoonBody only the icon and title are set and every detail row is
                    // hidden.
                    if (moonBody == null) {
                        celestialIcon.setImageResource(R.drawable.ic_moon_icon);
                        celestialIcon.setColorFilter(getResources().getColor(R.color.color_moon));
                        celestialTitleText.setText(R.string.pref_title_map_show_moon_position);
                        if (moonPhaseText != null) moonPhaseText.setVisibility(View.GONE);
                        if (moonPercentageText != null) moonPercentageText.setVisibility(View.GONE);
                        if (sunriseText != null) sunriseText.setVisibility(View.GONE);
                        if (sunsetText != null) sunsetText.setVisibility(View.GONE);
                    } else {
                        ProfileUtil.getMoonIllumination(new Date());
                        try {
                            AstroDate astroTime = new AstroDate();
                            astroTime.setTime(new Date().getTime());
                            double phaseAngle = MultiModeHandler.moonPhaseAngle(astroTime) * 180.0 / 3.141592653589793;
                            while (phaseAngle < 0.0) phaseAngle += 360.0;
                            while (phaseAngle >= 360.0) phaseAngle -= 360.0;
                            double mirroredAngle = 180.0 - phaseAngle;
                            while (mirroredAngle < 0.0) mirroredAngle += 360.0;
                            while (mirroredAngle >= 360.0) mirroredAngle -= 360.0;
                        } catch (Exception phaseAngleError) {
                        }
                        // The phase text and illumination percentage are read for the current
                        // time.
                        String moonPhase = MoonBody.getMoonPhase(this);
                        float moonPercentage = ProfileUtil.getMoonIllumination(new Date());
                        celestialIcon.setImageResource(R.drawable.ic_moon_icon);
                        celestialIcon.setColorFilter(getResources().getColor(R.color.color_moon));
                        celestialTitleText.setText(getString(R.string.pref_title_map_show_moon_position));
                        if (moonPhaseText != null) {
                            moonPhaseText.setText(getString(R.string.moon_phase_label, moonPhase));
                            moonPhaseText.setVisibility(View.VISIBLE);
                        }
                        if (moonPercentageText != null) {
                            // Illumination is rounded to a whole number for the label.
                            moonPercentageText.setText(getString(R.string.moon_illumination_label, Math.round(moonPercentage)));
                            moonPercentageText.setVisibility(View.VISIBLE);
                        }
                        if (sunriseText != null) sunriseText.setVisibility(View.GONE);
                        if (sunsetText != null) sunsetText.setVisibility(View.GONE);
                    }
                } catch (Exception moonPhaseError) {
                    Log.e(TAG, "Erro ao obter informa\u00e7\u00f5es da fase da Lua", moonPhaseError);
                    celestialIcon.setImageResource(R.drawable.ic_moon_icon);
                    celestialIcon.setColorFilter(getResources().getColor(R.color.color_moon));
                    celestialTitleText.setText(R.string.pref_title_map_show_moon_position);
                    if (moonPhaseText != null) moonPhaseText.setVisibility(View.GONE);
                    if (moonPercentageText != null) moonPercentageText.setVisibility(View.GONE);
                    if (sunriseText != null) sunriseText.setVisibility(View.GONE);
                    if (sunsetText != null) sunsetText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A failure before the angle texts returns without showing the card.
            Log.e(TAG, "Erro ao atualizar card unificado", e);
            return;
        }
        // The angle texts show the chosen body's azimuth and elevation fields.
        try {
            String azimuthText = String.format(getString(R.string.sky_explorer_azimuth_label), celestialAzimuth);
            String elevationText = String.format(getString(R.string.sky_explorer_elevation_label), celestialElevation);
            celestialAzimuthText.setText(azimuthText);
            celestialElevationText.setText(elevationText);
            String title = isSunVisible ? getString(R.string.pref_title_map_show_sun_position) : getString(R.string.pref_title_map_show_moon_position);
            // showCard fades the card in only if it is not already fully shown.
            showCard(celestialInfoCard, title);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao atualizar card unificado", e);
        }
    }

    /**
     * Returns display text for the next pass. The pass itself may be computed asynchronously.
     */
    public final String getNextPassLabel() {
        // A call during the selected-pass branch gets the current label or the calculating text.
        if (calculatingPass) {
            Log.w(TAG, "Already calculating pass, skipping to prevent infinite loop");
            return nextPassLabel != null ? nextPassLabel : getString(R.string.sky_explorer_calculating);
        }

        // The guard covers only the selected-pass block; finally clears it before the general path
        // runs.
        calculatingPass = true;
        try {
            // Check if we're in selected pass mode
            if (selectedPassMode && selectedPass != null) {
                // In selected-pass mode the countdown restarts and UI tasks 7 and then 8 or 9 are
                // posted, depending on pass visibility.
                Log.i(TAG, "\ud83c\udfaf Using selected pass instead of calculating next pass");
                startPassCountdown(selectedPass);
                runOnUiThread(new SkyExplorerTask(this, 7));
                if (selectedPass.isVisible()) {
                    runOnUiThread(new SkyExplorerTask(this, 8));
                } else {
                    runOnUiThread(new SkyExplorerTask(this, 9));
                }
                return getString(R.string.sky_explorer_selected_pass_loaded);
            }
        } finally {
            calculatingPass = false;
        }
        try {
            // If we already have a cached label, return it
            if (nextPassLabel != null) {
                // Once any label exists, it is returned without recalculation.
                return nextPassLabel;
            }

            final double lat = observerLat;
            final double lng = observerLng;

            // Check if coordinates are valid (not 0,0)
            if (lat == 0.0 && lng == 0.0) {
                // 0.0/0.0 returns the location-needed text without calling the calculator.
                Log.w(TAG, "\u26a0\ufe0f Coordinates are still 0.0 - location may not be loaded yet");
                return getString(R.string.sky_explorer_location_needed);
            } else {
                Log.i(TAG, "\u2705 Valid coordinates found, proceeding with pass calculation");
                // The calculation runs asynchronously and reports to a listener built with this
                // activity and 14. Until something sets nextPassLabel, each call starts another
                // calculation and returns the calculating text.
                PassCalculator.computeNextPass(this, lat, lng, new MultiListener(this, 14));
                // Return calculating message while waiting for result
                return getString(R.string.sky_explorer_calculating);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error calculating next pass: " + e.getMessage());
            return getString(R.string.sky_explorer_unknown);
        }
    }

    /**
     * Accuracy changes are not handled here; onSensorChanged records each event's accuracy in
     * sensorAccuracy instead.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window is set up before setContentView so that edge-to-edge layout applies to the
        // first layout pass.
        super.onCreate(savedInstanceState);

        // Configurar janela para edge-to-edge
        HttpUtils.enableEdgeToEdge(getWindow());

        // Ajuste adicional da janela (API 29+)
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                // Window flags on API 29 and later are applied on a best-effort basis, and any
                // Throwable is ignored.
                WindowHelper.applyWindowFlags(getWindow());
            } catch (Throwable t) {
                // Ignorar erros
            }
        }

        // Tornar a barra de status transparente
        getWindow().setStatusBarColor(0);

        // Status bar colour 0 is transparent. Light-appearance false asks for light icons on both
        // bars to suit the dark sky.
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        // Everything after this depends on the inflated layout; missing ids are logged and
        // skipped.
        setContentView(R.layout.activity_sky_explorer);

        // Ajustar status bar scrim para barra de status
        View statusBarScrim = findViewById(R.id.status_bar_scrim);
        // The status bar scrim's height is set from window insets.
        if (statusBarScrim != null) {
            // Encontrar o AppBarLayout para aplicar WindowInsets
            View targetView = findViewById(R.id.app_bar_layout);
            // Insets are taken on the app bar when present, otherwise on the scrim itself.
            if (targetView == null) {
                targetView = statusBarScrim;
            }

            // Configurar listener para ajustar o scrim baseado nos insets
            ViewCompat.setOnApplyWindowInsetsListener(targetView, new DispatchingCallback(17, this, statusBarScrim));
            // Forçar aplicação dos insets
            ViewCompat.requestApplyInsets(targetView);

            // Fallback: usar altura padrão da barra de status se insets não estiverem disponíveis
            int statusBarHeight = HttpUtils.getStatusBarHeight(this);
            // The helper's status bar height is the starting value; a positive inset top from the
            // root insets replaces it.
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(targetView);
            if (rootInsets != null) {
                int insetsHeight = rootInsets.getInsets(135).top;
                if (insetsHeight > 0) {
                    statusBarHeight = insetsHeight;
                }
            }

            // The height is applied now so the scrim is sized before the inset listener first
            // fires.
            ViewGroup.LayoutParams params = statusBarScrim.getLayoutParams();
            if (params != null) {
                params.height = statusBarHeight;
                statusBarScrim.setLayoutParams(params);
            }
        }

        // Aplicar insets apenas ao crosshair_container, ajustando o padding inferior do dock
        View crosshairContainer = findViewById(R.id.crosshair_container);
        View bottomDock = findViewById(R.id.sky_bottom_dock);

        if (crosshairContainer != null && bottomDock != null) {
            // The dock's original bottom padding is captured once and handed to the inset listener
            // with the dock.
            final int dockBasePaddingBottom = bottomDock.getPaddingBottom();
            ViewCompat.setOnApplyWindowInsetsListener(crosshairContainer, new PaddingInsetsListener(dockBasePaddingBottom, 4, bottomDock));
        }

        // The mode label starts as the unknown text until the first orientation sample.
        sensorModeLabel = getString(R.string.sky_explorer_unknown);

        // Logs the start of the initialisation stage.
        DiagnosticLogger.logStage(LogCategory.STARTING, "Sky Explorer Activity Initialization");
        DiagnosticLogger.logStatus("Initializing...");

        // Inicializar componentes UI
        try {
            // Set up toolbar
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setTitle(getString(R.string.sky_explorer_title));
                    getSupportActionBar().setSubtitle(getString(R.string.sky_explorer_subtitle));
                    getString(R.string.sky_explorer_title);
                } else {
                    Log.w(TAG, "    \u26a0\ufe0f SupportActionBar is null");
                }
            } else {
                Log.w(TAG, "    \u26a0\ufe0f Toolbar not found in layout");
            }

            // Keep screen on
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Initialize OpenGL surface view
            celestialView = findViewById(R.id.sky_explorer);
            if (celestialView != null) {
                // The renderer-ready listener is built with this activity and 28.
                celestialView.setRendererReadyListener(new ContentCommitListener(this, 28));
            } else {
                Log.e(TAG, "    \u274c CRITICAL: CelestialView not found!");
            }

            // The cross-feature button is set up as the radar shortcut, and its click listener
            // uses the value 0.
            crossFeatureNavView = findViewById(R.id.btn_cross_feature_nav);
            if (crossFeatureNavView != null) {
                crossFeatureNavView.setContentDescription(getString(R.string.open_radar));
                ImageView icon = crossFeatureNavView.findViewById(R.id.cross_feature_nav_icon);
                TextView label = crossFeatureNavView.findViewById(R.id.cross_feature_nav_label);
                if (icon != null) icon.setImageResource(R.drawable.ic_radar_white_24p);
                if (label != null) label.setText(R.string.title_activity_radar);
                // updateCrossFeatureNav runs next; selectedPass has not been loaded yet at this
                // point in onCreate, so the button starts hidden.
                crossFeatureNavView.setOnClickListener(new SectionToggleListener(this, 0));
            }

            // Mostrar/ocultar botão cross-feature conforme a passagem selecionada
            updateCrossFeatureNav();

            // Initialize controls (SeekBars only)
            smoothingSeekBar = findViewById(R.id.smoothing_seekbar);
            // The zoom bar is only checked for presence; no listener is attached here.
            SeekBar zoomSeekBar = findViewById(R.id.zoom_seekbar);

            if (smoothingSeekBar == null || zoomSeekBar == null) {
                Log.w(TAG, "    \u26a0\ufe0f Some SeekBars not found");
            }

            // Initialize ISS Targeting View
            issTargetingView = findViewById(R.id.iss_targeting_view);
            if (issTargetingView != null) {
                // The arrow starts pointing at 0°.
                issTargetingView.setISSDirection(0.0f);
            } else {
                Log.e(TAG, "    \u274c CRITICAL: ISSTargetingView not found!");
            }

            // Initialize Celestial info card views
            celestialInfoCard = findViewById(R.id.celestial_info_card);
            // Card views are cached in fields; updateCelestialCard refuses to run when the
            // container or angle texts are missing.
            celestialAzimuthText = findViewById(R.id.tv_celestial_azimuth);
            celestialElevationText = findViewById(R.id.tv_celestial_elevation);
            moonPhaseText = findViewById(R.id.tv_moon_phase);
            moonPercentageText = findViewById(R.id.tv_moon_percentage);
            sunriseText = findViewById(R.id.tv_sun_next_sunrise);
            sunsetText = findViewById(R.id.tv_sun_next_sunset);

            // Initialize unified card views
            celestialIcon = findViewById(R.id.celestial_icon);
            celestialTitleText = findViewById(R.id.celestial_title);

            if (celestialInfoCard == null || celestialAzimuthText == null || celestialElevationText == null) {
                Log.e(TAG, "    \u274c CRITICAL: Celestial info card components not found!");
            }

            // Initialize Pass Information Panel views
            passStartsInText = findViewById(R.id.tv_pass_starts_in);
            // Pass panel views are cached; updatePassInfoPanel and updatePassTypeVisibility return
            // early when core ones are missing.
            passDurationText = findViewById(R.id.tv_pass_duration);
            passPeakText = findViewById(R.id.tv_pass_peak);
            passTypeText = findViewById(R.id.tv_pass_type);
            visibilityText = findViewById(R.id.tv_current_visibility);
            passTitleText = findViewById(R.id.tv_pass_title);
            passStartsAtText = findViewById(R.id.tv_pass_starts_at);
            passEndsAtText = findViewById(R.id.tv_pass_ends_at);
            passDateText = findViewById(R.id.tv_pass_date);
            passVisibilityIcon = findViewById(R.id.iv_pass_visibility_icon);

            // Only logs; later updates guard themselves against null views.
            if (passStartsInText == null || passDurationText == null || passPeakText == null ||
                    passTypeText == null || visibilityText == null) {
                Log.e(TAG, "    \u274c CRITICAL: Pass information card components not found!");
            }

            // Only checks whether the renderer exists; nothing is configured here.
            if (celestialView != null && celestialView.getRenderer() != null) {
                TaskState taskState = celestialView.getRenderer().taskState;
            } else {
                Log.w(TAG, "    \u26a0\ufe0f Cannot configure starry sky - renderer not ready");
            }

            // Configure sky features programmatically
            configureSkyFeatures();

            // Initialize expandable ISS panel
            setupIssPanel();

            // Initialize expandable Pass panel
            setupPassPanel();

            // Initialize expandable Location panel
            setupLocationPanel();

            // Initialize unified card toggle system
            setupCardToggle();

            // Initialize time acceleration checkbox
            try {
                // The time-acceleration option is always hidden with GONE.
                CheckBox timeAccelerationCheckbox = findViewById(R.id.cb_time_acceleration);
                if (timeAccelerationCheckbox != null) {
                    timeAccelerationCheckbox.setVisibility(View.GONE);
                } else {
                    Log.w(TAG, "    \u26a0\ufe0f Time acceleration checkbox not found in layout");
                }
            } catch (Exception e) {
                Log.e(TAG, "    \u274c Error initializing time acceleration checkbox: " + e.getMessage());
            }

            View contentView = celestialView;
            if (contentView != null) {
                // A global-layout listener built with this activity and 15 watches the OpenGL
                // view.
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this, 15));
            }
        } catch (Exception e) {
            // A failure in UI setup is logged, and the location logic below still runs.
            Log.e(TAG, "\u274c Error in initializeUIComponents: " + e.getMessage());
            Log.e(TAG, "Stack trace: " + Log.getStackTraceString(e));
        }

        DiagnosticLogger.logStatus("Initialized successfully");
        // The same id as celestialView, so hideInfoPanels and startInitialization show and hide
        // the GL view.
        skyExplorerView = findViewById(R.id.sky_explorer);
        // Check location availability first
        String cachedSavedLatitude = AppPreferences.getSavedLatitude(this);
        String cachedSavedLongitude = AppPreferences.getSavedLongitude(this);
        // A location is valid only when neither saved value is the "999" marker.
        boolean hasValidLocation = !cachedSavedLatitude.equals("999") && !cachedSavedLongitude.equals("999");
        // Manual location mode also skips the permission flow.
        boolean isManualLocation = AppPreferences.isManualLocation(this);

        // Without a saved location or manual mode, either a live fetch starts or permission is
        // requested. With either one present, initialisation starts at once.
        if (!hasValidLocation && !isManualLocation) {
            // No valid location at all
            if (hasLocationPermission && !isManualLocation) {
                // Permission is rechecked here from the system, fine or coarse.
                hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                Log.i(TAG, "\ud83d\udccd Permission Check - hasValidLocation: " + hasValidLocation
                        + ", isManualLocation: " + isManualLocation
                        + ", hasLocationPermission: " + hasLocationPermission);

                Log.i(TAG, "\ud83d\udce1 Has permission but no cached location, attempting to get from Location API");
                requestLocation();
            } else {
                // No permission and no valid location
                Log.w(TAG, "\u26a0\ufe0f No location permission and no manual location set");
                // Panels are hidden while waiting for the permission answer.
                hideInfoPanels();
                requestLocationPermission();
            }
        } else {
            // Have valid location, proceed normally
            Log.i(TAG, "\u2705 Valid location available, proceeding with initialization");
            // With a location available, sensors, tasks and bodies start right away.
            startInitialization();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Called again after invalidateOptionsMenu, which loadSelectedPass and onNewIntent use.
        getMenuInflater().inflate(R.menu.sky_explorer_menu, menu);

        // Configurar visibilidade do botão Radar
        MenuItem radarItem = menu.findItem(R.id.action_radar);
        if (radarItem != null) {
            // The radar action appears only for a visible selected pass, the same rule
            // updateCrossFeatureNav uses.
            boolean shouldShowRadar = selectedPass != null && selectedPass.isVisible();
            radarItem.setVisible(shouldShowRadar);
        }

        // Atualizar visibilidade do botão cross-feature
        updateCrossFeatureNav();

        // Returning true shows the menu.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A showing dialog is dismissed so it does not outlive the activity's window.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        // Cancel periodic update callbacks
        if (mainHandler != null && issUpdateTask != null) {
            // Pending runs of both periodic tasks are removed and the fields nulled, so onResume
            // cannot post them again.
            mainHandler.removeCallbacks(issUpdateTask);
            issUpdateTask = null;
        }
        if (periodicHandler != null && periodicUpdateTask != null) {
            periodicHandler.removeCallbacks(periodicUpdateTask);
            periodicUpdateTask = null;
        }
        // Both countdown timers are cancelled.
        if (passCountdownTimer != null) {
            passCountdownTimer.cancel();
            passCountdownTimer = null;
        }
        if (nextPassCountdownTimer != null) {
            nextPassCountdownTimer.cancel();
            nextPassCountdownTimer = null;
        }

        // Limpar sensores e thread separada
        if (sensorManager != null) {
            // Unregistering first stops new events before the sensor thread is stopped.
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        if (sensorThread != null) {
            // quitSafely lets already-due callbacks finish, and join waits for the thread to end
            // before its handler is dropped.
            sensorThread.quitSafely();
            try {
                sensorThread.join();
            } catch (InterruptedException e) {
                Log.w(TAG, "Interrupted while waiting for sensor thread to finish", e);
            }
            sensorThread = null;
            sensorHandler = null;
        }

        // Cleanup Orbit Manager
        if (orbitManager != null) {
            ((ExecutorService) orbitManager.executor).shutdown();
            ((ConcurrentHashMap) orbitManager.pointCache).clear();
            // The pending queue is cleared while holding the list's own lock.
            synchronized ((ArrayList) orbitManager.pendingQueue) {
                ((ArrayList) orbitManager.pendingQueue).clear();
            }
            orbitManager = null;
        }

        if (celestialView != null) {
            // The GL view is paused before its resources are released.
            celestialView.onPause();
            if (celestialView.getRenderer() != null) {
                // Cleanup OpenGL resources
                CelestialRenderer2 renderer = celestialView.getRenderer();
                try {
                    // Cleanup texture IDs
                    TextureManager textureManager = renderer.textureManager;
                    // Each stored texture id is deleted one at a time, then both texture maps are
                    // emptied.
                    if (textureManager != null) {
                        HashMap textures = (HashMap) textureManager.textureIds;
                        Iterator iterator = textures.values().iterator();
                        while (iterator.hasNext()) {
                            GLES20.glDeleteTextures(1, new int[]{((Integer) iterator.next()).intValue()}, 0);
                        }
                        textures.clear();
                        ((HashMap) textureManager.textureKeys).clear();
                    }

                    // Cleanup shader programs
                    ShaderProgramCache programCache = renderer.programCache;
                    if (programCache != null) {
                        // Every cached program is deleted and the attribute and uniform maps
                        // cleared.
                        HashMap programs = (HashMap) programCache.programs;
                        for (Integer program : (Collection<Integer>) programs.values()) {
                            GLES20.glDeleteProgram(program);
                        }
                        programs.clear();
                        ((HashMap) programCache.attributeLocations).clear();
                        ((HashMap) programCache.uniformLocations).clear();
                    }

                    // Clear all FloatBuffers
                    HorizonGeometry builders = renderer.horizonGeometry;
                    // Geometry buffers are dropped by nulling the references.
                    if (builders != null) {
                        builders.crosshairVertices = null;
                        builders.crosshairColors = null;
                        builders.horizonVertices = null;
                        builders.horizonColors = null;
                        builders.gridVertices = null;
                        builders.gridColors = null;
                        builders.skyVertices = null;
                        builders.skyColors = null;
                        builders.skyTexCoords = null;
                    }

                    // Cleanup CelestialRenderer buffers
                    CelestialRenderer celestialRenderer = renderer.celestialRenderer;
                    // The celestial renderer releases its own buffers through cleanup().
                    if (celestialRenderer != null) {
                        celestialRenderer.cleanup();
                    }

                    // Cleanup individual renderers
                    HorizonRenderer horizonRenderer = renderer.horizonRenderer;
                    if (horizonRenderer != null) {
                        // A program id of 0 means nothing to delete; the id is reset to 0 after
                        // deletion.
                        int program = horizonRenderer.program;
                        if (program != 0) {
                            GLES20.glDeleteProgram(program);
                            horizonRenderer.program = 0;
                        }
                        horizonRenderer.initialized = false;
                    }

                    OverlayRenderer overlayRenderer = renderer.overlayRenderer;
                    if (overlayRenderer != null) {
                        int program = overlayRenderer.program;
                        if (program != 0) {
                            GLES20.glDeleteProgram(program);
                            overlayRenderer.program = 0;
                        }
                        overlayRenderer.initialized = false;
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Error during cleanup: " + e.getMessage(), e);
                }
            }
            // The view reference is cleared even if cleanup threw.
            celestialView = null;
        }

        // Cleanup sensor data structures
        celestialBodies.clear();
        // Sensor filter maps and the list pool are emptied; the orientation manager and cached
        // positions are nulled.
        sensorTimestamps.clear();
        sensorFilteredValues.clear();
        sensorAccuracy.clear();

        listPool.clear();

        quaternionOrientation = null;

        sunPosition = null;
        moonPosition = null;

        // Cleanup selected pass data
        selectedPass = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent must run before loadSelectedPass so the new extras are read.
        super.onNewIntent(intent);

        // Atualizar o Intent da Activity
        setIntent(intent);

        // Recarregar passagem selecionada do novo Intent
        loadSelectedPass();

        // Se foi selecionada nova passagem, reiniciar countdown
        if (selectedPassMode && selectedPass != null) {
            // A newly selected pass restarts the countdown, refreshes the pass panel and starts
            // background work with index 1 on a new thread.
            startPassCountdown(selectedPass);

            updatePassInfoPanel(selectedPass);

            new Thread(new ActivityRunnable2(this, selectedPass, 1)).start();

            // Atualizar painel da ISS se visível
            if (selectedPass.isVisible()) {
                // The ISS panel refreshes only for visible passes.
                updateIssInfoPanel();
            }

            // Atualizar a barra de ações do menu
            invalidateOptionsMenu();
        }
    }

    /**
     * Handles up navigation, help, passes and radar, and passes anything else to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation finishes this activity rather than navigating to a parent.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.action_help) {
            // Mostrar a folha inferior de ajuda
            TypedValue value = new TypedValue();
            // Uses the theme's bottom sheet style when defined, otherwise the Material light
            // bottom sheet style.
            int theme = getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, value, true)
                    ? value.resourceId : R.style.Theme_Design_Light_BottomSheetDialog;
            BottomSheetDialog bottomSheet = new BottomSheetDialog(this, theme);
            // The help layout is inflated without a parent because the dialog owns it.
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_sky_ar_help, null);
            bottomSheet.setContentView(view);
            ((ImageView) view.findViewById(R.id.help_image))
                    .setImageResource(R.drawable.point_sky_ar_filled_min);
            ((TextView) view.findViewById(R.id.help_text))
                    .setText(getString(R.string.sky_ar_help_description));
            ((ImageView) view.findViewById(R.id.close_button))
                    .setOnClickListener(new CloseClickListener(bottomSheet, 14));
            // Opened whole: in landscape the collapsed sheet shows only its close button.
            bottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            // The sheet must be shown before its window is sized for tablets.
            bottomSheet.show();
            Context context = bottomSheet.getContext();
            // On tablets the sheet width is the smaller of the configured maximum and the screen
            // width.
            if (context != null && DeviceUtils.isTablet(context)) {
                // Limitar a largura da folha em tablets
                Window sheetWindow = bottomSheet.getWindow();
                if (sheetWindow != null) {
                    sheetWindow.setLayout(Math.min(context.getResources()
                            .getDimensionPixelSize(R.dimen.tablet_sheet_max_width),
                            context.getResources().getDisplayMetrics().widthPixels), -1);
                    sheetWindow.setGravity(81);
                }
            }
            return true;
        }
        // The passes list opens as a new activity.
        if (itemId == R.id.action_passes) {
            startActivity(new Intent(this, PassesActivity.class));
            return true;
        }
        if (itemId == R.id.action_radar) {
            openRadar();
            return true;
        }
        // Items not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Sensors and periodic tasks stop while paused; sensorsRegistered stays true so onResume
        // restarts them.
        super.onPause();

        // Pausar sensores
        if (sensorManager != null) {
            // Unregisters every sensor this listener holds.
            sensorManager.unregisterListener(this);
        }

        // Pausar atualizações periódicas
        if (mainHandler != null && issUpdateTask != null) {
            // The task fields are kept, unlike onDestroy, so onResume can post them again.
            mainHandler.removeCallbacks(issUpdateTask);
        }
        if (periodicHandler != null && periodicUpdateTask != null) {
            periodicHandler.removeCallbacks(periodicUpdateTask);
        }
    }

    /**
     * Handle permission request results
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 100 (location) and 1001 (sensors) are handled.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // grantResults follows the request order: index 0 is fine location, index 1 is coarse.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // FINE location permission granted
                Log.i(TAG, "\u2705 Location permission granted via standard dialog");
                requestLocation();
            } else if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // COARSE location permission granted
                Log.i(TAG, "\u2705 Coarse location permission granted via standard dialog");
                // Coarse location alone also starts a fetch.
                requestLocation();
            } else {
                // Permission denied
                Log.w(TAG, "\u274c Location permission denied via standard dialog");
                // A denial shows the custom dialog that leads to settings or back.
                showPermissionDialog();
            }
        } else if (requestCode == 1001) {
            // A granted 1001 request re-registers sensors.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                registerSensors();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs only after the settings path was taken; the flag clears once a location or
        // permission is found.
        if (awaitingSettingsReturn) {
            Log.i(TAG, "\ud83d\udccd Checking permission status after returning from settings");

            // Check if we have valid location
            String latStr = AppPreferences.getSavedLatitude(this);
            String lngStr = AppPreferences.getSavedLongitude(this);
            // The same "999" marker test as onCreate.
            boolean hasValidLocation = !latStr.equals("999") && !lngStr.equals("999");

            // Check current permission status
            hasLocationPermission = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            Log.i(TAG, "\ud83d\udccd After settings - hasLocationPermission: " + hasLocationPermission + ", hasValidLocation: " + hasValidLocation);

            // In order: a saved location starts everything, a permission without location fetches
            // one, a first denial asks the system, and a repeated denial shows the custom dialog.
            if (hasValidLocation) {
                Log.i(TAG, "\u2705 Valid location available, initializing Sky Explorer");

                // Dismiss dialog if showing
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                // The flag is cleared before startInitialization, so a later resume does not
                // repeat this branch.
                awaitingSettingsReturn = false;
                startInitialization();
            } else if (hasLocationPermission) {
                Log.i(TAG, "\ud83d\udce1 Permission granted but no location, attempting to get from API");

                // Dismiss dialog if showing
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                awaitingSettingsReturn = false;
                // The panels stay hidden while the fetch runs.
                requestLocation();
            } else if (!permissionRequested) {
                // First time after settings - try standard dialog
                Log.i(TAG, "\ud83d\udd10 No permission after settings, trying standard permission request");
                // Standard dialog first; permissionRequested is then set, so the next resume uses
                // the custom dialog.
                requestLocationPermission();
            } else {
                // Already tried standard dialog and still denied - show custom dialog
                Log.w(TAG, "\u26a0\ufe0f Still no permission after all attempts, showing custom dialog");
                showPermissionDialog();
            }
        }

        // Retomar sensores
        if (sensorsRegistered) {
            // Re-registers only if sensors were registered before; a resume before initSensors
            // skips this.
            registerSensors();
        }

        // Retomar atualizações periódicas
        if (mainHandler != null && issUpdateTask != null) {
            // Posts the periodic tasks again; null fields, as after onDestroy, are skipped.
            mainHandler.post(issUpdateTask);
        }
        if (periodicHandler != null && periodicUpdateTask != null) {
            periodicHandler.post(periodicUpdateTask);
        }
    }

    /**
     * Runs on the sensor thread. Each accepted event is optionally filtered, copied into the
     * matching array, and then drives the orientation update for the active mode.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Events that arrive while sensors are not marked registered are dropped.
        if (!sensorsRegistered) {
            return;
        }

        long currentTimeMs = ErrorLogger.currentTimeMillis();

        // Limita a taxa de processamento (mínimo de 3 ms entre eventos)
        if (currentTimeMs - lastSensorEventTime < 3L) {
            // The 3 ms gap applies across all sensor types. An accelerometer event at 100 ms makes
            // a magnetometer event at 101 ms be dropped.
            return;
        }
        // Only accepted events move the throttle time.
        lastSensorEventTime = currentTimeMs;

        if (filteringEnabled) {
            // The event's nanosecond timestamp is stored as milliseconds.
            double timestamp = event.timestamp / 1E06;
            int sensorType = event.sensor.getType();

            float[] newValues = event.values;
            int accuracy = event.accuracy;

            // Filtro passa-baixa adaptativo baseado no tempo
            float[] filteredValues = (float[]) sensorFilteredValues.get(sensorType);
            // A missing filtered value or timestamp means the first event of this type since
            // reset.
            Double lastTimestamp = (Double) sensorTimestamps.get(sensorType);

            if (filteredValues != null && lastTimestamp != null) {
                // Rotation sensors use strength 15 and others 5. alpha = time gap in ms ×
                // strength, clamped to 0.1..1; a 0.1 ms gap at strength 5 gives 0.5, halfway
                // between the old filtered value and the new reading.
                double filterStrength = sensorType != Sensor.TYPE_ROTATION_VECTOR &&
                        sensorType != Sensor.TYPE_GAME_ROTATION_VECTOR ? 5.0 : 15.0;
                double previousTime = lastTimestamp;
                double alpha;
                if (timestamp > 0.0) {
                    alpha = Math.min(1.0, Math.max(0.1, (timestamp - previousTime) * filterStrength));
                } else {
                    // A non-positive timestamp disables filtering for that event.
                    alpha = 1.0;
                }

                // Apply exponential moving average
                float[] smoothedValues = new float[newValues.length];
                // Exponential moving average per component, over as many values as the new event
                // has.
                for (int i = 0; i < newValues.length; i++) {
                    double previousPart = (1.0 - alpha) * filteredValues[i];
                    smoothedValues[i] = (float) (newValues[i] * alpha + previousPart);
                }
                // The stored copy is separate from the array copied into the sensor fields below.
                sensorFilteredValues.put(sensorType, smoothedValues.clone());
                sensorTimestamps.put(sensorType, timestamp);
                // The filtered values replace the raw ones for the rest of this event.
                newValues = smoothedValues;
            } else {
                // The first event is stored as the filter's starting point without smoothing.
                sensorFilteredValues.put(sensorType, newValues.clone());
                sensorTimestamps.put(sensorType, timestamp);
            }
            // Accuracy is recorded on every filtered event for the checks in checkSensorStability.
            sensorAccuracy.put(sensorType, accuracy);

            // Update sensor arrays with filtered values
            switch (sensorType) {
                // Only the first three values are copied for accelerometer and magnetometer.
                case Sensor.TYPE_ACCELEROMETER:
                    System.arraycopy(newValues, 0, accelValues, 0, 3);
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD:
                    System.arraycopy(newValues, 0, magneticValues, 0, 3);
                    break;

                case Sensor.TYPE_ROTATION_VECTOR:
                case Sensor.TYPE_GAME_ROTATION_VECTOR:
                    // Copies at most five values, the size of each rotation array; game rotation
                    // events go to gameRotationValues. A rotation vector event carries three to
                    // five values depending on the device.
                    float[] rotationTarget = sensorType == Sensor.TYPE_GAME_ROTATION_VECTOR
                            ? gameRotationValues : rotationVectorValues;
                    System.arraycopy(newValues, 0, rotationTarget, 0, Math.min(newValues.length, rotationTarget.length));
                    if (quaternionSmoothing) {
                        float[] matrix = rotationMatrix;
                        // The filtered rotation vector becomes a 3×3 matrix in the shared
                        // rotationMatrix.
                        SensorManager.getRotationMatrixFromVector(matrix, newValues);
                        if (quaternionSmoothing) {
                            // Convert rotation matrix to quaternion [x, y, z, w]
                            double[] quaternion = new double[4];
                            // Diagonal terms decide which quaternion conversion branch is
                            // numerically stable.
                            float m00 = matrix[0];
                            float m11 = matrix[4];
                            float m22 = matrix[8];
                            double trace = m00 + m11 + m22;

                            // The branch with the largest term keeps the divisor s away from zero.
                            // The identity matrix has trace 3, so s = 4, w = 1 and x = y = z = 0.
                            if (trace > 0.0) {
                                double s = Math.sqrt(trace + 1.0) * 2.0;
                                quaternion[3] = 0.25 * s;
                                quaternion[0] = (matrix[7] - matrix[5]) / s;
                                quaternion[1] = (matrix[2] - matrix[6]) / s;
                                quaternion[2] = (matrix[3] - matrix[1]) / s;
                            } else if (m00 > m11 && m00 > m22) {
                                // Largest diagonal element first; each branch starts from 0.25·s
                                // for its dominant component.
                                double s = Math.sqrt(m00 + 1.0 - m11 - m22) * 2.0;
                                quaternion[3] = (matrix[7] - matrix[5]) / s;
                                quaternion[0] = 0.25 * s;
                                quaternion[1] = (matrix[1] + matrix[3]) / s;
                                quaternion[2] = (matrix[2] + matrix[6]) / s;
                            } else if (m11 > m22) {
                                double s = Math.sqrt(m11 + 1.0 - m00 - m22) * 2.0;
                                quaternion[3] = (matrix[2] - matrix[6]) / s;
                                quaternion[0] = (matrix[1] + matrix[3]) / s;
                                quaternion[1] = 0.25 * s;
                                quaternion[2] = (matrix[5] + matrix[7]) / s;
                            } else {
                                double s = Math.sqrt(m22 + 1.0 - m00 - m11) * 2.0;
                                quaternion[3] = (matrix[3] - matrix[1]) / s;
                                quaternion[0] = (matrix[2] + matrix[6]) / s;
                                quaternion[1] = (matrix[5] + matrix[7]) / s;
                                quaternion[2] = s * 0.25;
                            }

                            // Normalize quaternion
                            double qx = quaternion[0];
                            double qy = quaternion[1];
                            double qz = quaternion[2];
                            double qw = quaternion[3];
                            // Rounding can leave the result off unit length, so it is
                            // renormalised; a zero norm is left untouched.
                            double norm = Math.sqrt(qw * qw + (qz * qz + (qy * qy + qx * qx)));
                            if (norm > 0.0) {
                                quaternion[0] /= norm;
                                quaternion[1] /= norm;
                                quaternion[2] /= norm;
                                quaternion[3] /= norm;
                            }

                            // Time-based quaternion filtering
                            long currentTimestamp = (long) (timestamp * 1E06);
                            long lastNanos = lastRotationTimestampNanos;
                            // The first rotation sample after reset seeds the filter instead of
                            // interpolating.
                            if (lastNanos > 0L && currentTimestamp > 0L) {
                                // The interpolation factor is the gap in milliseconds × 15,
                                // clamped to 0.1..1.
                                double qFactor = timestamp > 0.0
                                        ? Math.min(1.0, Math.max(0.1, (timestamp - lastNanos / 1E06) * 15.0))
                                        : 1.0;

                                // SLERP between filtered and current quaternion
                                double[] filtered = filteredQuaternion;
                                // Filtered and new quaternions are interpolated component by
                                // component.
                                double fx = filtered[0];
                                double cx = quaternion[0];
                                double fy = filtered[1];
                                double cy = quaternion[1];
                                double fz = filtered[2];
                                double cz = quaternion[2];
                                double fw = filtered[3];
                                double cw = quaternion[3];
                                // A negative dot product means the new quaternion is on the far
                                // side of the sphere; negating it keeps interpolation on the
                                // shorter arc.
                                double dot = fw * cw + (fz * cz + (fy * cy + fx * cx));

                                // Ensure shortest path
                                if (dot < 0.0) {
                                    quaternion[0] = -cx;
                                    quaternion[1] = -cy;
                                    quaternion[2] = -cz;
                                    quaternion[3] = -cw;
                                    dot = -dot;
                                }

                                // The dot product is clamped before acos, since rounding can push
                                // it just outside −1..1.
                                double angle = Math.acos(Math.min(1.0, Math.max(-1.0, dot)));
                                double sinAngle = Math.sin(angle);

                                // For angles where sin is 0.001 or less, slerp's division becomes
                                // unstable, so linear blending is used instead.
                                if (sinAngle > 0.001) {
                                    // Standard slerp weights; for example, a factor of 1 gives
                                    // scale0 = 0 and scale1 = 1, the new quaternion.
                                    double scale0 = Math.sin((1.0 - qFactor) * angle) / sinAngle;
                                    double scale1 = Math.sin(angle * qFactor) / sinAngle;
                                    filtered[0] = quaternion[0] * scale1 + filtered[0] * scale0;
                                    filtered[1] = quaternion[1] * scale1 + filtered[1] * scale0;
                                    filtered[2] = quaternion[2] * scale1 + filtered[2] * scale0;
                                    filtered[3] = quaternion[3] * scale1 + filtered[3] * scale0;
                                } else {
                                    // Linear interpolation for very close quaternions
                                    double inverse = 1.0 - qFactor;
                                    // Linear blend with the same factor.
                                    filtered[0] = quaternion[0] * qFactor + filtered[0] * inverse;
                                    filtered[1] = quaternion[1] * qFactor + filtered[1] * inverse;
                                    filtered[2] = quaternion[2] * qFactor + filtered[2] * inverse;
                                    filtered[3] = quaternion[3] * qFactor + filtered[3] * inverse;
                                }

                                // Normalize filtered quaternion
                                double nx = filtered[0];
                                double ny = filtered[1];
                                double nz = filtered[2];
                                double nw = filtered[3];
                                // The blend is renormalised to unit length.
                                double filteredNorm = Math.sqrt(nw * nw + (nz * nz + (ny * ny + nx * nx)));
                                if (filteredNorm > 0.0) {
                                    filtered[0] /= filteredNorm;
                                    filtered[1] /= filteredNorm;
                                    filtered[2] /= filteredNorm;
                                    filtered[3] /= filteredNorm;
                                }
                            } else {
                                // Initialize filtered quaternion
                                System.arraycopy(quaternion, 0, filteredQuaternion, 0, 4);
                            }

                            // Output and timestamp are updated after every smoothed sample.
                            System.arraycopy(filteredQuaternion, 0, outputQuaternion, 0, 4);
                            lastRotationTimestampNanos = currentTimestamp;

                            // Convert filtered quaternion back to rotation matrix
                            double[] result = filteredQuaternion;
                            // Converts the filtered unit quaternion back into a row-major matrix.
                            // The identity quaternion gives 1s on the diagonal and 0s elsewhere.
                            double x = result[0];
                            double y = result[1];
                            double z = result[2];
                            double w = result[3];
                            double twoY = y * 2.0;
                            double twoYY = twoY * y;
                            double twoZZ = z * 2.0 * z;
                            // Each element uses the standard unit-quaternion form, for example m00
                            // = 1 − 2y² − 2z².
                            matrix[0] = (float) (1.0 - twoYY - twoZZ);
                            double twoX = x * 2.0;
                            double twoXY = twoX * y;
                            double twoW = w * 2.0;
                            double twoWZ = twoW * z;
                            matrix[1] = (float) (twoXY - twoWZ);
                            double twoWY = y * twoW;
                            double twoXZ = twoX * z;
                            matrix[2] = (float) (twoXZ + twoWY);
                            matrix[3] = (float) (twoXY + twoWZ);
                            double oneMinusTwoXX = 1.0 - twoX * x;
                            matrix[4] = (float) (oneMinusTwoXX - twoZZ);
                            double twoYZ = twoY * z;
                            double twoWX = twoW * x;
                            matrix[5] = (float) (twoYZ - twoWX);
                            matrix[6] = (float) (twoXZ - twoWY);
                            matrix[7] = (float) (twoYZ + twoWX);
                            matrix[8] = (float) (oneMinusTwoXX - twoYY);
                        }
                    }
                    break;

                default:
                    break;
            }

            // Rotation sensors drive their own update plus a stability check; magnetometer events
            // only feed the quality check.
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                updateFromRotationVector();
                checkSensorStability();
            } else if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
                updateFromGameRotation();
                checkSensorStability();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                checkMagnetometerQuality();
            }
            // When neither rotation mode is active, every event reruns the
            // accelerometer/magnetometer fusion.
            if (!useRotationVector && !useGameRotation) {
                updateFromAccelMag();
            }
        } else {
            // Processamento sem filtragem
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                // Without filtering, raw values are copied directly; the dispatch matches the
                // filtered path.
                System.arraycopy(event.values, 0, rotationVectorValues, 0,
                        Math.min(event.values.length, rotationVectorValues.length));
                updateFromRotationVector();
                checkSensorStability();
            } else if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
                System.arraycopy(event.values, 0, gameRotationValues, 0,
                        Math.min(event.values.length, gameRotationValues.length));
                updateFromGameRotation();
                checkSensorStability();
            } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Raw accelerometer and magnetometer values fill their three-slot arrays.
                System.arraycopy(event.values, 0, accelValues, 0, accelValues.length);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, magneticValues, 0, magneticValues.length);
                checkMagnetometerQuality();
            }
            if (!useRotationVector && !useGameRotation) {
                updateFromAccelMag();
            }
        }
    }

    /**
     * Reads an optional Serializable "pass" extra to decide between selected-pass mode and
     * next-pass mode.
     */
    public final void loadSelectedPass() {
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("pass")) {
                // The extra is read as Serializable and cast to Pass.
                selectedPass = (Pass) intent.getSerializableExtra("pass");
                // A null extra returns early and keeps the earlier mode flag unchanged.
                if (selectedPass == null) {
                    Log.w(TAG, "Pass extra found but is null");
                    return;
                }
                // Selected mode makes getNextPassLabel use this pass.
                selectedPassMode = true;
                Log.i(TAG, "\ud83c\udfaf Selected pass mode activated");
                Log.i(TAG, "  Selected pass: " + selectedPass.getStartTimeCalendar().getTime());

                // Atualiza o menu para mostrar o botão Radar
                invalidateOptionsMenu();

                // Update pass title to show "Selected pass"
                if (passTitleText != null) {
                    passTitleText.setText(R.string.selected_pass);
                    Log.i(TAG, "  \ud83d\udcdd Updated pass title to 'Selected pass'");
                }
            } else {
                // Without the extra only the title changes; selectedPass and the mode flag keep
                // earlier values.
                Log.i(TAG, "\ud83c\udf10 Next pass mode (FAB mode) - no specific pass selected");

                // Update pass title to show "Next pass"
                if (passTitleText != null) {
                    passTitleText.setText(R.string.next_pass);
                    Log.i(TAG, "  \ud83d\udcdd Updated pass title to 'Next pass'");
                }
            }
        } catch (Exception e) {
            // A failure drops back to next-pass mode and refreshes the menu.
            Log.e(TAG, "Error checking for selected pass", e);
            selectedPassMode = false;
            selectedPass = null;
            invalidateOptionsMenu();
        }
    }

    /**
     * Checks the magnetic field strength and may switch from rotation vector to game rotation.
     */
    public final void checkMagnetometerQuality() {
        // Only meaningful while the magnetometer-backed rotation vector is in use.
        if (!useRotationVector) return; // Não checar se já estamos usando GameRotationVector

        long currentTime = ErrorLogger.currentTimeMillis();

        // Checar a qualidade a cada 5 segundos
        if (currentTime - lastQualityCheckTime < 5000L) {
            // The five-second gate shares lastQualityCheckTime with checkSensorStability's
            // 30-second logger.
            return;
        }

        // Calcular a magnitude do campo magnético
        float magnitude = (float) Math.sqrt(
                magneticValues[2] * magneticValues[2] +
                        (magneticValues[1] * magneticValues[1] +
                                magneticValues[0] * magneticValues[0])
        );

        // Atualizar a qualidade do sensor (faixa aceitável: 20-70 µT)
        if (!(magnitude < 20.0F) && !(magnitude > 70.0F)) {
            // Field strength from 20 to 70 µT inclusive counts as good. A reading of (30, 0, −40)
            // has magnitude 50 and adds 5.
            sensorQuality = Math.min(100, sensorQuality + 5);
        } else {
            // sensorQuality starts at 0, so the first out-of-range reading already leaves it below
            // 30 and triggers the switch when a game rotation sensor exists.
            sensorQuality = Math.max(0, sensorQuality - 10);

            // Se a qualidade estiver baixa, tentar usar o GameRotationVector
            if (sensorQuality < 30 && !useGameRotation && gameRotationSensor != null) {
                // Every sensor is unregistered before only game rotation is registered on the
                // sensor thread.
                Log.i(TAG, "Switching to Game Rotation Vector due to poor magnetometer quality");

                if (gameRotationSensor != null) {
                    if (sensorManager != null) {
                        sensorManager.unregisterListener(this);
                    }
                    sensorManager.registerListener(this, gameRotationSensor,
                            SensorManager.SENSOR_DELAY_FASTEST, sensorHandler);
                    // Both flags flip, so onSensorChanged routes to updateFromGameRotation.
                    useRotationVector = false;
                    useGameRotation = true;
                    Log.i(TAG, "Switched to Game Rotation Vector mode (fastest update rate)");
                    Log.i(TAG, "Switched due to poor magnetometer quality");
                }
            }
        }

        // Time is recorded after every completed check, good or bad.
        lastQualityCheckTime = currentTime;
    }

    /**
     * Configure SkyExplorerOpenGLView features programmatically
     */
    public final void configureSkyFeatures() {
        // Marks the renderer's task state as not ready; initializeTrackingServices sets it back to
        // ready.
        if (celestialView != null && celestialView.getRenderer() != null) {
            TaskState taskState = celestialView.getRenderer().taskState;
            TaskState stateMachine = celestialView.getRenderer().taskState;
            // Only the ready flag changes; the two locals are not used.
            celestialView.getRenderer().taskState.ready = false;
            return;
        }
        Log.w(TAG, "    \u26a0\ufe0f Cannot configure SkyView features - renderer not ready");
    }

    /**
     * Debug method to compare ISS positions between systems
     */
    public final void debugSyncCache() {
        // Both sources must exist for the comparison.
        if (issCacheManager == null || orbitManager == null) {
            return;
        }

        // Timestamps the comparison for the cache lookup.
        long currentTimeCache = ErrorLogger.currentTimeMillis();

        // Get position from ISS Cache
        IssPosition cachedPos = issCacheManager.positionAt(currentTimeCache);

        // Get position from Orbit Manager
        OrbitPoint2 currentPos = orbitManager.currentOrbitPoint();

        // With no orbit point there is nothing to compare.
        if (currentPos != null) {
            double cacheAzimuth = cachedPos.azimuth;
            // The cache's altitude field is compared with the orbit point's elevation, the same
            // field formatIssPosition reads as elevation.
            double cacheElevation = cachedPos.altitude;
            double cacheLatitude = cachedPos.latitude;
            double cacheLongitude = cachedPos.longitude;
            String.format("Cache: Az=%.2f\u00b0, Alt=%.2f\u00b0, Lat=%.4f\u00b0, Lon=%.4f\u00b0",
                    cacheAzimuth, cacheElevation, cacheLatitude, cacheLongitude);
            String.format("Orbit: Az=%.2f\u00b0, Alt=%.2f\u00b0, Lat=%.4f\u00b0, Lon=%.4f\u00b0",
                    currentPos.azimuth, currentPos.elevation, currentPos.latitude, currentPos.longitude);

            // Calculate differences
            double azimuthDiff = Math.abs(cacheAzimuth - currentPos.azimuth);
            // Absolute differences per field; azimuth is not wrapped, so 359° against 1° counts as
            // 358°.
            double altitudeDiff = Math.abs(cacheElevation - currentPos.elevation);
            double latDiff = Math.abs(cacheLatitude - currentPos.latitude);
            double lonDiff = Math.abs(cacheLongitude - currentPos.longitude);
            String.format("Differences: Az=%.2f\u00b0, Alt=%.2f\u00b0, Lat=%.4f\u00b0, Lon=%.4f\u00b0",
                    azimuthDiff, altitudeDiff, latDiff, lonDiff);

            // Check for significant differences
            if (azimuthDiff > 1.0 || altitudeDiff > 1.0 || latDiff > 0.1 || lonDiff > 0.1) {
                // More than 1° in either angle or more than 0.1° in either coordinate triggers a
                // resync.
                Log.w(TAG, "WARNING: ISS positions are significantly different!");

                // Try to force sync by restarting cache
                Log.w(TAG, "Forcing cache update for synchronization...");
                // The cache is marked not ready and refreshed.
                issCacheManager.ready = false;
                issCacheManager.refresh();
            }
        } else {
            Log.w(TAG, "Cannot debug sync - one or both positions are null");
        }
    }

    /**
     * Register sensors using the correct type for each mode
     */
    public final void registerSensors() {
        // 1) Preferimos Rotation Vector
        if (rotationVectorSensor != null) {
            // Registers the rotation vector at the fastest rate, with callbacks delivered on
            // sensorHandler's thread.
            sensorManager.registerListener(this, rotationVectorSensor,
                    SensorManager.SENSOR_DELAY_FASTEST, sensorHandler);
            // useGameRotation is left as it was in this branch.
            useRotationVector = true;
            sensorsRegistered = true;

            long now = ErrorLogger.currentTimeMillis();
            // lastRegisterTime moves at most once every 10 000 ms.
            if (now - lastRegisterTime > 10000L) {
                lastRegisterTime = now;
            }
            return;
        }

        // 2) Fallback: Game Rotation Vector
        if (gameRotationSensor != null) {
            // The game rotation fallback is used only when no rotation vector sensor exists.
            sensorManager.registerListener(this, gameRotationSensor,
                    SensorManager.SENSOR_DELAY_FASTEST, sensorHandler);
            useGameRotation = true;
            sensorsRegistered = true;

            long now = ErrorLogger.currentTimeMillis();
            if (now - lastRegisterTime > 10000L) {
                lastRegisterTime = now;
            }
            return;
        }

        // 3) Último recurso: acelerômetro + magnetômetro + giroscópio (se disponível)
        if (accelerometer != null && magnetometer != null) {
            // The last fallback registers accelerometer and magnetometer, plus the gyroscope when
            // present; the gyroscope's events are not copied anywhere.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST, sensorHandler);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_FASTEST, sensorHandler);
            if (gyroscope != null) {
                sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_FASTEST, sensorHandler);
            }
            // Both flags false selects the accelerometer/magnetometer fusion in onSensorChanged.
            useRotationVector = false;
            useGameRotation = false;
            sensorsRegistered = true;

            long now = ErrorLogger.currentTimeMillis();
            if (now - lastRegisterTime > 10000L) {
                lastRegisterTime = now;
            }
            return;
        }

        // With no usable sensor, sensorsRegistered stays false and onResume will not retry.
        Log.w(TAG, "No suitable sensors available");
        sensorsRegistered = false;
    }

    /**
     * Obtém a direção cardinal baseada no azimute
     */
    public final String cardinalDirection(float azimuth) {
        // Normalize azimuth to 0-360°
        while (azimuth < 0) azimuth += 360;
        while (azimuth >= 360) azimuth -= 360;

        // Eight 45° sectors centred on each direction. 350° gives N, 22.5° NE, 200° S, and −10°
        // wraps to 350°, which is N.
        double value = azimuth;
        if (value >= 337.5 || value < 22.5) {
            return getString(R.string.cardinal_point_n);
        } else if (value >= 22.5 && value < 67.5) {
            return getString(R.string.cardinal_point_ne);
        } else if (value >= 67.5 && value < 112.5) {
            return getString(R.string.cardinal_point_e);
        } else if (value >= 112.5 && value < 157.5) {
            return getString(R.string.cardinal_point_se);
        } else if (value >= 157.5 && value < 202.5) {
            return getString(R.string.cardinal_point_s);
        } else if (value >= 202.5 && value < 247.5) {
            return getString(R.string.cardinal_point_sw);
        } else if (value >= 247.5 && value < 292.5) {
            return getString(R.string.cardinal_point_w);
        } else {
            return getString(R.string.cardinal_point_nw);
        }
    }

    public final String formatPassDate(Pass pass) {
        // Two separate calendars from Clock2, one moved a day ahead.
        Calendar today = Clock2.shared().calendar();
        Calendar tomorrow = Clock2.shared().calendar();
        // add() rolls into the next month or year, so 31 December is followed by 1 January.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        // Today and tomorrow are judged by start time; the fallback date uses the illuminated
        // start.
        Calendar passDate = pass.getStartTimeCalendar();

        // Check if pass is today
        if (today.get(Calendar.YEAR) == passDate.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == passDate.get(Calendar.DAY_OF_YEAR)) {
            return getString(R.string.today);
        }

        // Check if pass is tomorrow
        passDate = pass.getStartTimeCalendar();
        if (tomorrow.get(Calendar.YEAR) == passDate.get(Calendar.YEAR) &&
                tomorrow.get(Calendar.DAY_OF_YEAR) == passDate.get(Calendar.DAY_OF_YEAR)) {
            return getString(R.string.tomorrow);
        }

        // Format as date
        passDate = pass.getStartTimeIlumCalendar();
        // Medium date format in the default locale.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        return dateFormat.format(passDate.getTime());
    }

    /**
     * Returns the ISS azimuth and elevation at a time given in seconds, refreshing the cache first
     * when it is not ready or outside its valid window.
     */
    public final OrbitPoint3 formatIssPosition(long t) {
        // Atualizar o cache da ISS se não estiver pronto ou fora da janela válida
        IssCacheManager cacheManager = issCacheManager;
        long currentTimeMillis;
        // The refresh needs both managers, and the window is checked against the system clock
        // rather than Clock2.
        if (cacheManager != null && orbitManager != null
                && (!cacheManager.ready || (currentTimeMillis = System.currentTimeMillis()) < cacheManager.validFrom
                || currentTimeMillis > cacheManager.validUntil)) {
            issCacheManager.ready = false;
            issCacheManager.refresh();
        }

        try {
            // Use ISS Cache for position calculation
            if (issCacheManager != null) {
                // The cache takes milliseconds, so seconds are multiplied by 1000.
                IssPosition pos = issCacheManager.positionAt(t * 1000L);
                float azimuth = (float) pos.azimuth;
                float elevation = (float) pos.altitude;

                String.format("[ISS_INTERP] Cache returned: Az=%.2f\u00b0, El=%.2f\u00b0",
                        azimuth, elevation);

                // OrbitPoint3 takes elevation first, then azimuth.
                return new OrbitPoint3(elevation, azimuth);
            }
            Log.w(TAG, "[ISS_INTERP] ISS Cache Manager not initialized - using fallback position");
        } catch (Exception e) {
            Log.w(TAG, "[ISS_INTERP] Cache calculation failed, using fallback position", e);
        }

        Log.w(TAG, "[ISS_INTERP] Returning fallback position: Az=0.0\u00b0, El=-10.0\u00b0");
        // The fallback is azimuth 0 and elevation −10, below the horizon.
        return new OrbitPoint3(-10.0F, 0.0F);
    }

    /**
     * Calcula e formata os horários do próximo nascer/pôr do sol.
     */
    public final String[] computeSunMoonTimes() {
        try {
            Calendar now = Clock2.shared().calendar();
            // Each call returns a two-element array of sunrise and sunset calendars for the day,
            // using −0.833 as the altitude argument.
            Calendar[] sunTimes = SunTimesCalculator.calculateSunTimes(now, observerLat, observerLng, -0.833);
            String nextSunriseStr = null;
            String nextSunsetStr = null;
            if (sunTimes != null && sunTimes.length == 2) {
                Calendar sunriseTime = sunTimes[0];
                Calendar sunsetTime = sunTimes[1];

                // Only events still ahead of now are kept from today's results.
                if (sunriseTime.after(now)) {
                    nextSunriseStr = formatTime(sunriseTime.getTimeInMillis());
                }

                if (sunsetTime.after(now)) {
                    nextSunsetStr = formatTime(sunsetTime.getTimeInMillis());
                }
            }
            // Se um ou ambos os eventos de hoje já passaram, procurar pelo próximo dia
            if (nextSunriseStr == null || nextSunsetStr == null) {
                // A missing or past event is taken from tomorrow. At 20:00, after both events,
                // sunrise and sunset both come from tomorrow; at noon only sunrise does.
                Calendar tomorrow = (Calendar) now.clone();
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                // Tomorrow is a clone of now plus one day, so today's calendar is not changed.
                Calendar[] nextDaySunTimes = SunTimesCalculator.calculateSunTimes(tomorrow, observerLat, observerLng, -0.833);
                if (nextDaySunTimes != null && nextDaySunTimes.length == 2) {
                    if (nextSunriseStr == null) {
                        nextSunriseStr = formatTime(nextDaySunTimes[0].getTimeInMillis());
                    }
                    if (nextSunsetStr == null) {
                        nextSunsetStr = formatTime(nextDaySunTimes[1].getTimeInMillis());
                    }
                }
            }
            // Any event still missing shows the unknown text.
            String finalNextSunrise = (nextSunriseStr != null) ? nextSunriseStr : getString(R.string.sky_explorer_unknown);
            String finalNextSunset = (nextSunsetStr != null) ? nextSunsetStr : getString(R.string.sky_explorer_unknown);
            return new String[]{finalNextSunrise, finalNextSunset};
        } catch (Exception e) {
            Log.e(TAG, "Error getting next sunrise/sunset for user location", e);
            return new String[]{getString(R.string.sky_explorer_unknown), getString(R.string.sky_explorer_unknown)};
        }
    }
}
