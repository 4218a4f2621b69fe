/*
 * Shows a grid of ISS curiosity videos loaded from Firebase Realtime Database by locale, with a
 * WebView player panel and a fullscreen overlay above it. onCreate binds the views, sets up the
 * grid and the WebView, applies theme colours, prepares the interstitial and then calls
 * loadCuriosities. loadCuriosities starts one single-value query per locale candidate, and all the
 * LocaleFetchListener instances share the same results list, counters and CuriositiesLoadCallback.
 * updateGridColumns derives the column count and thumbnail height from the grid's width. Back
 * navigation unwinds in a fixed order: fullscreen first, then the player panel, then possibly the
 * interstitial, then the normal finish.
 */
package com.talnotor.iss_free.activies;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.CuriosityVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.Analytics;
import unnamed.CuriositiesLoadCallback;
import unnamed.DockingCloseListener;
import unnamed.HttpUtils;
import unnamed.InterstitialAdManager;
import unnamed.ColorHelper;
import unnamed.CuriositiesAdapter;
import unnamed.CuriositiesClickListener;
import unnamed.CuriosityHost;
import unnamed.CuriositySpanSizeLookup;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import unnamed.GridLayoutListener;
import unnamed.GridSpacingDecoration;
import unnamed.LocaleFetchListener;
import unnamed.NetworkHelper;
import unnamed.PlayerChromeClient;
import unnamed.PlayerWebViewClient;
import unnamed.PrefsHelper;
import unnamed.SystemBarsController;
import unnamed.SystemBarsControllerApi23;
import unnamed.SystemBarsControllerApi26;
import unnamed.ThemeColors;
import unnamed.ViewPostAction;

public class IssCuriositiesActivity extends AppCompatActivity implements CuriosityHost {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Preference key for the set of watched YouTube IDs; the shorts activity writes to the same
     * string literal, so both screens share one watched set.
     */
    private static final String KEY_WATCHED = "iss_curiosities_watched";

    public final ArrayList<CuriosityVideo> items = new ArrayList<>();
    public final HashSet<String> watchedIds = new HashSet<>();
    /**
     * Set to true once queries have been issued; loadCuriosities returns at once while it is true,
     * so a second call cannot start duplicate queries.
     */
    public boolean loadRequested;

    public Toolbar toolbar;
    public AppBarLayout appBar;
    public ProgressBar progressBar;
    public View contentView;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public CuriositiesAdapter adapter;
    public LinearLayout noContentContainer;
    public TextView noContentText;
    public InterstitialAdManager sessionManager;

    public View playerPanel;
    public FrameLayout playerContainer;
    public WebView playerWebView;
    public ProgressBar playerLoading;
    public View playerInfoView;
    public TextView playerTitle;
    public TextView playerMeta;
    public TextView playerDescription;
    public MaterialButton playerMoreButton;
    public FrameLayout fullscreenOverlay;

    /**
     * Read by onResume, onBackPressed and onConfigurationChanged; hidePlayer clears it.
     */
    public boolean playerVisible;
    public boolean fullscreenActive;
    public CuriosityVideo currentVideo;

    /**
     * Non-null only while a view is shown in the fullscreen overlay; exitFullscreen and
     * onBackPressed treat it as the fullscreen flag.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iss_curiosities);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.navigation_iss_curiosities));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        HttpUtils.applyWindowInsets(this, R.id.app_bar_layout, 0, R.id.iss_curiosities_grid, true);
        View statusScrim = findViewById(R.id.iss_curiosities_status_scrim);
        statusScrim.post(new ViewPostAction(this, statusScrim, 1));

        appBar = findViewById(R.id.app_bar_layout);
        progressBar = findViewById(R.id.iss_curiosities_progress_bar);
        contentView = findViewById(R.id.iss_curiosities_content);
        recyclerView = findViewById(R.id.iss_curiosities_grid);
        // Starts with two columns; updateGridColumns replaces this once the grid has a real width.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new CuriositySpanSizeLookup(this, 1));
        recyclerView.setLayoutManager(gridLayoutManager);
        // One dp rounded to whole pixels (density 2.75 gives 3 px); updateGridColumns uses the
        // same formula for its gap total, so the two must stay in step.
        int gap = Math.round(getResources().getDisplayMetrics().density * 1.0f);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, gap));
        recyclerView.addOnLayoutChangeListener(new GridLayoutListener(this, 0));

        noContentContainer = findViewById(R.id.iss_curiosities_no_content_container);
        noContentText = findViewById(R.id.iss_curiosities_no_content_text);
        findViewById(R.id.iss_curiosities_retry_button).setOnClickListener(new CuriositiesClickListener(this, 0));

        playerPanel = findViewById(R.id.iss_curiosities_player_panel);
        playerContainer = findViewById(R.id.iss_curiosities_player_container);
        playerWebView = findViewById(R.id.iss_curiosities_player_webview);
        playerLoading = findViewById(R.id.iss_curiosities_player_loading);
        // Inflated against recyclerView only for its layout params (attachToRoot is false); the
        // view is not added to the grid here.
        playerInfoView = getLayoutInflater().inflate(R.layout.item_iss_curiosities_player_info, recyclerView, false);
        playerTitle = playerInfoView.findViewById(R.id.iss_curiosities_player_title);
        playerMeta = playerInfoView.findViewById(R.id.iss_curiosities_player_meta);
        playerDescription = playerInfoView.findViewById(R.id.iss_curiosities_player_description);
        playerMoreButton = playerInfoView.findViewById(R.id.iss_curiosities_player_more);
        fullscreenOverlay = findViewById(R.id.iss_curiosities_fullscreen_overlay);

        WebSettings webSettings = playerWebView.getSettings();
        // The embedded player needs JavaScript and DOM storage, and autoplay is allowed without a
        // tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        playerWebView.setBackgroundColor(Color.BLACK);
        playerWebView.setWebViewClient(new PlayerWebViewClient(this, 1));
        playerWebView.setWebChromeClient(new PlayerChromeClient(this, 1));

        playerMoreButton.setOnClickListener(new CuriositiesClickListener(this, 1));
        playerInfoView.findViewById(R.id.iss_curiosities_player_share).setOnClickListener(new CuriositiesClickListener(this, 2));
        playerInfoView.findViewById(R.id.iss_curiosities_player_youtube).setOnClickListener(new CuriositiesClickListener(this, 3));

        // Tests only the night bits of uiMode, so other uiMode flags do not affect the colour
        // choice.
        boolean nightMode = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int bgColor = ThemeColors.getColor(this, nightMode ? R.color.nasa_plus_feed_bg : R.color.colorWhite);
        findViewById(R.id.iss_curiosities_content_frame).setBackgroundColor(bgColor);
        int primaryText = ThemeColors.getColor(this, nightMode ? R.color.nasa_plus_text_primary : android.R.color.white);
        toolbar.setTitleTextColor(primaryText);
        // Subtitle uses the title colour at alpha 175 of 255, about 69 % opacity.
        toolbar.setSubtitleTextColor(ColorHelper.withAlpha(primaryText, 175));

        sessionManager = InterstitialAdManager.getInstance();
        // The interstitial is requested only when not already shown, but the close listener is
        // always set. onBackPressed checks wasShown2 again before using it.
        if (!sessionManager.wasShown2(this)) {
            sessionManager.requestInterstitial(this);
        }
        sessionManager.closeListener = new DockingCloseListener(this);

        // Called last because it touches progressBar, contentView, noContentText and toolbar,
        // which must already be bound.
        loadCuriosities();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().logActivityScreen(this, "ISS Curiosities Activity");
    }

    public final void updateGridColumns() {
        // Usable width excluding padding; it is 0 before the first layout, and the guard below
        // then skips all work.
        int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        if (width > 0) {
            float density = getResources().getDisplayMetrics().density;
            // At least two columns, roughly one per 180dp
            int spanCount = Math.max(2, (int) (width / density / 180.0f));
            GridLayoutManager layoutManager = this.gridLayoutManager;
            if (layoutManager.getSpanCount() != spanCount) {
                layoutManager.setSpanCount(spanCount);
            }
            if (adapter != null) {
                // Worked example: width 1080 px at density 2.75 gives 392.7 dp, and 392.7 / 180
                // truncates to 2 columns. The gaps are 1 × 3 = 3 px, so the height is round(1077 /
                // 2 × 9 / 16) = 303 px.
                int gaps = (spanCount - 1) * Math.round(density * 1.0f);
                CuriositiesAdapter gridAdapter = adapter;
                // 16:9 thumbnails
                int itemHeight = Math.round((float) (width - gaps) / spanCount * 9.0f / 16.0f);
                // Notifies only when the height changes, so repeated calls at the same width do
                // not rebind every item.
                if (gridAdapter.itemHeight != itemHeight) {
                    gridAdapter.itemHeight = itemHeight;
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public final void loadCuriosities() {
        if (loadRequested) {
            return;
        }
        // When offline, the message is shown and the method returns before loadRequested is set,
        // so a later call can try again.
        if (!NetworkHelper.isConnected(this)) {
            String message = getString(R.string.message_no_internet_connection);
            progressBar.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            noContentText.setText(message);
            noContentContainer.setVisibility(View.VISIBLE);
            return;
        }
        loadRequested = true;
        noContentContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Clears any previous subtitle while the new load runs.
        toolbar.setSubtitle(null);

        DatabaseReference probe = FirebaseDatabase.getInstance().getReference("issCuriositiesByLocale");
        // Turns off keeping this node synced locally, so each read goes to the server or to
        // whatever the client already holds.
        probe.keepSynced(false);
        Locale locale = getResources().getConfiguration().locale;
        CuriositiesLoadCallback callback = new CuriositiesLoadCallback(this, 25);

        // Locale keys from most to least specific, with English as the last fallback
        ArrayList<String> candidates = new ArrayList<>();
        // First subtag of the language tag, e.g. "pt-BR" gives "pt"; a locale with no language
        // gives "und" and adds no candidates.
        String language = locale.toLanguageTag().split("-")[0];
        String country = locale.getCountry();
        if (!"und".equals(language)) {
            if (!country.isEmpty()) {
                candidates.add(language + "-" + country);
            }
            candidates.add(language);
        }
        // Examples: pt_BR gives ["pt-BR", "pt", "en"], en_US gives ["en-US", "en"] with no
        // duplicate "en", and "und" gives only ["en"].
        if (!candidates.contains("en")) {
            candidates.add("en");
        }
        // One null slot per candidate, so slot i lines up with candidates.get(i) and with the
        // index handed to listener i, whatever order the replies come in.
        ArrayList<Object> results = new ArrayList<>();
        for (int index = 0; index < candidates.size(); index++) {
            results.add(null);
        }
        // One-element arrays give every listener the same mutable counter (starting at the
        // candidate count) and the same flag instance.
        int[] remaining = {candidates.size()};
        boolean[] done = {false};
        for (int index = 0; index < candidates.size(); index++) {
            DatabaseReference query = probe.child(candidates.get(index));
            LocaleFetchListener listener = new LocaleFetchListener();
            listener.results = results;
            listener.index = index;
            listener.done = done;
            listener.remaining = remaining;
            listener.callback = callback;
            // A single-value listener fires once for its query and is then removed.
            query.addListenerForSingleValueEvent(listener);
        }
    }

    public final void hidePlayer() {
        playerVisible = false;
        currentVideo = null;
        // Loading a blank page replaces the embedded video page, which stops playback.
        playerWebView.loadUrl("about:blank");
        playerPanel.setVisibility(View.GONE);
        // Clears the expanded item and then the active item, so the grid no longer highlights the
        // video that was closed.
        if (adapter != null) {
            if (adapter.expandedItem != null) {
                adapter.expandedItem = null;
                adapter.notifyDataSetChanged();
            }
            adapter.activeItem = null;
            adapter.notifyDataSetChanged();
        }
    }

    public final void exitFullscreen() {
        View view = this.customView;
        // Not in fullscreen: nothing to undo.
        if (view == null) {
            return;
        }
        fullscreenOverlay.removeView(view);
        fullscreenOverlay.setVisibility(View.GONE);
        this.customView = null;
        WebChromeClient.CustomViewCallback callback = this.customViewCallback;
        if (callback != null) {
            // Tells the WebView that the custom view has gone, as the WebChromeClient contract
            // requires; the callback is then dropped so it is not called twice.
            callback.onCustomViewHidden();
            this.customViewCallback = null;
        }
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat handle = new SoftwareKeyboardControllerCompat(decorView);
        // Picks a system-bar controller by API level (30+, 26–29, 23–25, below 23) and shows the
        // bars again.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new SystemBarsController(window, handle, 1)
                : sdk >= 26 ? new SystemBarsControllerApi26(window, handle, 0)
                : sdk >= 23 ? new SystemBarsControllerApi23(window, handle, 0)
                : new SystemBarsController(window, handle, 0)).showSystemBars();
        // Gives orientation control back to the system after fullscreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public final void onPause() {
        playerWebView.onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            // Cleared before refilling, so IDs removed from preferences do not linger.
            watchedIds.clear();
            Set<String> fallback = Collections.emptySet();
            Set<String> stored;
            // Falls back to an empty set if reading fails, for example when the key holds a value
            // of another type.
            try {
                stored = PrefsHelper.getPreferences(this).getStringSet(KEY_WATCHED, fallback);
            } catch (Exception exc) {
                stored = fallback;
            }
            watchedIds.addAll(stored != null ? stored : fallback);
            adapter.notifyDataSetChanged();
        }
        // The WebView is resumed only when the player panel is showing.
        if (playerVisible) {
            playerWebView.onResume();
        }
    }

    @Override
    public final void onDestroy() {
        recyclerView.setAdapter(null);
        // The chrome client is detached before destroy so the WebView no longer calls back into
        // this activity.
        playerWebView.setWebChromeClient(null);
        playerWebView.destroy();
        if (sessionManager != null) {
            sessionManager.removeListeners();
        }
        InterstitialAdManager.getInstance().onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        if (customView != null) {
            exitFullscreen();
            return;
        }
        if (playerVisible) {
            hidePlayer();
            return;
        }
        try {
            // The ad is shown only if it has not been shown yet and is ready; if these checks
            // throw, back navigation proceeds normally.
            if (!sessionManager.wasShown2(this) && sessionManager.isAdReady()) {
                sessionManager.showAd();
            } else {
                super.onBackPressed();
            }
        } catch (Exception exc) {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow goes through onBackPressed, so it unwinds fullscreen and the player
        // in the same order.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerVisible) {
            View container = playerContainer;
            // Posted so it runs after the view has been laid out for the new configuration.
            container.post(new ViewPostAction(this, container, 0));
        }
    }
}
