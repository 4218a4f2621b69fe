/*
 * Shows the International Space Station on a Google map inside a TV fragment, with a marker, a
 * coloured orbit trail, an info panel, a location fact card and zoom and navigate controls.
 * onViewCreated creates the MapView and asks for the map; onMapReady then builds the TlePassHelper
 * and draws the first position, and only after that do onResume and the timers have a map to work
 * on. Every position, trail and panel value comes from computeState, which reads the ephemeris for
 * a UTC time. One lazily created Handler carries three posted runnables, for position ticks,
 * day/night refreshes and status hiding. The flags isMapVisible, suspended, isNavigateActive and
 * followIss together decide camera zoom, camera following, panel visibility and which controls
 * respond.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talnotor.iss_free.entity.IssFactData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TvIssMiniMapFragment extends Fragment implements OnMapReadyCallback {

    private static final String TAG = "TvIssMiniMap";
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 8f;
    private static final float DEFAULT_ZOOM = 1.7f;
    private static final float FULL_APP_ZOOM = 1.35f;
    /**
     * Used both as the delay before the first position tick and as the look-ahead in
     * updatePosition when it works out the marker heading.
     */
    private static final long UPDATE_DELAY_MS = 2000;
    /**
     * Delay between day/night overlay refreshes posted by scheduleDayNightRefresh: one minute.
     */
    private static final long DAY_NIGHT_MS = 1000 * 60;
    /**
     * How long a self-hiding navigate status stays before its hide runnable is posted to run.
     */
    private static final long STATUS_MS = 1600;
    /**
     * pickFactText uses this as the largest allowed age of a fetched fact, measured from its
     * timestamp: three minutes.
     */
    private static final long DAY_NIGHT_GRACE_MS = 1000 * 60 * 3;
    /**
     * pickFactText rejects a fact whose position is farther than this, in degrees, from the
     * current ISS position, in latitude or in wrapped longitude.
     */
    private static final double DAY_NIGHT_MATCH_DEG = 12.4;
    /**
     * Number of one-minute samples in the orbit trail: from 30 minutes before now to 65 minutes
     * after (minute 95 minus 30).
     */
    private static final int ORBIT_POINTS = 96;

    /**
     * Null until the first successful updatePosition; showFact and pickFactText need both
     * coordinates before they do anything with facts.
     */
    public Double issLatitude;
    public Double issLongitude;
    public FactFetcher factFetcher;
    public IssFactData latestFact;
    /**
     * showFact passes each LocationFactTask the newly incremented value, and onDestroyView
     * increments it without starting a task, so only the latest number matches the newest request.
     */
    public int factRequestId;
    /**
     * Cleared whenever the ISS enters a new 0.1 degree cell; showFact displays it when the cell is
     * unchanged and it is non-empty.
     */
    public String cachedLocationFact;
    public MapView mapView;
    public GoogleMap map;
    public Marker marker;
    public TlePassHelper ephemeris;
    public Handler handler;
    public DelayedViewRunnable updateRunnable;
    public DelayedViewRunnable dayNightRunnable;
    /**
     * Set only after MapView.onCreate returns; every forwarded MapView lifecycle call checks it.
     */
    public boolean isMapCreated;
    /**
     * Set true by startPositionUpdates and false by stopPositionUpdates.
     */
    public boolean isUpdating;
    public boolean isMapVisible;
    public boolean suspended;
    public boolean isNavigateActive;
    public View infoPanel;
    public View factCard;
    public View zoomControls;
    public TextView navStatus;
    public ImageButton zoomInButton;
    public ImageButton zoomOutButton;
    public ImageButton navigateButton;
    public DelayedViewRunnable statusRunnable;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView altitudeText;
    public TextView speedText;
    public TextView visibilityText;
    public TextView factText;
    /**
     * Polylines of the current orbit trail; drawOrbitTrail removes them from the map before
     * drawing new ones.
     */
    public final ArrayList trailPolylines = new ArrayList<>();
    /**
     * While true, updatePosition re-centres the camera on the ISS; enterNavigateMode sets it false
     * so the user can pan.
     */
    public boolean followIss = true;
    /**
     * Zoom used while the map is visible and following. zoomBy stores each clamped value here, and
     * setMapVisible(true) resets it to the default.
     */
    public float zoomLevel = DEFAULT_ZOOM;
    /**
     * Integer.MIN_VALUE never equals a rounded tenth of a degree (at most plus or minus 1800), so
     * the first showFact lookup always counts as a new cell.
     */
    public int lastFactLatKey = Integer.MIN_VALUE;
    public int lastFactLngKey = Integer.MIN_VALUE;
    /**
     * Two decimal places for latitude, longitude and altitude in the info panel.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Does nothing without a map, while the map is hidden, or in navigate mode. The new zoom is
     * the camera's current zoom plus delta, clamped to 1 through 8; for example 7.5 + 1 gives 8.
     * It is stored in zoomLevel so later follow updates keep it, then animated over 220 ms.
     */
    public static void zoomBy(TvIssMiniMapFragment fragment, float delta) {
        GoogleMap currentMap = fragment.map;
        if (currentMap != null && fragment.isMapVisible && !fragment.isNavigateActive) {
            float zoom = fragment.zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, currentMap.getCameraPosition().zoom + delta));
            fragment.map.animateCamera(CameraUpdateFactory.zoomTo(zoom), 220, null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.talnotor.iss_free.R.layout.fragment_tv_iss_mini_map, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Both timers are cancelled first so no queued tick runs against the map and views
        // released below.
        stopPositionUpdates();
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            DelayedViewRunnable dayNight = this.dayNightRunnable;
            if (dayNight != null) {
                currentHandler.removeCallbacks(dayNight);
            }
        }
        // Bumping the id means no request started before this point carries the current number.
        factRequestId++;
        FactFetcher fetcher = factFetcher;
        if (fetcher != null) {
            fetcher.cancel();
            factFetcher = null;
        }
        DayNightUtils.release();
        MapView view = mapView;
        // Map lifecycle calls are forwarded only after onViewCreated has created the map.
        if (view != null && isMapCreated) {
            view.onDestroy();
            isMapCreated = false;
        }
        // With map and marker null, the map == null guards in the update methods return early if a
        // late callback arrives; the trail list is emptied because its map is gone.
        map = null;
        marker = null;
        trailPolylines.clear();
        mapView = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Timers stop before the MapView pauses; onResume starts them again.
        stopPositionUpdates();
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            DelayedViewRunnable dayNight = this.dayNightRunnable;
            if (dayNight != null) {
                currentHandler.removeCallbacks(dayNight);
            }
        }
        MapView view = mapView;
        if (view != null && isMapCreated) {
            view.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The MapView resumes before the timers restart so the first tick draws on a live map.
        super.onResume();
        MapView view = mapView;
        if (view != null && isMapCreated) {
            view.onResume();
        }
        // On the first resume the map is usually not ready yet, and onMapReady starts the timers
        // itself.
        if (map != null) {
            updateDayNightOverlay();
            startPositionUpdates();
            scheduleDayNightRefresh();
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        MapView view = mapView;
        if (view != null && isMapCreated) {
            view.onLowMemory();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        MapView view = mapView;
        if (view != null && isMapCreated) {
            view.onSaveInstanceState(outState);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        mapView = (MapView) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_view);
        infoPanel = view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_info_panel);
        factCard = view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_fact_card);
        zoomControls = view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_zoom_controls);
        navStatus = (TextView) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_nav_status);
        zoomInButton = (ImageButton) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_zoom_in);
        zoomOutButton = (ImageButton) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_zoom_out);
        navigateButton = (ImageButton) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_navigate);
        latitudeText = (TextView) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_latitude);
        longitudeText = (TextView) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_longitude);
        altitudeText = (TextView) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_altitude);
        speedText = (TextView) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_speed);
        visibilityText = (TextView) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_visibility);
        factText = (TextView) view.findViewById(com.talnotor.iss_free.R.id.tv_mini_map_fact);
        // Each button gets a MiniMapClickListener holding this fragment and its own index (0, 1 or
        // 2), which that class interprets.
        View zoomIn = zoomInButton;
        if (zoomIn != null) {
            zoomIn.setOnClickListener(new MiniMapClickListener(this, 0));
        }
        View zoomOut = zoomOutButton;
        if (zoomOut != null) {
            zoomOut.setOnClickListener(new MiniMapClickListener(this, 1));
        }
        View navigate = navigateButton;
        if (navigate != null) {
            navigate.setOnClickListener(new MiniMapClickListener(this, 2));
        }
        MapView createdView = mapView;
        // Thread policy checks are lifted only for MapView.onCreate, so disk or network access
        // during map creation does not trip StrictMode. The finally block restores the old policy
        // even if onCreate throws.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitAll().build());
        try {
            createdView.onCreate(savedInstanceState);
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
        // If onCreate threw, this line is never reached and lifecycle forwarding stays off.
        isMapCreated = true;
        // The map arrives later through onMapReady on this fragment.
        mapView.getMapAsync(this);
        // The fact fetcher starts only with a context, when the user is not restricted and the
        // location-facts preference is on (default true); its listener wraps this fragment.
        if (getContext() != null && !AppPreferences.isRestricted(getContext())
                && AppPreferences.getBoolean(getContext(), "show_iss_location_facts", true)) {
            FactFetcher fetcher = new FactFetcher();
            factFetcher = fetcher;
            fetcher.listener = new CallbackAdapter4(this);
            fetcher.start();
        }
    }

    /**
     * Gestures follow the current visibility, and the compass, my-location button, toolbar, zoom
     * buttons and indoor picker are turned off so only this fragment's own controls remain. Map
     * type 1 is the normal road map.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        applyGestureSettings();
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.setMapType(1);
        // The MapView itself takes no clicks or focus.
        View view = mapView;
        if (view != null) {
            view.setClickable(false);
            mapView.setFocusable(false);
        }
        // Without a context no ephemeris is built, so computeState returns null and position
        // updates do nothing until the view is created again.
        if (getContext() == null) {
            return;
        }
        ephemeris = new TlePassHelper();
        ephemeris.init(getContext());
        // Order matters: the overlay call also draws the orbit trail, the first position animates
        // the camera, then the timers are armed and the panels are shown or hidden.
        updateDayNightOverlay();
        updatePosition(true);
        startPositionUpdates();
        scheduleDayNightRefresh();
        updatePanelVisibility();
    }

    /**
     * Returns whether navigate mode was actually left, false if it was not active. followIss is
     * not changed here. The status auto-hides, and a runnable with index 2 is posted on the
     * button's message queue.
     */
    public final boolean exitNavigateMode() {
        if (!isNavigateActive) {
            return false;
        }
        isNavigateActive = false;
        updateNavigateControls();
        showNavStatus(getString(com.talnotor.iss_free.R.string.tv_map_navigate_exited), true);
        View navigate = navigateButton;
        if (navigate != null) {
            navigate.post(new DelayedViewRunnable(this, 2));
        }
        return true;
    }

    /**
     * Returns null while there is no helper or it is not ready; callers treat null as no position.
     * The UTC millis are converted to a Julian date for the helper.
     */
    public final SatelliteRecord computeState(long utcTimeMillis) {
        TlePassHelper helper = this.ephemeris;
        if (helper != null && helper.isReady()) {
            return this.ephemeris.getStateAt(JulianDate.fromMillis(utcTimeMillis));
        }
        return null;
    }

    /**
     * Needs at least two points to draw. The accent colour marks sunlit segments and the dark
     * primary colour marks eclipse. Each polyline is kept in trailPolylines so the next trail
     * redraw removes it. Returns false when nothing was drawn, so callers do not count it.
     */
    public final boolean addTrailSegment(ArrayList points, boolean sunlit) {
        // Both colours are read on every call, and the eclipse colour replaces the accent colour
        // when the segment is not sunlit.
        if (map != null && points.size() >= 2 && getContext() != null) {
            int color = ThemeColors.getColor(getContext(), com.talnotor.iss_free.R.color.colorAccent);
            int eclipseColor = ThemeColors.getColor(getContext(), com.talnotor.iss_free.R.color.colorPrimaryDark);
            if (!sunlit) {
                color = eclipseColor;
            }
            GoogleMap currentMap = map;
            PolylineOptions options = new PolylineOptions();
            // Points are copied in order, so the polyline follows the samples' time order.
            int size = points.size();
            int index = 0;
            while (index < size) {
                Object point = points.get(index);
                index++;
                options.add((LatLng) point);
            }
            // geodesic(false) draws straight lines in map projection; antimeridian crossings are
            // split by the caller rather than drawn.
            options.width(3.0F).color(color).zIndex(10.0F).geodesic(false);
            Polyline polyline = currentMap.addPolyline(options);
            trailPolylines.add(polyline);
            return true;
        }
        return false;
    }

    public final void drawOrbitTrail() {
        // Needs a map, an attached fragment and a ready ephemeris; otherwise the old trail stays
        // as it is.
        if (map != null && ephemeris != null && isAdded() && ephemeris.isReady()) {
            try {
                Calendar today = Clock2.getInstance().now();
                // The time zone change leaves the instant in millis unchanged; it only makes the
                // calendar fields below UTC fields.
                today.setTimeZone(TimeZone.getTimeZone("utc"));
                long start = today.getTimeInMillis();
                ArrayList trailPoints = new ArrayList<>();
                ArrayList sunlitFlags = new ArrayList<>();
                int shadowSegments = 0;
                // One point per minute, starting half an hour back
                for (int minute = 0; minute < ORBIT_POINTS; minute++) {
                    // Sample times run from start minus 30 minutes (minute 0) to start plus 65
                    // minutes (minute 95). Zeroing the seconds puts every sample on a whole
                    // minute.
                    today.setTimeInMillis(minute * 60000L + start - 1800000L);
                    today.set(Calendar.SECOND, 0);
                    SatelliteRecord record = computeState(today.getTimeInMillis());
                    // The first missing state ends sampling; the points collected so far are still
                    // drawn.
                    if (record == null) {
                        break;
                    }
                    trailPoints.add(new LatLng(record.latitude, record.longitude));
                    sunlitFlags.add(Boolean.valueOf(!record.eclipsed));
                }
                // With fewer than two points the previous trail is left on the map.
                if (trailPoints.size() < 2) {
                    return;
                }
                // Every polyline from the previous run goes to its delegate and the list is
                // emptied, so only this run's segments stay tracked in trailPolylines.
                ArrayList polylines = this.trailPolylines;
                int size = polylines.size();
                int index = 0;
                while (index < size) {
                    Object item = polylines.get(index);
                    index++;
                    Polyline polylineWrapper = (Polyline) item;
                    if (polylineWrapper != null) {
                        polylineWrapper.remove();
                    }
                }
                polylines.clear();
                // A segment is flushed at an antimeridian jump or a sunlit change. addTrailSegment
                // returns true only when it draws, so the counters count drawn polylines.
                boolean sunlit = (Boolean) sunlitFlags.get(0);
                ArrayList segment = new ArrayList<>();
                segment.add((LatLng) trailPoints.get(0));
                int sunlitSegments = 0;
                for (int i = 1; i < trailPoints.size(); i++) {
                    LatLng latLng = (LatLng) trailPoints.get(i);
                    boolean pointSunlit = (Boolean) sunlitFlags.get(i);
                    LatLng last = (LatLng) segment.get(segment.size() - 1);
                    double longitude = latLng.longitude;
                    // Split at the antimeridian
                    if (Math.abs(longitude - last.longitude) > 180.0) {
                        if (addTrailSegment(segment, sunlit)) {
                            if (sunlit) {
                                sunlitSegments++;
                            } else {
                                shadowSegments++;
                            }
                        }
                        segment = new ArrayList<>();
                        segment.add(latLng);
                    } else {
                        segment.add(latLng);
                        // Both flags equal means the colour did not change, so the point simply
                        // extends the segment.
                        if (!(pointSunlit ^ sunlit)) {
                            continue;
                        }
                        // The point just added ends the old-colour segment and also starts the
                        // next one, so the two colours meet without a gap.
                        LatLng joint = (LatLng) segment.get(segment.size() - 1);
                        if (addTrailSegment(segment, sunlit)) {
                            if (sunlit) {
                                sunlitSegments++;
                            } else {
                                shadowSegments++;
                            }
                        }
                        segment = new ArrayList<>();
                        segment.add(joint);
                    }
                    // After a split the running colour takes the new point's state.
                    sunlit = pointSunlit;
                }
                // The last open segment is drawn with the colour of its final point.
                if (addTrailSegment(segment, sunlit)) {
                    if (sunlit) {
                        sunlitSegments++;
                    } else {
                        shadowSegments++;
                    }
                }
                IssLiveUtils.logDebug(TAG, "Orbit trail segments sunlit=" + sunlitSegments + " eclipse=" + shadowSegments + " points=" + trailPoints.size());
            } catch (Exception ex) {
                ErrorLogger.log(ex, new StringBuilder("Orbit trail unavailable: "), TAG);
            }
        }
    }

    public final void enterNavigateMode() {
        // Only works while the map is visible and the fragment is attached. Following stops so the
        // camera stays where the user moves it, and any pending status hide is cancelled so the
        // active status stays shown. The runnable with index 1 is posted only when the mode was
        // not already active.
        if (isMapVisible && isAdded()) {
            boolean wasActive = isNavigateActive;
            isNavigateActive = true;
            followIss = false;
            Handler currentHandler = this.handler;
            if (currentHandler != null) {
                DelayedViewRunnable status = this.statusRunnable;
                if (status != null) {
                    currentHandler.removeCallbacks(status);
                }
            }
            statusRunnable = null;
            updateNavigateControls();
            showNavStatus(getString(com.talnotor.iss_free.R.string.tv_map_navigate_active), false);
            if (!wasActive) {
                View navigate = navigateButton;
                if (navigate != null) {
                    navigate.post(new DelayedViewRunnable(this, 1));
                }
            }
        }
    }

    public final void updatePanelVisibility() {
        View panel = this.infoPanel;
        if (panel != null) {
            // 0 is VISIBLE and 8 is GONE: the info panel and zoom controls appear only when the
            // map is visible and not suspended.
            panel.setVisibility(!suspended && isMapVisible ? 0 : 8);
        }
        View zoom = this.zoomControls;
        if (zoom != null) {
            zoom.setVisibility(!suspended && isMapVisible ? 0 : 8);
        }
        if (!suspended && isMapVisible) {
            // In that state showFact decides whether the fact card appears.
            showFact(latestFact);
            return;
        }
        View card = this.factCard;
        if (card != null) {
            // 4 is INVISIBLE, which hides the card but keeps its layout space.
            card.setVisibility(4);
        }
    }

    public final void updateNavigateControls() {
        ImageButton navigate = navigateButton;
        if (navigate != null) {
            navigate.setActivated(isNavigateActive);
            navigateButton.setSelected(isNavigateActive);
            navigateButton.setBackgroundResource(isNavigateActive ? com.talnotor.iss_free.R.drawable.tv_map_control_nav_active
                    : com.talnotor.iss_free.R.drawable.tv_map_control_bg);
            navigateButton.setImageResource(isNavigateActive ? com.talnotor.iss_free.R.drawable.ic_tv_map_my_location
                    : com.talnotor.iss_free.R.drawable.ic_tv_dpad);
            // getString needs an attached fragment, so the content description is updated only
            // while added.
            if (isAdded()) {
                navigateButton.setContentDescription(getString(isNavigateActive ? com.talnotor.iss_free.R.string.tv_map_recenter_iss
                        : com.talnotor.iss_free.R.string.tv_map_navigate_mode));
            }
        }
        boolean active = isNavigateActive;
        // In navigate mode the zoom buttons fade to 0.35 and lose focus, so D-pad focus cannot
        // land on them; zoomBy also ignores them then.
        float fadeAmount = active ? 0.35f : 1f;
        View zoomIn = zoomInButton;
        if (zoomIn != null) {
            zoomIn.setFocusable(!active);
            zoomInButton.setFocusableInTouchMode(!isNavigateActive);
            zoomInButton.setAlpha(fadeAmount);
        }
        View zoomOut = zoomOutButton;
        if (zoomOut != null) {
            zoomOut.setFocusable(!isNavigateActive);
            zoomOutButton.setFocusableInTouchMode(!isNavigateActive);
            zoomOutButton.setAlpha(fadeAmount);
        }
    }

    /**
     * A fetched fact is shown first if pickFactText accepts it. Otherwise the card is hidden and,
     * if facts are allowed, a location fact is looked up once per 0.1 degree cell.
     */
    public final void showFact(IssFactData issFactData) {
        View card = this.factCard;
        if (card != null && factText != null) {
            if (!suspended && isMapVisible) {
                String str = pickFactText(issFactData);
                if (!TextUtils.isEmpty(str)) {
                    factText.setText(str);
                    factCard.setVisibility(0);
                    return;
                }
                View hiddenCard = factCard;
                if (hiddenCard != null) {
                    hiddenCard.setVisibility(4);
                }
                if (getContext() != null && issLatitude != null && issLongitude != null
                        && !AppPreferences.isRestricted(getContext())
                        && AppPreferences.getBoolean(getContext(), "show_iss_location_facts", true)) {
                    double latitude = issLatitude;
                    double longitude = issLongitude;
                    // Facts are cached per 0.1 degree cell
                    int latKey = (int) Math.round(latitude * 10.0);
                    int lngKey = (int) Math.round(10.0 * longitude);
                    // A new cell clears the cached fact, takes a new request id and runs a
                    // LocationFactTask in the background with the application context; the card
                    // stays hidden here.
                    if (latKey != lastFactLatKey || lngKey != lastFactLngKey) {
                        lastFactLatKey = latKey;
                        lastFactLngKey = lngKey;
                        cachedLocationFact = null;
                        int requestId = ++factRequestId;
                        Context appContext = getContext().getApplicationContext();
                        BackgroundExecutor.execute(new LocationFactTask(this, appContext, latitude, longitude, requestId));
                        return;
                    }
                    // In the same cell, a cached fact already filled in is shown again.
                    if (!TextUtils.isEmpty(cachedLocationFact)) {
                        String cached = cachedLocationFact;
                        factText.setText(cached);
                        factCard.setVisibility(0);
                    }
                }
            } else if (card != null) {
                card.setVisibility(4);
            }
        }
    }

    /**
     * Returns without a map or context. The day/night overlay and the orbit trail are redrawn
     * together, and an exception from either is logged rather than passed to the caller.
     */
    public final void updateDayNightOverlay() {
        if (map == null || getContext() == null) {
            return;
        }
        try {
            DayNightUtils.drawOverlay(map, getContext());
            drawOrbitTrail();
        } catch (Exception ex) {
            ErrorLogger.log(ex, new StringBuilder("Day/night overlay failed: "), TAG);
        }
    }

    /**
     * Any pending hide is cancelled first so an older timer cannot hide this message. When the
     * boolean is true, a runnable with index 3 is posted after STATUS_MS and kept in
     * statusRunnable so later calls can cancel it.
     */
    public final void showNavStatus(String str, boolean z) {
        if (navStatus != null) {
            Handler currentHandler = this.handler;
            if (currentHandler != null) {
                DelayedViewRunnable status = this.statusRunnable;
                if (status != null) {
                    currentHandler.removeCallbacks(status);
                }
            }
            statusRunnable = null;
            navStatus.setText(str);
            navStatus.setVisibility(0);
            navStatus.setAlpha(1f);
            if (z) {
                if (handler == null) {
                    // Created lazily on the calling thread's looper; the other schedulers share
                    // this one handler.
                    handler = new Handler();
                }
                DelayedViewRunnable hide = statusRunnable = new DelayedViewRunnable(this, 3);
                handler.postDelayed(hide, STATUS_MS);
            }
        }
    }

    /**
     * Pan and zoom gestures work only while the map is visible. Rotate and tilt are always off,
     * which matches camera positions here that always use bearing 0 and tilt 0.
     */
    public final void applyGestureSettings() {
        GoogleMap currentMap = map;
        if (currentMap == null) {
            return;
        }
        UiSettings settings = currentMap.getUiSettings();
        settings.setAllGesturesEnabled(isMapVisible);
        settings.setScrollGesturesEnabled(isMapVisible);
        settings.setZoomGesturesEnabled(isMapVisible);
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
    }

    public final void updateInfoPanel(double satLat, double satLong, double altitude, double velocity, boolean inShadow) {
        if (getContext() == null || latitudeText == null) {
            return;
        }
        // Any unit preference other than "km" shows miles.
        boolean isMetric = "km".equals(AppPreferences.getDistanceUnit(getContext()));
        // A positive velocity is multiplied by 3600, per second to per hour; for example 7.66
        // gives 27576. Zero or negative falls back to 27600. For miles, 27576 / 1.609344 is about
        // 17135.
        double speedKm = velocity > 0.0 ? velocity * 3600.0 : 27600.0;
        String altitudeUnit;
        String speedUnit;
        if (!isMetric) {
            altitude /= 1.609344;
            speedKm /= 1.609344;
            altitudeUnit = getString(com.talnotor.iss_free.R.string.unit_miles);
            speedUnit = getString(com.talnotor.iss_free.R.string.map_unit_miles_h);
        } else {
            altitudeUnit = getString(com.talnotor.iss_free.R.string.unit_km);
            speedUnit = getString(com.talnotor.iss_free.R.string.map_unit_kilometers_h);
        }
        NumberFormat format = decimalFormat;
        latitudeText.setText(getString(com.talnotor.iss_free.R.string.map_latitude) + ": " + format.format(satLat));
        longitudeText.setText(getString(com.talnotor.iss_free.R.string.map_longitude) + ": " + format.format(satLong));
        altitudeText.setText(getString(com.talnotor.iss_free.R.string.map_altitude) + ": " + format.format(altitude)
                + " " + altitudeUnit);
        speedText.setText(getString(com.talnotor.iss_free.R.string.map_speed) + ": " + Math.round(speedKm) + " "
                + speedUnit);
        TextView visibility = visibilityText;
        if (visibility != null) {
            visibility.setText(getString(com.talnotor.iss_free.R.string.map_visibility) + ": "
                    + (!inShadow ? getString(com.talnotor.iss_free.R.string.map_iss_position_daylight)
                            : getString(com.talnotor.iss_free.R.string.map_iss_position_night_side)));
            // The visibility text is filled but the view is set GONE on every call.
            visibilityText.setVisibility(8);
        }
    }

    /**
     * Returns quietly without map, ephemeris, attachment or state; any exception is logged.
     * animate chooses a 600 ms camera animation over an instant move.
     */
    public final void updatePosition(boolean animate) {
        if (map == null || ephemeris == null || !isAdded()) {
            return;
        }
        try {
            long currentTimeMillis = Clock2.getInstance().now().getTimeInMillis();
            SatelliteRecord state = computeState(currentTimeMillis);
            if (state == null) {
                return;
            }
            double satelliteLatitude = state.latitude;
            double satelliteLongitude = state.longitude;
            double satelliteAltitude = state.altitude;
            boolean inShadow = state.eclipsed;
            double[] velocityArray = state.velocity;
            // Velocity uses index 3 only when the array has more than three entries; otherwise 0
            // makes updateInfoPanel use its fallback speed.
            double velocity = velocityArray.length > 3 ? velocityArray[3] : 0.0;
            // The heading is the bearing from now to the position 2 s later, minus 90 degrees; for
            // example, moving due east (bearing 90) gives rotation 0. With no future state the
            // rotation is 0.
            SatelliteRecord next = computeState(currentTimeMillis + UPDATE_DELAY_MS);
            LatLng inDegrees = new LatLng(satelliteLatitude, satelliteLongitude);
            issLatitude = satelliteLatitude;
            issLongitude = satelliteLongitude;
            float heading;
            if (next != null) {
                Location position = new Location("iss");
                position.setLatitude(satelliteLatitude);
                position.setLongitude(satelliteLongitude);
                Location destination = new Location("iss");
                destination.setLatitude(next.latitude);
                destination.setLongitude(next.longitude);
                heading = position.bearingTo(destination) - 90.0f;
            } else {
                heading = 0.0f;
            }
            Marker currentMarker = marker;
            // The marker is created once, flat and centred; later calls only move and rotate it.
            if (currentMarker == null) {
                GoogleMap currentMap = map;
                MarkerOptions options = new MarkerOptions().position(inDegrees).anchor(0.5f, 0.5f).flat(true)
                        .rotation(heading).icon(BitmapDescriptorFactory.fromResource(com.talnotor.iss_free.R.drawable.ic_iss_icon));
                marker = currentMap.addMarker(options);
            } else {
                currentMarker.setPosition(inDegrees);
                Marker movedMarker = marker;
                movedMarker.setRotation(heading);
            }
            // The info panel and fact card update only while the map is visible.
            if (isMapVisible) {
                updateInfoPanel(satelliteLatitude, satelliteLongitude, satelliteAltitude, velocity, inShadow);
                showFact(latestFact);
            }
            boolean visible = isMapVisible;
            if (!visible || followIss) {
                // Zoom is 1.55 when suspended, zoomLevel when visible, and 1.35 otherwise. The
                // camera follows when the map is hidden or followIss is true, so navigate mode
                // leaves it where the user moved it.
                float zoom = suspended ? 1.55f : visible ? zoomLevel : FULL_APP_ZOOM;
                CameraPosition cameraPosition = new CameraPosition(inDegrees, zoom, 0.0f, 0.0f);
                if (animate) {
                    GoogleMap currentMap = map;
                    currentMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 600, null);
                    return;
                }
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, new StringBuilder("Position update failed: "), TAG);
        }
    }

    public final String pickFactText(IssFactData issFactData) {
        // Null for a missing fact map, a fact older than three minutes, or an unknown ISS
        // position.
        if (issFactData == null || issFactData.getFact() == null
                || System.currentTimeMillis() - issFactData.getTimestamp() > DAY_NIGHT_GRACE_MS
                || issLatitude == null || issLongitude == null) {
            return null;
        }
        double latitudeDiff = Math.abs(issFactData.getLatitude() - issLatitude.doubleValue());
        double longitudeDiff = Math.abs(issFactData.getLongitude() - issLongitude.doubleValue());
        // Longitude difference wraps around 180 degrees
        if (latitudeDiff > DAY_NIGHT_MATCH_DEG
                || (longitudeDiff > 180.0 ? 360.0 - longitudeDiff : longitudeDiff) > DAY_NIGHT_MATCH_DEG) {
            return null;
        }
        String defaultLanguage = Locale.getDefault().getLanguage();
        String language = null;
        // The device language is used only if it matches a LanguageCode value; otherwise English
        // is used.
        for (LanguageCode code : LanguageCode.values()) {
            if (defaultLanguage.equalsIgnoreCase(code.getValue())) {
                language = defaultLanguage;
                break;
            }
        }
        if (language == null) {
            language = Locale.ENGLISH.getLanguage();
        }
        String fact = (String) issFactData.getFact().get(language);
        // An empty entry for the chosen language falls back to English, and empty English gives
        // null.
        if (TextUtils.isEmpty(fact)) {
            fact = (String) issFactData.getFact().get(Locale.ENGLISH.getLanguage());
        }
        if (TextUtils.isEmpty(fact)) {
            return null;
        }
        return fact;
    }

    /**
     * Suspending hides the map controls, resets follow and navigate mode, cancels and hides any
     * status, then refreshes gestures, panels and controls and animates the camera to the ISS at
     * the suspended zoom.
     */
    public final void enterSuspendedMode() {
        suspended = true;
        isMapVisible = false;
        followIss = true;
        isNavigateActive = false;
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            DelayedViewRunnable status = this.statusRunnable;
            if (status != null) {
                currentHandler.removeCallbacks(status);
            }
        }
        statusRunnable = null;
        View status = navStatus;
        if (status != null) {
            status.animate().cancel();
            navStatus.setVisibility(8);
            navStatus.setAlpha(1f);
        }
        applyGestureSettings();
        updatePanelVisibility();
        updateNavigateControls();
        updatePosition(true);
    }

    /**
     * Both branches re-enable following and leave navigate mode; showing the map also resets the
     * zoom to the default. Any status is cancelled and hidden before the controls and camera are
     * refreshed.
     */
    public final void setMapVisible(boolean visible) {
        this.isMapVisible = visible;
        if (visible) {
            zoomLevel = DEFAULT_ZOOM;
            followIss = true;
            isNavigateActive = false;
        } else {
            followIss = true;
            isNavigateActive = false;
        }
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            DelayedViewRunnable status = this.statusRunnable;
            if (status != null) {
                currentHandler.removeCallbacks(status);
            }
        }
        statusRunnable = null;
        View status = navStatus;
        if (status != null) {
            status.animate().cancel();
            navStatus.setVisibility(8);
            navStatus.setAlpha(1f);
        }
        applyGestureSettings();
        updatePanelVisibility();
        updateNavigateControls();
        if (visible) {
            showFact(latestFact);
        }
        updatePosition(true);
    }

    /**
     * Removes the previously posted refresh, so this method never leaves two queued at once, then
     * posts a runnable with index 4 after one minute.
     */
    public final void scheduleDayNightRefresh() {
        if (handler == null) {
            handler = new Handler();
        }
        DelayedViewRunnable previous = this.dayNightRunnable;
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        DelayedViewRunnable refresh = dayNightRunnable = new DelayedViewRunnable(this, 4);
        handler.postDelayed(refresh, DAY_NIGHT_MS);
    }

    /**
     * Stopping first means this method never leaves two update runnables queued together; the new
     * one is posted after 2 s.
     */
    public final void startPositionUpdates() {
        if (handler == null) {
            handler = new Handler();
        }
        stopPositionUpdates();
        isUpdating = true;
        DelayedViewRunnable update = updateRunnable = new DelayedViewRunnable(this, 0);
        handler.postDelayed(update, UPDATE_DELAY_MS);
    }

    /**
     * The flag is cleared even when no handler exists yet.
     */
    public final void stopPositionUpdates() {
        isUpdating = false;
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            DelayedViewRunnable update = this.updateRunnable;
            if (update != null) {
                currentHandler.removeCallbacks(update);
            }
        }
    }

}
