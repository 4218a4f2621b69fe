/*
 * Each sensor event refreshes its own cached vector. Once both vectors have arrived, they feed
 * SensorManager's rotation matrix, and its orientation angles are converted to degrees. The sensor
 * fields are null when the service or a sensor is absent, so the owner must check them before
 * registering.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Device orientation from the accelerometer (primarySensor) and the magnetometer
 * (secondarySensor): heading, pitch and roll in degrees go to the listener on each reading once
 * both sensors have reported. The owner registers and unregisters this listener.
 */
public final class OrientationTracker implements SensorEventListener {
    /** Receives the orientation in degrees. */
    public interface OrientationListener {
        void onOrientationChanged(float heading, float pitch, float roll);
    }

    public final SensorManager sensorManager;
    public final Sensor primarySensor;
    public final Sensor secondarySensor;
    public OrientationListener listener;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Each flag is set on the first reading of its sensor and never cleared, so later readings
     * pair with the last vector of the other sensor.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    public OrientationTracker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        primarySensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        secondarySensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) : null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only the x, y and z values are copied into the cached vector.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        // There is no output until both sensors have reported, and none while no listener is set.
        if (!hasGravity || !hasGeomagnetic || listener == null) {
            return;
        }
        // getRotationMatrix returns false, for example in free fall, and the reading is then
        // dropped.
        if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotation, orientation);
            // The azimuth comes in radians between -pi and pi. Adding 360 degrees and taking the
            // remainder maps it to 0..360, so -90 becomes 270.
            float heading = (float) ((Math.toDegrees(orientation[0]) + 360.0d) % 360.0d);
            // Pitch and roll stay signed, in degrees.
            listener.onOrientationChanged(heading, (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
