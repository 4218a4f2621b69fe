/*
 * Shows one ISS pass on a rotatable sky map, with a live ISS marker, a status line and a
 * countdown. onCreate reads the pass and the observer location from the intent, builds the views
 * and a TlePassHelper, then computes the pass path on a worker thread and hands it to the map on
 * the main thread after layout. When a magnetic sensor exists, orientation readings rotate the
 * map; otherwise dragging a finger around the map's centre rotates it. onStart registers the
 * sensors and starts a once-a-second main-thread loop that moves the ISS marker and refreshes the
 * texts, and onStop undoes both.
 */
package com.talnotor.iss_free.activies;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.exceptions.GmsNotFoundException;
import com.talnotor.iss_free.exceptions.MapNotLoadedException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppPreferences;
import unnamed.ArrayUtils;
import unnamed.Clock2;
import unnamed.CrashReporter;
import unnamed.IssPosition;
import unnamed.OrientationTracker;
import unnamed.PassPoint;
import unnamed.TlePassHelper;

public class MapTestActivity extends AppCompatActivity {

    /**
     * Map view that receives the centre, the orbit path, the ISS position and the rotation
     * animations.
     */
    MapNotLoadedException mapView;
    private GmsNotFoundException gmsNotFoundView;

    /**
     * Main-thread handler that carries the once-a-second update loop; onStop clears all its
     * callbacks.
     */
    Handler handler;

    /**
     * Pass read from the "pass" intent extra; onCreate dereferences it at once, so the extra must
     * be present.
     */
    Pass pass;

    RelativeLayout rootLayout;

    private LatLng center;
    TlePassHelper issTracker;
    private OrientationTracker orientationTracker;

    TextView statusText;
    TextView countdownText;

    private TextView passDetailsText;

    /**
     * Touch-rotation state, used only when there is no magnetic sensor: previousAngle is the last
     * finger angle in degrees and totalRotation is the accumulated map rotation.
     */
    private double previousAngle = 0;
    private double angleDelta = 0;
    private float totalRotation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_test);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);


        // The location extras default to 0 when absent. They feed the map centre and the crash
        // keys, and TlePassHelper receives them as strings.
        pass = (Pass) getIntent().getSerializableExtra("pass");
        double latitude = getIntent().getDoubleExtra("lat", 0);
        double longitud = getIntent().getDoubleExtra("lon", 0);
        double userAltidue = getIntent().getDoubleExtra("userAltitude", 0);

        center = new LatLng(latitude, longitud);
        // Subtitle shows the illuminated start and end times in the locale's medium time format.
        getSupportActionBar().setSubtitle(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(pass.getStartTimeIlumCalendar().getTime()) + " - " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(pass.getEndTimeIlumCalendar().getTime()));
        rootLayout = (RelativeLayout) findViewById(R.id.container);
        statusText = (TextView) findViewById(R.id.status_text);
        countdownText = (TextView) findViewById(R.id.countdown_text);
        passDetailsText = (TextView) findViewById(R.id.pass_details_text);
        passDetailsText.setMovementMethod(new ScrollingMovementMethod());
        passDetailsText.setText(pass.getFullTextVisiblePass(this));

        // After 3000 ms, devices without a magnetic sensor get a one-time tip about rotating by
        // touch. The preference flag is written right after the tip is shown so later launches
        // skip it, and any exception is only logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!hasMagneticSensor())
                        if (!AppPreferences.getBoolean(MapTestActivity.this, "compass_tip_shown", false)) {
                            Snackbar.make(rootLayout, getString(R.string.compass_tip_rotation), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getString(R.string.action_ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Snackbar.make(rootLayout, getString(R.string.compass_tip_rotation_detailed), Snackbar.LENGTH_LONG).show();
                                        }
                                    }).show();

                            AppPreferences.putBoolean(MapTestActivity.this, "compass_tip_shown", true);
                        }
                } catch (Exception e) {
                    CrashReporter.getInstance().logException(e);
                }
            }
        }, 3000);

        handler = new Handler();

        mapView = (MapNotLoadedException) findViewById(R.id.map);
        mapView.setCenter(center);
        // Crash reports carry the location and the pass start time in milliseconds.
        CrashReporter.getInstance().setKey("lat", Double.toString(center.latitude));
        CrashReporter.getInstance().setKey("lng", Double.toString(center.longitude));
        CrashReporter.getInstance().setKey("passTime", Long.toString(pass.getStartTimeIlumCalendar().getTimeInMillis()));


        // Touch rotation is installed only when there is no magnetic sensor, and the orientation
        // listener below only when there is one, so exactly one mode rotates the map.
        if (!hasMagneticSensor()) {
            mapView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    float w2 = view.getWidth() / 2;
                    float h2 = view.getHeight() / 2;

                    float x = motionEvent.getX();
                    float y = motionEvent.getY();

                    if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                        return true;

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // atan2(x - w2, h2 - y) measures the finger angle clockwise from straight
                        // up about the view centre: directly above gives 0 and directly right
                        // gives 90.
                        previousAngle = Math.toDegrees(Math.atan2(x - w2, h2 - y));
                        return true;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        double degrees = Math.toDegrees(Math.atan2(x - w2, h2 - y));
                        // Example: dragging from the top (0) to the right (90) gives angleDelta
                        // -90 and totalRotation -90, and the animation below rotates the map by
                        // +90, so it follows the finger clockwise.
                        angleDelta = previousAngle - degrees;
                        previousAngle = degrees;

                        totalRotation += (float) angleDelta;

                        // Duration 0 with fill-after applies the rotation instantly and keeps it,
                        // so the view stays at the accumulated angle between events.
                        RotateAnimation rotation = new RotateAnimation(
                                -totalRotation, -totalRotation,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );

                        rotation.setDuration(0);
                        rotation.setFillEnabled(true);
                        rotation.setFillAfter(true);
                        mapView.startAnimation(rotation);
                        return true;
                    }
                    // Other actions, such as cancel, are not consumed.
                    return false;
                }
            });
        }

        gmsNotFoundView = (GmsNotFoundException) findViewById(R.id.gms_not_found_text);
        gmsNotFoundView.setAlpha(0);
        issTracker = new TlePassHelper();
        issTracker.init2(this, String.valueOf(latitude), String.valueOf(longitud), String.valueOf(userAltidue));


        orientationTracker = new OrientationTracker(this);

        if (hasMagneticSensor())
            orientationTracker.listener = new OrientationTracker.OrientationListener() {
                private float lastAzimuth;

                @Override
                public void onOrientationChanged(float azimuth, float pitch, float roll) {
                    // When roll is zero or negative, the azimuth is turned by 180 degrees. When
                    // roll is positive, the pitch is mirrored around ±90, so 30 becomes 60 and -30
                    // becomes -60.
                    if (roll <= 0.0f)
                        azimuth += 180;

                    if (roll > 0)
                        pitch = pitch > 0 ? 90 - pitch : -90 - pitch;

                    // The radar view receives the adjusted angles, and the map is rotated
                    // instantly from the previous azimuth to the new one, both negated.
                    MapNotLoadedException mapLayout = mapView;
                    mapLayout.getRadarViewImpl().azimuth = azimuth;
                    mapLayout.getRadarViewImpl().pitch = pitch;

                    Animation a = new RotateAnimation(-lastAzimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    lastAzimuth = azimuth;
                    a.setDuration(0);
                    a.setRepeatCount(0);
                    a.setFillAfter(true);
                    mapView.startAnimation(a);

                }
            };


        // The pass path is computed off the main thread from the sighting's start and end times,
        // which are separate from the illuminated times used for the subtitle and countdown.
        new Thread(new Runnable() {
            @Override
            public void run() {

                final Long startTime;
                final Long endTime;

                startTime = pass.getAvistamiento().startCalendar.getTimeInMillis();
                endTime = pass.getAvistamiento().endCalendar.getTimeInMillis();

                final ArrayList orbits = issTracker.getPassPath(startTime, endTime);

                // Views may only be touched on the main thread, so the result is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {


                        // Waits for a global layout of the map before the orbits are set and
                        // drawn.
                        mapView.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {

                                    @Override
                                    public void onGlobalLayout() {
                                        // The listener removes itself so it runs only once. The
                                        // older method name is used below Jelly Bean, where
                                        // removeOnGlobalLayoutListener does not exist.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                            mapView.getViewTreeObserver()
                                                    .removeGlobalOnLayoutListener(this);
                                        } else {
                                            mapView.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                        }


                                        // Fades the gms view in over 4000 ms while the orbits are
                                        // set and the map is refreshed and redrawn.
                                        gmsNotFoundView.animate().alpha(1).setDuration(4000);

                                        mapView.setOrbits(orbits);
                                        mapView.mapViewImpl.refresh();
                                        mapView.invalidate();


                                    }
                                });

                    }
                });

            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        OrientationTracker tracker = orientationTracker;
        // Both sensors are registered at game rate here and unregistered in onStop, so readings
        // are requested only between onStart and onStop.
        tracker.sensorManager.registerListener(tracker, tracker.primarySensor, SensorManager.SENSOR_DELAY_GAME);
        tracker.sensorManager.registerListener(tracker, tracker.secondarySensor, SensorManager.SENSOR_DELAY_GAME);
        if (handler != null) {
            // Self-reposting runnable: each run ends by posting itself again after 1000 ms, and
            // the removeCallbacksAndMessages(null) call in onStop ends the loop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // periodic update of ISS position
                    long utcTime = Clock2.getInstance().getCalendar().getTimeInMillis();
                    TlePassHelper propagator = issTracker;
                    Calendar calendar = Clock2.getInstance().getCalendar();
                    calendar.setTimeInMillis(utcTime);
                    // Clearing the milliseconds makes the position be computed at the whole
                    // second.
                    calendar.clear(Calendar.MILLISECOND);
                    // No position is requested until the propagator reports ready, and until then
                    // the marker is left unchanged.
                    PassPoint iss = propagator.isReady() ? propagator.getPositionAt(calendar.getTimeInMillis()) : null;

                    if (iss != null) {
                        new StringBuilder("current position time: ").append(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(iss.timestamp));

                        new StringBuilder("current position satelite elevation: ").append(iss.elevation);

                        new StringBuilder("current position satelite visible: ").append(iss.visible);

                        // IssPosition takes the timestamp in seconds, hence the division by 1000,
                        // and a flag that is the inverse of eclipsed.
                        IssPosition issPosition = new IssPosition(iss.timestamp / 1000L, iss.azimuth, iss.elevation, iss.latitude, iss.longitude, iss.altitude, iss.velocity, !iss.eclipsed, iss.visible);
                        mapView.setISSPosition(issPosition);
                    }


                    // totalTime is the illuminated duration of the pass.
                    long totalTime = pass.getEndTimeIlumCalendar().getTimeInMillis() - pass.getStartTimeIlumCalendar().getTimeInMillis();

                    // The wall clock selects one of three cases. After the end, the status says
                    // the pass is over and the countdown shows the whole duration. During the
                    // pass, the countdown shows the time left. Before the pass, the status shows
                    // the time until the start and the countdown shows the duration. Example:
                    // start 20:00:00, end 20:06:00 and now 19:58:00 give 2 minutes and 6 minutes.
                    if (System.currentTimeMillis() > pass.getEndTimeIlumCalendar().getTimeInMillis()) {
                        statusText.setText(R.string.status_already_passed);
                        countdownText.setText(ArrayUtils.formatDuration(MapTestActivity.this, totalTime));

                    } else if (System.currentTimeMillis() >= pass.getStartTimeIlumCalendar().getTimeInMillis()) {
                        statusText.setText(R.string.status_in_progress);
                        long timeUntilEnd = pass.getEndTimeIlumCalendar().getTimeInMillis() - System.currentTimeMillis();
                        countdownText.setText(ArrayUtils.formatDuration(MapTestActivity.this, timeUntilEnd));

                    } else {
                        long timeUntil = pass.getStartTimeIlumCalendar().getTimeInMillis() - System.currentTimeMillis();
                        statusText.setText(ArrayUtils.formatDuration(MapTestActivity.this, timeUntil));
                        countdownText.setText(ArrayUtils.formatDuration(MapTestActivity.this, totalTime));

                    }
                    handler.postDelayed(this, 1000);
                }
            });

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        OrientationTracker tracker = orientationTracker;
        tracker.sensorManager.unregisterListener(tracker, tracker.primarySensor);
        tracker.sensorManager.unregisterListener(tracker, tracker.secondarySensor);
        if (handler != null) {
            // Passing null removes every pending callback and message, which stops the update
            // loop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the custom exit transition after the activity finishes.
        overridePendingTransition(R.anim.left_in, R.anim.top_out);
    }

    /**
     * Asks the SensorManager for a default magnetic-field sensor on each call and returns true
     * when one exists. The result chooses between sensor and touch rotation and decides whether
     * the tip is shown.
     */
    final boolean hasMagneticSensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        return magneticSensor != null;
    }
}
