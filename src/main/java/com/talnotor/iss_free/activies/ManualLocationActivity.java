/*
 * Lets the user pick the location the app uses, either from the device or by choosing a point on a
 * map. onCreate wires the views, records whether either location permission is granted and asks
 * for the map asynchronously. Nearly all map work waits for onMapReady, which fetches the device
 * location or restores the last saved point. Camera moves go through moveToLocation, which reaches
 * placeMarker. placeMarker draws the single marker, saves the point to preferences and sets the
 * toolbar subtitle. Permission results and onResume refresh the shared hasLocationPermission flag
 * that getDeviceLocation reads.
 */
package com.talnotor.iss_free.activies;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss_free.R;

import unnamed.AppPreferences;
import androidx.core.content.ContextCompat;
import unnamed.MultiCallbackAdapter;
import unnamed.ActivityPermissions;
import unnamed.CustomSnackbar;
import unnamed.ListenerAdapter;
import unnamed.LocationPriority;
import unnamed.LocationFetcher;
import unnamed.EditorActionHandler;
import unnamed.ActivityClickListener;
import unnamed.TextWatcherEnabler;
import unnamed.MarkerOptionsBuilder;
import unnamed.ArrayUtils;
import unnamed.HttpUtils;

public class ManualLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    public static final int ZERO_VALUE = 0;
    public GoogleMap map;
    /**
     * True when either fine or coarse location is granted; getDeviceLocation fetches only when it
     * is set and otherwise requests permissions.
     */
    public Boolean hasLocationPermission = false;
    public EditText searchBox;
    public Toolbar toolbar;
    public MenuItem menuItem;
    public ProgressBar progressBar;
    public ImageButton closeButton;
    /**
     * Decides jump versus animation in moveToLocation; it becomes false after the first move.
     */
    public boolean isFirstMove = true;
    /**
     * placeMarker stores this as the "manual_location" preference and picks the subtitle from it;
     * in this class it is set to true only when a saved point is restored.
     */
    public boolean manualSelected;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_location);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.manual_selection_progress_bar);
        closeButton = findViewById(R.id.ic_close);

        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, because getSupportActionBar returns the bar installed
        // there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        HttpUtils.setupLayout(this, R.id.app_bar_layout, ZERO_VALUE, R.id.manual_selection_relative_layout, true);
        View relativeLayout = findViewById(R.id.searchBoxRelativeLayout);
        if (relativeLayout != null) {
            ArrayUtils.applyMaxWidth(R.dimen.tablet_content_max_width, relativeLayout);
        }
        searchBox = findViewById(R.id.input_search);

        // Either permission is enough; coarse alone still allows a location fetch.
        hasLocationPermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Map work is deferred to onMapReady; until then map is null, so placeMarker and the
        // camera methods must not run.
        mapFragment.getMapAsync(this);
    }
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);

        map.setOnMapClickListener(new MultiCallbackAdapter(this, 7));
        // The options menu and the map can become ready in either order; if the menu already
        // exists its current-location item is shown here.
        if (menuItem != null) {
            menuItem.setVisible(true);
        }

        // 1) Default behavior: use device location if permission granted & no manual override
        if (hasLocationPermission && !AppPreferences.isManualLocation(this)) {
            getDeviceLocation();
        } else {
            // 2) Otherwise use the last saved location
            double latitude = Double.parseDouble(AppPreferences.getLastUserLatitude(this));
            double longitude = Double.parseDouble(AppPreferences.getLastUserLongitude(this));
            LatLng latLng = new LatLng(latitude, longitude);

            // Skip the dummy latitude 999, which means no location was saved.
            if (latitude != 999) {
                // Makes the placeMarker reached through moveToLocation save manual_location as
                // true and show the manual subtitle.
                manualSelected = true;
                // Let moveToLocation decide instant vs smooth (based on isFirstMove).
                moveToLocation(latLng);
                toolbar.setSubtitle(R.string.manual_location_selected);
            }
        }

        closeButton.setOnClickListener(new ActivityClickListener(this, 0));
        searchBox.setOnEditorActionListener(new EditorActionHandler(this, 2));
        searchBox.addTextChangedListener(new TextWatcherEnabler(this, 3));
        View searchLayout = findViewById(R.id.searchBoxRelativeLayout);
        // The search box appears only when the "geocoder_enabled" preference is true; it defaults
        // to false, so it is hidden.
        int visibility = AppPreferences.getBooleanPreference(ManualLocationActivity.this, "geocoder_enabled", false) ? View.VISIBLE : View.GONE;
        searchLayout.setVisibility(visibility);
    }

    public final void placeMarker(LatLng latLng) {
        // Clearing first keeps at most one marker on the map, replacing any earlier choice.
        map.clear();
        MarkerOptionsBuilder markerOptions = new MarkerOptionsBuilder();
        markerOptions.position = latLng;
        markerOptions.icon = AppPreferences.markerIconFromResource(R.drawable.house_marker);
        map.addMarker(markerOptions.toMarkerOptions());
        AppPreferences.setStringPreference(this, "last_user_latitude", String.valueOf(latLng.latitude));
        AppPreferences.setStringPreference(this, "last_user_longitude", String.valueOf(latLng.longitude));
        AppPreferences.setBooleanPreference(this, "manual_location", manualSelected);

        if (manualSelected) {
            toolbar.setSubtitle(R.string.manual_location_selected);
        } else {
            toolbar.setSubtitle(R.string.my_device_location_selected);
        }
    }

    public final void animateToLocation(LatLng latLng) {
        GoogleMap googleMap = this.map;
        // On completion it shows the saved toast and the search controls; on cancel it shows only
        // the controls.
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                Toast.makeText(ManualLocationActivity.this, getString(R.string.location_saved), Toast.LENGTH_LONG).show();
                showSearchControls();
            }

            @Override
            public void onCancel() {
                showSearchControls();
            }
        });
        // Runs right after the animation starts, so the marker and saved preferences update before
        // the camera arrives.
        placeMarker(latLng);
    }

    public final void getDeviceLocation() {
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);
        try {
            if (hasLocationPermission) {
                // With permission granted it fetches and returns, so the permission request below
                // is skipped.
                new LocationFetcher(this).fetch(LocationPriority.NETWORK_THEN_GPS,
                        new ListenerAdapter(this, 8));
                return;
            }
            String[] fineLocationAvailable = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // Asks only when neither permission is held; request code 1234 is what
            // onRequestPermissionsResult matches on.
            if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                ActivityPermissions.requestPermissions(ManualLocationActivity.this, fineLocationAvailable, 1234);
            }
        } catch (SecurityException e) {
            Log.e("ManualLocationActivity", "getDeviceLocation: SecurityException: " + e.getMessage());
        }
    }

    /** After a camera move: hides the progress bar and shows the clear button for a search text. */
    public final void showSearchControls() {
        progressBar.setVisibility(View.GONE);
        // The clear button is made visible only when there is search text; otherwise its
        // visibility is left as it was.
        if (!isSearchEmpty()) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isSearchEmpty() {
        return searchBox.getText().toString().isEmpty();
    }

    // One place that decides smooth vs instant camera moves
    public final void moveToLocation(LatLng latLng) {
        // The first move jumps without animation and places the marker. Every later call animates,
        // so restoring a point appears instantly and a second pick glides.
        if (isFirstMove) {
            LatLng finalLatLang = new LatLng(latLng.latitude, latLng.longitude);
            map.moveCamera(CameraUpdateFactory.newLatLng(finalLatLang));
            placeMarker(finalLatLang);
        } else {
            animateToLocation(new LatLng(latLng.latitude, latLng.longitude));
        }
        isFirstMove = false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the tablet maximum width again after a size or orientation change.
        View relativeLayout = findViewById(R.id.searchBoxRelativeLayout);
        if (relativeLayout != null) {
            ArrayUtils.applyMaxWidth(R.dimen.tablet_content_max_width, relativeLayout);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manual_location_menu, menu);
        // Kept so onMapReady can make this item visible if the menu was built first.
        menuItem = menu.findItem(R.id.current_location_menu_item);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // There is no return here, so after starting the fetch the call still reaches
        // super.onOptionsItemSelected.
        if (id == R.id.current_location_menu_item) {
            getDeviceLocation();
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cleared first, so any request code other than 1234 leaves the flag false.
        hasLocationPermission = false;
        switch (requestCode) {
            case 1234: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasLocationPermission = true;
                    getDeviceLocation();
                } else if ((grantResults.length > 1)
                        && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    hasLocationPermission = true;
                    getDeviceLocation();
                } else {
                    CustomSnackbar snackbar = CustomSnackbar.make(findViewById(R.id.manual_selection_relative_layout),
                            getString(R.string.message_please_enable_location_service), 0);
                    snackbar.setAction(getString(R.string.action_settings), new ActivityClickListener(this, 1));
                    snackbar.applyAccessibleTimeout();
                    hasLocationPermission = false;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        // Permission can change while the activity is in the background, so the flag is recomputed
        // on each resume.
        hasLocationPermission =
                (ContextCompat.checkSelfPermission(ManualLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(ManualLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED);
        super.onResume();
    }
}
