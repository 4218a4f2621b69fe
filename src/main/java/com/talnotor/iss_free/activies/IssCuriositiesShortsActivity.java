/*
 * Shows curiosity shorts one per page in a ViewPager2, using the video list and start index passed
 * in the Intent. A single WebView built in code is moved into whichever page is current. showVideo
 * updates the title and counter, adds the video's ID to the watched set shared with the grid
 * screen, and then calls attachPlayer. attachPlayer retries with posts until the page's view
 * holder exists. Lifecycle callbacks pause, resume and destroy that one WebView.
 */
package com.talnotor.iss_free.activies;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.CuriosityVideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.Analytics;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import unnamed.InsetsCompatHelper;
import unnamed.PlayerWebViewClient;
import unnamed.PrefsHelper;
import unnamed.ShortViewHolder;
import unnamed.ShortsClickListener;
import unnamed.ShortsPageListener;
import unnamed.SystemBarsController;
import unnamed.SystemBarsControllerApi23;
import unnamed.SystemBarsControllerApi26;
import unnamed.TopBarInsetsListener;
import unnamed.VideoPagerAdapter;
import unnamed.ViewRegistry;
import unnamed.WindowHelper;
import unnamed.YoutubeEmbed;

public class IssCuriositiesShortsActivity extends AppCompatActivity {
    public static final int DEFAULT_START = 0;

    public final ArrayList<CuriosityVideo> videos = new ArrayList<>();

    public ViewPager2 pager;
    public RecyclerView pagerRecycler;
    public int currentPosition = -1;
    public WebView shortWebView;
    public TextView titleView;
    public TextView counterView;
    public ProgressBar loadingBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra("iss_curiosities_videos");
        // The cast is unchecked; a missing extra or a non-ArrayList extra leaves videos empty.
        if (extra instanceof ArrayList) {
            videos.addAll((ArrayList<CuriosityVideo>) extra);
        }
        if (videos.isEmpty()) {
            // Returns before setContentView, so all code after this point can assume there is at
            // least one video.
            finish();
            return;
        }

        // Status bar transparent and navigation bar black; the controller is chosen by API level,
        // as in the grid screen, and then configures the bars.
        WindowHelper.prepareWindow(getWindow());
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.BLACK);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat handle = new SoftwareKeyboardControllerCompat(decorView);
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new SystemBarsController(window, handle, 1)
                : sdk >= 26 ? new SystemBarsControllerApi26(window, handle, 0)
                : sdk >= 23 ? new SystemBarsControllerApi23(window, handle, 0)
                : new SystemBarsController(window, handle, 0)).configureBars();

        setContentView(R.layout.activity_iss_curiosities_shorts);

        View topBar = findViewById(R.id.iss_curiosities_shorts_top_bar);
        pager = findViewById(R.id.iss_curiosities_shorts_pager);
        // The layout's own top padding is captured before any insets are applied and passed to the
        // insets listener.
        int topPadding = topBar.getPaddingTop();
        TopBarInsetsListener shortsInsetsListener = new TopBarInsetsListener(this, topPadding, 0);
        WeakHashMap viewMap = ViewRegistry.views;
        InsetsCompatHelper.setOnApplyInsetsListener(topBar, shortsInsetsListener);

        titleView = findViewById(R.id.iss_curiosities_shorts_title);
        counterView = findViewById(R.id.iss_curiosities_shorts_counter);

        findViewById(R.id.iss_curiosities_shorts_close).setOnClickListener(new ShortsClickListener(this, 0));
        findViewById(R.id.iss_curiosities_shorts_share).setOnClickListener(new ShortsClickListener(this, 1));
        findViewById(R.id.iss_curiosities_shorts_youtube).setOnClickListener(new ShortsClickListener(this, 2));

        // Created in code rather than from the layout, so it can be moved between page containers.
        shortWebView = new WebView(this);
        WebSettings webSettings = shortWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        shortWebView.setBackgroundColor(Color.BLACK);
        shortWebView.setWebChromeClient(new WebChromeClient());
        shortWebView.setWebViewClient(new PlayerWebViewClient(this, 2));

        // ViewPager2's first child is its internal RecyclerView, used by attachPlayer to find view
        // holders by adapter position.
        pagerRecycler = (RecyclerView) pager.getChildAt(0);
        pager.setAdapter(new VideoPagerAdapter(videos, 1));
        pager.registerOnPageChangeCallback(new ShortsPageListener(this, 2));

        int start = getIntent().getIntExtra("iss_curiosities_start", DEFAULT_START);
        // Only the upper bound is clamped: a start of 7 with 5 videos becomes 4.
        start = Math.min(start, videos.size() - 1);
        pager.setCurrentItem(start, false);
        // Only page 0 is shown here directly; onResume also calls showVideo while currentPosition
        // is still -1.
        if (start == 0) {
            showVideo(0);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().logActivityScreen(this, "ISS Curiosities Shorts Activity");
    }

    public final void showVideo(int position) {
        // A repeated call for the current page does nothing, so the video is not reloaded.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        CuriosityVideo video = videos.get(position);
        titleView.setText(video.getTitle());
        // Position 2 of 5 gives "3 / 5  ·  " followed by the swipe hint; the last page shows no
        // hint.
        String counter = (position + 1) + " / " + videos.size();
        if (position < videos.size() - 1) {
            counter += "  \u00B7  " + getString(R.string.iss_curiosities_swipe_hint);
        }
        counterView.setText(counter);
        String youtubeId = video.getYoutubeId();
        Set<String> fallback = Collections.emptySet();
        Set<String> stored;
        try {
            stored = PrefsHelper.getPreferences(this).getStringSet("iss_curiosities_watched", fallback);
        } catch (Exception exc) {
            stored = fallback;
        }
        // Copied into a new set because a set returned by getStringSet must not be changed in
        // place; it is written back only when the ID is new.
        HashSet<String> watched = new HashSet<>(stored != null ? stored : fallback);
        if (watched.add(youtubeId)) {
            PrefsHelper.putStringSet(this, "iss_curiosities_watched", watched);
        }
        Analytics.getInstance().logRawEvent(this, "Short played: " + video.getKey());
        // Blanks the old video at once so it stops while the new page is found.
        shortWebView.loadUrl("about:blank");
        attachPlayer(position, 0);
    }

    public final void attachPlayer(int position, int attempt) {
        // Drops stale retries after the user has swiped to another page or the activity is
        // closing.
        if (position != currentPosition || isFinishing()) {
            return;
        }
        RecyclerView.ViewHolder holder = pagerRecycler.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof ShortViewHolder)) {
            // The page may not be laid out yet; retry a few times
            if (attempt < 10) {
                // Attempts 0 to 9 post a retry, so there are at most 11 tries; after that the
                // player is left unattached.
                pager.post(() -> attachPlayer(position, attempt + 1));
            }
            return;
        }
        ShortViewHolder pageHolder = (ShortViewHolder) holder;
        ViewGroup oldParent = (ViewGroup) shortWebView.getParent();
        if (oldParent != null) {
            // A view can have only one parent, so it must be removed from its old page before
            // addView.
            oldParent.removeView(shortWebView);
        }
        pageHolder.playerContainer.addView(
                shortWebView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps the current page's spinner so it can be shown while the embed loads.
        loadingBar = pageHolder.loadingBar;
        loadingBar.setVisibility(View.VISIBLE);
        YoutubeEmbed.load(shortWebView, videos.get(position).getYoutubeId(), true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (shortWebView != null) {
            shortWebView.onResume();
            // Covers a start index other than 0, where onCreate did not call showVideo.
            if (currentPosition < 0 && pager != null) {
                showVideo(pager.getCurrentItem());
            }
        }
    }

    @Override
    public final void onPause() {
        if (shortWebView != null) {
            shortWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (shortWebView != null) {
            // Detached from its page before destroy, then set to null so the later lifecycle
            // guards skip it.
            ViewGroup parent = (ViewGroup) shortWebView.getParent();
            if (parent != null) {
                parent.removeView(shortWebView);
            }
            shortWebView.destroy();
            shortWebView = null;
        }
        super.onDestroy();
    }
}
