/*
 * Reacts to shared-preference changes for one of two targets, chosen by mode. In mode 0 the target
 * is a MainActivity. There, changes to dark-theme map sync, the selected theme or the chat style
 * refresh the map style or reattach the chat fragment, and exceptions go to CrashReporter. Any
 * other mode treats the target as an OrbitManager. It copies the changed preference into the
 * matching field, then updates the fact layer, the ISS marker icon or the circle colors where that
 * key needs it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.talnotor.iss_free.activies.MainActivity;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Selects the branch in onSharedPreferenceChanged. 0 requires target to be a MainActivity and
     * every other value an OrbitManager; otherwise the first cast throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public PreferenceChangeListener(Object mainActivity, int mode) {
        this.mode = mode;
        this.target = mainActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (this.mode) {
            case 0:
                boolean syncMapChanged;
                // Inside this try, a null key makes equals throw. The exception is recorded and
                // the method returns before the activity is touched.
                try {
                    if (key.equals("notify_events")) {
                        sharedPreferences.getBoolean("notify_events", true);
                    }
                    syncMapChanged = key.equals("sync_map_with_dark_theme");
                } catch (Exception exception) {
                    CrashReporter.getInstance().recordException(exception);
                    return;
                }
                MainActivity activity = (MainActivity) this.target;
                try {
                    // The null check skips the refresh while no MapController is set on the
                    // activity.
                    if (syncMapChanged) {
                        MapController mapController = activity.mapController;
                        if (mapController != null) {
                            mapController.refreshMapStyle();
                        }
                    }

                    // A theme change refreshes the map style only when dark-theme syncing is
                    // enabled, which counts as false when unset.
                    if (key.equals("selected_theme")
                            && AppPreferences.getBooleanPreference(activity, "sync_map_with_dark_theme", false)) {
                        MapController mapController = activity.mapController;
                        if (mapController != null) {
                            mapController.refreshMapStyle();
                        }
                    }

                    if(key.equals("chat_style")) {
                        MainActivity.reattachChatFragment(activity);
                    }

                }
                catch (Exception exception3) {
                    CrashReporter.getInstance().recordException(exception3);
                }
                break;
            default:
                // Unlike mode 0, this branch has no try around the equals calls, so a null key is
                // filtered out explicitly.
                if (key == null) {
                    break;
                }
                // Any stored unit other than "km" selects miles. A missing value falls back to
                // "km", so useMiles is false, while "mi" would set it true.
                if (key.equals("unit_of_measurement")) {
                    ((OrbitManager)this.target).useMiles = ! sharedPreferences.getString("unit_of_measurement", "km").equals(
                            "km"
                    );
                }

                // Each boolean flag below defaults to true when its key has no stored value.
                if (key.equals("follow_iss")) {
                    ((OrbitManager)this.target).followIss = sharedPreferences.getBoolean("follow_iss", true);
                }

                if (key.equals("iss_map_perspective")) {
                    ((OrbitManager)this.target).perspectiveMode = sharedPreferences.getBoolean("iss_map_perspective", true);
                }

                if (key.equals("show_iss_information")) {
                    ((OrbitManager)this.target).showInfo = sharedPreferences.getBoolean("show_iss_information", true);
                    ((OrbitManager)this.target).animateInfoLayers();
                }

                if (key.equals("show_iss_location_facts")) {
                    ((OrbitManager)this.target).showFacts = sharedPreferences.getBoolean("show_iss_location_facts", true);

                    View factLayer = ((OrbitManager) this.target).factLayer;
                    if (factLayer != null) {
                        // Fading in resets alpha to 0 first, so the layer always animates from
                        // fully transparent to opaque over 500 ms.
                        if (((OrbitManager) this.target).showFacts) {
                            factLayer.setAlpha(0f);
                            factLayer.animate().alpha(1.0f);
                            factLayer.setVisibility(View.VISIBLE);
                            factLayer.animate().alpha(1.0f).setDuration(500);
                        } else {
                            // Hiding is immediate, and alpha is left at 0 so a later fade-in
                            // starts from transparent.
                            factLayer.setVisibility(View.INVISIBLE);
                            factLayer.setAlpha(0f);
                        }
                    }

                    // This check runs after the branch above. When overlays should be hidden, the
                    // fact layer stays invisible even if showFacts was just turned on.
                    if (factLayer != null && AppPreferences.shouldHideOverlays(((OrbitManager)this.target).activity)) {
                        factLayer.setVisibility(View.INVISIBLE);
                    }
                }

                if (key.equals("show_horizon_circle")) {
                    ((OrbitManager)this.target).showHorizon = sharedPreferences.getBoolean("show_horizon_circle", true);
                }

                if (key.equals("show_my_location")) {
                    ((OrbitManager)this.target).showMyLocation = sharedPreferences.getBoolean("show_my_location", true);
                }

                if (key.equals("show_sun_position")) {
                    ((OrbitManager)this.target).showSun = sharedPreferences.getBoolean("show_sun_position", true);
                }

                if (key.equals("show_moon_position")) {
                    ((OrbitManager)this.target).showMoon = sharedPreferences.getBoolean("show_moon_position", true);
                }

                if (key.equals("map_type")) {
                    ((OrbitManager)this.target).mapType = sharedPreferences.getString("map_type", "1");

                    // The marker icon is rebuilt only when a marker exists; without one, only the
                    // mapType field changes.
                    if (((OrbitManager)this.target).issMarker != null) {
                        try {
                            com.google.android.gms.maps.model.BitmapDescriptor icon = ((OrbitManager)target).createIssIcon();
                            ((OrbitManager)target).issMarker.setIcon(icon);
                        } catch (IllegalArgumentException e) {
                            // An IllegalArgumentException from building the icon is only logged at
                            // debug level, and any other exception goes to ErrorLogger. Neither
                            // escapes, so the later key checks still run.
                            String error = "Failed to update ISS marker icon: " + e.getMessage();
                            IssLiveUtils.logDebug("OrbitManager", error);
                        } catch (Exception e) {
                            ErrorLogger.logWithMessage(e, new StringBuilder("Unexpected error updating ISS marker icon: "), "OrbitManager");
                        }
                    }
                }
                // Rebuilds the marker icon as for map_type, then updates circle colors whether or
                // not a marker exists or its icon update failed.
                if (key.equals("sync_map_with_dark_theme")) {

                    if (((OrbitManager)this.target).issMarker != null) {
                        try {
                            com.google.android.gms.maps.model.BitmapDescriptor icon = ((OrbitManager)target).createIssIcon();
                            ((OrbitManager)target).issMarker.setIcon(icon);
                        } catch (IllegalArgumentException e) {
                            String error = "Failed to update ISS marker icon: " + e.getMessage();
                            IssLiveUtils.logDebug("OrbitManager", error);
                        } catch (Exception e) {
                            ErrorLogger.logWithMessage(e, new StringBuilder("Unexpected error updating ISS marker icon: "), "OrbitManager");
                        }
                    }
                    
                    ((OrbitManager)this.target).updateCircleColors();
                }
        }
    }
}
