/*
 * Runs one of several background jobs, chosen by taskType, through AsyncTask's three phases:
 * onPreExecute on the main thread, doInBackground on a worker thread, then onPostExecute back on
 * the main thread with that phase's result. The owner weak reference holds the object each job
 * reports to, and each branch casts it to the class that branch expects: ManualLocationActivity
 * for geocoding, OrbitManager for orbit setup, ConnectionInfoRetriever for the two stream-url
 * steps and ConfigHolder4 for the stream-info lookup. Type 4 fetches connection info and, when
 * that succeeds, starts a new type-5 task with the same owner; that task builds the playlist url
 * and delivers it to the owner's jsonKeys. Callers must assign owner before execute, because the
 * branches dereference the reference without checking it for null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.exceptions.NoInternetConnectionException;

import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiPurposeAsyncTask extends AsyncTask {
    /**
     * Weak link to the object the task reports to, so a running task does not keep it from being
     * collected. Every branch casts the referent to the class it expects, so an owner of the wrong
     * class fails with ClassCastException.
     */
    public WeakReference owner;
    // Selects which of the task variants this instance runs.
    public final int taskType;

    /**
     * Types 0, 1, 2 and 4 have their own branches (type 3 is in MultiPurposeAsyncTaskLib); any
     * other value, such as the 5 chained from type 4, runs the default branch.
     */
    public MultiPurposeAsyncTask(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Casts the referent to ConnectionInfoRetriever. Returns null once the owner has been
     * collected, and throws NullPointerException if owner was never assigned.
     */
    public ConnectionInfoRetriever getOwner() {
        return (ConnectionInfoRetriever) this.owner.get();
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        // Each case casts the varargs array to the type its caller passed, so execute must receive
        // that exact array type: String[] for types 0, 2 and 4, Void[] for type 1 and
        // ConnectionInfo[] for the default branch.
        switch (this.taskType) {
            case 0:
                String str = ((String[]) objArr)[0];
                // The first parameter is a base url; the endpoint path is appended to it and the
                // response body is read as text.
                String fetchBody = HttpUtils.fetchBody(str + "/stream_info");
                try {
                    // Returns the m3u8_url value as a string. If the body is not a JSON object or
                    // lacks that key, the error is logged against the base url and an empty string
                    // is returned; onPostExecute still opens that empty string.
                    return String.valueOf(new JSONObject(fetchBody).get("m3u8_url"));
                } catch (JSONException e) {
                    IssLiveUtils.logNetworkError(e, str);
                    return "";
                }
            case 1:
                Void[] voidArr = (Void[]) objArr;
                WeakReference weakReference = this.owner;
                List<Address> addresses = null;
                // addresses stays null when the activity is gone, the search text is blank, no
                // Geocoder exists or the lookup throws. onPostExecute reports every one of these
                // cases through its null-list path.
                if (weakReference.get() != null) {
                    String obj = ((ManualLocationActivity) weakReference.get()).searchBox.getText().toString();
                    if (obj != null && !obj.trim().isEmpty()) {
                        if (!Geocoder.isPresent()) {
                            Log.w("ManualLocationActivity", "geoLocate: Geocoder is not available on this device");
                        } else {
                            Context context = (Context) weakReference.get();
                            Geocoder geocoder = new Geocoder(context);
                            new ArrayList<>();
                            try {
                                // Requests at most one match. An IOException, such as one from a
                                // network failure, only logs a message; any other exception is
                                // also sent to the crash reporter. Either way addresses stays
                                // null.
                                addresses = geocoder.getFromLocationName(obj, 1);
                            } catch (IOException e2) {
                                Log.e("ManualLocationActivity", "geoLocate: IOException: " + e2.getMessage());
                            } catch (Exception e3) {
                                Log.e("ManualLocationActivity", "geoLocate: Exception during geocoding: " + e3.getMessage());
                                CrashReporter.getInstance().recordException(e3);
                            }
                        }
                    } else {
                        Log.w("ManualLocationActivity", "geoLocate: search string is null or empty");
                    }
                }
                return addresses;
            case 2:
                String[] strArr2 = (String[]) objArr;
                WeakReference weakReference2 = this.owner;
                IssLiveUtils.logDebug("AsyncTaskLog", "RetrieveData2AsyncTask");
                try {
                    IssLiveUtils.logDebug("OrbitManager", "ServerTime Called");
                    // Clock2 checks against the owner's activity whether the clock needs a new
                    // sync. If syncing throws, the current time is still recorded as the last sync
                    // and the error is reported, and orbit calculation goes ahead anyway.
                    Clock2 clock2 = Clock2.getInstance();
                    if (!clock2.isSyncRequired(((OrbitManager) weakReference2.get()).activity)) {
                        IssLiveUtils.logDebug("ServerTime", "Time sync not needed, using cached data");
                    } else {
                        clock2.syncTime();
                    }
                } catch (Exception e4) {
                    Clock2.getInstance().setLastSync(System.currentTimeMillis());
                    CrashReporter.getInstance().recordException(e4);
                }
                try {
                    IssLiveUtils.logDebug("OrbitManager", "RetrieveData called, doinBackground() Called");
                    FragmentActivity activity = ((OrbitManager) weakReference2.get()).activity;
                    TlePassHelper tlePassHelper2 = new TlePassHelper();
                    tlePassHelper2.init(((OrbitManager) weakReference2.get()).activity);
                    // The reference instant comes from Clock2's calendar, set to UTC. Its epoch
                    // seconds are stored in mapHolder.bits, and onPostExecute later uses them as
                    // the track's base time j.
                    Calendar calendar = Clock2.getInstance().getCalendar();
                    calendar.setTimeZone(TimeZone.getTimeZone("utc"));
                    long timeInMillis = calendar.getTimeInMillis();
                    ((OrbitManager) weakReference2.get()).mapHolder = new BitSetNode(4);
                    ((OrbitManager) weakReference2.get()).mapHolder.bits = timeInMillis / 1000;
                    // Holds 96 one-minute samples, running from 30 minutes before the reference
                    // time to 65 minutes after it.
                    OrbitPoint[] trackPoints = new OrbitPoint[96];
                    Calendar calendar2 = Calendar.getInstance();
                    DateComponents dateComponents = new DateComponents();
                    IssLiveUtils.logDebug("OrbitSetup", "Start ------------------------------");
                    for (int i = 0; i < 96; i++) {
                        // Worked example: i = 0 gives t − 1,800,000 ms (30 min earlier), i = 30
                        // gives t itself and i = 95 gives t + 65 min. Field 13 is SECOND, so
                        // seconds are zeroed while the millisecond field is kept.
                        calendar.setTimeInMillis(((60000 * i) + timeInMillis) - 1800000);
                        calendar.set(13, 0);
                        long timeInMillis2 = calendar.getTimeInMillis();
                        double utcOffset = Double.valueOf(TlePassHelper.getUtcOffset());
                        calendar2.setTimeInMillis(timeInMillis2);
                        // calendar2 uses the device's default time zone, so these are local
                        // wall-clock fields. Calendar months are zero-based, so January is stored
                        // as 0.
                        int i2 = calendar2.get(1);
                        int i3 = calendar2.get(2);
                        int i4 = calendar2.get(5);
                        int i5 = calendar2.get(11);
                        int i6 = calendar2.get(12);
                        int i7 = calendar2.get(13);
                        int i8 = calendar2.get(14);
                        dateComponents.year = i2;
                        dateComponents.month = i3;
                        dateComponents.day = i4;
                        dateComponents.hour = i5;
                        dateComponents.minute = i6;
                        dateComponents.second = i7;
                        dateComponents.millisecond = i8;
                        // Converts the local components to a Julian date and subtracts the UTC
                        // offset divided by 24, which treats the offset as hours. For example, an
                        // offset of 2 removes about 0.0833 days. The shifted date is written back
                        // into dateComponents, and its Julian value is then used to look up the
                        // satellite state.
                        JulianDate.setFromJulian(JulianDate.toJulian(dateComponents) - (utcOffset / 24.0d), dateComponents);
                        SatelliteRecord stateAt = tlePassHelper2.getStateAt(JulianDate.toJulian(dateComponents));
                        // A null state ends sampling early and leaves the remaining slots null.
                        // onPostExecute only checks slot 0, so a failure on the first sample stops
                        // all drawing.
                        if (stateAt == null) {
                            break;
                        }
                        OrbitPoint point = new OrbitPoint();
                        point.time = timeInMillis2 / 1000;
                        point.latitude = stateAt.latitude;
                        point.longitude = stateAt.longitude;
                        point.altitude = stateAt.altitude;
                        point.speed = stateAt.velocity[3];
                        point.sunlight = !stateAt.eclipsed;
                        trackPoints[i] = point;
                        IssLiveUtils.logDebug("OrbitSetup", "Lat: " + stateAt.latitude + "Lon: " + stateAt.longitude + "time: " + new Date(timeInMillis2) + " Marce de timepo: " + stateAt.epochTime);
                    }
                    ((OrbitManager) weakReference2.get()).mapHolder.data = trackPoints;
                    // The track reaches onPostExecute through the owner's mapHolder, not through
                    // the return value. mapHolder.data is only assigned after the loop, so an
                    // exception thrown inside it leaves data null, and onPostExecute then returns
                    // early.
                    return null;
                } catch (Exception e5) {
                    CrashReporter.getInstance().recordException(e5);
                    return null;
                }
            case 4:
                String[] strArr = (String[]) objArr;
                ConnectionInfo connectionStep = null;
                try {
                    // Any failure, including a collected owner, is reported and yields null.
                    // onPostExecute turns that null into an empty response for jsonKeys.
                    connectionStep = ConnectionInfoRetriever.fetchConnectionInfo(getOwner(), strArr[0]);
                } catch (Exception e7) {
                    CrashReporter.getInstance().recordException(e7);
                    IssLiveUtils.logNetworkError(e7, strArr[0]);
                }
                return connectionStep;
            default:
                // This is the second step, chained from type 4, and it receives that step's
                // ConnectionInfo as its only element.
                ConnectionInfo[] connectionStepArr = (ConnectionInfo[]) objArr;
                String str2 = null;
                // Up to three attempts to resolve the playlist url.
                for (int i9 = 0; i9 < 3; i9++) {
                    CrashReporter.getInstance().logMessage("UstreamJson:  SecondStep runInBackground: result: " + str2);
                    // While the owner is gone, a pass does nothing and str2 stays null, so the
                    // loop simply uses up its passes. A null step, a null host or a null
                    // connection id ends the loop at once and returns null.
                    if (this.owner.get() != null) {
                        ConnectionInfoRetriever connectionInfoRetriever = (ConnectionInfoRetriever) this.owner.get();
                        ConnectionInfo connectionInfo = connectionStepArr[0];
                        if (connectionInfo == null) {
                            CrashReporter.getInstance().logMessage("UstreamJson:  getConnectionPollingUrlAndPlaylist: firstStep is null");
                            break;
                        }
                        if (connectionInfo.firstValue == null) {
                            CrashReporter.getInstance().logMessage("UstreamJson:  getConnectionPollingUrlAndPlaylist: firstStep host is null");
                            break;
                        }
                        String str3 = connectionInfo.secondValue;
                        if (str3 == null) {
                            CrashReporter.getInstance().logMessage("UstreamJson:  getConnectionPollingUrlAndPlaylist: connectionID is null");
                            break;
                        }
                        String str4 = connectionInfoRetriever.url;
                        JParameterTemplate jParameterTemplate = connectionInfoRetriever.parameterTemplate;
                        // Fills the owner's url template by replacing the host placeholder with
                        // firstValue and the connection placeholder with secondValue.
                        // String.replace substitutes every occurrence, not just the first.
                        String replace = str4.replace((String) jParameterTemplate.hostPlaceholder, connectionInfo.firstValue).replace((String) jParameterTemplate.connectionPlaceholder, str3);
                        String fetchBody2 = HttpUtils.fetchBody(replace);
                        ViewAndStringUtils.logConcat("Connection info url: ", replace, "UrlRetriever");
                        try {
                            JSONArray jSONArray = new JSONArray(fetchBody2);
                            // On success, the result is the request url and the playlist url
                            // joined by the literal "<div>". The playlist url is read from element
                            // 0 of the top array, then element 0 of the template's root array,
                            // then element 0 of its playlist array, under urlKey.
                            str2 = replace + "<div>" + jSONArray.getJSONObject(0).getJSONArray((String) jParameterTemplate.rootKey).getJSONObject(0).getJSONArray((String) jParameterTemplate.playlistKey).getJSONObject(0).getString((String) jParameterTemplate.urlKey);
                        } catch (JSONException e8) {
                            StringBuilder sb = new StringBuilder("Error getting video info ");
                            sb.append(e8.getMessage());
                            IssLiveUtils.logDebug("UrlRetriever", sb.toString());
                            IssLiveUtils.logDebug("InternetConnectivity", "url: " + replace + " error: " + e8.getMessage());
                            IssLiveUtils.logNetworkError(e8, replace);
                            // A parse failure yields the literal "geoLock" only when the raw body
                            // contains that text, which ends the retries. Otherwise str2 becomes
                            // null and the next pass fetches again.
                            str2 = "geoLock";
                            if (!fetchBody2.contains("geoLock")) {
                                str2 = null;
                            }
                        }
                        ViewAndStringUtils.logConcat("Playlist url: ", str2, "UrlRetriever");
                    }
                    // Any non-null value, including "geoLock", stops the retries. After three null
                    // results the method returns null.
                    if (str2 != null) {
                        break;
                    }
                }
                return str2;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        // Runs on the main thread with the value doInBackground returned, so each case casts it
        // back to its own branch's result type.
        switch (this.taskType) {
            case 0:
                String str = (String) obj;
                super.onPostExecute(str);
                WeakReference weakReference = this.owner;
                // Type 0 needs a ConfigHolder4 owner whose config target is a ChannelRegistry; if
                // the owner is gone or config is null, nothing happens. The url is opened on the
                // registry's own activity, including the empty string returned after a parse
                // error.
                if (weakReference.get() == null || ((ConfigHolder4) weakReference.get()).config == null) {
                    return;
                }
                ChannelRegistry urlRetriever = (ChannelRegistry) ((ConfigHolder4) weakReference.get()).config.target;
                urlRetriever.openUrl(urlRetriever.activity, str, false);
                return;
            case 1:
                List<Address> list = (List) obj;
                super.onPostExecute(list);
                WeakReference weakReference2 = this.owner;
                if (weakReference2.get() != null) {
                    // A null list covers every failure path of the background step. The message is
                    // the no-connection string, replaced by a fixed text when the device has no
                    // Geocoder.
                    if (list == null) {
                        String string = ((ManualLocationActivity) weakReference2.get()).getString(R.string.message_no_internet_connection);
                        if (!Geocoder.isPresent()) {
                            string = "Geocoding service is not available on this device";
                        }
                        Toast.makeText((Context) weakReference2.get(), string, 1).show();
                        ((ManualLocationActivity) weakReference2.get()).progressBar.setVisibility(8);
                        // Hides the spinner, then brings back the clear button that onPreExecute
                        // hid, but only if the search box still holds text. The no-match and
                        // invalid-address paths below follow the same steps.
                        if (!((ManualLocationActivity) weakReference2.get()).isSearchEmpty()) {
                            ((ManualLocationActivity) weakReference2.get()).closeButton.setVisibility(0);
                            return;
                        }
                        return;
                    } else if (list.isEmpty()) {
                        // An empty list means the geocoder ran but found no match.
                        Toast.makeText((Context) weakReference2.get(), ((ManualLocationActivity) weakReference2.get()).getString(R.string.location_not_found), 1).show();
                        ((ManualLocationActivity) weakReference2.get()).progressBar.setVisibility(8);
                        if (!((ManualLocationActivity) weakReference2.get()).isSearchEmpty()) {
                            ((ManualLocationActivity) weakReference2.get()).closeButton.setVisibility(0);
                            return;
                        }
                        return;
                    } else {
                        Address address = (Address) list.get(0);
                        if (weakReference2.get() != null) {
                            // A null address, or coordinates of exactly 0,0, counts as invalid and
                            // falls through to the not-found path. A valid match marks the
                            // location as manually selected and moves the map there.
                            if (address != null && (address.getLatitude() != 0.0d || address.getLongitude() != 0.0d)) {
                                address.toString();
                                ((ManualLocationActivity) weakReference2.get()).manualSelected = true;
                                ((ManualLocationActivity) weakReference2.get()).animateToLocation(new LatLng(address.getLatitude(), address.getLongitude()));
                                ((ManualLocationActivity) weakReference2.get()).searchBox.setText("");
                                // The box was just cleared and is refilled with the first address
                                // line plus a trailing space. A failure here is only reported; by
                                // that point the map has already moved.
                                try {
                                    ((ManualLocationActivity) weakReference2.get()).searchBox.append(address.getAddressLine(0));
                                    ((ManualLocationActivity) weakReference2.get()).searchBox.append(" ");
                                    ((ManualLocationActivity) weakReference2.get()).searchBox.clearFocus();
                                    return;
                                } catch (Exception e) {
                                    CrashReporter.getInstance().recordException(e);
                                    return;
                                }
                            }
                            Log.w("ManualLocationActivity", "geoLocate: invalid address data");
                            Toast.makeText((Context) weakReference2.get(), ((ManualLocationActivity) weakReference2.get()).getString(R.string.location_not_found), 1).show();
                            ((ManualLocationActivity) weakReference2.get()).progressBar.setVisibility(8);
                            if (!((ManualLocationActivity) weakReference2.get()).isSearchEmpty()) {
                                ((ManualLocationActivity) weakReference2.get()).closeButton.setVisibility(0);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                return;
            case 2:
                Void voidResult = (Void) obj;
                super.onPostExecute(voidResult);
                // Type 2 does nothing unless the application reports itself initialized. If the
                // owner has been collected, that is logged to the crash reporter and the method
                // returns.
                if (IssHdLiveApplication.isInitialized()) {
                    WeakReference weakReference3 = this.owner;
                    if (weakReference3.get() == null) {
                        try {
                            CrashReporter.getInstance().logMessage(ActivityMonitor.class.getName());
                        } catch (Exception e2) {
                            CrashReporter.getInstance().recordException(e2);
                        }
                        ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                        return;
                    }
                    // Returns when background work produced no track, or when its first slot is
                    // empty.
                    if (((OrbitManager) weakReference3.get()).mapHolder == null || ((OrbitPoint[]) ((OrbitManager) weakReference3.get()).mapHolder.data) == null || ((OrbitPoint[]) ((OrbitManager) weakReference3.get()).mapHolder.data)[0] == null) {
                        return;
                    }
                    OrbitManager orbitManager = (OrbitManager) weakReference3.get();
                    FragmentActivity fragmentActivity = orbitManager.activity;
                    IssLiveUtils.logDebug("OrbitManager", "calculate() Called");
                    BitSetNode orbit = orbitManager.mapHolder;
                    if (orbit == null && ((OrbitPoint[]) orbit.data).length == 0) {
                        IssLiveUtils.logDebug("OrbitManager", "orbit is null");
                        return;
                    }
                    try {
                        orbitManager.states = (OrbitPoint[]) orbit.data;
                        long j = orbit.bits;
                        // previousTime is the number of seconds from the track's reference time to
                        // now. For example, j = 1,000 s and now = 1,012 s give 12.
                        orbitManager.previousTime = Math.round(Clock2.getInstance().getNow() / 1000L) - j;
                        // Reads the state at the reference time j. A null result makes the manager
                        // reinitialize and skips all drawing.
                        ConcurrentHashMap<String, Double> satelliteState2 = orbitManager.getSatelliteState2(j);
                        if (satelliteState2 == null) {
                            IssLiveUtils.logDebug("OrbitManager", "state is null, line 274");
                            orbitManager.initialize2();
                            return;
                        }
                        satelliteState2.get("time").doubleValue();
                        Double d = satelliteState2.get("lon");
                        Double d2 = satelliteState2.get("lat");
                        satelliteState2.get("alt").doubleValue();
                        LatLng latLng = new LatLng(d2.doubleValue(), d.doubleValue());
                        orbitManager.lastLatitude = d2;
                        orbitManager.lastLongitude = d;
                        new LatLng(0.0d, d.doubleValue());
                        orbitManager.lastOverlayTime = j;
                        // day_night_overlay defaults to 1. With 1, any previous polygon is removed
                        // and a new night overlay is drawn for j converted to milliseconds. Any
                        // other value removes the polygon, drops the holder and lets DayNightUtils
                        // show its overlay instead.
                        int intPreference = AppPreferences.getIntPreference(fragmentActivity, "day_night_overlay", 1);
                        com.google.android.gms.maps.GoogleMap googleMapWrapper = orbitManager.map;
                        if (intPreference == 1) {
                            DayNightUtils.clearOverlays();
                            MultiCallbackHandler multiCallbackHandler = orbitManager.dayNightHolder;
                            if (multiCallbackHandler != null) {
                                com.google.android.gms.maps.model.Polygon overlay = (com.google.android.gms.maps.model.Polygon) multiCallbackHandler.target;
                                if (overlay != null) {
                                    try {
                                        // A failure while removing the old polygon is ignored so
                                        // that drawing continues.
                                        overlay.remove();
                                    } catch (RuntimeException ignored) {
                                    }
                                    multiCallbackHandler.target = null;
                                }
                            }
                            (orbitManager.dayNightHolder = new MultiCallbackHandler(5)).addNightOverlay(googleMapWrapper, j * 1000);
                        } else {
                            MultiCallbackHandler multiCallbackHandler3 = orbitManager.dayNightHolder;
                            if (multiCallbackHandler3 != null) {
                                com.google.android.gms.maps.model.Polygon overlay = (com.google.android.gms.maps.model.Polygon) multiCallbackHandler3.target;
                                if (overlay != null) {
                                    try {
                                        overlay.remove();
                                    } catch (RuntimeException ignored) {
                                    }
                                    multiCallbackHandler3.target = null;
                                }
                                orbitManager.dayNightHolder = null;
                            }
                            IssLiveUtils.logDebug("DayAndNightOverlay", "calling from calculate()");
                            DayNightUtils.showOverlay(googleMapWrapper, fragmentActivity);
                        }
                        com.google.android.gms.maps.model.BitmapDescriptor fromBitmap = AppPreferences.fromBitmap(orbitManager.tintBitmap(R.drawable.ic_wb_sunny_white_36dp, R.color.colorYellowSun));
                        // Reads the state at j + 2000, in the same seconds units as j. The
                        // direction from the current point to that later point sets the ISS
                        // marker's rotation.
                        ConcurrentHashMap<String, Double> satelliteState22 = orbitManager.getSatelliteState2(j + 2000);
                        double nextLongitude = satelliteState22.get("lon");
                        double nextLatitude = satelliteState22.get("lat");
                        new LatLng(nextLatitude, nextLongitude);
                        com.google.android.gms.maps.model.BitmapDescriptor createIssIcon = orbitManager.createIssIcon();
                        Location location = new Location("iss");
                        location.setLatitude(d2.doubleValue());
                        location.setLongitude(d.doubleValue());
                        Location location2 = new Location("iss");
                        location2.setLatitude(nextLatitude);
                        location2.setLongitude(nextLongitude);
                        // bearingTo returns degrees east of true north, and 90 is subtracted from
                        // it. A heading due east (90) gives a rotation of 0, and due north gives
                        // −90.
                        float bearingTo = location.bearingTo(location2) - 90.0f;
                        IssLiveUtils.logDebug("Bearing: ", "Initial: " + String.valueOf(bearingTo));
                        LatLng sunLocation = IssLiveUtils.getSunLocation();
                        Location location3 = new Location("sun");
                        location3.setLatitude(sunLocation.latitude);
                        location3.setLongitude(sunLocation.longitude);
                        LatLng currentLatLng = AstroCalc.getCurrentLatLng(fragmentActivity);
                        Location location4 = new Location("moon");
                        location4.setLatitude(currentLatLng.latitude);
                        location4.setLongitude(currentLatLng.longitude);
                        location4.bearingTo(location3);
                        orbitManager.updateUserLocation();
                        MarkerOptionsBuilder markerOptionsBuilder = new MarkerOptionsBuilder();
                        markerOptionsBuilder.title = fragmentActivity.getString(R.string.marker_title);
                        markerOptionsBuilder.icon = createIssIcon;
                        // The ISS marker starts fully transparent. The 500 ms animator started
                        // below then runs a listener on the manager as its value goes from 0 to 1.
                        markerOptionsBuilder.alpha = 0.0f;
                        markerOptionsBuilder.visible = true;
                        markerOptionsBuilder.position = latLng;
                        markerOptionsBuilder.anchorU = 0.5f;
                        markerOptionsBuilder.anchorV = 0.5f;
                        markerOptionsBuilder.rotation = bearingTo;
                        markerOptionsBuilder.draggable = false;
                        // The ISS, sun and moon markers are kept on the manager so that later
                        // updates and the visibility switches below can reach them.
                        orbitManager.issMarker = googleMapWrapper.addMarker(markerOptionsBuilder.toMarkerOptions());
                        MarkerOptionsBuilder markerOptionsBuilder2 = new MarkerOptionsBuilder();
                        markerOptionsBuilder2.title = fragmentActivity.getString(R.string.pref_title_map_show_sun_position);
                        markerOptionsBuilder2.icon = fromBitmap;
                        markerOptionsBuilder2.visible = true;
                        markerOptionsBuilder2.position = sunLocation;
                        markerOptionsBuilder2.anchorU = 0.5f;
                        markerOptionsBuilder2.anchorV = 0.5f;
                        markerOptionsBuilder2.draggable = false;
                        orbitManager.sunMarker = googleMapWrapper.addMarker(markerOptionsBuilder2.toMarkerOptions());
                        com.google.android.gms.maps.model.BitmapDescriptor fromBitmap2 = AppPreferences.fromBitmap(new MoonIconFactory().createIcon(fragmentActivity));
                        MarkerOptionsBuilder markerOptionsBuilder3 = new MarkerOptionsBuilder();
                        markerOptionsBuilder3.title = fragmentActivity.getString(R.string.pref_title_map_show_moon_position);
                        markerOptionsBuilder3.icon = fromBitmap2;
                        markerOptionsBuilder3.visible = true;
                        markerOptionsBuilder3.position = AstroCalc.getCurrentLatLng(fragmentActivity);
                        markerOptionsBuilder3.anchorU = 0.5f;
                        markerOptionsBuilder3.anchorV = 0.5f;
                        markerOptionsBuilder3.draggable = false;
                        orbitManager.moonMarker = googleMapWrapper.addMarker(markerOptionsBuilder3.toMarkerOptions());
                        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                        ofFloat.setDuration(500L);
                        ofFloat.addUpdateListener(new OrbitAnimationListener(orbitManager, 7));
                        ofFloat.start();
                        // The footprint circle takes its fill color, stroke color and stroke width
                        // from the first three entries of getMapStyleColors. It is centred on the
                        // current ISS position and shown only when showHorizon is set.
                        int[] mapStyleColors = orbitManager.getMapStyleColors();
                        com.google.android.gms.maps.model.CircleOptions circleOptionsBuilder = new com.google.android.gms.maps.model.CircleOptions();
                        circleOptionsBuilder.center(latLng);
                        circleOptionsBuilder.fillColor(mapStyleColors[0]);
                        circleOptionsBuilder.strokeColor(mapStyleColors[1]);
                        circleOptionsBuilder.strokeWidth(mapStyleColors[2]);
                        com.google.android.gms.maps.model.Circle addCircle = googleMapWrapper.addCircle(circleOptionsBuilder);
                        orbitManager.issFootprint = addCircle;
                        if (orbitManager.showHorizon) {
                            addCircle.setVisible(true);
                        } else {
                            addCircle.setVisible(false);
                        }
                        // The user's circle and marker are shown only when the setting is on and
                        // fine location permission is granted (0 is PERMISSION_GRANTED). The hide
                        // path first checks that both objects exist.
                        if (orbitManager.showMyLocation && androidx.core.content.ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            orbitManager.userCircle.setVisible(true);
                            orbitManager.userMarker.setVisible(true);
                        } else {
                            com.google.android.gms.maps.model.Circle circleWrapper = orbitManager.userCircle;
                            if (circleWrapper != null && orbitManager.userMarker != null) {
                                circleWrapper.setVisible(false);
                                orbitManager.userMarker.setVisible(false);
                            }
                        }
                        if (orbitManager.showSun) {
                            orbitManager.sunMarker.setVisible(true);
                        } else {
                            orbitManager.sunMarker.setVisible(false);
                        }
                        if (orbitManager.showMoon) {
                            orbitManager.moonMarker.setVisible(true);
                        } else {
                            orbitManager.moonMarker.setVisible(false);
                        }
                        orbitManager.drawOrbit();
                        IssLiveUtils.logDebug("OrbitManagerFact", "Setup ISS Facts");
                        // Fact fetching starts, with the manager wrapped as its listener, unless
                        // AppPreferences.isXpc returns true for the activity.
                        if (!AppPreferences.isXpc(fragmentActivity)) {
                            FactFetcher factFetcher = new FactFetcher();
                            orbitManager.satelliteTracker = factFetcher;
                            factFetcher.listener = new DelegatingHandler(orbitManager);
                            factFetcher.start();
                        }
                        // Reveals the map fragment through a transaction on its parent fragment
                        // manager, then starts the fragment's shimmer animation.
                        MapOrbitFragment mapOrbitFragment = orbitManager.readyListener.fragment;
                        androidx.fragment.app.FragmentManager fragmentStack = mapOrbitFragment.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction fragmentStackOperation = fragmentStack.beginTransaction();
                        fragmentStackOperation.show(mapOrbitFragment);
                        fragmentStackOperation.setReorderingAllowed(true);
                        fragmentStackOperation.commit();
                        mapOrbitFragment.shimmerLayout.startShimmerAnimation();
                    } catch (Exception e3) {
                        CrashReporter.getInstance().recordException(e3);
                        orbitManager.removeHandlerCallbacks2();
                    }
                    // Creates a new Handler and a token that holds only a weak reference to the
                    // manager. The token is stored on the manager and run at once.
                    orbitManager.cameraPending = true;
                    orbitManager.handler = new Handler();
                    OrbitHandlerToken orbitHandlerToken = new OrbitHandlerToken();
                    orbitHandlerToken.manager = new WeakReference<>(orbitManager);
                    orbitManager.handlerToken = orbitHandlerToken;
                    orbitManager.pendingUpdate = true;
                    orbitHandlerToken.run();
                    return;
                }
                return;
            case 4:
                ConnectionInfo connectionStep = (ConnectionInfo) obj;
                super.onPostExecute(connectionStep);
                if (this.owner.get() != null) {
                    // A null first step still answers the owner's jsonKeys, passing an empty
                    // string, when jsonKeys exists.
                    if (connectionStep == null) {
                        if (getOwner().jsonKeys != null) {
                            getOwner().jsonKeys.handleNetworkResponse("");
                            return;
                        }
                        return;
                    }
                    CrashReporter.getInstance().logMessage("UstreamJson:  first step object is not null");
                    ConnectionInfoRetriever retriever = getOwner();
                    ConnectionInfoRetriever secondOwner = getOwner();
                    // Chains the second step. A type-5 task with the same owner is stored in the
                    // owner's secondTask field and then executed with this step's result.
                    MultiPurposeAsyncTask secondTask = new MultiPurposeAsyncTask(5);
                    secondTask.owner = new WeakReference<>(secondOwner);
                    retriever.secondTask = secondTask;
                    getOwner().secondTask.execute(new ConnectionInfo[]{connectionStep});
                    return;
                }
                // The owner was collected, so the loss is only logged to the crash reporter.
                try {
                    CrashReporter.getInstance().logMessage(ActivityMonitor.class.getName());
                } catch (Exception e5) {
                    CrashReporter.getInstance().recordException(e5);
                }
                ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                return;
            default:
                String str3 = (String) obj;
                super.onPostExecute(str3);
                // Passes the playlist result, "geoLock" or null on to jsonKeys when it exists. If
                // the owner is gone, the loss is logged to the crash reporter instead.
                if (this.owner.get() != null) {
                    if (((ConnectionInfoRetriever) this.owner.get()).jsonKeys != null) {
                        ((ConnectionInfoRetriever) this.owner.get()).jsonKeys.handleNetworkResponse(str3);
                        return;
                    }
                    return;
                }
                try {
                    CrashReporter.getInstance().logMessage(ActivityMonitor.class.getName());
                } catch (Exception e6) {
                    CrashReporter.getInstance().recordException(e6);
                }
                ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                return;
        }
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        // Only type 1 touches the UI. It shows the progress bar (0 is VISIBLE) and hides the clear
        // button (8 is GONE) before geocoding starts.
        switch (this.taskType) {
            case 1:
                super.onPreExecute();
                WeakReference weakReference = this.owner;
                if (weakReference.get() != null) {
                    ((ManualLocationActivity) weakReference.get()).progressBar.setVisibility(0);
                    ((ManualLocationActivity) weakReference.get()).closeButton.setVisibility(8);
                    return;
                }
                return;
            default:
                super.onPreExecute();
                return;
        }
    }
}
