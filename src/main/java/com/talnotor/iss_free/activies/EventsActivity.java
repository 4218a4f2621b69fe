/*
 * Lists live and upcoming scheduled events in a grid. The list is loaded on creation and reloaded
 * on every configuration change. Each load bumps requestId, clears the four shared result fields
 * under lock and hands an EventsRefreshTask to the background executor. organizeEvents ignores any
 * token other than the latest requestId and waits until both the cached and the fetched list are
 * marked loaded. It then merges the lists, removes duplicates, keeps only live and upcoming
 * events, sorts them and posts an ActivityRunnable with the result to the UI thread.
 */
package com.talnotor.iss_free.activies;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ScheduledEventData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ViewCompatHelper;
import unnamed.AppPreferences;
import unnamed.IssLiveUtils;
import unnamed.InterstitialAdManager;
import unnamed.EventsCallbackListener;
import androidx.core.content.ContextCompat;
import unnamed.EventsRefreshTask;
import unnamed.EventsInsetsListener;
import unnamed.AppHelpers;
import unnamed.InterstitialCloseListener;
import unnamed.ArrayUtils;
import unnamed.EventsAdapter;
import unnamed.ActivityRunnable;
import unnamed.HttpUtils;
import unnamed.SortingComparator;
import unnamed.ArtemisClickListener;
import unnamed.ScrollDelegate;
import unnamed.BackgroundExecutor;
import unnamed.Analytics;
import unnamed.WindowInsetsHelper;

public class EventsActivity extends AppCompatActivity {

    public static final int defaultFlag = 0;

    public GridLayoutManager layoutManager;

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public LinearLayout listContainer;

    public LinearLayout noContentView;

    public ImageButton scrollTopButton;

    public NativeAd nativeAd;

    public EventsAdapter adapter;

    /**
     * The two lists and their loaded flags are reset together in refreshEvents and read together
     * in organizeEvents, both under lock, so a reader never mixes state from two loads.
     */
    public volatile List cachedEvents;

    public volatile List fetchedEvents;

    public volatile boolean cachedLoaded;

    public volatile boolean fetchedLoaded;

    /**
     * Each refresh increments this. Work carrying any other value is discarded, so an older load
     * cannot overwrite a newer one.
     */
    public int requestId = 0;

    public final Object lock = new Object();

    public InterstitialAdManager adManager;

    /**
     * Sets the scroll-to-top button's top and end margins to 8 dp, plus the side inset for the
     * tablet maximum width on the end side, and gives an inset listener the same two values. At
     * density 2.0 with a side inset of 40 px the end margin is 16 + 40 = 56 px.
     */
    public final void updateScrollButtonLayout() {
        if (scrollTopButton != null) {
            float density = getResources().getDisplayMetrics().density;
            int baseInset = (int) (density * 8.0f);

            int rightExtra = ArrayUtils.getSideInset(this, R.dimen.tablet_events_max_width);

            ViewGroup.LayoutParams params = scrollTopButton.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.topMargin = baseInset;
                // rightMargin and the end margin get the same value, so the offset holds in either
                // layout direction.
                margins.setMarginEnd(margins.rightMargin = baseInset + rightExtra);
                scrollTopButton.setLayoutParams(margins);
            }

            ViewCompatHelper.setWindowInsetsListener(
                scrollTopButton,
                new EventsInsetsListener(baseInset, rightExtra)
            );

            WindowInsetsHelper.requestApplyInsets(scrollTopButton);
        }
    }

    public final void organizeEvents(int token, int orientation) {
        // Checked before the lock is taken, so a stale call does no work.
        if (token != requestId) {
            return;
        }

        final List apiSnapshot;
        final List cacheSnapshot;
        final boolean cacheReady;
        final boolean apiReady;

        synchronized (lock) {
            cacheReady = cachedLoaded;
            apiReady = fetchedLoaded;
            apiSnapshot = fetchedEvents;
            cacheSnapshot = cachedEvents;
        }

        // Until both flags are set this call returns, so the merge happens only once both inputs
        // are present.
        if (!cacheReady || !apiReady) {
            return;
        }

        List apiList = apiSnapshot;
        // A fetched list marked loaded but still null is treated as empty, while a null cached
        // list simply contributes nothing.
        if (apiList == null) {
            apiList = new ArrayList<>();
        }

        // Checked again after the snapshot because a newer refresh may have started meanwhile and
        // reset the shared fields.
        if (token != requestId) {
            return;
        }

        IssLiveUtils.logDebug("DebugEventsActivity", " organizeEventList");

        ArrayList<ScheduledEventData> merged = new ArrayList<>();

        if (cacheSnapshot != null) {
            merged.addAll(new ArrayList<ScheduledEventData>(cacheSnapshot));
        }

        merged.addAll(AppHelpers.convertLaunchesToEvents(apiList));
        AppHelpers.removeDuplicateEvents(merged);

        List<ScheduledEventData> liveEvents = new ArrayList<>();
        List<ScheduledEventData> upcomingEvents = new ArrayList<>();
        long nowMillis = System.currentTimeMillis();

        for (ScheduledEventData event : merged) {
            // Timestamps are in seconds and are scaled to milliseconds. With start=100 and end=200
            // the event is live from 100000 to 200000 ms inclusive and upcoming before that. It is
            // dropped after 200000, when a timestamp is missing or empty, or when parsing fails.
            if (event.getFirstAiredDateTimestamp() != null && !event.getFirstAiredDateTimestamp().isEmpty() && event.getEndDateTimestamp() != null && !event.getEndDateTimestamp().isEmpty()) {

                try {
                    long start = Long.parseLong(event.getFirstAiredDateTimestamp()) * 1000L;
                    long end = Long.parseLong(event.getEndDateTimestamp()) * 1000L;

                    if (nowMillis >= start && nowMillis <= end) {
                        event.setType("live");
                        liveEvents.add(event);
                    }
                    else if (end > nowMillis) {
                        event.setType("upcoming");
                        upcomingEvents.add(event);
                    }
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // merged is reused for the result: all live events and then all upcoming ones, before the
        // comparator sets the final order.
        merged.clear();
        merged.addAll(liveEvents);
        merged.addAll(upcomingEvents);

        Collections.sort(merged, new SortingComparator(21));

        merged.isEmpty();

        runOnUiThread(new ActivityRunnable(this, token, orientation, merged));
    }

    /**
     * Shows the refresh spinner and takes the new token by pre-incrementing requestId. If
     * requestId was 3, the token and requestId both become 4, and work still carrying 3 is
     * discarded.
     */
    public final void refreshEvents(int orientation) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }

        final int token = ++requestId;

        // Resetting the lists and flags together under lock keeps a list from the old load from
        // being paired with a flag from the new one.
        synchronized (lock) {
            cachedEvents = null;
            fetchedEvents = null;
            cachedLoaded = false;
            fetchedLoaded = false;
        }

        BackgroundExecutor.execute(new EventsRefreshTask(this, token, orientation, defaultFlag));
    }

    @Override
    public final void onBackPressed() {
        try {
            if (!adManager.wasShown2(this) && adManager.isAdReady()) {
                adManager.showAd();
            }
            else {
                super.onBackPressed();
            }
        }
        catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (recyclerView != null) {
            ArrayUtils.applyMaxWidth(this, R.id.events_recycler, R.dimen.tablet_events_max_width);
        }

        updateScrollButtonLayout();

        refreshEvents(newConfig.orientation);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_events);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.navigation_next_events));
        toolbar.setSubtitle(getString(R.string.updating));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        HttpUtils.applyWindowInsets(this, R.id.app_bar_layout, 0, R.id.events_recycler, true);

        recyclerView = (RecyclerView) findViewById(R.id.events_recycler);
        recyclerView.setVisibility(View.VISIBLE);

        if (recyclerView != null) {
            ArrayUtils.applyMaxWidth(this, R.id.events_recycler, R.dimen.tablet_events_max_width);
        }
        ArrayUtils.configureTabletLayout(this);

        listContainer = (LinearLayout) findViewById(R.id.events_list_container);
        noContentView = (LinearLayout) findViewById(R.id.events_no_content);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.events_swipe_refresh);

        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new EventsCallbackListener(this));
            refreshLayout.setOnChildScrollUpCallback(new EventsCallbackListener(this));
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorAccent));
        }

        scrollTopButton = (ImageButton) findViewById(R.id.events_scroll_top);
        scrollTopButton.setVisibility(View.GONE);
        updateScrollButtonLayout();

        recyclerView.addOnScrollListener(new ScrollDelegate(this, 1));
        scrollTopButton.setOnClickListener(new ArtemisClickListener(this, 3));

        // Native ad setup is skipped for ad-free users.
        if (!AppPreferences.isAdFree(this)) {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
            builder.forNativeAd(new EventsCallbackListener(this));
            AdLoader adLoader = builder.build();

            AdRequest request = new AdRequest.Builder().build();
        }

        // Unlike the native ad, the interstitial manager is set up regardless of the ad-free
        // setting.
        adManager = InterstitialAdManager.getInstance();

        if (!adManager.wasShown2(this)) {
            adManager.requestInterstitial(this);
        }

        adManager.closeListener = new InterstitialCloseListener(this);

        // The first load uses the orientation current at creation; later loads get theirs from
        // onConfigurationChanged.
        int orientation = getResources().getConfiguration().orientation;
        refreshEvents(orientation);

        // Opening this screen always sets the has_watched_nasa_plus preference to true.
        AppPreferences.setBooleanPreference(this, "has_watched_nasa_plus", true);
    }

    @Override
    public final void onDestroy() {
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.setAdapter(null);
        }

        adapter = null;

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.setOnChildScrollUpCallback(null);
        }

        if (scrollTopButton != null) {
            scrollTopButton.setOnClickListener(null);
            ViewCompatHelper.setWindowInsetsListener(scrollTopButton, null);
        }

        if (adManager != null) {
            adManager.removeListeners();
        }

        InterstitialAdManager.getInstance().onActivityDestroyed(this);

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Analytics.getInstance().logActivityScreen(this, "EventsActivity");
    }

}
