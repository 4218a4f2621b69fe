/*
 * Shows the International Space Station on a Google Map. It interpolates the station's position,
 * altitude and speed from the time-ordered OrbitPoint samples in states, and moves a rotated
 * marker, a horizon circle, the camera and the info text to match. initialize2 first calls reset,
 * then reads the preferences, starts a background loading task that holds this manager only
 * weakly, and wires the map and button listeners. update2 is then called with a time; it uses
 * getSatelliteState2, which stops the handler ticks once the time leaves the sampled span.
 * findCustomPass and clearCustomPass share passes and polylines, and make their changes on the UI
 * thread.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.entity.Pass;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * All fields are public, and the listeners and tasks this class creates are each handed the
 * manager itself.
 */
public final class OrbitManager {
    /**
     * Static, so a newly built manager can return to the old view: update2 writes it on every tick
     * and initialize2 moves the camera to it.
     */
    public static CameraPosition lastCameraPosition;
    /**
     * While true, update2 leaves the camera alone even with followIss on; initialize2 sets it back
     * to false.
     */
    public boolean cameraLocked;
    /**
     * A GoogleMap map-type number kept as the string stored in the map_type preference; setMapType
     * parses it.
     */
    public String mapType;
    public final ImageButton settingsButton;
    public final ImageButton expandButton;
    public final ImageButton passesButton;
    public final ImageButton collapseButton;
    public final GoogleMap map;
    /**
     * Becomes true after update2 has made its one instant camera jump; from then on, camera moves
     * are animated.
     */
    public boolean initialCameraSet;
    public boolean hasPosition;
    public final InterstitialAdManager settings;
    public boolean mapReady;
    /** The map callback that made this manager; it knows the hosting fragment. */
    public MapReadyListener2 readyListener;
    public ResumeHandler resumeHandler;
    public boolean pendingResume;
    /**
     * Holds only the ground-track lines of the custom-place pass. Orbit lines drawn by
     * drawPolyline are not kept here, so only map.clear() in reset removes them.
     */
    public final ArrayList polylines = new ArrayList<>();
    /** Passes over the custom location; the marker menu's alarm entry schedules the first one. */
    public final ArrayList passes = new ArrayList<>();
    /**
     * Reused on every update2: currentLocation takes the marker's old position and nextLocation
     * the new one, so the heading comes from Location.bearingTo without allocating each tick.
     */
    public final Location currentLocation = new Location("iss");
    public final Location nextLocation = new Location("iss");
    public IssFactData issFact;
    public final FragmentActivity activity;
    public final LinearLayout informationLayer;
    /**
     * Drives the periodic updates; removeHandlerCallbacks2 clears all of its callbacks and then
     * drops it and its token.
     */
    public android.os.Handler handler;
    public OrbitHandlerToken handlerToken;
    public final LinearLayout notLiveMessageLayer;
    public double previousTime = 0d;
    /**
     * Satellite time of the last day/night overlay, sun and moon refresh. Zero, as set by reset,
     * makes the next update2 redraw them at once.
     */
    public double lastOverlayTime = 0d;
    public final Button understandButton;
    public boolean useMiles = false;
    public boolean followIss = false;
    public boolean perspectiveMode = false;
    public boolean showInfo = false;
    public boolean showFacts = false;
    public boolean showHorizon = false;
    public boolean showMyLocation = false;
    public boolean showSun = false;
    public boolean showMoon = false;
    public boolean stopped = false;
    public final ImageButton cloudButton;
    public final ImageButton cloudDisabledButton;
    public final ImageButton menuButton;
    public final ImageButton chatButton;
    /**
     * The background load started by initialize2; reset cancels it before a new one starts.
     */
    public MultiPurposeAsyncTask dataTask;
    public PreferenceChangeListener preferenceListener;
    /**
     * Must be sorted by ascending time. getSatelliteState2 finds the pair of samples around a time
     * and blends them, and drawOrbit reads element 0, so the array needs at least one entry.
     */
    public OrbitPoint[] states;
    /**
     * update2 animates the camera only when at least 2500 ms have passed since this time.
     */
    public long lastCameraMoveTime;
    /**
     * While set, update2 fades the info layers in rather than rotating the marker; update2 and
     * reset clear it.
     */
    public boolean cameraPending = false;
    public boolean pendingUpdate;
    public final TextView latitudeText;
    public final TextView longitudeText;
    public final TextView altitudeText;
    public final TextView speedText;
    public final TextView visibilityText;

    public final TextView factText;
    public final ImageView factShareButton;
    public final ImageView updateFactButton;
    public final RelativeLayout factLayer;
    public final MapScaleView scaleView;
    /**
     * Both stay null until update2 has finished once; while either is null, update2 hides the fact
     * layer.
     */
    public Double lastLatitude;
    public Double lastLongitude;
    public BitSetNode mapHolder;
    /**
     * Its target holds the current night-side polygon, which update2 replaces or removes every 60
     * time units.
     */
    public MultiCallbackHandler dayNightHolder;
    public Marker issMarker;
    public Circle issFootprint;
    public Marker sunMarker;
    public Marker moonMarker;
    public Circle userCircle;
    public Marker userMarker;
    public Marker customMarker;
    /**
     * Null means no tile overlay has been built; hideWeatherOverlay drops it, so the next show
     * builds a new one.
     */
    public TileOverlay weatherOverlay;
    public final LinearLayout mapButtonContainer;
    public String altitudeUnit;
    public String speedUnit;
    public FactFetcher satelliteTracker;
    public EarthViewerFragment earthViewer;
    public ObjectAnimator glowAnimator;

    static {
        HashMap satelliteSubstitutions = new HashMap<>();
        satelliteSubstitutions.put("decimalPoint", ".");
        satelliteSubstitutions.put("south", "South");
        satelliteSubstitutions.put("east", "East");
        satelliteSubstitutions.put("north", "North");
        satelliteSubstitutions.put("west", "West");
        satelliteSubstitutions.put("snapshotURL", "http://iss.astroviewer.net/basicmap.php");
    }

    /**
     * Only looks up views and sets up the optional Artemis button. Map listeners, preferences and
     * data loading wait for initialize2.
     */
    public OrbitManager(final GoogleMap map, final FragmentActivity activity) {
        this.map = map;
        this.activity = activity;

        this.settings = InterstitialAdManager.getInstance();
        this.mapButtonContainer = activity.findViewById(R.id.map_button_container);
        this.settingsButton = activity.findViewById(R.id.button_settings_map);
        this.expandButton = activity.findViewById(R.id.button_expand_map);
        this.passesButton = activity.findViewById(R.id.button_passes_map);
        this.collapseButton = activity.findViewById(R.id.button_collapse_map);
        this.cloudButton = activity.findViewById(R.id.button_cloud);
        this.cloudDisabledButton = activity.findViewById(R.id.button_cloud_disabled);
        this.menuButton = activity.findViewById(R.id.button_menu);
        this.chatButton = activity.findViewById(R.id.button_chat);

        // Setup artemis button in map button container
        View artemisContainer = activity.findViewById(R.id.artemis_map_button_container);
        // The Artemis entry appears only when its container is in the layout and the preference,
        // false by default, is on.
        if (artemisContainer != null && AppPreferences.getBoolean(activity, "artemis_live_feature_enabled", false)) {
            artemisContainer.setVisibility(View.VISIBLE);

            View artemisButton = activity.findViewById(R.id.button_artemis_live);
            if (artemisButton != null) {
                artemisButton.setOnClickListener(new ActivityClickListener(activity, 10));
            }

            // Setup glow animation
            View glowRing = activity.findViewById(R.id.artemis_glow_ring);
            if (glowRing != null) {
                // One full turn every 3000 ms, repeating forever. The linear interpolator keeps
                // the speed steady, so no slowdown shows where each turn ends.
                glowAnimator = ObjectAnimator.ofFloat(glowRing, View.ROTATION, 0f, 360f);
                glowAnimator.setDuration(3000);
                glowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                glowAnimator.setInterpolator(new android.view.animation.LinearInterpolator());
                glowAnimator.start();
            }
        }

        // Runs after the Artemis setup, so the minimal UI hides the entry even when the feature
        // preference is on.
        if (AppPreferences.isMinimalUi(activity) && artemisContainer != null) {
            artemisContainer.setVisibility(View.GONE);
        }

        this.informationLayer = activity.findViewById(R.id.information_layer_id);
        this.notLiveMessageLayer = activity.findViewById(R.id.mapNotLiveMessageLayer);
        this.understandButton = activity.findViewById(R.id.understandButton);
        this.latitudeText = activity.findViewById(R.id.latitude_textview_id);
        this.longitudeText = activity.findViewById(R.id.longitude_textview_id);
        this.altitudeText = activity.findViewById(R.id.alttitude_textview_id);
        this.speedText = activity.findViewById(R.id.speed_textview_id);
        this.visibilityText = activity.findViewById(R.id.visibiility_textview_id);
        // Kept only as a local variable; it is hidden below and never touched again.
        TextView locationText = activity.findViewById(R.id.location_textview_id);

        this.factText = activity.findViewById(R.id.fact_textview_id);
        this.factLayer = activity.findViewById(R.id.fact_layer_id);
        this.factShareButton = activity.findViewById(R.id.fact_share_id);
        this.updateFactButton = activity.findViewById(R.id.update_fact_id);
        this.scaleView = activity.findViewById(R.id.scaleView);

        locationText.setVisibility(View.GONE);
        this.initialCameraSet = false;
        this.hasPosition = false;
        // GoogleMap holds one map-loaded callback, so the ProxyDelegate that initialize2 installs
        // later replaces this one.
        map.setOnMapLoadedCallback(new Clock3(this, map, false, 22));
    }

    /**
     * One marker serves every custom place. The first call creates it with the title unchanged.
     * Later calls move it, retitle it, add the pass-options hint when isPassMarker is set, and
     * replace the snippet.
     */
    public final void addCustomMarker(final LatLng latLng, String markerTitle, final String markerSnippet, boolean isPassMarker) {
        String markerText;

        if (this.customMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(latLng.latitude, latLng.longitude))
                    .title(markerTitle)
                    .snippet(markerSnippet)
                    .draggable(false);
            this.customMarker = this.map.addMarker(markerOptions);
        } else {
            // Reusing the marker keeps a single custom place on the map, so each new place
            // replaces the last one.
            this.customMarker.setPosition(latLng);
            if (isPassMarker) {
                Marker customMarker = this.customMarker;
                markerText = new StringBuilder(markerTitle).append(" ").append(activity.getString(R.string.tap_options_pass_marker)).toString();
                customMarker.setTitle(markerText);
            } else {
                Marker customMarker = this.customMarker;
                markerText = markerTitle;
                customMarker.setTitle(markerText);
            }
            Marker customMarker = this.customMarker;
            markerText = markerSnippet;
            customMarker.setSnippet(markerText);
            // It may have been hidden earlier, so it is made visible again before its info window
            // opens.
            this.customMarker.setVisible(true);
        }
        Marker customMarker = this.customMarker;

        customMarker.showInfoWindow();
        // The "visible" tag marks the marker as shown; other handlers can read it through
        // Marker.getTag.
        this.customMarker.setTag("visible");
        // Turning off follow mode keeps update2 from pulling the camera away from the new place
        // until initialize2 reads follow_iss again.
        this.followIss = false;
        Analytics.getInstance().logRawEvent(activity, "Add custom marker");
    }

    /**
     * Splits the sample track into polylines wherever the sunlight flag changes. With flags true,
     * true, false, false, points 0 to 2 are drawn in the daylight colour and points 2 and 3 in the
     * night colour.
     */
    public final void drawOrbit() {

        OrbitPoint[] points = this.states;
        // Reads element 0 directly, so states must be non-null and non-empty.
        boolean isDaylight = points[0].sunlight;
        ArrayList<LatLng> polyline = new ArrayList<>();
        for (int i = 0; i < this.states.length; ++i) {
            polyline.add(new LatLng(this.states[i].latitude, this.states[i].longitude));

            if (i != 0) {
                if (this.states[i].sunlight ^ isDaylight) {
                    // The point where the flag changes ends the old line and starts the new one;
                    // without this, a gap would show on the map at each day/night boundary.
                    LatLng lastPoint = polyline.get(polyline.size() - 1);
                    drawPolyline(polyline, isDaylight);
                    polyline = new ArrayList<>();
                    polyline.add(lastPoint);
                }

                // Updated only after the comparison, so the line just closed is drawn in the
                // colour of the state it covered.
                isDaylight = this.states[i].sunlight;
            }
        }
        // Draws the last open run, which the loop never closes itself.
        drawPolyline(polyline, isDaylight);
    }

    /**
     * Returns a copy of a drawable in which every opaque pixel takes the tint colour. It returns
     * null when decoding fails, when creating the copy fails, or on any exception, and
     * createIssIcon then uses the untinted resource.
     */
    public final Bitmap tintBitmap(int drawableResourceId, int tintColorResourceId) {
        Context context = this.activity;
        try {

            Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableResourceId);

            if (source != null && !source.isRecycled()) {
                // Same width, height and config as the source, so drawing at (0, 0) covers it one
                // to one.
                Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());

                if (result == null) {
                    Logger2.logDebug("OrbitManager", "Failed to create result bitmap");
                    return null;
                }

                Canvas canvas = new Canvas(result);
                Paint paint = new Paint();
                // SRC_ATOP keeps each pixel's alpha and replaces its colour with the tint, so the
                // icon keeps its outline but becomes one solid colour.
                paint.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(tintColorResourceId), PorterDuff.Mode.SRC_ATOP));
                canvas.drawBitmap(source, 0, 0, paint);

                return result;
            } else {
                Logger2.logDebug("OrbitManager", "Source bitmap is null or recycled, cannot change color");
                return null;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Error changing icon color: "), "OrbitManager");
            return null;
        }
    }

    /**
     * Map types 2 and 4 are GoogleMap's satellite and hybrid types. For type 2 the notice shows
     * until the user sets understand_map_not_live; for type 4 it shows whatever that flag says.
     * Any other type hides it.
     */
    public final void updateNotLiveMessage() {
        boolean shouldShowMessage;
        FragmentActivity activity = this.activity;
        boolean notLive = AppPreferences.getBoolean(activity, "understand_map_not_live", false);
        LinearLayout notLiveMessageLayer = this.notLiveMessageLayer;
        if (!notLive && AppPreferences.getString(activity, "map_type", "1").equals("2")) {

            shouldShowMessage = true;
        } else if (AppPreferences.getString(activity, "map_type", "1").equals("4")) {

            shouldShowMessage = true;
        } else {

            shouldShowMessage = false;
        }

        if (shouldShowMessage) {
            notLiveMessageLayer.setVisibility(View.VISIBLE);
            // Starting from alpha 0 makes the notice fade in on every call that shows it, even if
            // it was already visible.
            notLiveMessageLayer.setAlpha(0.0F);
            notLiveMessageLayer.animate().alpha(1.0F);

        } else {
            notLiveMessageLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes what initialize2 builds. It clears the day/night overlay and everything on the map
     * (orbit lines, markers, circles, tile overlays), stops the ticks, cancels the loader and
     * zeroes the timing state.
     */
    public final void reset() {

        Logger2.logDebug("OrbitManager", "clear() Called");
        Logger2.logDebug("DayAndNightOverlay", "clear() called");
        DayNightUtils.clearOverlay();

        if (this.map != null) {
            // map.clear() removes every object on the map, including the weather overlay, which is
            // why initialize2 sets weatherOverlay to null before it rebuilds.
            this.map.clear();
        }

        Logger2.logDebug("OrbitManager", "removeHandlerCallbacks() Called");
        this.removeHandlerCallbacks2();

        Logger2.logDebug("OrbitManager", "cancelling mRetrieveData2AsyncTask");
        if (this.dataTask != null) {
            // Passing true allows the worker thread to be interrupted if the task is already
            // running.
            this.dataTask.cancel(true);
        }

        Logger2.logDebug("OrbitManager", "Reset variables");
        // Zero times make the next update2 see a gap of more than 60 and redraw the overlay, sun
        // and moon at once.
        this.previousTime = 0d;
        this.lastOverlayTime = 0d;
        this.cameraPending = false;
        this.handler = null;
        this.handlerToken = null;
        Logger2.logDebug("OrbitManager", "variables reseted");

        if (this.satelliteTracker != null) {
            this.satelliteTracker.clear();
        }

    }

    /**
     * Adds one 3 px ground-track line to the map, in colorAccent for daylight and colorPrimaryDark
     * for night. The returned Polyline is not stored anywhere.
     */
    public final void drawPolyline(ArrayList<LatLng> points, boolean isDaylight) {
        Context context = this.activity;

        int colorAccent = context.getResources().getColor(R.color.colorAccent);
        int colorPrimaryDark = context.getResources().getColor(R.color.colorPrimaryDark);
        int colorResId = isDaylight ? colorAccent : colorPrimaryDark;

        PolylineOptions polylineOptions = new PolylineOptions();
        // An array of exactly the right size lets toArray fill it in place.
        LatLng[] pointArray = (LatLng[]) points.toArray(new LatLng[points.size()]);

        polylineOptions.color(colorResId);
        polylineOptions.width(3.0F);
        polylineOptions.add(pointArray);

        Polyline polyline = this.map.addPolyline(polylineOptions);

        polyline.setColor(colorResId);
    }

    /**
     * On a worker thread: the next pass over a place the user marked on the map. On the UI thread
     * it replaces the earlier one in passes, and its ground track replaces the lines in polylines,
     * so the marker's info window offers the pass alarm (ActivityHolder kind 10).
     */
    public final void findCustomPass(LatLng place) {
        // The pass search runs on the calling thread, which the method comment places off the UI
        // thread; found stays empty when no pass is coming.
        ArrayList found = PassCalculator.nextPass(this.activity, place.latitude, place.longitude);
        PolylineOptions track = new PolylineOptions().color(ContextCompat.getColor(this.activity, R.color.colorAccent)).width(3.0F);
        // With no pass, track has no points, and the UI step only clears the old pass and its
        // line.
        if (!found.isEmpty()) {
            TlePassHelper helper = new TlePassHelper();
            helper.init2(this.activity, String.valueOf(place.latitude), String.valueOf(place.longitude), "0");
            Pass pass = (Pass) found.get(0);
            // Samples the ground path only for the first pass found, between its start and end
            // times in milliseconds.
            for (Object item : helper.getPassPath(pass.getStartTimeCalendar().getTimeInMillis(), pass.getEndTimeCalendar().getTimeInMillis())) {
                track.add(new LatLng(((PassPoint) item).latitude, ((PassPoint) item).longitude));
            }
        }
        // Map objects must be changed on the main thread. Clearing first leaves only this pass and
        // its line in passes and polylines.
        this.activity.runOnUiThread(() -> {
            clearCustomPass();
            this.passes.addAll(found);
            // A line needs at least two points, so a path of zero or one point adds nothing.
            if (track.getPoints().size() > 1) {
                this.polylines.add(this.map.addPolyline(track));
            }
        });
    }

    /** Removes the custom place's pass and its ground track from the map. */
    public final void clearCustomPass() {
        // Polyline.remove() must run on the main thread, and findCustomPass calls this method from
        // its UI-thread runnable.
        for (Object line : this.polylines) {
            ((Polyline) line).remove();
        }
        this.polylines.clear();
        this.passes.clear();
    }

    /**
     * Returns {fill colour, stroke colour, stroke width in pixels} for the horizon and user
     * circles. The dark set is used only when sync_map_with_dark_theme is on and the system is in
     * night mode.
     */
    public final int[] getMapStyleColors() {
        boolean isDarkMode;
        Context context = this.activity;

        // Masking uiMode with 48 (Configuration.UI_MODE_NIGHT_MASK) leaves the night bits, and 32
        // is UI_MODE_NIGHT_YES.
        if (AppPreferences.getBoolean(context, "sync_map_with_dark_theme", false) && (context.getResources().getConfiguration().uiMode & 48) == 32) {

            isDarkMode = true;
        } else {

            isDarkMode = false;
        }

        if (isDarkMode) {
            // Dark map: a fill and a separate stroke colour, with a stroke 1 px wide.
            return new int[]{(int) 0x1AFFFFFF, (int) 0x80FFFFFF, 1};
        } else {
            // Light map: fill and stroke use the same colour, and the width is 0.
            return new int[]{(int) 0x33D45840, (int) 0x33D45840, 0};
        }
    }

    /**
     * Returns time, lon, lat, alt, speed and sunlight (1 or 0) as Doubles for a time inside the
     * sampled span. It returns null when the time is out of range or interpolation fails, stopping
     * the ticks in both cases, so update2 just skips that tick.
     */
    public final ConcurrentHashMap getSatelliteState2(long time) {
        Logger2.logDebug("OrbitManager", "getSatelliteState() Called");

        double lat;
        double lon;
        double alt;
        double velocity;
        OrbitPoint startState;
        OrbitPoint endState;
        int currentIndex;

        // For example, with samples at times 0 to 600, a time of 601 or -1 returns null.
        if (time < this.states[0].time || time > this.states[this.states.length - 1].time) {

            this.removeHandlerCallbacks2();
            Logger2.logDebug("OrbitManager", " satisfied condition, returning...");
            // return since this time is not available
            return null;
        }
        ConcurrentHashMap<String, Double> state = new ConcurrentHashMap<>();
        try {
            Logger2.logDebug("OrbitManager", "getIndex() Called");
            int index = 0;
            // Stops at the first sample whose time is not below the requested one. With samples at
            // 0, 60 and 120 and a time of 90, it stops at index 2, so the segment used runs from
            // 60 to 120.
            while (time > this.states[index].time && index < this.states.length) {
                index += 1;
            }
            // A time equal to the first sample's uses the first segment.
            currentIndex = Math.max(index - 1, 0);
            Logger2.logDebug("OrbitManager", "return is " + currentIndex);
            startState = this.states[currentIndex];
            endState = this.states[currentIndex + 1];
            // The ISS moves east, so a falling longitude means it crossed the date line (179 then
            // -178): the end is taken 360 degrees on (182) and the result brought back below 180.
            double endLongitude = startState.longitude > endState.longitude ? endState.longitude + 360d : endState.longitude;

            // In that example, (90 - 60) / (120 - 60) gives 0.5, so every value lies halfway
            // between the two samples.
            double fraction = (double) (time - startState.time) / (double) (endState.time - startState.time);
            lon = startState.longitude + (endLongitude - startState.longitude) * fraction;
            // The fraction keeps lon below 180 except past the date line. For example, halfway
            // from 179 to -178 gives 180.5, which becomes -179.5.
            if (lon > 180d) {
                lon -= 360d;
            }
            lat = startState.latitude + (endState.latitude - startState.latitude) * fraction;
            alt = startState.altitude + (endState.altitude - startState.altitude) * fraction;
            velocity = startState.speed + (endState.speed - startState.speed) * fraction;

        } catch (Exception e) {
            this.initialize2();
            this.removeHandlerCallbacks2();
            return null;
        }

        state.put("time", (double) time);
        state.put("lon", lon);
        state.put("lat", lat);
        state.put("alt", alt);
        state.put("speed", velocity);
        // Sunlight is taken from the start sample rather than blended, so it only changes at a
        // sample boundary.
        double illumStateDouble = startState.sunlight ? 1d : 0d;
        state.put("sunlight", illumStateDouble);

        return state;
    }

    /**
     * Sets the manager up, or sets it up again, from scratch. reset runs first, so the old ticks,
     * loader and map objects are gone before the preferences are read, the listeners bound and a
     * new load started.
     */
    public final void initialize2() {
        Logger2.logDebug("OrbitManager", "initialize() Called");


        this.reset();

        Logger2.logDebug("OrbitManager", "Setup Preferences() Called");
        Context context = this.activity;
        // Any distance unit other than "km" means miles.
        this.useMiles = !AppPreferences.getDistanceUnit(context).equals("km");
        this.followIss = AppPreferences.getBoolean(context, "follow_iss", true);
        this.perspectiveMode = AppPreferences.getBoolean(context, "iss_map_perspective", false);
        this.showInfo = AppPreferences.getBoolean(context, "show_iss_information", true);
        this.showFacts = AppPreferences.getBoolean(context, "show_iss_location_facts", true);
        this.showHorizon = AppPreferences.getBoolean(context, "show_horizon_circle", true);
        this.showMyLocation = AppPreferences.getBoolean(context, "show_my_location", true);
        this.showSun = AppPreferences.getBoolean(context, "show_sun_position", true);
        this.showMoon = AppPreferences.getBoolean(context, "show_moon_position", true);

        // These are only starting values; update2 sets the unit strings again on every tick from
        // useMiles.
        this.speedUnit = context.getString(useMiles ? R.string.map_unit_miles_h : R.string.map_unit_kilometers_h);
        this.altitudeUnit = context.getString(useMiles ? R.string.unit_miles : R.string.unit_km);

        this.mapType = AppPreferences.getString(context, "map_type", "1");
        // Preferences keep their listeners only weakly, so the manager holds this one.
        this.preferenceListener = new PreferenceChangeListener(this, 1);
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this.preferenceListener);
        this.setMapType(this.mapType);
        this.updateNotLiveMessage();

        this.cameraLocked = false;

        Logger2.logDebug("OrbitManager", "Calling RetrieveData2AsyncTask");
        // The task holds its owner through a WeakReference, so a pending load does not keep this
        // manager and its activity alive. The thread-pool executor runs it beside other AsyncTasks
        // rather than in the default serial queue.
        MultiPurposeAsyncTask loadLocationTask = new MultiPurposeAsyncTask(2);
        loadLocationTask.owner = new WeakReference<>(this);
        this.dataTask = loadLocationTask;
        loadLocationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        this.map.setOnMapClickListener(new CallbackTarget(this));
        GoogleMap googleMap = this.map;

        // Info window close and click, and marker clicks, go to this manager.
        googleMap.setOnInfoWindowCloseListener(new ObjectPool2(this, 10));
        googleMap.setOnInfoWindowClickListener(new ActivityHolder(this, 10));
        googleMap.setOnMarkerClickListener(new ConstructorAdapter(this));

        // Replaces the Clock3 callback set in the constructor, since GoogleMap keeps only one
        // map-loaded callback.
        googleMap.setOnMapLoadedCallback(new ProxyDelegate(this, 10));
        googleMap.getUiSettings().setAllGesturesEnabled(true);

        // Brings back the view saved by update2, even from an earlier manager, since the field is
        // static.
        if (lastCameraPosition != null) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(lastCameraPosition));
        }

        // Initialize weather overlay if enabled
        this.weatherOverlay = null;
        // Both branches also write the preference back and set which of the two cloud buttons is
        // visible.
        if (AppPreferences.getBoolean(context, "weather_overlay_enabled", false)) {
            this.showWeatherOverlay();
        } else {
            this.hideWeatherOverlay();
        }

        // Setup cloud buttons
        MapButtonClickListener cloudButtonClickListener = new MapButtonClickListener(this, 7);
        this.cloudButton.setOnClickListener(cloudButtonClickListener);

        MapButtonClickListener cloudDisabledButtonClickListener = new MapButtonClickListener(this, 8);
        this.cloudDisabledButton.setOnClickListener(cloudDisabledButtonClickListener);

        MapButtonClickListener menuButtonClickListener = new MapButtonClickListener(this, 9);
        this.menuButton.setOnClickListener(menuButtonClickListener);

        MapButtonClickListener chatButtonClickListener = new MapButtonClickListener(this, 0);
        this.chatButton.setOnClickListener(chatButtonClickListener);

        // The chat setting shows or hides the chat and menu buttons together.
        if (AppPreferences.isChatEnabled(activity)) {
            this.chatButton.setVisibility(View.VISIBLE);
            this.menuButton.setVisibility(View.VISIBLE);
        } else {
            this.chatButton.setVisibility(View.GONE);
            this.menuButton.setVisibility(View.GONE);
        }




        MapButtonClickListener settingsButtonClickListener = new MapButtonClickListener(this, 1);
        this.settingsButton.setOnClickListener(settingsButtonClickListener);

        MapButtonClickListener expandButtonClickListener = new MapButtonClickListener(this, 2);
        this.expandButton.setOnClickListener(expandButtonClickListener);

        MapButtonClickListener passesButtonClickListener = new MapButtonClickListener(this, 3);
        this.passesButton.setOnClickListener(passesButtonClickListener);

        MapButtonClickListener collapseButtonClickListener = new MapButtonClickListener(this, 4);
        this.collapseButton.setOnClickListener(collapseButtonClickListener);

        MapButtonClickListener understandButtonClickListener = new MapButtonClickListener(this, 5);
        this.understandButton.setOnClickListener(understandButtonClickListener);


        MapButtonClickListener factShareClickListener = new MapButtonClickListener(this, 6);
        this.factShareButton.setOnClickListener(factShareClickListener);

        updateFactButton.setVisibility(View.GONE);


        // Only one of the expand and collapse buttons is visible at a time, matching the saved
        // full-screen state.
        if (AppPreferences.getBoolean(context, "chat_or_map_full_screen", false)) {
            this.expandButton.setVisibility(View.GONE);
            this.collapseButton.setVisibility(View.VISIBLE);
        } else {
            this.collapseButton.setVisibility(View.GONE);
            this.expandButton.setVisibility(View.VISIBLE);
        }


        // Only hides the fact layer; this method never makes it visible.
        if (!this.showFacts) {
            this.factLayer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Stops the periodic updates and clears pendingUpdate. After a first call the handler is null,
     * so a second call only clears pendingUpdate.
     */
    public final void removeHandlerCallbacks2() {

        this.pendingUpdate = false;

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.removeCallbacksAndMessages(this.handlerToken);
            this.handler = null;
            this.handlerToken = null;
        }
    }

    /**
     * Turns weather off: the overlay is hidden and forgotten, the button pair is swapped, the
     * preference is saved as false, and the Earth viewer turns its clouds off too when it is
     * present.
     */
    public final void hideWeatherOverlay() {
        if (this.weatherOverlay != null) {
            this.weatherOverlay.setVisible(false);
            this.weatherOverlay = null;
        }

        this.cloudButton.setVisibility(View.GONE);
        this.cloudDisabledButton.setVisibility(View.VISIBLE);
        AppPreferences.putBoolean(this.activity, "weather_overlay_enabled", false);

        // Disable clouds on Earth viewer
        if (this.earthViewer != null) {
            this.earthViewer.setCloudsEnabled(false);
        } else {
            Log.e("OrbitManager", "OrbitManager: earthViewerFragment is null!");
        }
    }

    /**
     * Builds the tile overlay on the first call and only shows it again on later calls while it is
     * still kept. It swaps the button pair, saves the preference as true and turns the Earth
     * viewer's clouds on.
     */
    public final void showWeatherOverlay() {
        if (this.weatherOverlay == null) {

            WeatherTileConfig weatherTileProvider = new WeatherTileConfig();
            Paint paint = new Paint();
            weatherTileProvider.paint = paint;
            Context applicationContext = this.activity.getApplicationContext();
            weatherTileProvider.context = applicationContext;
            String tilesUrl = AppPreferences.getConfigString(applicationContext, "weather_overlay_tiles_url", "");
            // The config value may list several tile URL templates separated by semicolons.
            weatherTileProvider.urls = tilesUrl.split(";");
            weatherTileProvider.initialized = false;
            // 50 × 2.55 = 127.5, which rounds to 128 out of 255, so the paint is about half
            // opaque.
            paint.setAlpha((int) Math.round(50 * 2.55));

            // Transparency 0 leaves the overlay itself fully opaque; fadeIn lets new tiles fade in
            // as they load.
            TileOverlayOptions overlayOptions = new TileOverlayOptions()
                    .visible(true)
                    .fadeIn(true)
                    .transparency(0f)
                    .tileProvider(new WeatherTileProvider(weatherTileProvider));
            // A null overlay leaves weatherOverlay null, so the next call tries to build it again.
            TileOverlay overlay = this.map.addTileOverlay(overlayOptions);
            this.weatherOverlay = overlay;
        } else {
            this.weatherOverlay.setVisible(true);
        }

        this.cloudButton.setVisibility(View.VISIBLE);
        this.cloudDisabledButton.setVisibility(View.GONE);
        AppPreferences.putBoolean(this.activity, "weather_overlay_enabled", true);

        // Enable clouds on Earth viewer
        if (this.earthViewer != null) {
            this.earthViewer.setCloudsEnabled(true);
        } else {
            Log.e("OrbitManager", "OrbitManager: earthViewerFragment is null!");
        }
    }

    /**
     * Applies a GoogleMap map-type number. A string that does not parse falls back to "1", which
     * does parse, so the recursion goes only one level deep. A null map changes nothing.
     */
    public final void setMapType(String mapType) {
        try {
            if (this.map != null) {
                this.map.setMapType(Integer.parseInt(mapType));
            }
        } catch (NumberFormatException e) {
            this.setMapType("1");
        }
    }

    /**
     * Picks the ISS marker icon. Satellite and hybrid maps (2 and 4) get a white tint whatever the
     * theme, otherwise dark mode gets a gray tint, and any other case, a null tint or an exception
     * gives the plain resource.
     */
    public final BitmapDescriptor createIssIcon() {
        Context context = this.activity;
        try {
            boolean isDarkMode = AppPreferences.getBoolean(context, "sync_map_with_dark_theme", false) && (context.getResources().getConfiguration().uiMode & 48) == 32;
            if (AppPreferences.getString(context, "map_type", "1").equals("2") || AppPreferences.getString(context, "map_type", "1").equals("4")) {
                Bitmap iconBitmap = this.tintBitmap(R.drawable.ic_iss_icon, R.color.colorWhite);
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    return BitmapDescriptorFactory.fromBitmap(iconBitmap);
                }
            } else if (isDarkMode) {
                Bitmap iconBitmap = this.tintBitmap(R.drawable.ic_iss_icon, R.color.issIconGray);
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    return BitmapDescriptorFactory.fromBitmap(iconBitmap);
                }
            }


            return BitmapDescriptorFactory.fromResource(R.drawable.ic_iss_icon);

        } catch (Exception e) {
            Logger2.logDebug("OrbitManager", "Error creating custom marker icon, using default: " + e.getMessage());
            return BitmapDescriptorFactory.fromResource(R.drawable.ic_iss_icon);
        }
    }

    /**
     * Fades the info layer in over 500 ms when showInfo is on and hides it otherwise, then fades
     * the map buttons in. The minimal UI hides the buttons at the end, overriding the fade.
     */
    public final void animateInfoLayers() {
        if (this.informationLayer != null) {
            if (this.showInfo) {
                // Alpha is set to 0 before the view becomes visible, so it appears transparent and
                // then fades in without a flash.
                this.informationLayer.setAlpha(0.0F);
                this.informationLayer.animate().alpha(1.0F);
                this.informationLayer.setVisibility(View.VISIBLE);

                this.informationLayer.animate().alpha(1.0F).setDuration(500L);
            } else {
                this.informationLayer.setVisibility(View.INVISIBLE);
                this.informationLayer.setAlpha(0.0F);
            }
        }

        this.mapButtonContainer.setAlpha(0.0F);
        this.mapButtonContainer.animate().alpha(1.0F);
        this.mapButtonContainer.setVisibility(View.VISIBLE);

        this.mapButtonContainer.animate().alpha(1.0F).setDuration(500L);
        if (AppPreferences.isMinimalUi(activity)) {
            this.mapButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * One tick: gets the state for the time, moves and turns the marker, resizes the horizon
     * circle, and steers the camera. Every 60 time units it also refreshes the overlay, sun and
     * moon; it then applies the visibility preferences and fills the info text. It does nothing
     * when getSatelliteState2 returns null.
     */
    public final void update2(long time) {
        Logger2.logDebug("OrbitManager", "update() is called ");
        ConcurrentHashMap state = this.getSatelliteState2(time);
        if (state != null) {
            this.hasPosition = true;
            double satelliteTime = (Double) state.get("time");
            double satelliteLongitude = (Double) state.get("lon");
            double satelliteLatitude = (Double) state.get("lat");
            double satelliteAltitude = (Double) state.get("alt");

            Logger2.logDebug("OrbitManager", "updateMaps() called with values: lat=" + satelliteLatitude + " and lon=" + satelliteLongitude);

            // The marker's old position must be read before setPosition below, or the bearing
            // would be measured from the new point to itself.
            this.currentLocation.setLatitude(this.issMarker.getPosition().latitude);
            this.currentLocation.setLongitude(this.issMarker.getPosition().longitude);
            this.nextLocation.setLatitude(satelliteLatitude);
            this.nextLocation.setLongitude(satelliteLongitude);
            LatLng issPosition = new LatLng(satelliteLatitude, satelliteLongitude);
            // The -90 offset is for the marker's rotation; perspective mode adds the 90 back so
            // the camera looks along the direction of travel.
            float bearing = this.currentLocation.bearingTo(this.nextLocation) - 90.0F;
            Logger2.logDebug("Bearing: ", String.valueOf(bearing));

            // A flat marker's rotation is measured against the map, so the icon keeps its heading
            // when the map turns.
            this.issMarker.setFlat(true);

            // Horizon distance seen from the ISS altitude: sqrt((R + h)^2 - R^2)
            double altitudeMeters = (double) Math.round(satelliteAltitude * 1000.0D);
            // This is 6378137², the square of the same Earth radius in metres used on the next
            // line.
            BigDecimal earthRadiusSquared = new BigDecimal("40680631590769");
            double distanceSquared = Math.pow(altitudeMeters + 6.378137E06, 2.0D);
            // Both squares stay below 2^53, so the double holds the integer exactly and
            // longValueExact has no fraction to reject. Math.round returns a long, and the long
            // division by 10L leaves whole metres.
            double horizonRadius = Math.round(Math.sqrt(new BigDecimal(distanceSquared).subtract(earthRadiusSquared).longValueExact()) * 10.0D) / 10L;

            this.issFootprint.setRadius(horizonRadius);

            this.issMarker.setPosition(issPosition);

            this.issFootprint.setCenter(issPosition);

            // While cameraPending is set, the marker keeps its old rotation; the info layers fade
            // in and a layout listener resizes the fact container.
            if (!this.cameraPending) {
                this.issMarker.setRotation(bearing);
            } else {
                this.animateInfoLayers();
                Logger2.logDebug("OrbitManager", "resizeFactContainer called");
                this.informationLayer.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this, 8));
            }

            if (this.followIss && !this.cameraLocked) {
                LatLng cameraTarget = new LatLng(satelliteLatitude, satelliteLongitude);
                float currentZoom = this.map.getCameraPosition().zoom;
                float cameraBearing;
                float tilt;
                if (this.perspectiveMode) {
                    cameraBearing = bearing + 90.0F;
                    float zoomLevel = this.map.getCameraPosition().zoom;

                    // Tilt rises with zoom: 30° up to zoom 10, 37.5° at zoom 12, 45° at 14, 60° at
                    // 15 and 67.5° above 15.5. The two ranges meet at 45° at zoom 14, so the tilt
                    // has no jump there.
                    if (zoomLevel > 15.5F) {
                        tilt = 67.5F;
                    } else {
                        if (zoomLevel >= 14.0F) {
                            tilt = (zoomLevel - 14.0F) / 1.5F * 22.5F + 45.0F;
                        } else if (zoomLevel >= 10.0F) {
                            tilt = (zoomLevel - 10.0F) / 4.0F * 15.0F + 30.0F;
                        } else {
                            tilt = 30.0F;
                        }
                    }

                    // In perspective mode the bearing follows the station, so rotate gestures are
                    // turned off to keep the user from turning against it.
                    this.map.getUiSettings().setRotateGesturesEnabled(false);


                } else {
                    this.map.getUiSettings().setRotateGesturesEnabled(true);
                    cameraBearing = 0.0F;
                    tilt = 0.0F;
                }

                CameraPosition cameraPosition = new CameraPosition(cameraTarget, currentZoom, tilt, cameraBearing);

                // The first placement jumps without animation; after that the camera animates.
                if (this.cameraPending && !this.initialCameraSet) {

                    this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    this.cameraPending = false;
                    this.initialCameraSet = true;
                } else {
                    Logger2.logDebug("Camera Update", String.valueOf(System.currentTimeMillis() - this.lastCameraMoveTime));

                    // Animations are limited to one per 2500 ms after lastCameraMoveTime, so a
                    // camera move the user has just made is not overridden at once.
                    if (System.currentTimeMillis() - this.lastCameraMoveTime >= 2500L) {
                        this.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                }
            }

            // Saved even when the camera is not following, so a new manager reopens the view the
            // user left.
            lastCameraPosition = this.map.getCameraPosition();
            Logger2.logDebug("TimerAbs", "Elapsed: " + Math.abs(satelliteTime - this.lastOverlayTime));

            // Heavy redraws happen only when more than 60 time units have passed since the last
            // one; the zeroed times after reset force the first one.
            if (Math.abs(satelliteTime - this.lastOverlayTime) > 60.0D) {
                Logger2.logDebug("DayAndNightOverlay", "Elapsed: " + Math.abs(satelliteTime - this.lastOverlayTime));
                this.lastOverlayTime = satelliteTime;
                SequentialExecutorWorker execResultFutureCallback = new SequentialExecutorWorker(9, this, this.issFact);
                this.activity.runOnUiThread(execResultFutureCallback);
                // With day_night_overlay set to 1, the holder's polygon is replaced with one for
                // the current time. Any other value drops the holder and draws through
                // DayNightUtils.
                if (AppPreferences.getInt(activity, "day_night_overlay", 1) == 1) {
                    MultiCallbackHandler holder = this.dayNightHolder;
                    if (holder != null) {
                        ((com.google.android.gms.maps.model.Polygon) holder.target).remove();
                        holder.addNightOverlay(this.map, (long) (satelliteTime * 1000.0D));
                    }

                } else {
                    MultiCallbackHandler holder = this.dayNightHolder;
                    if (holder != null) {
                        com.google.android.gms.maps.model.Polygon overlay = (com.google.android.gms.maps.model.Polygon) holder.target;
                        if (overlay != null) {
                            try {
                                overlay.remove();
                            } catch (RuntimeException e) {
                                // the overlay may already be gone
                            }

                            holder.target = null;
                        }
                        this.dayNightHolder = null;
                    }

                    Logger2.logDebug("DayAndNightOverlay", "calling from updatesMaps()");
                    DayNightUtils.drawOverlay(this.map, activity);
                }
                // The sun and moon move only at these refreshes, not on every tick.
                this.sunMarker.setPosition(Logger2.getSunLocation());
                Logger2.logDebug("sunPosition", this.sunMarker.getPosition().latitude + " " + this.sunMarker.getPosition().longitude);
                this.moonMarker.setPosition(AstroCalc.getCurrentLatLng(activity));
            }

            if (this.showHorizon) {
                this.issFootprint.setVisible(true);
            } else {
                this.issFootprint.setVisible(false);
            }

            // The permission check returns 0 (PackageManager.PERMISSION_GRANTED) when fine
            // location is allowed.
            if (this.showMyLocation && ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                this.userCircle.setVisible(true);
                this.userMarker.setVisible(true);
            } else if (this.userCircle != null && this.userMarker != null) {
                this.userCircle.setVisible(false);
                this.userMarker.setVisible(false);
            }

            if (this.showSun) {
                this.sunMarker.setVisible(true);
            } else {
                this.sunMarker.setVisible(false);
            }

            if (this.showMoon) {
                this.moonMarker.setVisible(true);
            } else {
                this.moonMarker.setVisible(false);
            }


            // Runs after the single toggles, so the minimal UI hides the sun, moon, user place and
            // scale bar whatever their own preferences say.
            if (AppPreferences.isMinimalUi(activity)) {
                this.moonMarker.setVisible(false);
                this.sunMarker.setVisible(false);
                if (this.userCircle != null) {
                    this.userCircle.setVisible(false);
                }
                if (this.userMarker != null) {
                    this.userMarker.setVisible(false);
                }
                this.scaleView.setVisibility(View.GONE);
            }

            CameraPosition mapPosition = this.map.getCameraPosition();
            float mapZoom = mapPosition.zoom;
            double mapLatitude = mapPosition.target.latitude;
            // The scale bar needs the latitude as well as the zoom, because the map's metres per
            // pixel change with latitude.
            this.scaleView.update(mapZoom, mapLatitude);
            boolean stateText;
            // The fact layer is hidden when the fact is more than 180000 ms (3 minutes) old, or
            // when no earlier position is stored, as on the first tick, since lastLatitude is set
            // further down.
            if ((this.issFact != null && (System.currentTimeMillis() - this.issFact.getTimestamp()) > 180000L)
                    || this.lastLongitude == null || this.lastLatitude == null) {
                stateText = true;
            } else {
                stateText = false;
            }

            if (stateText) {
                this.factLayer.setVisibility(View.INVISIBLE);
            }

            this.cameraPending = false;

            Double longitude = (Double) state.get("lon");
            double longitudeValue = longitude;
            Double latitude = (Double) state.get("lat");
            double latitudeValue = latitude;
            double altitude = (Double) state.get("alt");
            double speed = (Double) state.get("speed");
            double sunlight = (Double) state.get("sunlight");
            if (useMiles) {
                // 1.609344 km make one mile, so an altitude of 420 km reads as 260.98 miles.
                altitude /= 1.609344D;
                speed /= 1.609344D;
                this.speedUnit = activity.getString(R.string.map_unit_miles_h);
                this.altitudeUnit = activity.getString(R.string.unit_miles);
            } else {
                this.speedUnit = activity.getString(R.string.map_unit_kilometers_h);
                this.altitudeUnit = activity.getString(R.string.unit_km);
            }
            this.lastLatitude = latitude;
            this.lastLongitude = longitude;

            String distanceLabel = activity.getString(R.string.map_latitude) + ": " + new DecimalFormat("0.00").format(latitudeValue);
            this.latitudeText.setText(distanceLabel);
            distanceLabel = activity.getString(R.string.map_longitude) + ": " + new DecimalFormat("0.00").format(longitudeValue);
            this.longitudeText.setText(distanceLabel);
            distanceLabel = activity.getString(R.string.map_altitude) + ": " + new DecimalFormat("0.00").format(altitude) + " " + this.altitudeUnit;
            this.altitudeText.setText(distanceLabel);
            // The speed is per second, so it is multiplied by 3600: 7.66 km/s shows as 27576 km/h.
            distanceLabel = activity.getString(R.string.map_speed) + ": " + Math.round(speed * 3600.0D) + " " + this.speedUnit;
            this.speedText.setText(distanceLabel);
            distanceLabel = this.activity.getString(R.string.map_visibility) + ": " + this.activity.getString(sunlight == 1.0D ? R.string.map_iss_position_daylight : R.string.map_iss_position_night_side);
            this.visibilityText.setText(distanceLabel);
            this.visibilityText.setVisibility(View.GONE);

            if (this.hasPosition) {
                this.informationLayer.setVisibility(View.VISIBLE);
            } else {
                this.informationLayer.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Applies the current getMapStyleColors style to both circles after a theme or preference
     * change; a circle that does not exist yet is skipped.
     */
    public final void updateCircleColors() {
        int[] colors = this.getMapStyleColors();
        if (this.issFootprint != null) {
            this.issFootprint.setFillColor(colors[0]);
            this.issFootprint.setStrokeColor(colors[1]);
            this.issFootprint.setStrokeWidth((float) colors[2]);
        }

        if (this.userCircle != null) {
            this.userCircle.setFillColor(colors[0]);
            this.userCircle.setStrokeColor(colors[1]);
            this.userCircle.setStrokeWidth((float) colors[2]);
        }

    }

    /**
     * Rebuilds the ISS icon for the current map type and theme and sets it on the marker, if the
     * marker exists; any failure is logged and the old icon stays.
     */
    public final void updateMarkerIcon() {
        if (this.issMarker != null) {
            try {
                BitmapDescriptor newIcon = this.createIssIcon();
                this.issMarker.setIcon(newIcon);

            } catch (IllegalArgumentException e) {
                Logger2.logDebug("OrbitManager", "Failed to update ISS marker icon: " + e.getMessage());
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("Unexpected error updating ISS marker icon: "), "OrbitManager");
            }
        }
    }

    /**
     * Without fine-location permission nothing changes. Otherwise it adds the saved home marker
     * and a circle around it, or hides the existing ones when showMyLocation is off.
     */
    public final void updateUserLocation() {
        Context context = this.activity;
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {

            if (this.showMyLocation) {

                MarkerOptions options = new MarkerOptions()
                        .alpha(1.0F)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.house_marker))
                        .title(context.getString(R.string.title_user_location))
                        .snippet(context.getString(R.string.tap_here_to_change))
                        .flat(true)
                        .position(new LatLng(Double.valueOf(AppPreferences.getLastUserLatitude(context)), Double.valueOf(AppPreferences.getLastUserLongitude(context))))
                        .anchor(0.5F, 0.5F)
                        .draggable(false);
                // A new marker and circle are added on each call with showMyLocation on, and the
                // fields point to the newest pair.
                this.userMarker = this.map.addMarker(options);

                int[] colors = getMapStyleColors();
                LatLng center = this.userMarker.getPosition();
                CircleOptions circleOptions = new CircleOptions()
                        .center(center)
                        .fillColor(colors[0])
                        .strokeColor(colors[1])
                        .strokeWidth(colors[2]);
                this.userCircle = this.map.addCircle(circleOptions);

                // A fixed radius of about 1,356 km that does not depend on the station's current
                // altitude.
                double radius = Math.abs(Math.sqrt(6.310215234385796E12) * 0.5400000214576721d);
                this.userCircle.setRadius(radius);
                this.userCircle.setVisible(true);

                // The minimal UI hides only the circle here; the marker stays until update2
                // applies the minimal UI rule.
                if (AppPreferences.isMinimalUi(activity)) {
                    this.userCircle.setVisible(false);
                }
            } else {
                if (this.userMarker != null) {
                    this.userMarker.setVisible(false);
                }
                if (this.userCircle != null) {
                    this.userCircle.setVisible(false);
                }
            }
        }
    }


}
