/*
 * Shows a sky view that follows where the device points, with the Sun and the bodies held in
 * bodies drawn on it. onCreate loads the observer's latitude and longitude, wires the views and
 * sensors, and starts a main-thread runnable. Once a second, that runnable works out the Sun's
 * azimuth and altitude from the UTC clock and asks each visible body for its position. It also
 * samples the body named "ISS" along the next 90 minutes and pushes all of it into the
 * CelestialViewerView. Accelerometer and magnetometer events set the view's target azimuth and
 * altitude in between, and the runnable reads the view's orientation back to fill the text panels
 * and aim the ISS arrow.
 */
package com.talnotor.iss_free.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.view.CelestialViewerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import unnamed.Celestial;
import unnamed.CelestialBody;
import unnamed.CelestialBodyType;
import unnamed.IssCelestialBody;
import unnamed.AppPreferences;
import unnamed.OrbitPoint3;
import unnamed.MoonBody;
import unnamed.SunPosition;

/**
 * Acts as its own SensorEventListener, so every registerListener and unregisterListener call
 * passes this, and onPause drops all of its sensors in one call.
 */
public class CelestialViewerActivity extends AppCompatActivity implements SensorEventListener {
    
    public static final int DEFAULT_INDEX = 0;

    /**
     * Target of every tick: it receives the Sun position, the body list, the derived CelestialBody
     * objects and the ISS path, and supplies the viewer orientation used for the text panels.
     */
    public CelestialViewerView celestialViewer;
    public TextView azimuthText;
    public TextView altitudeText;
    public TextView issVisibilityText;
    public ImageView issDirectionIndicator;
    public TextView infoPanelText;
    
    // Sensor management
    public SensorManager sensorManager;
    /**
     * Each sensor field stays null when the device has no such sensor; startSensors checks for
     * null before registering.
     */
    public Sensor accelerometer;
    public Sensor magnetometer;
    public Sensor gyroscope;
    
    // Sensor data for orientation calculation
    public float[] accelerometerValues = new float[3];
    /**
     * Latest raw readings, kept between events because each SensorEvent carries only one sensor's
     * values; onSensorChanged needs both arrays to build a rotation matrix.
     */
    public float[] magnetometerValues = new float[3];
    /**
     * Reused output buffer for SensorManager.getRotationMatrix, overwritten on each sensor event.
     */
    public float[] rotationMatrix = new float[9];
    
    // Timing and updates
    public Handler handler;
    /**
     * Set in onCreate and removed from handler in onDestroy; it reposts itself, so removing it is
     * what ends the once-a-second loop.
     */
    public Runnable updateRunnable;

    // Location
    public double latitude = 37.7749;
    /**
     * These initial values never reach a tick, because onCreate always overwrites both fields with
     * either the stored location or its own fallback before the runnable first runs.
     */
    public double longitude = -122.4194;

    // Sensor state
    public boolean sensorsActive = false;

    /**
     * Source of all positions in each tick; findBody scans it by name, and entries are added at
     * the end of onCreate.
     */
    public List<Celestial> bodies = new ArrayList<>();

    /**
     * The handler is bound to the main looper, so the update runnable and its view writes run on
     * the UI thread.
     */
    public CelestialViewerActivity() {
        handler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celestial_viewer);
        
        // Set up toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
        // Keep screen on
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Load location from preferences
        boolean locationLoaded = false;
        try {
            String latStr = AppPreferences.getLastUserLatitude(this);
            String lonStr = AppPreferences.getLastUserLongitude(this);
            
            // A stored value of "999" for either coordinate is treated as no saved location. If
            // latitude parses but longitude throws, locationLoaded stays false and the fallback
            // below replaces both values, so a half-parsed pair is never used.
            if (!latStr.equals("999") && !lonStr.equals("999")) {
                latitude = Double.parseDouble(latStr);
                longitude = Double.parseDouble(lonStr);
                locationLoaded = true;
            }
        } catch (Exception e) {
            // Fall back to the default location below
        }
        if (!locationLoaded) {
            // Default to São Paulo
            latitude = -23.5505;
            longitude = -46.6333;
        }

        // Initialize UI
        celestialViewer = findViewById(R.id.celestial_viewer);
        infoPanelText = findViewById(R.id.info_panel_text);

        // SeekBar controls
        SeekBar smoothingSeekBar = findViewById(R.id.smoothing_seekbar);
        SeekBar zoomSeekBar = findViewById(R.id.zoom_seekbar);

        // Orientation panel
        azimuthText = findViewById(R.id.tv_azimuth);
        altitudeText = findViewById(R.id.tv_altitude);
        issVisibilityText = findViewById(R.id.tv_iss_visibility);
        issDirectionIndicator = findViewById(R.id.iss_direction_indicator);

        // Initialize sensors
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        // Runs before the runnable is created; it sets sensorsActive only when both accelerometer
        // and magnetometer exist.
        startSensors();

        // Start update handler
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                // Every date part below is read in UTC, because the Julian date and the sidereal
                // time formulas expect universal time.
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                Date now = c.getTime();

                // Julian date of the current UTC time
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int second = c.get(Calendar.SECOND);

                // January and February count as months 13 and 14 of the previous year. For
                // example, 1 Jan 2024 becomes year 2023, month 13.
                if (month <= 2) {
                    year--;
                    month += 12;
                }

                // Gregorian correction. For year 2023 the century is 20, giving 20/4 + (2 - 20) =
                // -13.
                int century = year / 100;
                int gregorianCorrection = century / 4 + (2 - century);
                // Continuing 1 Jan 2024: floor(6739 * 365.25) = 2461419, floor(14 * 30.6001) =
                // 428, and 2461419 + 428 + 1 - 13 - 1524.5 = 2460310.5, which is midnight UTC of
                // that date.
                double julianDay = Math.floor((year + 4716) * 365.25)
                        + Math.floor((month + 1) * 30.6001)
                        + day + gregorianCorrection - 1524.5;
                // Adds the time of day as a fraction of a day. At 12:00:00 this adds 0.5, so
                // daysSinceJ2000 counts days from the J2000 epoch at 2451545.0.
                double julianDate = (second / 3600.0 + (minute / 60.0 + hour)) / 24.0 + julianDay;
                double daysSinceJ2000 = julianDate - 2451545.0;

                // Sun's ecliptic coordinates
                double meanAnomaly = Math.toRadians((0.9856003 * daysSinceJ2000 + 357.528) % 360.0);
                double eclipticLongitudeDeg = (0.9856474 * daysSinceJ2000 + 280.46) % 360.0
                        + 1.915 * Math.sin(meanAnomaly);
                double eclipticLongitude = Math.toRadians(Math.sin(meanAnomaly * 2.0) * 0.02 + eclipticLongitudeDeg);
                double obliquity = Math.toRadians(23.44);

                // Equatorial coordinates
                double rightAscension = Math.atan2(Math.sin(eclipticLongitude) * Math.cos(obliquity),
                        Math.cos(eclipticLongitude));
                double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(obliquity));

                // atan2 returns -180..180°, so dividing by 15 gives -12..12 hours, and negative
                // results are moved into 0..24.
                double rightAscensionHours = Math.toDegrees(rightAscension) / 15.0;
                if (rightAscensionHours < 0.0) {
                    rightAscensionHours += 24.0;
                }

                // Local sidereal time in hours
                double centuries = (Math.floor(julianDate - 0.5) + 0.5 - 2451545.0) / 36525.0;
                double siderealDegrees = (daysSinceJ2000 * 360.98564736629 + 280.46061837
                        + 0.000387933 * centuries * centuries
                        - centuries * centuries * centuries / 38710000.0) % 360.0;
                // Greenwich sidereal time in hours plus the east-positive longitude in hours. A
                // longitude of -46.6333° subtracts about 3.11 hours.
                double localSiderealTime = longitude / 15.0
                        + (siderealDegrees < 0.0 ? siderealDegrees + 360.0 : siderealDegrees) / 15.0;
                // The two checks bring the sum back into 0..24; a single add or subtract is enough
                // because each part is under 24 hours in size.
                if (localSiderealTime < 0.0) {
                    localSiderealTime += 24.0;
                }
                if (localSiderealTime >= 24.0) {
                    localSiderealTime -= 24.0;
                }

                // Hour angle in hours, kept within -12..12
                double hourAngle = localSiderealTime - rightAscensionHours;
                if (hourAngle < -12.0) {
                    hourAngle += 24.0;
                }
                if (hourAngle > 12.0) {
                    hourAngle -= 24.0;
                }

                // Horizontal coordinates of the Sun
                double hourAngleRad = Math.toRadians(15.0 * hourAngle);
                double latitudeRad = Math.toRadians(latitude);
                double sunAltitudeRad = Math.asin(
                        Math.cos(hourAngleRad) * (Math.cos(declination) * Math.cos(latitudeRad))
                                + Math.sin(declination) * Math.sin(latitudeRad));
                // The atan2 form measures azimuth from the south, and adding 180° puts it on a
                // north-based 0..360 scale.
                double sunAzimuth = Math.toDegrees(Math.atan2(Math.sin(hourAngleRad),
                        Math.sin(latitudeRad) * Math.cos(hourAngleRad)
                                - Math.cos(latitudeRad) * Math.tan(declination))) + 180.0;
                // atan2 can return exactly 180°, which gives 360° after the shift; this folds it
                // back to 0.
                if (sunAzimuth >= 360.0) {
                    sunAzimuth -= 360.0;
                }
                double sunAltitude = Math.toDegrees(sunAltitudeRad);

                // Handed to the view as an azimuth and altitude pair in degrees.
                SunPosition sunPos = new SunPosition(sunAzimuth, sunAltitude);
                
                // Update celestial bodies
                List<CelestialBody> objects = new ArrayList<>();
                
                // Only bodies reporting isVisible() are positioned. One body throwing is logged
                // and skipped, so the other bodies still appear in this tick.
                for (Celestial body : bodies) {
                    if (body.isVisible()) {
                        try {
                            OrbitPoint3 point = body.calculatePosition(now, latitude, longitude);
                            String name = body.getName();
                            
                            CelestialBodyType category;
                            // MOON, SUN and any unlisted type all map to OTHER; the remaining
                            // types map to the category of the same name.
                            switch (body.getType()) {
                                case SATELLITE:
                                    category = CelestialBodyType.SATELLITE;
                                    break;
                                case SPACE_STATION:
                                    category = CelestialBodyType.SPACE_STATION;
                                    break;
                                case ASTEROID:
                                    category = CelestialBodyType.ASTEROID;
                                    break;
                                case COMET:
                                    category = CelestialBodyType.COMET;
                                    break;
                                case STAR:
                                    category = CelestialBodyType.STAR;
                                    break;
                                case PLANET:
                                    category = CelestialBodyType.PLANET;
                                    break;
                                case MOON:
                                    category = CelestialBodyType.OTHER;
                                    break;
                                case SUN:
                                    category = CelestialBodyType.OTHER;
                                    break;
                                default:
                                    category = CelestialBodyType.OTHER;
                                    break;
                            }
                            
                            // Copies the computed position and the display properties into a fresh
                            // CelestialBody each tick, so the view never holds the Celestial
                            // instances themselves for this list.
                            CelestialBody obj = new CelestialBody(name, category);
                            obj.azimuth = point.azimuth;
                            obj.elevation = point.elevation;
                            obj.color = body.getColor();
                            obj.size = body.getSize();
                            obj.visible = body.isVisible();
                            objects.add(obj);
                        } catch (Exception e) {
                            // Continue with other objects even if one fails
                            Log.w("CelestialBodies", "Error calculating position for " + body.getName(), e);
                        }
                    }
                }

                // Add ISS orbital path calculation
                List<OrbitPoint3> orbitalPath = new ArrayList<>();
                Celestial issBody = findBody("ISS");
                if (issBody != null) {
                    try {
                        // Calculate ISS position for next 90 minutes in 2-minute intervals 
                        for (int i = 0; i <= 90; i += 2) {
                            // Steps of 2 minutes from 0 to 90 inclusive give 46 sampled points.
                            // Each one starts from the same now, so the samples line up with this
                            // tick's Sun and body positions.
                            Calendar futureTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            futureTime.setTime(now);
                            futureTime.add(Calendar.MINUTE, i);
                            
                            OrbitPoint3 futurePos = issBody.calculatePosition(
                                futureTime.getTime(), 
                                latitude, 
                                longitude
                            );
                            orbitalPath.add(futurePos);
                        }
                        
                        // Update the viewer with the orbital path
                        celestialViewer.setISSOrbitPath(orbitalPath);
                    } catch (Exception e) {
                        // If any sample fails, the path is not sent this tick and the view keeps
                        // whatever path it had before.
                        Log.e("ISSOrbit", "Error calculating ISS orbital path", e);
                    }
                }
                
                // Update sun position in the view
                celestialViewer.sunPosition = sunPos;
                celestialViewer.invalidate();
                
                // Update other celestial objects
                celestialViewer.celestialObjects = objects;
                celestialViewer.invalidate();
                

                celestialViewer.setCelestialBodies(bodies);
                
                // Update orientation displays
                float[] viewerOrientation = celestialViewer.getViewerOrientation();
                celestialViewer.getSunPosition();
                
                if (azimuthText != null) {
                    azimuthText.setText(String.format("Az: %.0f°", viewerOrientation[0]));
                }
                
                if (altitudeText != null) {
                    altitudeText.setText(String.format("Alt: %.0f°", viewerOrientation[1]));
                }

                // Update ISS visibility and direction arrow
                Celestial iss = findBody("ISS");

                // The label has three bands: elevation above 10° gets the accent colour, above 0°
                // up to 10° gets the yellow colour, and 0° or below gets the secondary text
                // colour.
                if (iss != null && issVisibilityText != null) {
                    try {
                        OrbitPoint3 issPos = iss.calculatePosition(new Date(), latitude, longitude);
                        // This uses a fresh new Date() rather than now, so the ISS label can
                        // differ slightly in time from the positions drawn this tick.
                        if (issPos.elevation > 10.0) {
                            issVisibilityText.setText("Visível");
                            issVisibilityText.setTextColor(getResources().getColor(R.color.colorAccent));
                        } else if (issPos.elevation > 0.0) {
                            issVisibilityText.setText("Baixa");
                            issVisibilityText.setTextColor(getResources().getColor(R.color.colorYellowSun));
                        } else {
                            issVisibilityText.setText("Abaixo do horizonte");
                            issVisibilityText.setTextColor(getResources().getColor(R.color.textLightSecondary));
                        }

                        updateArrow(issPos, viewerOrientation);
                    } catch (Exception e) {
                        issVisibilityText.setText("Carregando...");
                    }
                }
                
                // Update info panel with a simplified description
                StringBuilder info = new StringBuilder();

                // Get the current direction we're looking at
                String currentDirection = compassDirection(viewerOrientation[0]);
                info.append("Olhando para: ").append(currentDirection).append("\n\n");

                // Add ISS information in simple, easy-to-understand language
                iss = findBody("ISS");
                // findBody runs again here, so the panel still shows an ISS line even when the
                // visibility label is skipped because issVisibilityText is null.
                if (iss != null) {
                    try {
                        OrbitPoint3 issPos = iss.calculatePosition(new Date(), latitude, longitude);

                        // Simple direction descriptions
                        String issDirection = compassDirection(issPos.azimuth);
                        String heightDescription = "";

                        // Height bands use >= on each lower bound. For example, 60° falls in the
                        // second band and exactly 0° gets the horizon text.
                        if (issPos.elevation >= 80) {
                            heightDescription = "bem alto no céu";
                        } else if (issPos.elevation >= 60) {
                            heightDescription = "alto no céu";
                        } else if (issPos.elevation >= 30) {
                            heightDescription = "meio do céu";
                        } else if (issPos.elevation >= 10) {
                            heightDescription = "baixo no céu";
                        } else if (issPos.elevation >= 0) {
                            heightDescription = "no horizonte";
                        } else {
                            heightDescription = "abaixo do horizonte";
                        }

                        info.append("🛰️ ISS: ").append(issDirection);

                        // The height description is shown only above 0°; exactly 0° is reported as
                        // not visible, even though the band above gives it the horizon wording.
                        if (issPos.elevation > 0) {
                            info.append(" (").append(heightDescription).append(")");
                        } else {
                            info.append(" (não visível)");
                        }
                    } catch (Exception e) {
                        info.append("🛰️ ISS: Carregando...");
                    }
                }
                
                // The panel always gets the facing direction and, when a body named "ISS" exists,
                // one ISS line.
                infoPanelText.setText(info.toString());
                
                // Reposting at the end of the tick schedules the next run one second after this
                // one finishes, so ticks drift by the time each one takes.
                handler.postDelayed(this, 1000);  // Update every second
            }
        };
        
        // The post only queues the runnable on the main looper, so it runs after onCreate returns,
        // by which time the bodies below have been added.
        handler.post(updateRunnable);

        // Initialize celestial bodies
        bodies.add(new MoonBody());
        // The ISS body gets a reference to this activity before it is added, so it has the
        // activity from its first position request.
        IssCelestialBody issCelestialBody = new IssCelestialBody();
        issCelestialBody.activity = this;
        bodies.add(issCelestialBody);
    }

    /**
     * Requires both the accelerometer and the magnetometer; without either one nothing is
     * registered and sensorsActive stays false. The gyroscope is optional.
     */
    public final void startSensors() {
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);

            if (gyroscope != null) {
                sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
            }

            sensorsActive = true;
        }
    }

    /**
     * Linear scan returning the first body whose getName() equals the argument exactly, or null
     * when none matches.
     */
    public Celestial findBody(String name) {
        for (Celestial body : bodies) {
            if (body.getName().equals(name)) {
                return body;
            }
        }
        return null;
    }

    /**
     * Hides the arrow when the ISS is within 20° of the view centre or more than 10° below the
     * horizon; otherwise it rotates and fades the arrow toward the ISS.
     */
    public final void updateArrow(OrbitPoint3 iss, float[] orientation) {
        if (issDirectionIndicator == null) {
            return;
        }

        // Angular offset of the ISS from the current view direction
        double azimuthDiff = iss.azimuth - orientation[0];
        // Wraps the azimuth gap into -180..180 so the arrow takes the short way round. For
        // example, ISS at 10° and view at 350° gives -340°, which becomes +20°.
        if (azimuthDiff > 180.0) {
            azimuthDiff -= 360.0;
        } else if (azimuthDiff < -180.0) {
            azimuthDiff += 360.0;
        }
        double altitudeDiff = iss.elevation - orientation[1];

        // Calculate total angular distance from center of view
        double totalDiff = Math.sqrt(azimuthDiff * azimuthDiff + altitudeDiff * altitudeDiff);

        // Show arrow if ISS is away from the view center and not far below the horizon
        if (totalDiff > 20.0 && iss.elevation > -10.0) {
            // Continuing the example with ISS elevation 30° and view altitude 10°: altitudeDiff is
            // 20 and totalDiff is sqrt(800), about 28.3, so the arrow is shown with atan2(20, -20)
            // = 135° of rotation.
            issDirectionIndicator.setVisibility(View.VISIBLE);

            // Direction angle to the ISS on screen
            double angleToISS = Math.atan2(azimuthDiff, -altitudeDiff); // -altitudeDiff because up is negative

            // Convert to degrees for the view rotation
            float arrowRotation = (float) Math.toDegrees(angleToISS);

            // Rotate the arrow to point toward the ISS
            issDirectionIndicator.setRotation(arrowRotation);

            // Alpha based on height above horizon and distance from the view center
            float baseAlpha = Math.max(0.3f, Math.min(1.0f, iss.elevation / 45.0f)); // Distance from horizon
            // For the same example, baseAlpha = 30/45 ≈ 0.67 and fovTransition = (60 - 28.3)/40 ≈
            // 0.79, giving alpha ≈ 0.53. Both factors are clamped, so alpha never drops below
            // 0.15.
            float fovTransition = Math.max(0.5f, Math.min(1.0f, (float) (60.0 - totalDiff) / 40.0f)); // Smooth transition near view center
            float finalAlpha = baseAlpha * fovTransition;

            issDirectionIndicator.setAlpha(finalAlpha);
        } else {
            issDirectionIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Normalises any float azimuth into 0..360 and then picks one of eight 45° sectors centred on
     * the compass points. For example, -10 becomes 350 and returns "Norte", and 100 returns
     * "Leste".
     */
    public final String compassDirection(float azimuth) {
        // Normalize to 0-360
        while (azimuth < 0) azimuth += 360;
        while (azimuth >= 360) azimuth -= 360;

        // North is the only sector that spans the 0/360 seam, so it is tested with || before the
        // plain ranges.
        if (azimuth >= 337.5 || azimuth < 22.5) return "Norte";
        else if (azimuth >= 22.5 && azimuth < 67.5) return "Nordeste";
        else if (azimuth >= 67.5 && azimuth < 112.5) return "Leste";
        else if (azimuth >= 112.5 && azimuth < 157.5) return "Sudeste";
        else if (azimuth >= 157.5 && azimuth < 202.5) return "Sul";
        else if (azimuth >= 202.5 && azimuth < 247.5) return "Sudoeste";
        else if (azimuth >= 247.5 && azimuth < 292.5) return "Oeste";
        else return "Noroeste";
    }

    /**
     * The home/up button enabled in onCreate finishes the activity instead of navigating through a
     * parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Sensors are re-registered only if the earlier startSensors call found both required sensors;
     * onPause does not clear sensorsActive.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sensorsActive) {
            startSensors();
        }
    }

    /**
     * Unregisters this listener from every sensor while the activity is paused. The update
     * runnable keeps running until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to request code 1001. A grant restarts the sensors; a denial or an empty
        // result only shows a toast.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSensors();
            } else {
                Toast.makeText(this, "Permission denied. Manual mode only.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    
    /**
     * Removing the callbacks stops the self-reposting runnable, so it no longer touches the views
     * after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && updateRunnable != null) {
            handler.removeCallbacks(updateRunnable);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are ignored entirely unless startSensors found both required sensors.
        if (!sensorsActive) return;

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.length);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.length);
        }

        // getRotationMatrix returns false when the readings cannot define an orientation, as while
        // either array still holds its initial zeros, and in that case the view targets are left
        // unchanged. Gyroscope events change neither array and only recompute from the stored
        // readings.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues)) {
            float[] remapped = new float[9];
            // Remaps the axes so that azimuth and pitch describe the direction the back of the
            // device faces when held upright, rather than lying flat.
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);

            float[] orientationAngles = new float[3];
            SensorManager.getOrientation(remapped, orientationAngles);

            float azimuth = (float) Math.toDegrees(orientationAngles[0]);
            float pitch = (float) Math.toDegrees(orientationAngles[1]);

            // getOrientation gives azimuth in -180..180°, moved here into 0..360; negated pitch
            // becomes altitude, clamped to -90..90.
            if (azimuth < 0) azimuth += 360;
            float altitude = Math.max(-90, Math.min(90, -pitch));

            // Only targets are set here, and the view is invalidated to draw toward them; the
            // smoothing toward these values happens inside the view.
            celestialViewer.targetAzimuth = azimuth;
            celestialViewer.targetAltitude = altitude;
            celestialViewer.invalidate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }
}
