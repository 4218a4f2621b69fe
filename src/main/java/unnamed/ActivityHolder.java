package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ManualLocationActivity;

public final class ActivityHolder implements GoogleMap.OnInfoWindowClickListener {
   public final Activity activity;
   /** Kind 10: info window clicks on the orbit map of this manager. */
   public final OrbitManager orbitManager;
   public final int kind;

   public ActivityHolder(Activity activity) {
      // Null is rejected here, so the final field always holds an activity.
      java.util.Objects.requireNonNull(activity, "Activity must not be null");
      this.activity = activity;
      this.orbitManager = null;
      this.kind = 0;
   }

   public ActivityHolder(OrbitManager orbitManager, int kind) {
      this.activity = orbitManager.activity;
      this.orbitManager = orbitManager;
      this.kind = kind;
   }

   /**
    * The user's marker window opens the manual location screen; any other window just closes.
    * With the pass over a marked place drawn, the camera is locked and a menu offers its alarm. "Clear
    * alarm" is listed only when has_custom_pass_alarm is true (default false).
    */
   @Override
   public void onInfoWindowClick(Marker marker) {
      if (orbitManager.userMarker != null && marker.equals(orbitManager.userMarker)) {
         Analytics.getInstance().logRawEvent(activity, "Change location from map");
         activity.startActivity(new Intent(activity, ManualLocationActivity.class));
      } else {
         marker.hideInfoWindow();
      }
      if (!orbitManager.polylines.isEmpty()) {
         orbitManager.cameraLocked = true;
         String[] strArray = new String[]{activity.getString(R.string.schedule_alarm), activity.getString(R.string.clear_alarm)};
         String[] strArray2 = new String[]{activity.getString(R.string.schedule_alarm)};
         new InsetAlertDialog(activity, 0).setItems(!AppPreferences.getBooleanPreference(activity, "has_custom_pass_alarm", false) ? strArray2 : strArray, new ActionClickListener2(orbitManager, 5)).createDialog().show();
      }
   }
}
