/*
 * Shows which way a satellite pass will start, on a radar view that turns with the device's
 * compass heading. onCreate reads the pass and the observer's coordinates from the intent and
 * stops at once if there is no pass. It then fills the bottom sheet and the texts, sets up the
 * radar and chooses the sensors. onStart registers either one rotation-vector sensor or the
 * accelerometer and magnetometer pair. Each reading is copied into a buffer and handed to
 * updateRadarOrientation, which turns it into a smoothed azimuth and a pitch for radarView. The
 * shared handler's queue is cleared in onPause and onStop and given a fresh mode-2 RadarTask in
 * onStart and onResume.
 */
package com.talnotor.iss_free.activies;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.exceptions.GmsNotFoundException;
import com.talnotor.iss_free.exceptions.MapNotLoadedException;

import java.text.DateFormat;
import java.util.ArrayList;

import unnamed.ApplyInsetsListener;
import unnamed.ArtemisClickListener;
import unnamed.AppPreferences;
import unnamed.CrashReporter;
import unnamed.Analytics;
import unnamed.HttpUtils;
import unnamed.RadarSheetCallback;
import unnamed.RadarTask;
import unnamed.RadarTouchListener;
import unnamed.ResizeLayoutListener;
import unnamed.SunBody;
import unnamed.TlePassHelper;

/**
 * it displays the direction in which the satellite will rise from a fixed point from horizon. It uses augmented reality.
 */
public class Radar2dActivity extends AppCompatActivity implements SensorEventListener {
  public static final int defaultFlags = 0;
  public LinearLayout instructionContainer;
  public LinearLayout bottomSheetLayout;
  public BottomSheetBehavior bottomSheetBehavior;
  public ImageView arrowImage;
  public TextView stationHeaderText;
  public double storedDouble = 0;
  public float storedFloat = 0;
  public Handler handler;
  public MapNotLoadedException radarView;
  public Pass pass;
  public GmsNotFoundException radarScanView;
  public RelativeLayout radarContainer;
  public TextView passStartsInText;
  public TextView nextPassDurationText;
  public TextView startCoordinatesText;
  public LatLng observerLocation;
  public TlePassHelper observerTracker;
  public TextView startElevationText;

  /**
   * Exponential moving average of the heading in degrees, kept in [0, 360); it starts at 0, so the
   * radar swings in gradually from north.
   */
  public float smoothedAzimuth;
  public long lastUpdateMillis;
  public SensorManager sensorManager;
  public WindowManager windowManager;
  public Sensor rotationVectorSensor;
  public Sensor accelerometerSensor;
  public Sensor magneticSensor;
  /**
   * True when either rotation-vector type exists; that one sensor then drives the radar, and the
   * accelerometer/magnetometer pair is neither registered nor used.
   */
  public boolean useRotationVector;
  public boolean sensorsReady;

  /**
   * Sensor buffers reused on every event, so no arrays are allocated per reading; the matrices are
   * 3x3 in row order, and orientationAngles holds azimuth, pitch and roll in radians.
   */
  public final float[] rotationVectorValues = new float[5];
  public final float[] accelerometerValues = new float[3];
  public final float[] magnetometerValues = new float[3];
  public final float[] rotationMatrix = new float[9];
  public final float[] remappedMatrix = new float[9];
  public final float[] orientationAngles = new float[3];
  public final SunBody sensorHelper = new SunBody();


  /**
   * CLEAR_TOP with SINGLE_TOP reuses an existing sky explorer instance above this one instead of
   * stacking a new copy; pass and coordinates are added only when present.
   */
  public final void openSkyExplorer() {
    final Intent intent = new Intent(this, SkyExplorerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    if (pass != null) intent.putExtra("pass", pass);
    LatLng loc = observerLocation;
    if (loc != null) {
      intent.putExtra("observer_lat", loc.latitude);
      intent.putExtra("observer_lng", loc.longitude);
    }
    startActivity(intent);
  }

  public final void updateRadarOrientation() {
    // The radar is not set up yet when onCreate has finished early, so readings are dropped until
    // it exists.
    if (radarView == null) return;
    boolean hasMatrix;
    if (useRotationVector) {
      SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVectorValues);
      hasMatrix = true;
    } else {
      // The accelerometer/magnetometer path can fail, for example in free fall; the stale matrix
      // is then not used.
      hasMatrix = SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
    }
    if (!hasMatrix) return;

    int rotation = 0;
    if (windowManager != null && windowManager.getDefaultDisplay() != null)
      rotation = windowManager.getDefaultDisplay().getRotation();

    // Values 1, 2 and 3 are the display rotations of 90, 180 and 270 degrees; the axes are
    // remapped so the angles stay true to what the user sees, and 0 or any other value uses the
    // natural orientation.
    switch (rotation) {
      case 1:
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_Z, remappedMatrix);
        break;
      case 2:
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_Z, SensorManager.AXIS_MINUS_Y, remappedMatrix);
        break;
      case 3:
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_Z, remappedMatrix);
        break;
      case 0:
      default:
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Z, SensorManager.AXIS_Y, remappedMatrix);
        break;
    }

    // 3. Extrai Azimute, Pitch e Roll
    SensorManager.getOrientation(remappedMatrix, orientationAngles);
    float rawAzimuth = (float) Math.toDegrees(orientationAngles[0]);
    float pitch = (float) Math.toDegrees(orientationAngles[1]);
    float roll  = (float) Math.toDegrees(orientationAngles[2]);

    // 4. Se Roll <= 0, o azimute é girado em 180°
    if (roll <= 0) {
      // getOrientation returns the azimuth in [-180, 180], so this can reach 360; a raw -170
      // becomes 10, and the wrap below keeps every value usable.
      rawAzimuth = rawAzimuth + 180;
    }

    // Corrige o sinal do Pitch (Ângulo da Elevação)
    if (roll > 0) {
      // With the roll positive, the pitch is folded around 90 degrees: 30 becomes 60 and -30
      // becomes -60.
      if (pitch > 0) {
        pitch = -pitch + 90;
      } else {
        pitch = -pitch - 90;
      }
    }

    // 5. Aplica a suavização (EMA) no Azimute final
    float targetAzimuth = rawAzimuth;
    float diff = targetAzimuth - smoothedAzimuth;
    // Taking the shorter way round the circle keeps the smoothing from sweeping the long way past
    // north: smoothed 359.9 and target 20 give a diff of -339.9, which becomes 20.1, so the
    // heading moves by 0.05 * 20.1 = 1.005 to 360.905 and is then wrapped to 0.905.
    if (diff > 180f) diff -= 360f;
    if (diff < -180f) diff += 360f;

    // Each reading moves the heading 5% of the way to the target, which trades lag for steadiness.
    float alpha = 0.05f;
    smoothedAzimuth += alpha * diff;

    if (smoothedAzimuth < 0f) smoothedAzimuth += 360f;
    if (smoothedAzimuth >= 360f) smoothedAzimuth -= 360f;

    // Folds the value into [0, 360) once more, whatever its sign, before it reaches the view.
    final float currentAzimuth = (smoothedAzimuth % 360.0f + 360.0f) % 360.0f;

    // 6. Repassa para o Radar
    final float ridAzimuth = (currentAzimuth);

    if (radarView != null) {
      radarView.getRadarViewImpl().azimuth = currentAzimuth;
      radarView.getRadarViewImpl().pitch = pitch;

      radarView.clearAnimation();
      // The view turns opposite to the heading, so its drawing keeps its bearing while the device
      // turns; clearAnimation first stops any running animation from overriding the rotation.
      radarView.setRotation(-(ridAzimuth));
      radarView.invalidate();
    }
  }

  /**
   * The back key first collapses an open instruction sheet and only leaves the screen when the
   * sheet is already collapsed.
   */
  @Override
  public final void onBackPressed() {
    BottomSheetBehavior bs = this.bottomSheetBehavior;
    int currentState = bs.getState();
    if (currentState == BottomSheetBehavior.STATE_EXPANDED || currentState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
      bs.setState(BottomSheetBehavior.STATE_COLLAPSED);
    } else {
      super.finish();
      overridePendingTransition(R.anim.enter_a, R.anim.exit_b);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_radar_2d);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    Toolbar toolbar = this.findViewById(R.id.toolbar);
    toolbar.setTitle(getString(R.string.title_activity_radar));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    HttpUtils.applyWindowInsets(this, R.id.app_bar_layout, R.id.radar_container, R.id.radar_container, true);


    // Latitude and longitude fall back to 0 when missing; without a pass, the early return leaves
    // the sensor fields and handler null, so onStart and onResume do nothing.
    pass = (Pass) getIntent().getSerializableExtra("pass");
    double lat = getIntent().getDoubleExtra("lat", 0);
    double lon = getIntent().getDoubleExtra("lon", 0);
    if (pass == null) {
      Toast.makeText(this, getString(R.string.error_invalid_pass_data), Toast.LENGTH_LONG).show();
      finish();
      return;
    }
    double userAltitude = getIntent().getDoubleExtra("userAltitude", 0);
    observerLocation = new LatLng(lat, lon);
    // A formatting failure is only logged, and the toolbar is then left without a subtitle.
    try {
      this.getSupportActionBar().setSubtitle(
          DateFormat.getTimeInstance(DateFormat.MEDIUM).format(pass.getStartTimeIlumCalendar().getTime())
              + " - " +
              DateFormat.getTimeInstance(DateFormat.MEDIUM).format(pass.getEndTimeIlumCalendar().getTime())
      );
    } catch (Exception e) {
      CrashReporter.build().logException(e);
    }

    radarContainer = findViewById(R.id.radar_container);
    passStartsInText = findViewById(R.id.pass_starts_in_radar);
    nextPassDurationText = findViewById(R.id.next_pass_duration_radar);
    TextView passInfoText = findViewById(R.id.pass_text_info);
    passInfoText.setMovementMethod(new ScrollingMovementMethod());
    startCoordinatesText = this.findViewById(R.id.pass_starts_coordinates_in_radar);
    startElevationText = findViewById(R.id.start_elevation_in_radar);
    bottomSheetLayout = findViewById(R.id.r_instructions_bottom_sheet_id);
    arrowImage = findViewById(R.id.r_instructions_arrow);
    stationHeaderText = findViewById(R.id.spot_station_header_id);
    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
    if (bottomSheetLayout != null) {
      ApplyInsetsListener listener = new ApplyInsetsListener(25);
      ViewCompat.setOnApplyWindowInsetsListener(bottomSheetLayout, listener);
      ViewCompat.requestApplyInsets(bottomSheetLayout);
    }
    instructionContainer = findViewById(R.id.r_instruction_container_id);
    View crossNavButton = findViewById(R.id.btn_cross_feature_nav);
    if (crossNavButton != null) {
      crossNavButton.setContentDescription(getString(R.string.open_sky_explorer));

      ImageView navIcon = crossNavButton.findViewById(R.id.cross_feature_nav_icon);
      TextView navLabel = crossNavButton.findViewById(R.id.cross_feature_nav_label);
      if (navIcon != null) {
        navIcon.setImageResource(R.drawable.moon_stars_outline_24);
        navIcon.setColorFilter(Color.WHITE);
      }
      if (navLabel != null) {
        navLabel.setText(R.string.sky_explorer_title);
      }

      crossNavButton.setOnClickListener(new ArtemisClickListener(this, 12));
    }

    // Tapping the instructions toggles between collapsed and half-expanded, while the help menu
    // item toggles fully expanded.
    instructionContainer.setOnClickListener(view -> {
      BottomSheetBehavior bs = bottomSheetBehavior;
      if (bs.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
        bs.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
      } else {
        bs.setState(BottomSheetBehavior.STATE_COLLAPSED);
      }
    });

    bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
    RadarSheetCallback sheetCallback = new RadarSheetCallback(this, 1);
    bottomSheetBehavior.addBottomSheetCallback(sheetCallback);


    stationHeaderText.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this, 10));

    startCoordinatesText.setText(pass.getStartCardinalAndValueDirections(this));
    startElevationText.setText(pass.getStartElevationString());
    // This Handler is a separate instance from the handler field, so clearing the field's queue in
    // onPause or onStop does not cancel this 3-second delayed task.
    new Handler().postDelayed(new RadarTask(this, 1), 3000);
    handler = new Handler();

    radarView = (MapNotLoadedException) this.findViewById(R.id.radarView);  //  load the RadarView for render the AR compass.
    radarView.setCenter(observerLocation);  // set the observer's coordinates to the RadarView.
    CrashReporter.build().core.setKey("lat", Double.toString(observerLocation.latitude));
    CrashReporter.build().core.setKey("lng", Double.toString(observerLocation.longitude));
    CrashReporter.build().core.setKey("passTime", Long.toString(pass.getStartTimeIlumCalendar().getTimeInMillis()));

    SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    // On devices without a magnetometer the radar gets a touch listener, and the help menu item is
    // hidden as well.
    boolean magneticSensorMissing = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null;
    if (magneticSensorMissing) {
      radarView.setOnTouchListener(new RadarTouchListener(this, 1));
    }

    radarScanView = (GmsNotFoundException) this.findViewById(R.id.radarScan);
    // The scan view starts fully transparent.
    radarScanView.setAlpha(0f);

    // Altitude defaults to 0 when the intent lacks it; all three values are passed as strings.
    observerTracker = new TlePassHelper();
    observerTracker.init2(
        this, String.valueOf(lat),
        String.valueOf(lon), String.valueOf(userAltitude)
    );

    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

    if (sensorManager != null) {
      // TYPE_ROTATION_VECTOR is preferred; the game rotation vector has no magnetic reference, so
      // its azimuth is not tied to magnetic north.
      rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
      if (rotationVectorSensor == null) {
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
      }
      accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
      useRotationVector = rotationVectorSensor != null;
    }

    // Mode 0 of RadarTask runs off the main thread.
    new Thread(new RadarTask(this, 0)).start();
  }


  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_r_menu, menu);
    // The help item is hidden when AppPreferences.isXpc is true or the device has no magnetometer.
    if (AppPreferences.isXpc(this)) {
      menu.findItem(R.id.r_help).setVisible(false);
    }
    SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    boolean magneticSensorMissing = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null;
    if (magneticSensorMissing) {
      menu.findItem(R.id.r_help).setVisible(false);
    }

    return true;
  }


  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (radarScanView != null) {
      // Removes only the scan runnable queued on the scan view's own handler, so it no longer runs
      // after the activity is gone.
      Handler h = radarScanView.scanHandler;
      if (h != null)
        h.removeCallbacks(radarScanView.scanRunnable);
    }
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Later getIntent calls see the newest intent, but the pass and coordinates are read only in
    // onCreate, so the screen keeps showing the first pass.
    setIntent(intent);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();

    if (itemId == R.id.r_help) {
      // Any failure from the sheet is swallowed, and the item still counts as handled.
      try {
        BottomSheetBehavior bs = this.bottomSheetBehavior;
        if (bs.getState() != BottomSheetBehavior.STATE_EXPANDED) {
          bs.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
          bs.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
      } catch (Exception e) {
        // Ignore
      }
      return true;
    }

    if (itemId == R.id.r_sky_explorer) {
      openSkyExplorer();
      return true;
    }

    if (itemId == android.R.id.home) {
      // The toolbar's up arrow follows the same rule as the back key, collapsing the sheet first.
      this.onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);

  }

  @Override
  public final void onPause() {
    super.onPause();
    // Passing null removes every pending callback and message on the handler, not one task.
    if (handler != null) handler.removeCallbacksAndMessages(null);
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (handler == null) return;
    // Clearing first means onStart followed by onResume leaves a single mode-2 task queued, not
    // two.
    handler.removeCallbacksAndMessages(null);
    handler.post(new RadarTask(this, 2));
  }

  @Override
  public final void onSensorChanged(SensorEvent sensorEvent) {
    if (sensorEvent == null || sensorEvent.sensor == null) return;

    final int sensorType = sensorEvent.sensor.getType();

    if (sensorType == Sensor.TYPE_GAME_ROTATION_VECTOR || sensorType == Sensor.TYPE_ROTATION_VECTOR) {
      // Rotation-vector events carry three to five values, so only as many as both arrays hold are
      // copied.
      System.arraycopy(sensorEvent.values, 0, rotationVectorValues, 0,
          Math.min(sensorEvent.values.length, rotationVectorValues.length));
      updateRadarOrientation();
      return;
    }

    if (sensorType == Sensor.TYPE_ACCELEROMETER) {
      System.arraycopy(sensorEvent.values, 0, accelerometerValues, 0, accelerometerValues.length);
      // Accelerometer and magnetometer readings are always stored but drive the radar only on the
      // fallback path, each reading then using the latest value of the other.
      if (!useRotationVector) {
        updateRadarOrientation();
      }
      return;
    }

    if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
      System.arraycopy(sensorEvent.values, 0, magnetometerValues, 0, magnetometerValues.length);
      if (!useRotationVector) {
        updateRadarOrientation();
      }
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int i) {
  }

  @Override
  public final void onStart() {
    super.onStart();
    Analytics.getInstance().logActivityScreen(this, "Radar");

    if (sensorManager != null) {
      // When neither a rotation-vector sensor nor both fallback sensors exist, nothing is
      // registered and the radar never turns from sensors.
      if (useRotationVector && rotationVectorSensor != null) {
        sensorManager.registerListener(this, rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME);
      } else if (accelerometerSensor != null && magneticSensor != null) {
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
      }
    }

    if (handler == null) return;
    handler.removeCallbacksAndMessages(null);
    handler.post(new RadarTask(this, 2));
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (sensorManager != null) {
      // Unregistering in onStop matches the registration in onStart, so the sensors are not read
      // while the screen is hidden.
      sensorManager.unregisterListener(this);
    }
    if (handler != null) handler.removeCallbacksAndMessages(null);
  }


}
