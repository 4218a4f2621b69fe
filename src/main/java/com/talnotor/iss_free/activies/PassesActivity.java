/*
 * Lists upcoming passes for the user's stored location and opens a 2D radar or a 3D sky view for a
 * chosen pass. Location comes either from a manual choice kept in preferences or from
 * LocationFetcher, and every path ends in retrievePasses, which reads the coordinates from
 * preferences and loads passes on a background task. onStart chooses the path: a changed manual
 * location, a permission request whose result comes back to onRequestPermissionsResult, or a
 * direct fetch. When location can't be had, the adapter shows a single message card with actions.
 * The screen also runs a permission checklist, an alarm dialog, an interstitial ad on back and one
 * native ad load per session.
 */
package com.talnotor.iss_free.activies;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.entity.VisiblePassMessageInfo;
import com.talnotor.iss_free.entity.VisiblePassNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ActivityLoadTask;
import unnamed.ActivityPermissions;
import unnamed.AdListenerAdapter;
import unnamed.AppPreferences;
import unnamed.AppUtilities;
import unnamed.ArrayUtils;
import unnamed.BackgroundExecutor;
import unnamed.CallbackAdapter2;
import unnamed.Clock3;
import unnamed.ClickHandler4;
import androidx.core.content.ContextCompat;
import unnamed.DialogParams;
import unnamed.DismissClickListener;
import unnamed.EnableLocationCallback;
import unnamed.FeatureSelectionClickListener;
import androidx.fragment.app.FragmentManager;
import unnamed.Analytics;
import unnamed.InsetAlertDialog;
import unnamed.InterstitialAdManager;
import unnamed.LocationFetcher;
import unnamed.LocationPermissionHelper;
import unnamed.LocationPriority;
import unnamed.LocationUtils;
import unnamed.LocationSelectCallback;
import unnamed.Logger2;
import unnamed.MultiCallbackAdapter;
import unnamed.NativeAdCallback;
import unnamed.NativeAdHolder2;
import unnamed.NativeAdLoadedListener;
import unnamed.NasaPlusUtils;
import unnamed.OpenSettingsCallback;
import unnamed.PassCallback;
import unnamed.PassesAdapter;
import unnamed.PassesItemDecoration;
import unnamed.PassesAlarmDialogFragment;
import unnamed.PermissionChecklist;
import unnamed.PermissionCheckRunnable;
import unnamed.ConnectivityUtils;
import unnamed.ResizeLayoutListener;
import unnamed.ScrollDelegate;
import unnamed.SelectLocationFromPermissionCallback;
import unnamed.TlePassHelper;
import unnamed.AdShowListener;

public class PassesActivity extends AppCompatActivity {

    /**
     * Assigned only in onCreate when interstitial ads are enabled for this screen; when it stays
     * null, the ad call in onBackPressed throws and its catch handles the back press.
     */
    public InterstitialAdManager dialogHelper;
    public FloatingActionButton skyExplorerFab;
    /**
     * False from onStart until onStop, so it tracks whether the screen is on view.
     */
    public boolean stopped = false;
    /**
     * Static, so it is shared by all instances; onCreate sets it to true, and onStart fetches
     * passes only while it is true, except on the manual-location path.
     */
    public static boolean retrieveOnStart;
    /**
     * Static guard that makes retrievePasses return at once while it is true; onCreate resets it,
     * and so does a manual location change.
     */
    public static boolean isRetrieving;
    public PassesAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    /**
     * Set to 20 in onCreate and used only to choose and fill the plural form of the toolbar
     * subtitle.
     */
    public int passCount;
    public Calendar calendar;
    public boolean pendingRetrieval;

    // Task that is stopped before leaving the screen
    public TlePassHelper activeTask;
    public boolean reloadPending;
    /**
     * Set by openManualLocation and cleared by the next onStart, which then compares the saved
     * coordinates with the ones stored by the manual location screen.
     */
    public boolean manualLocationSet;
    public String savedLatitude;
    public String savedLongitude;
    public PassCallback callback;

    // Options menu reference for dynamic menu updates
    public Menu optionsMenu;

    // Permission checklist for background operation permissions
    public PermissionChecklist permissionChecklist;

    // Track if ad has been loaded in this session
    public boolean nativeAdLoaded = false;

    /** Set once the feature dialog (or feature) opened for a pass that is visible now. */
    public boolean featureSelectionShown;

    /**
     * 999.0 matches the value onCreate stores in preferences to mean that no location is known
     * yet; retrievePasses replaces both with the coordinates it uses.
     */
    public double lastLatitude = 999.0;
    public double lastLongitude = 999.0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visible_passes);

        // Initialize permission checklist
        permissionChecklist = new PermissionChecklist(this);

        // The flag keeps the display on only while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both flags are static and may carry values left by an earlier instance, so each new
        // screen starts with a fetch allowed and no retrieval marked as running.
        retrieveOnStart = true;
        isRetrieving = false;

        // In automatic mode the stored coordinates are reset to "999", so coordinates from an
        // earlier session are not read as current until a new fix is stored.
        if (!AppPreferences.isManualLocation(this)) {
            AppPreferences.setStringPreference(this,
                "last_user_latitude",
                "999");
            AppPreferences.setStringPreference(this,
                "last_user_longitude",
                "999");
        }

        Resources resources = this.getResources();
        // With 20 as both the quantity and the format argument, the subtitle uses the plural form
        // that matches 20.
        passCount = Integer.valueOf("20");

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(this.getString(R.string.title_activity_passes));
        toolbar.setSubtitle(resources.getQuantityString(R.plurals.passes_activity_subtitle,
            passCount,
            passCount));
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ConnectivityUtils.applyWindowInsets(this,
            R.id.app_bar_layout,
            R.id.fab_sky_explorer,
            R.id.visible_passes_recycler_view,
            true);

        progressBar = (ProgressBar) findViewById(R.id.visible_passes_progress_bar);
        recyclerView = (RecyclerView) findViewById(R.id.visible_passes_recycler_view);

        // On tablets use a plain background instead of the item decoration
        if (LocationUtils.isTablet(this)) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.colorlightGray));
        } else {
            recyclerView.addItemDecoration(new PassesItemDecoration(this));
        }

        // Apply responsive layout for tablets and fold devices
        if (recyclerView != null) {
            ArrayUtils.applyRecyclerWidth(this,
                R.id.visible_passes_recycler_view,
                R.dimen.tablet_content_max_width);

            ArrayUtils.applyFabWidth(this,
                R.id.fab_sky_explorer,
                R.dimen.tablet_content_max_width);
        }

        // Apply edge-to-edge layout insets
        ArrayUtils.applyLayoutInsets(this);

        // The list stays hidden until results or a message card are put into the adapter.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(View.GONE);
        ScrollDelegate scrollDelegate = new ScrollDelegate(this, 4);
        recyclerView.addOnScrollListener(scrollDelegate);

        adapter = new PassesAdapter();
        // The adapter starts with an empty list that this activity later clears and fills, and it
        // keeps references back to the activity.
        adapter.items = new ArrayList();
        adapter.passesActivity = this;
        adapter.activity = this;
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        ResizeLayoutListener listener = new ResizeLayoutListener(this, 9);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        TextView pulledMessageBackground = (TextView) findViewById(R.id.message_background);
        pulledMessageBackground.setVisibility(View.GONE);

        // Only when interstitial ads are on for this screen is the ad manager set up, and a new
        // interstitial is requested only if none has been shown yet.
        if (AppPreferences.shouldShowInterstitialAdsPasses(this)) {
            dialogHelper = InterstitialAdManager.getInstance();
            if(!dialogHelper.wasShown2(this)) {
                dialogHelper.requestInterstitial(this);
            }
            AdShowListener adShowListener = new AdShowListener(1);
            // The close listener holds the activity through a WeakReference, so the singleton
            // manager does not keep a finished activity alive.
            adShowListener.activityRef = new WeakReference<>(this);
            dialogHelper.closeListener = adShowListener;
        }

        skyExplorerFab = (FloatingActionButton) findViewById(R.id.fab_sky_explorer);

        skyExplorerFab.setOnClickListener(new ClickHandler4(this, 24));

        // Hide the FAB in restricted mode
        if (AppPreferences.isRestrictedMode(this)) {
            skyExplorerFab.setVisibility(View.GONE);
        }
    }





    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // This callback replaces recreation for the changes the activity handles itself, so the
        // widths set in onCreate would otherwise stay at the old screen size.
        super.onConfigurationChanged(newConfig);
        // Re-apply responsive constraints when screen configuration changes (rotate/unfold)
        if (recyclerView == null) {
            return;
        }
        // Update RecyclerView width for new screen size
        ArrayUtils.applyRecyclerWidth(this,
            R.id.visible_passes_recycler_view,
            R.dimen.tablet_content_max_width);

        // Update FAB width for new screen size
        ArrayUtils.applyFabWidth(this,
            R.id.fab_sky_explorer,
            R.dimen.tablet_content_max_width);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        IssHdLiveApplication.trackActivityStart(getLocalClassName());
        stopped = false;

        // Check if user selected a manual location and it changed
        if (manualLocationSet) {
            manualLocationSet = false;

            // Validate that manual location was actually updated
            boolean locationChanged = true;
            // If any of the four values can't be parsed, locationChanged stays true and a reload
            // happens.
            try {
                double savedLat = Double.parseDouble(savedLatitude);
                double savedLon = Double.parseDouble(savedLongitude);
                double newLat = Double.parseDouble(AppPreferences.getLastUserLatitude(this));
                double newLon = Double.parseDouble(AppPreferences.getLastUserLongitude(this));

                // Check if location actually changed (prevent duplicate loads)
                double latDiff = Math.abs(savedLat - newLat);
                double lonDiff = Math.abs(savedLon - newLon);
                // Coordinates count as changed only above 0.000001 degrees: saved 10.0 against new
                // 10.0000005 gives 0.0000005, so no reload and no second request for the same
                // place.
                locationChanged = (latDiff > 0.000001) || (lonDiff > 0.000001);
            } catch (Exception e) {
                // Unparsable values count as a changed location
            }

            // Only load if location changed
            if (locationChanged) {
                // The guard is cleared so that a retrieval still marked as running cannot block
                // loading the newly chosen location.
                isRetrieving = false;
                fetchLocationAndRetrieve();
            }
        } else if (ContextCompat.checkSelfPermission(this,
            android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED)
        {
            // Support manual location mode even without system permissions
            if (AppPreferences.isManualLocation(this)) {
                // In manual mode no system location is needed, so passes are fetched from the
                // stored coordinates.
                if (retrieveOnStart) {
                    fetchLocationAndRetrieve();
                }
            } else {
                // request permissions, which will trigger retrieval in result callback
                        ActivityPermissions.requestPermissions(this,
                            new String[]{
                                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
            }
        }
        else if (retrieveOnStart) {
            // Both permissions are granted, and the fetch happens only while retrieveOnStart is
            // set.
            fetchLocationAndRetrieve();
        }

        Analytics.getInstance().logActivityScreen(this, "ISS Detector");
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        IssHdLiveApplication.trackActivityStop(getLocalClassName());
        stopped = true;

        if (activeTask != null) {
            // The running task is stopped whenever the screen leaves view, and openRadar2d and
            // openSkyExplorer do the same before starting another activity.
            activeTask.forceUpdate();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Resume permission checklist navigation if returning from system settings
        if (permissionChecklist != null && AppPreferences.getBooleanPreference(this, "is_permission_checklist_running", false)) {
            permissionChecklist.onResume();
        }

        // Update menu on every appearance (permission status can change while away)
        if (optionsMenu != null) {
            // The menu is null until onCreateOptionsMenu has run, which can happen after the first
            // onResume.
            updateMenuItems(optionsMenu);
        }

        // Listen to permission checklist changes
        PermissionChecklist checklist = permissionChecklist;
        // The listener is set again on each resume so checklist changes always reach the current
        // activity.
        checklist.listener = new CallbackAdapter2(this, 11);

        // Re-check the permission states while the checklist is running
        Activity checklistActivity = checklist.activity;
        // The four states are read on the main thread, and a background PermissionCheckRunnable
        // gets them only while a checklist run is marked as active; otherwise they are dropped.
        boolean locationGranted = PermissionChecklist.hasLocationPermission(checklistActivity);
        boolean notificationGranted = PermissionChecklist.areNotificationsEnabled(checklistActivity);
        boolean exactAlarmAllowed = AppUtilities.canScheduleExactAlarms(checklistActivity);
        boolean backgroundGranted = PermissionChecklist.isBatteryOptimizationIgnored(checklistActivity);
        PowerManager powerManager = (PowerManager) checklistActivity.getSystemService("power");
        if (AppPreferences.getBooleanPreference(checklistActivity, "is_permission_checklist_running", false)) {
            BackgroundExecutor.execute(new PermissionCheckRunnable(checklist,
                powerManager,
                notificationGranted,
                locationGranted,
                exactAlarmAllowed,
                backgroundGranted));
        }
    }

    @Override
    public final void onBackPressed()
    {
        try{
            // The ad is shown only if none has been shown yet and one is loaded; otherwise back
            // works as usual.
            if(!dialogHelper.wasShown2(this) && dialogHelper.isAdReady())
            {
                dialogHelper.showAd();
            }
            else
            {
                super.onBackPressed();
            }
        }
        catch (Exception e){
            // Reached when the ad manager throws, including when dialogHelper is null. A plain
            // back is tried first, and finish() is the last resort if that also throws.
            try
            {
                super.onBackPressed();
            }
            catch (Exception e1){
                PassesActivity.this.finish();
            }
        }

    }



    /**
     * Replaces whatever the list held with a single card that offers to enable location and,
     * outside restricted mode, to pick a location by hand, then hides the spinner and shows the
     * list.
     */
    public final void showLocationDisabledMessage() {



        VisiblePassMessageInfo messageInfo = new VisiblePassMessageInfo(2);
        messageInfo.setCaption(getString(R.string.location));
        messageInfo.setTitle(getString(R.string.message_could_not_determine_location));
        messageInfo.setContentText(getString(R.string.message_please_enable_location_service));
        messageInfo.setImage("http://i.imgur.com/tQoRnQM.png");
        messageInfo.setFirstActionText(getString(R.string.action_enable_location));
        messageInfo.setFirstActionCallback(new EnableLocationCallback(this));

        // Only show the select location button outside restricted mode
        if (!AppPreferences.isRestrictedMode(this)) {
            messageInfo.setSecondActionText(getString(R.string.select_location));
            messageInfo.setSecondActionCallback(new LocationSelectCallback(this));
        }

        adapter.items.clear();
        adapter.items.add(messageInfo);
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Fetches user location using LocationFetcher, then retrieves passes.
     * <p>
     * When manual location is set, passes are retrieved directly using that location.
     */
    public final void fetchLocationAndRetrieve() {
        // Use the manual location directly when one is set
        if (AppPreferences.isManualLocation(this)
                && Double.parseDouble(AppPreferences.getLastUserLongitude(this)) != 999.0) {
            // A manual location with a stored longitude other than the 999.0 marker is used
            // directly; manual mode with no stored longitude still falls through to an automatic
            // fetch.
            retrievePasses();
            return;
        }

        // Use auto location: network provider first, then GPS
        LocationFetcher fetcher = new LocationFetcher(this);
        // The fix is requested from the network first and then from GPS; the result comes back
        // through the MultiCallbackAdapter.
        fetcher.fetch(LocationPriority.NETWORK_THEN_GPS, new MultiCallbackAdapter(this, 9));
    }

    /**
     * Opens ManualLocationActivity for user to select location.
     * Stores current location values and sets manualLocationSet flag for validation in onStart().
     */
    public final void openManualLocation() {
        // These values are the baseline that onStart compares against to decide whether the manual
        // location really changed.
        savedLatitude = AppPreferences.getLastUserLatitude(this);
        savedLongitude = AppPreferences.getLastUserLongitude(this);
        manualLocationSet = true;

        Intent intent = new Intent(this, ManualLocationActivity.class);
        startActivity(intent);
    }

    /**
     * Opens Radar2dActivity with the pass and the observer location.
     */
    public final void openRadar2d(Pass pass) {
        Intent intent = new Intent(this, Radar2dActivity.class);
        intent.putExtra("pass", pass);

        double lat = 0.0;
        double lon = 0.0;
        // Latitude and longitude fall back to 0.0 each on their own, so an unparsable latitude
        // still sends the real longitude; altitude is parsed below with no fallback.
        try {
            lat = Double.parseDouble(AppPreferences.getLastUserLatitude(this));
        } catch (Exception e) {
            // Invalid coordinates, default to 0.0
        }
        try {
            lon = Double.parseDouble(AppPreferences.getLastUserLongitude(this));
        } catch (Exception e) {
            // Invalid coordinates, default to 0.0
        }
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("userAltitude", Double.valueOf(AppPreferences.getLastUserAltitude(this)));

        if (activeTask != null) {
            // Stopping the active task before the radar opens matches what onStop does, since this
            // screen is about to leave view.
            activeTask.forceUpdate();
        }

        startActivity(intent);
            overridePendingTransition(R.anim.enter_b, R.anim.exit_a);
    }

    /**
     * Opens the 3D Sky Explorer activity.
     * 
     * @param pass The selected visible pass
     * @param withAnimation Whether to apply pending transition animation
     */
    public final void openSkyExplorer(Pass pass, boolean withAnimation) {
        Intent intent = new Intent(this, SkyExplorerActivity.class);
        intent.putExtra("pass", pass);
        
        // Pass the observer location
        intent.putExtra("observer_lat", Double.valueOf(AppPreferences.getLastUserLatitude(this)));
        intent.putExtra("observer_lng", Double.valueOf(AppPreferences.getLastUserLongitude(this)));
        intent.putExtra("observer_alt", Double.valueOf(AppPreferences.getLastUserAltitude(this)));
        
        if (activeTask != null) {
            activeTask.forceUpdate();
        }

        startActivity(intent);

        if (withAnimation) {
            overridePendingTransition(R.anim.enter_b, R.anim.exit_a);
        }

    }

    /**
     * Retrieves passes for the stored location in a background task,
     * unless a retrieval is already running.
     */
    public final void retrievePasses() {
        Logger2.logDebug("PassesActivity", "retrievePasses()");
        Logger2.logDebug("PassesActivity", "is retrieving: " + isRetrieving);
        // A second call while a retrieval is running is ignored, so two background loads never
        // fill the same list.
        if (isRetrieving) return;

        // Clear any existing items
        adapter.items.clear();
        // The list is emptied and hidden before the new load, so results for an old location never
        // sit next to new ones.
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);

        final Double lat = Double.valueOf(AppPreferences.getLastUserLatitude(this));
        final Double lng = Double.valueOf(AppPreferences.getLastUserLongitude(this));
        final Double alt = Double.valueOf(AppPreferences.getLastUserAltitude(this));
        // The Double values unbox into the fields that record which location the latest retrieval
        // used.
        lastLatitude = lat;
        lastLongitude = lng;

        // The task holds the activity only through a WeakReference and runs on the shared thread
        // pool; it gets latitude, longitude and altitude in that order.
        ActivityLoadTask task = new ActivityLoadTask(0);
        task.hasInternet = true;
        task.activityRef = new WeakReference<>(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Double[]{lat, lng, alt});
    }

    /**
     * Shows a dialog to let the user choose which tracking feature to open.
     * 
     * @param pass The visible pass being tracked
     */
    public final void showFeatureSelectionDialog(final Pass pass) {
        // Check if activity is in valid state
        if (isFinishing() || isDestroyed()) {
            // Showing a dialog from a finishing or destroyed activity would have no window to
            // attach to, so the request is dropped.
            Logger2.logDebug("PassesActivity", "Activity is finishing or destroyed, skipping dialog");
            return;
        }

        InsetAlertDialog builder = new InsetAlertDialog(this, 0);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_feature_selection, null);
        ((DialogParams) builder.params).view = dialogView;
        final AlertDialog dialog = builder.createDialog();

        LinearLayout btnSkyExplorer = dialogView.findViewById(R.id.btn_sky_explorer);
        LinearLayout btnRadar2d = dialogView.findViewById(R.id.btn_radar_2d);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        final CheckBox dontAskAgainCheckbox = dialogView.findViewById(R.id.dont_ask_again_checkbox);

        // Both feature buttons share the checkbox and the dialog; the two listeners differ only in
        // their last argument, 0 for the sky explorer and 1 for the radar.
        btnSkyExplorer.setOnClickListener(new FeatureSelectionClickListener(this, dontAskAgainCheckbox, dialog, pass, 0));

        btnRadar2d.setOnClickListener(new FeatureSelectionClickListener(this, dontAskAgainCheckbox, dialog, pass, 1));

        btnCancel.setOnClickListener(new DismissClickListener(dialog, 4));

        dialog.show();
    }

    public final void updateMenuItems(Menu menu) {
        // Hide manual location menu in restricted mode
        if (AppPreferences.isRestrictedMode(this)) {
            MenuItem manualLocationItem = menu.findItem(R.id.manual_location);
            manualLocationItem.setVisible(false);
        }

        // Show permission checklist menu if any permissions are not granted
        MenuItem checklistItem = menu.findItem(R.id.permission_checklist_item_menu);
        // The checklist entry stays visible until every permission it tracks has been granted.
        checklistItem.setVisible(!permissionChecklist.allPermissionsGranted());

        MenuItem resetFeatureItem = menu.findItem(R.id.reset_feature_dialog);
        // The reset entry is visible only while the "don't ask again" choice is stored, so it
        // shows only when there is something to reset.
        resetFeatureItem.setVisible(AppPreferences.getBooleanPreference(this, "feature_selection_dont_ask_again", false));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Store menu reference for dynamic updates
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.passes_menu, menu);
        updateMenuItems(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The checks are separate ifs, not else-ifs; only the home button returns early, and every
        // other item still goes on to the superclass call.
        if (id == R.id.passes_alarm) {
            // Open the passes alarm settings dialog
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                PassesAlarmDialogFragment dialogFragment = new PassesAlarmDialogFragment();
                dialogFragment.show(fragmentManager, "passesAlarmDialogFragment");
            } catch (Exception e) {
                // dialog failed to open - don't crash
            }
        }
        if (id == R.id.manual_location) {
            openManualLocation();
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.permission_checklist_item_menu) {
            PermissionChecklist checklist = permissionChecklist;
            checklist.notificationsOnly = false;
            checklist.showCheckListDialog(false);
        }
        if (id == R.id.reset_feature_dialog) {
            // Reset the "don't ask again" preference
            AppPreferences.setBooleanPreference(
                this,
                "feature_selection_dont_ask_again",
                false
            );
            // Besides clearing the "don't ask again" flag, the stored last choice goes back to
            // "sky_explorer".
            AppPreferences.setStringPreference(this, "feature_selection_last_choice", "sky_explorer");
            
            // Update menu visibility
            if (optionsMenu != null) {
                // The refresh hides the reset entry, since the flag it depends on is now false.
                updateMenuItems(optionsMenu);
            }

            // Show success message (only if activity is still valid)
            if (!isFinishing() && !isDestroyed()) {
                InsetAlertDialog builder = new InsetAlertDialog(this, 0);
                DialogParams params = (DialogParams) builder.params;
                params.title = getString(R.string.settings_reset_title);
                params.message = getString(R.string.settings_reset_message);
                builder.setNeutralButton(getString(R.string.ok), null);
                builder.show();
            } else {
                Logger2.logDebug("PassesActivity", "Activity is finishing or destroyed, skipping confirmation dialog");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handle Android permission request responses.
     * On location permission grant: retrieves passes. On denial: shows guidance message.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Received permission result for location permissions
        if (requestCode == 1) {
            // Check if fine location (index 0) is granted
            boolean isGranted =
                (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);

            // Alternatively, check if coarse location (index 1) is granted
            boolean approximate =
                (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED);

            if (isGranted) {
                // Permission granted: retrieve passes using current location
                fetchLocationAndRetrieve();
                
                // Only a fine grant reports to LocationPermissionHelper. When the user picks
                // approximate location, the results come back as fine denied and coarse granted,
                // so the next branch fetches without that call.
                LocationPermissionHelper.onLocationGranted(this);
            } else if (approximate) {
                // Approximate location granted
                fetchLocationAndRetrieve();
            } else {
                // Permission denied: show custom message with action buttons
                VisiblePassMessageInfo messageInfo = new VisiblePassMessageInfo(2);
                messageInfo.setCaption(getString(R.string.location));
                messageInfo.setTitle(getString(R.string.message_could_not_determine_location));
                messageInfo.setContentText(getString(R.string.grant_location_permission_ask_message));
                messageInfo.setImage("http://i.imgur.com/tQoRnQM.png");
                messageInfo.setFirstActionText(getString(R.string.action_settings));
                messageInfo.setFirstActionCallback(new OpenSettingsCallback(this));
                messageInfo.setSecondActionText(getString(R.string.select_location));
                messageInfo.setSecondActionCallback(new SelectLocationFromPermissionCallback(this));

                adapter.items.clear();
                adapter.items.add(messageInfo);
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: OK retrieves passes from the stored location, cancel
        // shows the location disabled card, and any other result code is ignored.
        if (requestCode == 1) {
            // location update request
            if(resultCode == RESULT_OK) {
                // location update success - retrieve passes
                retrievePasses();
            } else if (resultCode ==  RESULT_CANCELED) {
                // location update failure show location disabled message
                showLocationDisabledMessage();
            }
        }
    }

    /**
     * Builds the native ad loader for the passes list.
     * Only done once per session.
     */
    public static void loadNativeAd(PassesActivity activity) {
        // Skip if ad already loaded in this session
        if (activity.nativeAdLoaded) {
            // The flag is set at the end of every pass that gets past these checks, so the ad is
            // built at most once per activity instance.
            return;
        }

        // Skip if native ads are turned off for this screen
        boolean showNativeAds = AppPreferences.getBooleanPreference(activity,
            "show_native_ads_passes_screen",
            true);
        if (!showNativeAds) {
            return;
        }

        // Skip if ad-free purchase completed
        if (AppPreferences.isAdFree(activity)) {
            return;
        }

        // Create item placeholder for the ad
        VisiblePassNativeAd tle = new VisiblePassNativeAd(4, activity.recyclerView.getWidth());

        // Create FrameLayout container for the ad
        LayoutInflater inflater = activity.getLayoutInflater();
        View globeView = inflater.inflate(R.layout.passes_native_ad_recycler_view_card_item, null);
        FrameLayout fl = globeView.findViewById(R.id.fl_adplaceholder);

        // The holder collects the activity, the ad container and the loader builder, and the
        // callbacks below share it.
        NativeAdHolder2 nh = new NativeAdHolder2();
        nh.activity = activity;
        nh.container = fl;

        // Build ad loader
        nh.builder = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000");

        // Set native ad callbacks
        nh.builder.forNativeAd(new NativeAdLoadedListener(nh));

        nh.builder.forNativeAd(new NativeAdCallback(nh));

        // Start video ads muted
        VideoOptions videoOptions = new VideoOptions.Builder()
            .setStartMuted(true)
            .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build();

        nh.builder.withNativeAdOptions(adOptions);

        nh.clock = new Clock3(activity, tle, false, 23);

        // The request goes out only when NasaPlusUtils.canRequestAds allows it and the ad-free
        // state still holds false.
        if (NasaPlusUtils.canRequestAds(activity) && !AppPreferences.isAdFree(activity)) {
            AdLoader.Builder builder = nh.builder;
            if (builder != null) {
                builder.withAdListener(new AdListenerAdapter(nh,
                    1)).build().loadAd(new AdRequest.Builder().build());
            }
        }

        // Mark ad as loaded for this session
        activity.nativeAdLoaded = true;
    }

}
