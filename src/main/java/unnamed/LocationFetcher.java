package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

/**
 * One current-location fix from the fused location provider. NETWORK_THEN_GPS asks for a
 * balanced-power (network) fix first and a high-accuracy (GPS) fix when that gives none. The
 * callback gets the location, or the failure when no fix comes (or the provider is unavailable).
 */
public final class LocationFetcher {
    /** Callback of a fix. */
    public interface UpdateListener {
        void onLocationUpdate(Location location);

        void onLocationUnavailable();
    }

    public final Activity activity;

    public LocationFetcher(Activity activity) {
        this.activity = activity;
    }

    public void fetch(LocationPriority priority, UpdateListener listener) {
        start(priority, listener);
    }

    private void start(LocationPriority priority, UpdateListener listener) {
        request(priority == LocationPriority.NETWORK_THEN_GPS ? Priority.PRIORITY_BALANCED_POWER_ACCURACY
                : Priority.PRIORITY_HIGH_ACCURACY, listener);
    }

    public void fetch(LocationPriority priority, final LocationSource source) {
        start(priority, new UpdateListener() {
            @Override
            public void onLocationUpdate(Location location) {
                source.onLocationChanged(location);
            }

            @Override
            public void onLocationUnavailable() {
                source.onLocationFailure();
            }
        });
    }

    public void fetch(LocationPriority priority, final LocationLookupCallback callback) {
        start(priority, new UpdateListener() {
            @Override
            public void onLocationUpdate(Location location) {
                callback.onLocationChanged(location);
            }

            @Override
            public void onLocationUnavailable() {
                callback.onLocationFailed();
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void request(final int priority, final UpdateListener listener) {
        try {
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(activity);
            client.getCurrentLocation(priority, null)
                    .addOnSuccessListener(activity, location -> {
                        if (location != null) {
                            listener.onLocationUpdate(location);
                        } else if (priority != Priority.PRIORITY_HIGH_ACCURACY) {
                            request(Priority.PRIORITY_HIGH_ACCURACY, listener);
                        } else {
                            listener.onLocationUnavailable();
                        }
                    })
                    .addOnFailureListener(activity, e -> {
                        if (priority != Priority.PRIORITY_HIGH_ACCURACY) {
                            request(Priority.PRIORITY_HIGH_ACCURACY, listener);
                        } else {
                            listener.onLocationUnavailable();
                        }
                    });
        } catch (RuntimeException e) {
            // No Play services location here, or no permission.
            listener.onLocationUnavailable();
        }
    }
}
