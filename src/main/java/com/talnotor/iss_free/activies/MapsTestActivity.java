/*
 * Shows one pass on the radarView and orients it by compass, or by dragging when the device has no
 * magnetometer. onCreate reads the pass, latitude, longitude and altitude from the intent and
 * finishes early when the pass is missing. It then builds the toolbar, the time subtitle and a
 * bottom sheet whose arrow follows the slide. It also starts a PassDataLoader thread, whose result
 * reaches the views through OrbitsRunnable and OrbitsLayoutListener. The shared handler runs
 * RadarRefreshTask while the screen is visible: onStart and onResume post it, and onPause and
 * onStop clear every callback.
 */
package com.talnotor.iss_free.activies;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.exceptions.GmsNotFoundException;
import com.talnotor.iss_free.exceptions.MapNotLoadedException;

import java.text.DateFormat;

import unnamed.AppConfigHolder;
import unnamed.CrashReporter;
import unnamed.DelayedSetupTask;
import unnamed.DeviceFeatureUtils;
import unnamed.OrientationTracker;
import unnamed.TlePassHelper;
import unnamed.RadarRefreshTask;

public class MapsTestActivity extends AppCompatActivity {
    public static final int INITIAL_STATE = 0;
    public Handler handler;
    public LatLng center;
    public MapNotLoadedException radarView;
    public GmsNotFoundException radarScan;
    public TextView coordinatesView;
    public TextView durationView;
    public TextView startsInView;
    public TextView elevationView;
    public ImageView arrowView;
    public RelativeLayout radarContainer;
    public OrientationTracker orientationTracker;
    public LinearLayout bottomSheetLayout;
    public BottomSheetBehavior bottomSheet;
    public TextView stationHeaderView;
    public TlePassHelper passCalculator;
    /**
     * Touch-rotation state used only when no magnetometer exists: the last finger angle, the
     * latest change, and the accumulated rotation in degrees.
     */
    public double lastAngle = 0;
    public double angleDelta = 0;
    public float totalRotation = 0;
    public Pass pass;
    public boolean touchRotating;

    /**
     * Reports support only when the SensorManager has a default magnetic-field sensor; onCreate
     * and onCreateOptionsMenu call it to choose between compass and touch rotation.
     */
    public final boolean hasMagnetometer() {
        boolean support = true;
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            support = false;
        }
        return support;
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or half-expanded sheet; only in any other state does it
        // finish with the custom transition. The toolbar home button is routed here as well.
        boolean collapsed = bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED &&
                bottomSheet.getState() != BottomSheetBehavior.STATE_HALF_EXPANDED;
        if (collapsed) {
            super.finish();
            overridePendingTransition(R.anim.enter_a, R.anim.exit_b);
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mapsr);

        //keeps the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_radar));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without a pass the screen cannot be built, so the code shows a toast, finishes and
        // returns before any later setup runs. A missing lat or lon extra defaults to 0.
        pass = (Pass) this.getIntent().getSerializableExtra("pass");
        double lat = this.getIntent().getDoubleExtra("lat", 0);
        double lon = this.getIntent().getDoubleExtra("lon", 0);



        if(pass == null){
            Toast.makeText(MapsTestActivity.this,
                    getString(R.string.error_invalid_pass_data),
                    Toast.LENGTH_LONG).show();
            MapsTestActivity.this.finish();
            return;
        }

        double userAltitude = this.getIntent().getDoubleExtra("userAltitude", 0);

        center = new LatLng(lat, lon);

        //start building UI

        try {
            // The subtitle is the start and end time in medium time format, for example "8:01:10
            // PM - 8:07:40 PM". A failure is logged to the crash reporter and leaves no subtitle,
            // but the screen still opens.
            String headerText = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(pass.getStartTimeIlumCalendar().getTime()) + " - " +
                    DateFormat.getTimeInstance(DateFormat.MEDIUM).format(pass.getEndTimeIlumCalendar().getTime());

            getSupportActionBar().setSubtitle(headerText);
        } catch (Exception e) {
            CrashReporter.getInstance().logException(e);
        }

        radarContainer = findViewById(R.id.radar_container);
        startsInView = findViewById(R.id.pass_starts_in_radar);
        durationView = findViewById(R.id.next_pass_duration_radar);
        TextView statsTextInfo = findViewById(R.id.pass_text_info);
        statsTextInfo.setMovementMethod(new ScrollingMovementMethod());

        coordinatesView = findViewById(R.id.pass_starts_coordinates_in_radar);
        elevationView = findViewById(R.id.start_elevation_in_radar);

        bottomSheetLayout = findViewById(R.id.r_instructions_bottom_sheet_id);
        arrowView = findViewById(R.id.r_instructions_arrow);
        stationHeaderView = findViewById(R.id.spot_station_header_id);
        bottomSheet = BottomSheetBehavior.from(bottomSheetLayout);

        LinearLayout instructionsTrigger = findViewById(R.id.r_instruction_container_id);
        instructionsTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED)
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    else
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } catch (Exception ignored) {

                }
            }
        });


        // The automatic peek height is temporary: the layout listener below resets it to 0.
        bottomSheet.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // slideOffset goes from 0 when collapsed to 1 when expanded, so the arrow turns
                // from 0 to 180 degrees; an offset of 0.5 gives 90.
                arrowView.setRotation(slideOffset * 180);
            }
        };
        bottomSheet.addBottomSheetCallback(sheetCallback);


        ViewTreeObserver vto1 = stationHeaderView.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                stationHeaderView.getHeight();
                // The listener is never removed, so every global layout of the header forces the
                // peek height back to 0.
                bottomSheet.setPeekHeight(0);

            }
        });

        coordinatesView.setText(pass.getStartCardinalAndValueDirections(this));
        elevationView.setText(pass.getStartElevationString());

        // This delay uses its own Handler, not the handler field, so the
        // removeCallbacksAndMessages calls in onPause and onStop do not cancel the setup task
        // scheduled 3000 ms later.
        new Handler().postDelayed(new DelayedSetupTask(this), 3000);


        handler = new Handler();
        radarView = findViewById(R.id.radarView);
        radarView.setCenter(center);

        // Location and pass start time are attached as crash-report keys, so any later report
        // carries this context.
        CrashReporter.getInstance().setKey("lat", Double.toString(center.latitude));
        CrashReporter.getInstance().setKey("lng", Double.toString(center.longitude));
        CrashReporter.getInstance().setKey("passTime", Long.toString(pass.getStartTimeIlumCalendar().getTimeInMillis()));


        if (!hasMagnetometer()) {
            // Without a compass, the user turns the view by dragging around its center.
            radarView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float centerX = v.getWidth() / 2;
                    float centerY = v.getHeight() / 2;

                    float x = event.getX();
                    float y = event.getY();

                    if (event.getAction() == MotionEvent.ACTION_UP) {

                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // atan2(dx, centerY - y) measures the angle clockwise from straight up,
                        // because screen y grows downward: a touch above the center gives 0 and
                        // one to its right gives 90.
                        lastAngle = Math.toDegrees(Math.atan2(x - centerX, centerY - y));
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        double angle = Math.toDegrees(Math.atan2(x - centerX, centerY - y));
                        // The change is the previous angle minus the new one, so dragging from 10
                        // to 30 adds -20 to totalRotation. The animation then turns the view by
                        // +20, following the finger.
                        angleDelta = lastAngle - angle;
                        lastAngle = angle;
                        totalRotation += angleDelta;


                        // Start and end angles are equal and the duration is 0, so with fill-after
                        // the view simply stays at the accumulated angle.
                        Animation rotation = new RotateAnimation((float) (double) -totalRotation, (float) (double) -totalRotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotation.setDuration(0);
                        rotation.setFillEnabled(true);
                        rotation.setFillAfter(true);

                        radarView.startAnimation(rotation);

                    } else return false;
                    return true;
                }
            });
        }


        radarScan = findViewById(R.id.radarScan);
        // The scan view stays invisible until OrbitsLayoutListener fades it in once the orbits are
        // set.
        radarScan.setAlpha(0);

        passCalculator = new TlePassHelper();

        // The coordinates and altitude are passed to the helper as strings.
        passCalculator.init2(this, String.valueOf(lat), String.valueOf(lon), String.valueOf(userAltitude));

        orientationTracker = new OrientationTracker(this);
        if (hasMagnetometer()) {
            orientationTracker.listener = new OrientationTracker.OrientationListener() {

                public float lastRotation;

                @Override
                public void onOrientationChanged(float heading,
                                                 float pitch,
                                                 float roll) {
                    // With roll at or below 0 the heading is turned by 180. With roll above 0 the
                    // pitch is mirrored about ±90: 30 becomes 60, -30 becomes -60, and 0 takes the
                    // else branch to -90.
                    if (roll <= 0) {
                        heading += 180;
                    }
                    if (roll > 0) {
                        if (pitch > 0) {
                            pitch = -pitch + 90;
                        } else {
                            pitch = -pitch - 90;
                        }
                    }
                    radarView.getRadarViewImpl().heading = heading;
                    radarView.getRadarViewImpl().pitch = pitch;

                    // Rotates from the previously applied heading to the new one. lastRotation
                    // starts at 0, so the first reading turns the view from 0.
                    Animation rotation = new RotateAnimation(-lastRotation, -heading, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    lastRotation = heading;
                    rotation.setDuration(0);
                    rotation.setRepeatCount(0);
                    rotation.setFillAfter(true);

                    radarView.startAnimation(rotation);
                }
            };
        }

        // The pass path is computed off the main thread; PassDataLoader posts the views' work back
        // to the main looper.
        new Thread(new PassDataLoader(this)).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_r_menu, menu);

        // The help item is hidden when DeviceFeatureUtils says so, and also when no magnetometer
        // exists.
        if(DeviceFeatureUtils.shouldHideHelp(this)){
            menu.findItem(R.id.r_help).setVisible(false);
        }

        if(!hasMagnetometer()){
            menu.findItem(R.id.r_help).setVisible(false);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan view's repeating runnable so its handler stops running after the activity
        // is gone.
        if(radarScan != null){
            if(radarScan.scanHandler != null)
                radarScan.scanHandler.removeCallbacks(radarScan.scanRunnable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Help toggles the instruction sheet in the same way as tapping the instruction container.
        // Because this branch does not return, the call still falls through to super.
        if (id == R.id.r_help) {
            try {
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                else
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } catch (Exception ignored) {

            }
        }

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on the handler, which stops the
        // RadarRefreshTask loop while paused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            handler.post(new RadarRefreshTask(this));
        }



    }

    @Override
    public void onStart() {
        super.onStart();

        AppConfigHolder.getInstance();
        // Both of the tracker's sensors are registered at game rate here and unregistered in
        // onStop, so orientation updates only arrive while the activity is started.
        orientationTracker.sensorManager.registerListener(orientationTracker, orientationTracker.primarySensor, SensorManager.SENSOR_DELAY_GAME);
        orientationTracker.sensorManager.registerListener(orientationTracker, orientationTracker.secondarySensor, SensorManager.SENSOR_DELAY_GAME);
        if (handler != null) {
            handler.post(new RadarRefreshTask(this));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        orientationTracker.sensorManager.unregisterListener(orientationTracker, orientationTracker.primarySensor);
        orientationTracker.sensorManager.unregisterListener(orientationTracker, orientationTracker.secondarySensor);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

}
