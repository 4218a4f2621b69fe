/*
 * Routes asynchronous results into the object held in target: a Firebase database read, a location
 * lookup and a chat-contact check. It also offers two small helpers, one reading a flag from a
 * Bundle and one posting an empty message to a Handler. Database results and cancellations go to
 * the RemoteEventsCallback stored in a CallDispatcher's readyAsyncCalls, and a null payload stands
 * for a failed read. Location callbacks cache the fix in preferences and on the
 * SkyExplorerActivity, then start its initialization. If no location is found, the activity asks
 * for permission instead.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.ChatContactValue;
import com.talnotor.iss_free.entity.RemoteEventsValue;

/**
 * Each method casts target to the type that callback needs. An instance only works for the
 * callbacks that match the object it was built with; any other method throws ClassCastException.
 * The roles only bundled library code uses are in CallbackAdapter3Lib.
 */
public final class CallbackAdapter3 implements ValueEventListener, ChatContactsListener, LocationLookupCallback {
    /**
     * With the no-argument constructor this stays null unless it is assigned later, since the
     * field is public.
     */
    public Object target;

    public CallbackAdapter3(Object target) {
        this.target = target;
    }

    public CallbackAdapter3() {

    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Any exception here is swallowed, including a target of the wrong type, so a cancelled
        // read never throws back into the database client.
        try {
            Log.w("RemoteEventsDatabase", "Failed to read value.", error.toException());
            CallDispatcher owner = (CallDispatcher) this.target;
            RemoteEventsCallback readOperation = (RemoteEventsCallback) owner.readyAsyncCalls;
            if (readOperation != null) {
                // A null payload tells the callback the read failed; onDataChange uses the same
                // method for success.
                readOperation.onRemoteEventsLoaded(null);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLocationFailed() {
        Log.w("SkyExplorer", "⚠️ Could not determine location from API, showing permission dialog");
        SkyExplorerActivity activity = (SkyExplorerActivity) this.target;
        if (activity.passesProgressBar != null) {
            activity.passesProgressBar.setVisibility(View.GONE);
        }
        // The first failure asks the system for permission; once permissionRequested is set, later
        // failures show the activity's own dialog instead.
        if (!activity.permissionRequested) {
            activity.requestLocationPermission();
        } else {
            activity.showPermissionDialog();
        }
    }

    @Override
    public void onChatContactsReady(ChatContactValue contactData) {
        // A contact counts only when the data is present and its email is non-empty, so both a
        // null value and an empty email give false.
        boolean hasContact = contactData != null && !TextUtils.isEmpty(contactData.getEmail());
        AppHelpers.getUptimeLabel();

        String logMessage = "hasAccess=" + hasContact;
        int viewMode = UserGalleryActivity.DEFAULT_UNUSED_INT;
        String tag = "checkIfInContacts.onChatContactsReady";
        UserGalleryActivity activity = (UserGalleryActivity) this.target;
        activity.logDebug(tag, logMessage);
        // The result is applied on the UI thread through a FullscreenTask built from this adapter,
        // the flag and a mode of 2.
        activity.runOnUiThread(new FullscreenTask(this, hasContact, 2));
    }

    public Boolean getSessionsEnabled() {
        Bundle bundle = (Bundle) this.target;
        // Returns null rather than false when the key is absent, so callers can tell an unset flag
        // from an explicit false.
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled");
        }
        return null;
    }

    public void sendEmptyMessage2(int what) {
        Handler handler = (Handler) this.target;
        handler.sendEmptyMessage(what);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String tag = "DatabaseListener";
        IssLiveUtils.logDebug(tag, CallbackAdapter3.class.getName());
        // Deserialization or cast failures are only logged, and the callback is then not invoked
        // at all, unlike onCancelled, which passes null.
        try {
            RemoteEventsValue remoteEventsData = (RemoteEventsValue) dataSnapshot.getValue(RemoteEventsValue.class);
            CallDispatcher callDispatcher = (CallDispatcher) this.target;
            RemoteEventsCallback readOperation = (RemoteEventsCallback) callDispatcher.readyAsyncCalls;
            if (readOperation != null) {
                readOperation.onRemoteEventsLoaded(remoteEventsData);
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug("RemoteEventsDatabase", "Error retrieving value");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i("SkyExplorer", "✅ Location found: " + location.getLatitude() + ", " + location.getLongitude());
        // Coordinates are cached as decimal strings under the last_user_* keys; for example, a
        // latitude of 48.5 is stored as "48.5".
        String latitude = String.valueOf(location.getLatitude());
        SkyExplorerActivity activity = (SkyExplorerActivity) this.target;
        AppPreferences.setStringPreference(activity, "last_user_latitude", latitude);

        String longitude = String.valueOf(location.getLongitude());
        AppPreferences.setStringPreference(activity, "last_user_longitude", longitude);

        // Altitude is stored only when it is zero or more; a negative value leaves any previously
        // cached altitude in place.
        if (location.getAltitude() >= 0.0) {
            String altitude = String.valueOf(location.getAltitude());
            AppPreferences.setStringPreference(activity, "last_user_altitude", altitude);
        }

        // The observer position is set on the activity before startInitialization runs, so
        // initialization sees the new coordinates.
        activity.observerLat = location.getLatitude();
        activity.observerLng = location.getLongitude();

        if (activity.passesProgressBar != null) {
            activity.passesProgressBar.setVisibility(View.GONE);
        }

        Log.i("SkyExplorer", "🚀 Location obtained and cached, initializing Sky Explorer");
        activity.startInitialization();
    }

}
