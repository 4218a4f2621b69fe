/*
 * Drives a TV dashboard screen that shows live camera streams, a mini map, crew and center-card
 * content, telemetry text and a rotating location fact about the ISS. onViewCreated binds the
 * views, saves a baseline ConstraintSet, adds the map child fragment and starts the background
 * loaders. onResume and showing the fragment call startCards, which switches to the camera layout,
 * builds both stream controllers, restarts the center card and the fact client, and can animate
 * the panels in. onPause, hiding and onDestroyView call stopAll, which clears the ready flags,
 * cancels queued handler tasks and releases the cameras, so the next startCards builds everything
 * again. Location facts go from refreshLocationFact to buildFactText and then to setFactText,
 * which splits them into two-line pages that rotate on the main-thread handler.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.IssFactData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class TvDashboardFragment extends Fragment {

    /**
     * Bound to the main looper, so the refresh, rotation and other tasks posted here run on the UI
     * thread and can touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pattern keeps exactly three decimals, so 51.64 formats as "51.640".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.000");

    public View rootView;
    public TextView altitudeText;
    public TextView velocityText;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView timestampText;
    public TextView sunStatusText;
    public TextView locationText;
    public RecyclerView crewList;

    public TvIssMiniMapFragment mapFragment;
    public CrewAdapter crewAdapter;

    public TvStreamController hdCamera;
    public TvStreamController sdCamera;
    public TlePassHelper settingsHelper;

    /**
     * Boxed so that null means no position has been received yet; buildFactText and
     * refreshLocationFact test for that.
     */
    public Double latitude;
    public Double longitude;
    public boolean inDarkness;

    /**
     * Optional extra text that updateSunStatus appends to the daylight or darkness label when it
     * is not empty.
     */
    public String sunStatusDetail;
    public DashboardRefreshTask pendingTask;
    /**
     * Guards startCards against running twice; stopAll is the only shown code that clears it.
     */
    public boolean isRefreshing;
    /**
     * Set once per start cycle so the refresh task is posted only once; stopAll resets it so the
     * next start posts it again.
     */
    public boolean isLoadStarted;
    public DashboardRefreshTask refreshTask;

    public StreamSessionClient factTask;
    public FactFetcher issFactLoader;
    public TvCenterCard centerCard;

    public IssFactData issFactData;

    public boolean hdReady;
    public boolean mapReady;
    public boolean crewReady;
    /**
     * While true, hideSdSurface leaves the SD surface alone and animateSurfacesIn also animates
     * that surface.
     */
    public boolean sdSurfaceVisible;

    public String currentFact;
    /**
     * Two-line pages of the current fact, built by setFactText; factIndex selects the page that is
     * shown, and rotation is scheduled only when there is more than one.
     */
    public final ArrayList<String> factPages = new ArrayList<>();
    public int factIndex;
    public DashboardRefreshTask rotateTask;

    /**
     * Baseline constraints cloned from the freshly inflated layout; applyTelemetryLayout restores
     * them before it applies its own changes.
     */
    public ConstraintSet constraintSet;

    private static final long FADE_DURATION = 380;

    /**
     * True only while the fragment is attached, has a context and its activity is not finishing;
     * background work is skipped if this fails.
     */
    public final boolean isAlive() {
        return isAdded() && getContext() != null && !requireActivity().isFinishing();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.activity_tv_dashboard, viewGroup, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
        altitudeText = rootView.findViewById(R.id.tv_dashboard_altitude);
        velocityText = rootView.findViewById(R.id.tv_dashboard_velocity);
        latitudeText = rootView.findViewById(R.id.tv_dashboard_latitude);
        longitudeText = rootView.findViewById(R.id.tv_dashboard_longitude);
        timestampText = rootView.findViewById(R.id.tv_dashboard_timestamp);
        sunStatusText = rootView.findViewById(R.id.tv_dashboard_sun_status);
        locationText = rootView.findViewById(R.id.tv_dashboard_location);
        crewList = rootView.findViewById(R.id.tv_dashboard_crew_list);

        // The baseline is taken before startCards changes any constraints, so it holds the layout
        // as it was inflated.
        if (this.rootView instanceof ConstraintLayout) {
            constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) this.rootView);
        }

        crewAdapter = new CrewAdapter();
        crewList.setLayoutManager(new LinearLayoutManager(requireContext()));
        crewList.setNestedScrollingEnabled(false);
        crewList.setAdapter(crewAdapter);

        mapFragment = new TvIssMiniMapFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        int containerId = R.id.tv_dashboard_map_container;
        ft.replace(containerId, mapFragment,
                "tvDashboardMap");
        // Commits while allowing state loss, so this does not throw if the host state has already
        // been saved.
        ft.commitAllowingStateLoss();

        handler.post(new DashboardRefreshTask(this,3));

        centerCard = new TvCenterCard(requireActivity(), new MultiTypeHolder(this, 13),
                rootView.findViewById(R.id.tv_dashboard_center_header),
                rootView.findViewById(R.id.tv_dashboard_center_title),
                rootView.findViewById(R.id.tv_dashboard_center_badge),
                rootView.findViewById(R.id.tv_dashboard_center_stage),
                crewList,
                rootView.findViewById(R.id.tv_dashboard_center_event),
                rootView.findViewById(R.id.tv_dashboard_center_thumb),
                rootView.findViewById(R.id.tv_dashboard_center_primary),
                rootView.findViewById(R.id.tv_dashboard_center_secondary),
                rootView.findViewById(R.id.tv_dashboard_center_tertiary),
                rootView.findViewById(R.id.tv_dashboard_center_detail),
                rootView.findViewById(R.id.tv_dashboard_center_empty),
                rootView.findViewById(R.id.tv_dashboard_center_progress));

        IssRenderHost issRenderHost = new IssRenderHost(0);
        issRenderHost.listener = new CallbackAdapter2(this,16);
        issRenderHost.start();

        // The fact fetcher runs only when the app is not restricted and the
        // "show_iss_location_facts" preference is on; the preference is on by default.
        if (!AppPreferences.isRestricted(requireContext())
                && AppPreferences.getBoolean(requireContext(), "show_iss_location_facts", true)) {
            FactFetcher factFetcher = new FactFetcher();
            this.issFactLoader = factFetcher;
            factFetcher.listener = new MultiCallbackAdapter(this, 14);
            factFetcher.start();
        }
        // Stops before the background dispatch if the fragment has detached or its activity is
        // finishing during setup.
        if (!isAlive()) {
            return;
        }
        FragmentActivity ctx = requireActivity();
        BackgroundExecutor.execute(new DispatchTask2(this, ctx, false, 8));
    }

    /**
     * Picks the darkness or daylight string from inDarkness, then uses the combo format only when
     * sunStatusDetail has text, e.g. "In darkness" plus a detail string, otherwise just the label.
     */
    public final void updateSunStatus() {
        String darknessText = this.inDarkness
                ? getString(R.string.tv_dashboard_in_darkness)
                : getString(R.string.tv_dashboard_in_daylight);
        if (!TextUtils.isEmpty(this.sunStatusDetail)) {
            this.sunStatusText.setText(
                    getString(R.string.tv_dashboard_sun_status_combo, darknessText, this.sunStatusDetail));
        } else {
            this.sunStatusText.setText(darknessText);
        }
    }

    /**
     * Hides the SD surface right away and cancels any running fade on it, but only while
     * sdSurfaceVisible is false, so a surface marked visible is never hidden here.
     */
    public final void hideSdSurface() {
        if (rootView == null)
            return;
        View sdSurface = rootView.findViewById(R.id.tv_dashboard_sd_surface);
        if (sdSurface == null || sdSurfaceVisible)
            return;
        sdSurface.animate().cancel();
        sdSurface.setAlpha(1f);
        sdSurface.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment does not start its cards; onHiddenChanged starts them later, with
        // animation, once it is shown while resumed.
        if (!isHidden())
            startCards(false);
    }

    @Override
    public final void onPause() {
        stopAll();
        super.onPause();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Visibility changes before attach are ignored; showing a fragment that is not resumed
        // also starts nothing, and onResume handles that case instead.
        if (!isAdded())
            return;
        if (hidden) {
            stopAll();
        } else if (isResumed()) {
            startCards(true);
        }
    }

    @Override
    public final void onDestroyView() {
        // stopAll runs first so the cameras and queued tasks are released while the views still
        // exist, and the view reference is cleared last.
        stopAll();
        if (centerCard != null) {
            centerCard.stop();
            centerCard = null;
        }
        cancelFactRotation();
        if (issFactLoader != null) {
            issFactLoader.stop();
            issFactLoader = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Starts one dashboard cycle: resets the ready flags, applies the camera layout, creates and
     * starts the streams, posts the refresh task once, restarts the center card and the fact
     * client, and can animate the panels in.
     */
    public final void startCards(boolean animate) {
        if (!isAdded() || rootView == null) {
            if (animate && isAdded() && rootView != null) {
                animateSurfacesIn();
            }
            return;
        }
        // A second call during a running cycle does not rebuild anything; at most it replays the
        // entrance animation.
        if (isRefreshing) {
            if (animate && isAdded() && rootView != null) {
                animateSurfacesIn();
            }
            return;
        }
        isRefreshing = true;

        hdReady = false;
        mapReady = false;
        crewReady = false;
        sdSurfaceVisible = false;

        // ConstraintSet side codes: 3 top, 4 bottom, 6 start, 7 end, target 0 the parent. The map
        // panel spans from col_split's start to the parent end at full height, and the HD surface
        // and crew panel end at col_split with an 8 dp gap.
        if (rootView instanceof ConstraintLayout) {
            // Converts 8 dp to pixels, e.g. density 2.0 gives 16 px.
            int gapPx7 = Math.round(8 * getResources().getDisplayMetrics().density);
            ConstraintSet e = new ConstraintSet();
            e.clone((ConstraintLayout) rootView);

            e.getConstraint(R.id.tv_dashboard_sd_surface).propertySet.visibility = View.GONE;
            e.clear(R.id.tv_dashboard_map_panel, 4);
            e.clear(R.id.tv_dashboard_map_panel, 6);
            e.clear(R.id.tv_dashboard_map_panel, 7);
            e.connect(R.id.tv_dashboard_map_panel, 6,
                    R.id.tv_dashboard_col_split, 6);
            e.connect(R.id.tv_dashboard_map_panel, 7, 0, 7);
            e.connect(R.id.tv_dashboard_map_panel, 3, 0, 3);
            e.connect(R.id.tv_dashboard_map_panel, 4, 0, 4);
            e.setMargin(R.id.tv_dashboard_map_panel, 4, 0);

            e.clear(R.id.tv_dashboard_hd_surface, 7);
            e.connect(R.id.tv_dashboard_hd_surface, 7,
                    R.id.tv_dashboard_col_split, 6);
            e.setMargin(R.id.tv_dashboard_hd_surface, 7, gapPx7);

            e.clear(R.id.tv_dashboard_crew_panel, 7);
            e.connect(R.id.tv_dashboard_crew_panel, 7,
                    R.id.tv_dashboard_col_split, 6);
            e.setMargin(R.id.tv_dashboard_crew_panel, 7, gapPx7);

            e.applyTo((ConstraintLayout) rootView);
        }

        // Runs after the layout change and after sdSurfaceVisible was reset above, so the SD
        // surface is always hidden at the start of a cycle.
        hideSdSurface();

        VideoView hdVideoView = null;
        VideoView sdVideoView = null;
        ProgressBar hdSpinner = null;
        ProgressBar sdSpinner = null;
        if (rootView != null && getContext() != null) {
            hdVideoView = rootView.findViewById(R.id.tv_dashboard_hd_video);
            sdVideoView = rootView.findViewById(R.id.tv_dashboard_sd_video);
            hdSpinner = rootView.findViewById(R.id.tv_dashboard_hd_spinner);
            sdSpinner = rootView.findViewById(R.id.tv_dashboard_sd_spinner);
            // Both controllers share one listener; the HD stream is created with false and the SD
            // stream with true for the same flag.
            CameraCallback listener = new CameraCallback(this,16);
            this.hdCamera = new TvStreamController(requireActivity(), hdVideoView, hdSpinner,
                    CameraType.CAMERA_HD.getValue(), false, listener);
            this.sdCamera = new TvStreamController(requireActivity(), sdVideoView, sdSpinner,
                    CameraType.CAMERA_SD.getValue(), true, listener);
        }

        // Only the HD stream is started here; the SD controller is built but not started in this
        // method.
        if (this.hdCamera != null) {
            this.hdCamera.start();
        }

        // The pass helper is created and initialised only the first time, then kept across cycles;
        // the refresh task is posted only once per cycle.
        if (!this.isLoadStarted) {
            this.isLoadStarted = true;

            if (settingsHelper == null) {
                settingsHelper = new TlePassHelper();
                settingsHelper.init(requireContext());
            }

            refreshTask = new DashboardRefreshTask(this,5);
            handler.post(refreshTask);
        }

        // The card's loaded flags are reset, its loading view is shown and its epoch is raised,
        // then both background loads get the new epoch with their own start time.
        TvCenterCard card = centerCard;
        if (card != null) {
            card.crewLoaded = false;
            card.launchesLoaded = false;
            card.passesLoaded = false;
            card.contentShown = false;
            card.loadingView.setVisibility(View.VISIBLE);
            card.contentView.setVisibility(View.INVISIBLE);
            card.epoch++;
            Log.i("TvDashCenter",
                    "card start crewCached=" + card.cachedCrew.size() + " launchesCached=" + card.cachedLaunches.size()
                            + " epoch=" + card.epoch);
            int cardEpoch = card.epoch;
            long cardStart = System.currentTimeMillis();
            BackgroundExecutor.execute(new CenterCardLoadTask(card, cardStart, cardEpoch));
            int passesEpoch = card.epoch;
            long passesStart = System.currentTimeMillis();
            Log.i("TvDashCenter", "passes load start epoch=" + passesEpoch);
            GeoFrequencyCapper passRequest = new GeoFrequencyCapper();
            passRequest.owner = card;
            // The pass request stores the card epoch in its maxCount field.
            passRequest.maxCount = passesEpoch;
            passRequest.timestampMs = passesStart;
            Context applicationContext = card.context.getApplicationContext();
            BackgroundExecutor.execute(new DispatchTask2(9, applicationContext, passRequest));
            card.refresh();
        }

        // Any earlier fact client is shut down in the same order as in stopAll: clear its running
        // flag, disconnect, stop its executor and drop the reference.
        StreamSessionClient prevFact = this.factTask;
        if (prevFact != null) {
            ((AtomicBoolean) prevFact.second).set(false);
            prevFact.disconnectConnection();
            ExecutorService prevExecutor = (ExecutorService) prevFact.fourth;
            if (prevExecutor != null) {
                prevExecutor.shutdownNow();
                prevFact.fourth = null;
            }
            this.factTask = null;
        }
        StreamSessionClient newFact = new StreamSessionClient(1);
        this.factTask = newFact;
        newFact.listener = new ListenerAdapter(this, 14);
        // compareAndSet lets the client start only if its flag was false. An executor is created
        // if there is none or it was shut down, and the task is then submitted to that executor.
        if (((AtomicBoolean) newFact.second).compareAndSet(false, true)) {
            ExecutorService executor = (ExecutorService) newFact.fourth;
            if (executor == null || executor.isShutdown()) {
                newFact.fourth = Executors.newSingleThreadExecutor();
            }
            ((ExecutorService) newFact.fourth).execute(new TaskRunnable5(newFact, 0));
        }

        scheduleFactRotation();

        // The map fragment is switched to suspended mode only once it has been added through the
        // child transaction.
        if (mapFragment != null && mapFragment.isAdded()) {
            mapFragment.enterSuspendedMode();
        }

        if (animate) {
            animateSurfacesIn();
        }
    }

    /**
     * Restores the saved baseline and then switches to the telemetry arrangement: the HD surface
     * is hidden, the SD surface is shown, and the map panel spans from the parent start to the SD
     * surface start, from the top down to row_split, with an 8 dp end gap.
     */
    public final void applyTelemetryLayout() {
        // Does nothing if the root is not a ConstraintLayout or no baseline was saved in
        // onViewCreated.
        if (!(rootView instanceof ConstraintLayout) || constraintSet == null)
            return;
        constraintSet.applyTo((ConstraintLayout) rootView);

        if (rootView instanceof ConstraintLayout) {
            int gapPx8 = Math.round(8 * getResources().getDisplayMetrics().density);
            ConstraintSet e = new ConstraintSet();
            e.clone((ConstraintLayout) rootView);

            e.getConstraint(R.id.tv_dashboard_hd_surface).propertySet.visibility = View.GONE;
            e.getConstraint(R.id.tv_dashboard_sd_surface).propertySet.visibility = View.VISIBLE;
            e.clear(R.id.tv_dashboard_map_panel, 6);
            e.clear(R.id.tv_dashboard_map_panel, 7);
            e.clear(R.id.tv_dashboard_map_panel, 4);
            e.connect(R.id.tv_dashboard_map_panel, 6, 0, 6);
            e.connect(R.id.tv_dashboard_map_panel, 7,
                    R.id.tv_dashboard_sd_surface, 6);
            e.connect(R.id.tv_dashboard_map_panel, 3, 0, 3);
            e.connect(R.id.tv_dashboard_map_panel, 4,
                    R.id.tv_dashboard_row_split, 3);
            e.setMargin(R.id.tv_dashboard_map_panel, 7, gapPx8);

            e.applyTo((ConstraintLayout) rootView);
        }
    }

    /**
     * Tears down one cycle. Clearing isRefreshing and isLoadStarted lets the next startCards
     * rebuild everything, and removing the handler callbacks keeps queued tasks from running after
     * the pause.
     */
    public final void stopAll() {
        this.isRefreshing = false;
        this.hdReady = false;
        this.mapReady = false;
        this.crewReady = false;

        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        isLoadStarted = false;
        // refreshTask is removed from the queue but the reference is kept; startCards replaces it
        // the next time it posts one.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }

        if (this.factTask != null) {
            ((AtomicBoolean) this.factTask.second).set(false);
            this.factTask.disconnectConnection();
            ExecutorService executor = (ExecutorService) this.factTask.fourth;
            if (executor != null) {
                executor.shutdownNow();
                this.factTask.fourth = null;
            }
            this.factTask = null;
        }

        // The center card is only stopped here, not cleared; onDestroyView both stops it and drops
        // the reference.
        if (centerCard != null)
            centerCard.stop();
        cancelFactRotation();
        // Cameras are released and set to null so that startCards builds new controllers bound to
        // the current views.
        if (this.hdCamera != null) {
            this.hdCamera.release();
            this.hdCamera = null;
        }
        if (this.sdCamera != null) {
            this.sdCamera.release();
            this.sdCamera = null;
        }
    }

    /**
     * Fades each panel in from 28 dp below with a 60 ms stagger; with the SD surface there are
     * five panels, so the last starts at 240 ms and ends at 620 ms. The root view fades in over
     * 220 ms.
     */
    public final void animateSurfacesIn() {
        if (rootView == null)
            return;

        int[] ids;
        if (sdSurfaceVisible) {
            ids = new int[] {
                    R.id.tv_dashboard_hd_surface,
                    R.id.tv_dashboard_map_panel,
                    R.id.tv_dashboard_telemetry_panel,
                    R.id.tv_dashboard_crew_panel,
                    R.id.tv_dashboard_sd_surface
            };
        } else {
            ids = new int[] {
                    R.id.tv_dashboard_hd_surface,
                    R.id.tv_dashboard_map_panel,
                    R.id.tv_dashboard_telemetry_panel,
                    R.id.tv_dashboard_crew_panel
            };
        }

        float offset = 28 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < ids.length; i++) {
            View v = rootView.findViewById(ids[i]);
            if (v != null) {
                // Cancelling first stops a running animation from fighting the reset alpha and
                // translation.
                v.animate().cancel();
                v.setAlpha(0f);
                v.setTranslationY(offset);
                v.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setStartDelay(i * 60L)
                        .setDuration(FADE_DURATION)
                        .start();
            }
        }
        rootView.setAlpha(0f);
        rootView.animate().cancel();
        rootView.animate()
                .alpha(1f)
                .setDuration(220)
                .start();
    }

    /**
     * Always cancels the previous rotation first, so at most one rotate task is queued, and posts
     * a new one ten seconds out only when there is more than one page.
     */
    public final void scheduleFactRotation() {
        cancelFactRotation();
        if (factPages.size() <= 1)
            return;
        rotateTask = new DashboardRefreshTask(this,2);
        handler.postDelayed(rotateTask, 10_000);
    }

    /**
     * Also cancels any running fade on the fact view, so a cancelled rotation does not leave a
     * half-faded text.
     */
    public final void cancelFactRotation() {
        if (rotateTask != null) {
            handler.removeCallbacks(rotateTask);
            rotateTask = null;
        }
        if (locationText != null)
            locationText.animate().cancel();
    }

    /**
     * Shows a fact split into pages that fit two lines at the view's current width. Passing the
     * same text again keeps the current pages and only restores the rotation if it was missing.
     */
    public final void setFactText(String text) {
        if (locationText == null)
            return;
        if (text != null && text.equals(currentFact) && !factPages.isEmpty()) {
            if (factPages.size() > 1 && rotateTask == null)
                scheduleFactRotation();
            return;
        }
        cancelFactRotation();
        factPages.clear();
        factIndex = 0;
        currentFact = text;
        // Empty or null text clears the view and leaves no pages, so nothing rotates.
        if (TextUtils.isEmpty(text)) {
            locationText.setAlpha(1f);
            locationText.setText("");
            return;
        }
        // With no width yet the text cannot be measured, so it is shown whole and a task is queued
        // on the view to run after layout.
        if (locationText.getWidth() <= 0) {
            locationText.setText(text);
            locationText.setAlpha(1f);
            locationText.post(new DashboardRefreshTask(this, 1));
            return;
        }

        // Split the text into pages of at most two lines each, ending cut pages with an ellipsis
        TextView tv = locationText;
        ArrayList<String> pages = new ArrayList<>();
        // The width used for measuring excludes horizontal padding; if nothing remains, the whole
        // text becomes one page.
        int availWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        if (availWidth <= 0) {
            pages.add(text);
        } else {
            TextPaint textPaint = tv.getPaint();
            String remaining = text.trim();
            int guard = 0;
            // guard caps the loop at 40 pages, so text that never shrinks cannot loop forever.
            while (!TextUtils.isEmpty(remaining) && guard++ < 40) {
                StaticLayout layout = buildStaticLayout(remaining, textPaint, availWidth);
                if (layout.getLineCount() <= 2) {
                    pages.add(remaining);
                    break;
                }
                // getLineEnd(1) is the character offset where the second line ends, which is the
                // most that fits on one page.
                int page2End = layout.getLineEnd(1);
                if (page2End <= 0) {
                    pages.add(remaining);
                    break;
                }
                // Prefers to break at the last space (32) before that offset, unless it falls in
                // the first third. For example, with page2End 90 and the last space at 25, 25 is
                // no more than 30, so the page is cut hard at 90.
                int breakAt = remaining.substring(0, page2End).lastIndexOf(32);
                if (breakAt <= page2End / 3)
                    breakAt = page2End;
                String pageText = remaining.substring(0, breakAt).trim();
                if (pageText.isEmpty()) {
                    breakAt = page2End;
                    pageText = remaining.substring(0, page2End).trim();
                }
                // Trailing punctuation, hyphens and em dashes are removed before the ellipsis is
                // added, so a page never ends like ",…".
                while (pageText.endsWith(".") || pageText.endsWith(",") || pageText.endsWith(";")
                        || pageText.endsWith(":") || pageText.endsWith("-")
                        || pageText.endsWith("\u2014")) {
                    pageText = pageText.substring(0, pageText.length() - 1).trim();
                }
                if (pageText.isEmpty()) {
                    pageText = "\u2026";
                } else {
                    String ellipsized = pageText + "\u2026";
                    // If adding the ellipsis pushes the page onto a third line, the text is
                    // shortened until text plus ellipsis fits in two lines. If nothing fits, the
                    // page becomes a lone ellipsis.
                    if (buildStaticLayout(ellipsized, textPaint, availWidth).getLineCount() > 2) {
                        String trimmed = pageText;
                        String fitted = "\u2026";
                        while (trimmed.length() > 1) {
                            int cut = trimmed.length() - 1;
                            int lastSpace = trimmed.lastIndexOf(32);
                            // Cuts at the last space when it lies in the second half, otherwise
                            // drops one character, so each pass shortens by a word or a single
                            // character.
                            if (lastSpace > trimmed.length() / 2)
                                cut = lastSpace;
                            trimmed = trimmed.substring(0, cut).trim();
                            String candidate = StringUtils2.concat(trimmed, "\u2026");
                            if (buildStaticLayout(candidate, textPaint, availWidth).getLineCount() <= 2) {
                                fitted = candidate;
                                break;
                            }
                        }
                        pageText = fitted;
                    } else {
                        pageText = ellipsized;
                    }
                }
                pages.add(pageText);
                // The loop continues from breakAt, clamped to the length, even though the shown
                // page may have been shortened further for its ellipsis.
                remaining = remaining.substring(Math.min(breakAt, remaining.length())).trim();
            }
            if (pages.isEmpty() && !TextUtils.isEmpty(text)) {
                pages.add(text);
            }
        }

        this.factPages.addAll(pages);
        // Makes sure at least one page exists, so showCurrentFact always has something to show.
        if (this.factPages.isEmpty())
            this.factPages.add(text);
        showCurrentFact(false);
        scheduleFactRotation();
    }

    /**
     * An index outside the page list resets to the first page. When animated and the view is
     * visible, the text fades out over 500 ms and the new text is handed to the end action;
     * otherwise it is set at once at full opacity.
     */
    public final void showCurrentFact(boolean animate) {
        if (locationText == null || factPages.isEmpty())
            return;
        if (factIndex < 0 || factIndex >= factPages.size())
            factIndex = 0;
        final String text = factPages.get(factIndex);
        if (animate && locationText.getVisibility() == View.VISIBLE) {
            locationText.animate().cancel();
            locationText.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .withEndAction(new DispatchTask2(this, text, false, 6))
                    .start();
        } else {
            locationText.setText(text);
            locationText.setAlpha(1f);
        }
    }

    /**
     * Chooses the fact source in order: a fresh fact near the current position, then a background
     * lookup by the known coordinates, and finally the "location unknown" string.
     */
    public final void refreshLocationFact() {
        if (locationText == null)
            return;
        String verified = buildFactText(this.issFactData);
        if (!TextUtils.isEmpty(verified)) {
            setFactText(verified);
            return;
        }
        if (this.latitude != null && this.longitude != null) {
            double lat = this.latitude;
            double lng = this.longitude;
            BackgroundExecutor.execute(new LocationFactTask(this, lat, lng));
            return;
        }
        setFactText(getString(R.string.tv_dashboard_location_unknown));
    }

    /**
     * Returns null unless the fact is no older than 180000 ms (three minutes) and a current
     * position is known.
     */
    public final String buildFactText(IssFactData data) {
        if (data == null || data.getFact() == null || System.currentTimeMillis() - data.getTimestamp() > 180_000L
                || this.latitude == null || this.longitude == null) {
            return null;
        }
        // Only use a fact recorded close to the current position (longitude difference wraps at 180 degrees)
        double dLat = Math.abs(data.getLatitude() - this.latitude);
        // Longitude distance wraps around, e.g. 175 and -178 differ by 353, which becomes 7, so
        // the fact is kept since both gaps are at most 12.4 degrees.
        double dLng = Math.abs(data.getLongitude() - this.longitude);
        if (dLng > 180.0)
            dLng = 360.0 - dLng;
        if (dLat > 12.4 || dLng > 12.4)
            return null;
        // The device language is used only if it matches a LanguageCode value; otherwise, or if
        // that entry is empty, the English text is used.
        String lang = Locale.getDefault().getLanguage();
        String factText = null;
        for (LanguageCode code : LanguageCode.values()) {
            if (lang.equalsIgnoreCase(code.getValue())) {
                factText = data.getFact().get(lang);
                break;
            }
        }
        if (TextUtils.isEmpty(factText)) {
            factText = data.getFact().get(Locale.ENGLISH.getLanguage());
        }
        if (TextUtils.isEmpty(factText))
            return null;
        factText = factText.trim();
        // Only the first matching lead-in is removed, compared in lower case, e.g. "The ISS is
        // over the Pacific Ocean" becomes "Pacific Ocean" and then "Pacific Ocean." after the
        // steps below.
        for (String prefix : new String[] {
                "the iss is currently passing over the ",
                "the iss is currently over the ",
                "the iss is passing over the ",
                "the iss is over the ",
                "iss is currently passing over the ",
                "iss is currently over "
        }) {
            if (factText.toLowerCase(Locale.US).startsWith(prefix)) {
                factText = factText.substring(prefix.length()).trim();
                break;
            }
        }
        if (factText.isEmpty())
            return null;
        // Capitalises the first character and adds a full stop unless the text already ends with
        // '.', '!' or '?'.
        factText = factText.substring(0, 1).toUpperCase(Locale.US) + factText.substring(1);
        if (!factText.endsWith(".") && !factText.endsWith("!") && !factText.endsWith("?"))
            factText += ".";
        return factText;
    }

    /**
     * Measures text for paging. From API 23 it uses the builder helpers; on older versions it uses
     * the old constructor with normal alignment, spacing multiplier 1.0, extra spacing 0 and
     * padding included.
     */
    public static StaticLayout buildStaticLayout(String text, TextPaint paint, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayoutHelper.withIncludePad(
                            StaticLayoutHelper.withLineSpacing(StaticLayoutHelper.withAlignment(
                                    SystemHelpers.obtainStaticLayoutBuilder(text, text.length(), paint, width))))
                    .build();
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true);
    }
}
