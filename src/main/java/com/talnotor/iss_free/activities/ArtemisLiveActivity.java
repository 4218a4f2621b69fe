/*
 * Runs a live mission screen with a video player, a tracker web view, an event timeline, a status
 * block and a crew grid. onCreate binds the views, restores a screen state cached as JSON for the
 * current language, subscribes to the "artemis" database node, starts the mission stream and posts
 * a follow-up after 60 s. playVideo routes each source: embed sources go to loadYoutubeEmbed in
 * the WebView, and other sources go through a resolver that ends in playNativeUrl on the
 * VideoView. The playerMode string is shared state that gates control toggling, volume, pause and
 * resume, and showError resets it. Every delayed runnable goes through mainHandler, and onDestroy
 * clears them all.
 */
package com.talnotor.iss_free.activities;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ArtemisCrewMember;
import com.talnotor.iss_free.entity.ArtemisManifestSnapshot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import unnamed.AppPreferences;
import unnamed.ArrayUtils;
import unnamed.ArtemisLiveRunnable;
import unnamed.ArtemisScreenCache;
import unnamed.BackgroundTask3;
import unnamed.BannerAdFragment;
import unnamed.BrowserWebViewClient;
import unnamed.ButtonRevealCallback;
import unnamed.CacheManager;
import unnamed.CallbackAdapter4;
import unnamed.ContentCommitListener;
import unnamed.CrashReporter;
import unnamed.CrewMemberData;
import unnamed.DelayedActionRunnable2;
import unnamed.DeviceUtils;
import unnamed.DispatchHolder;
import unnamed.EventsBtnClick4;
import unnamed.FadeAnimationListener;
import unnamed.HlsPlaybackRunnable;
import unnamed.InterstitialAdManager;
import unnamed.ListTextUtils;
import unnamed.LiveActivityClickListener;
import unnamed.LocationUtils;
import unnamed.M3uCache;
import unnamed.ManifestSummary;
import unnamed.MapTextUtils;
import unnamed.MultiHandler2;
import unnamed.MultiTypeAdapter3;
import unnamed.OrderingComparator;
import unnamed.PlayerControls;
import unnamed.ProfileUtil;
import unnamed.ResolutionSelectionListener;
import unnamed.ServiceHelper;
import com.google.android.exoplayer2.source.MediaSource;
import unnamed.TaskRunnable7;
import unnamed.TimelineAdapter;
import unnamed.TimelineEvent;
import unnamed.TimelineEventData;
import unnamed.VideoResolution;
import unnamed.ViewAndStringUtils;

public class ArtemisLiveActivity extends AppCompatActivity {

    /**
     * Used as the log tag for the warnings written in onCreate and playNativeUrl.
     */
    private static final String P = "ArtemisLive";

    // Maps icon keys of cached timeline events to drawables.
    public static final HashMap<String, Integer> EVENT_ICONS = new HashMap<>();

    /**
     * The mission and Orion texts start from string resources in onCreate, may be replaced by
     * cached values, and are copied into the stream text views by showMissionTab, showOrionTab and
     * refreshTabState.
     */
    public String missionTitle;
    public String missionSubtitle;
    /**
     * Replaced on every scheduleHideControls call, so only the most recent hide request is pending
     * on mainHandler.
     */
    public ArtemisLiveRunnable hideControlsRunnable;
    public String missionDescription;
    public String orionTitle;
    public String orionSubtitle;
    public String orionDescription;
    public TimelineAdapter timelineAdapter;
    public ArtemisLiveRunnable refreshRunnable;
    public DispatchHolder firebaseListener;
    public DatabaseReference firebaseQuery;
    /**
     * exitFullscreen writes this height back into the video container, so it must hold the
     * non-fullscreen height before fullscreen is left.
     */
    public int portraitVideoHeight;
    public FrameLayout videoUiLayout;
    public View resolutionContainer;
    public ImageButton btnVideoPlay;
    public ImageButton btnVideoPause;
    public ImageButton btnVolumeOn;
    public ImageButton btnVolumeOff;
    public TextView videoMessageText;
    public Spinner resolutionSpinner;
    public ArrayAdapter<String> resolutionAdapter;
    /**
     * populateResolutions sets this to true before it refills the adapter and calls setSelection,
     * so selection callbacks fired by those changes can be told apart from user picks.
     */
    public boolean ignoreSpinnerSelection;
    public boolean spinnerSelectionPending;
    public String autoResolutionLabel;
    public View topBar;
    public VideoView videoView;
    public boolean topBarShown;
    public WebView webView;
    public BannerAdFragment adFragment;
    public View videoLoadingView;
    public InterstitialAdManager interstitialAd;
    public FrameLayout videoContainer;
    public FrameLayout adsFrame;
    public ImageButton btnFullscreen;
    /**
     * Set by playVideo from the elapsed-realtime clock. elapsedSinceLoad measures from this value,
     * so any reading taken before the first playVideo call measures from zero.
     */
    public long loadStartTime;
    public ImageButton btnFullscreenExit;
    public long playbackStartTime;
    public AppBarLayout appBar;
    public long lastPlaybackTime;
    public View tabsBar;
    public NestedScrollView scrollContent;
    public MaterialButton btnMissionStream;
    /**
     * Cleared by playVideo at the start of every load attempt.
     */
    public boolean mediaLoadFailed;
    public MaterialButton btnOrionStream;
    public ArtemisLiveRunnable loadTimeoutRunnable;
    public MaterialButton btnTracker2d;
    /**
     * Reset to 0 by playPreferredSource whenever a non-embed stream is restarted.
     */
    public int fallbackAttempt;
    public MaterialButton btnTracker3d;
    public ImageButton btnTrackerClose;
    public View arcStatusBlock;
    public TextView streamTitle;
    public TextView arcMissionStatus;
    public TextView streamSubtitle;
    public TextView arcBlogTitle;
    public TextView streamDescription;
    public View crewSection;
    public MultiTypeAdapter3 crewAdapter;
    public WebView trackerWebView;
    public View trackerContainer;
    /**
     * Becomes true only after setupTrackerWebView has configured an existing tracker WebView.
     */
    public boolean trackerConfigured;
    public String currentMediaUrl;
    public boolean trackerLoaded;
    /**
     * Chooses which stream playPreferredSource, refreshTabState and leaveTrackerTab use. True
     * means the mission stream and false means the Orion stream.
     */
    public boolean missionStreamSelected = true;
    /**
     * Tab index as read by refreshTabState: 2 is the tracker tab, 1 is the Orion tab, and any
     * other value shows the mission tab.
     */
    public int selectedTab = 0;
    public boolean isFullscreen = false;
    /**
     * Values written in this class are "", "webview", "error" and "native". toggleControls,
     * applyVolume, onPause and onResume branch on this value.
     */
    public String playerMode = "";
    /**
     * Default stream id and source, used until the screen cache overrides them in onCreate.
     */
    public String missionVideoId = "m3kR2KK8TEs";
    public String missionSource = "youtube";
    public String orionVideoId = "6RwfNBtepa4";
    public String orionSource = "youtube";
    /**
     * updateNextEventLabel and the share action both treat the first future event in list order as
     * the next one, so the list is expected in ascending time order.
     */
    public final ArrayList<TimelineEvent> mItems = new ArrayList<>();
    /**
     * Carries every delayed runnable of the screen, so onDestroy can drop them all with a single
     * removeCallbacksAndMessages(null) call.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String currentVideoId = "";
    public String currentSource = "";
    public final Gson jsonParser = new Gson();
    public String missionStatusLine1 = "";
    public String missionStatusLine2 = "";
    public String blogTitle = "";
    public String blogUrl = "";
    /**
     * applyManifest replaces its contents with a copy of the manifest's crew on each call.
     */
    public final ArrayList crewMembers = new ArrayList<>();

    static {
        // The keys registered here are the iconKey strings that cached timeline events may carry.
        MapTextUtils.putPair(R.drawable.ic_baseline_rocket_launch_24, EVENT_ICONS, "rocket_launch",
                R.drawable.ic_baseline_public_24, "public");
        MapTextUtils.putPair(R.drawable.ic_baseline_local_fire_department_24, EVENT_ICONS, "local_fire_department",
                R.drawable.ic_baseline_satellite_alt_24, "satellite_alt");
        MapTextUtils.putPair(R.drawable.ic_baseline_nightlight_24, EVENT_ICONS, "nightlight",
                R.drawable.ic_baseline_dark_mode_24, "dark_mode");
        MapTextUtils.putPair(R.drawable.ic_baseline_sync_24, EVENT_ICONS, "sync",
                R.drawable.ic_baseline_water_24, "water");
        MapTextUtils.putPair(R.drawable.ic_baseline_schedule_24, EVENT_ICONS, "schedule",
                R.drawable.ic_baseline_live_tv_24, "live_tv");
    }

    /**
     * Static bridge to the private superOnBackPressed. It lets code outside this class run the
     * framework's default back action, skipping the fullscreen, tracker and interstitial branches
     * of onBackPressed.
     */
    public static void performDefaultBack(ArtemisLiveActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Cancels any pending load timeout and hides the spinner, then picks the message by
     * connectivity: with no network it shows the no-internet text, otherwise the
     * server-unavailable text.
     */
    public static void handleLoadFailure(ArtemisLiveActivity activity) {
        activity.cancelLoadTimeout();
        activity.hideLoading();
        if (!DeviceUtils.isNetworkAvailable(activity)) {
            activity.showError(activity.getString(R.string.message_no_internet_connection));
            return;
        }
        activity.showError(activity.getString(R.string.message_server_unavailable));
    }

    /**
     * Gives a button the highlight text and icon color. The tint methods reset the other buttons
     * first, so only the chosen one stays highlighted.
     */
    public static void highlightButton(MaterialButton btn) {
        btn.setTextColor(0xFFFBBF24);
        btn.setIconTint(ColorStateList.valueOf(0xFFFBBF24));
    }

    /**
     * Resolves a localized string in this order: the device-language child, then the "en" child,
     * then the node's own string value, and "" if none is found or the node does not exist. For a
     * node holding {"en":"Launch","fr":"Lancement"}, a French device gets "Lancement" and a German
     * device gets "Launch".
     */
    public static String getLocalizedString(DataSnapshot snapshot) {
        if (!snapshot.exists()) {
            return "";
        }
        String lang = Locale.getDefault().getLanguage();
        if (snapshot.hasChild(lang)) {
            DataSnapshot localized = snapshot.child(lang);
            String val = localized.getValue(String.class);
            if (val != null) {
                return val;
            }
        }
        if (snapshot.hasChild("en")) {
            DataSnapshot englishSnapshot = snapshot.child("en");
            String val = englishSnapshot.getValue(String.class);
            if (val != null) {
                return val;
            }
        }
        String rawVal = snapshot.getValue(String.class);
        if (rawVal != null) {
            return rawVal;
        }
        return "";
    }

    /**
     * Plays a video id through an embedded player page in the WebView. The native player is
     * stopped and the overlay is hidden because the page has its own controls. A non-zero isIframe
     * also arms a 20 s load timeout. playVideo passes 0, so loads started from there get no
     * timeout.
     */
    public final void loadYoutubeEmbed(int isIframe, String videoId) {
        elapsedSinceLoad();
        // When offline, this shows the error and returns before the native player is stopped or
        // the mode changes.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            hideLoading();
            showError(getString(R.string.message_no_internet_connection));
            return;
        }
        cancelLoadTimeout();
        if (videoMessageText != null) {
            videoMessageText.setVisibility(View.GONE);
        }
        if (videoUiLayout != null) {
            mainHandler.removeCallbacks(hideControlsRunnable);
            videoUiLayout.animate().cancel();
            videoUiLayout.setVisibility(View.GONE);
            videoUiLayout.setAlpha(0f);
        }
        // In "webview" mode, toggleControls ignores taps and applyVolume does nothing, while
        // onPause and onResume forward to webView.
        playerMode = "webview";
        currentMediaUrl = null;
        topBarShown = false;
        hideTopBar();
        videoView.setVisibility(View.GONE);
        videoView.stopPlayback(true);
        webView.setVisibility(View.VISIBLE);
        // The earlier pending timeout is removed right before a new one may be posted, so at most
        // one loadTimeoutRunnable is queued.
        cancelLoadTimeout();
        if (isIframe != 0) {
            mainHandler.postDelayed(loadTimeoutRunnable = new ArtemisLiveRunnable(this, 4), 20000L);
        }
        // Builds a black page holding a full-width 16:9 iframe that autoplays unmuted and inline
        // with related videos turned off. The video id is concatenated into the iframe URL as it
        // is.
        String html = ViewAndStringUtils.concatThree("<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width,initial-scale=1,maximum-scale=1'><style>*{margin:0;padding:0}body{background:#000;overflow:hidden}iframe{width:100%;aspect-ratio:16/9;border:none}</style></head><body><iframe src='",
                ViewAndStringUtils.concatThree("https://www.youtube-nocookie.com/embed/", videoId,
                        "?autoplay=1&mute=0&controls=1&rel=0&modestbranding=1&playsinline=1"),
                "' allow='autoplay;encrypted-media;picture-in-picture' allowfullscreen></iframe></body></html>");
        // The base URL gives the page the embed host's https origin instead of an opaque data
        // origin.
        webView.loadDataWithBaseURL("https://www.youtube-nocookie.com", html, "text/html", "UTF-8", null);
        // This 2 s follow-up is not stored in loadTimeoutRunnable, so cancelLoadTimeout does not
        // stop it. Only onDestroy's removeCallbacksAndMessages does.
        mainHandler.postDelayed(new ArtemisLiveRunnable(this, 1), 2000L);
    }

    /**
     * Restarts the currently selected stream, except when its source is an embed, in which case
     * the page already playing is left alone. It also resets fallbackAttempt to 0 before
     * restarting.
     */
    public final void playPreferredSource() {
        String src = missionStreamSelected ? missionSource : orionSource;
        if ("youtube_embed".equals(src)) {
            return;
        }
        fallbackAttempt = 0;
        if (missionStreamSelected) {
            playVideo(missionVideoId, missionSource);
        } else {
            playVideo(orionVideoId, orionSource);
        }
    }

    /**
     * Resets both stream buttons to gray so a following highlightButton call leaves exactly one of
     * them highlighted.
     */
    public final void tintStreamButtonsGray() {
        btnMissionStream.setTextColor(0xFF94A3B8);
        btnMissionStream.setIconTint(ColorStateList.valueOf(0xFF94A3B8));
        btnOrionStream.setTextColor(0xFF94A3B8);
        btnOrionStream.setIconTint(ColorStateList.valueOf(0xFF94A3B8));
    }

    /**
     * Resets the tracker buttons to their neutral color. Either button may be absent from the
     * layout, so each one is null-checked.
     */
    public final void tintTrackerButtons() {
        if (btnTracker2d != null) {
            btnTracker2d.setTextColor(0xFFCBD5E1);
            btnTracker2d.setIconTint(ColorStateList.valueOf(0xFFCBD5E1));
        }
        if (btnTracker3d != null) {
            btnTracker3d.setTextColor(0xFFCBD5E1);
            btnTracker3d.setIconTint(ColorStateList.valueOf(0xFFCBD5E1));
        }
    }

    /**
     * Removes any earlier hide request and posts a new one 4000 ms later. Calling it after each
     * reveal means the controls hide 4 s after the last interaction rather than the first.
     */
    public final void scheduleHideControls() {
        if (hideControlsRunnable != null) {
            mainHandler.removeCallbacks(hideControlsRunnable);
        }
        hideControlsRunnable = new ArtemisLiveRunnable(this, 2);
        mainHandler.postDelayed(hideControlsRunnable, 4000L);
    }

    /**
     * Enables JavaScript, DOM storage and autoplay without a user gesture for the tracker page.
     * The plain WebViewClient keeps link navigation inside the view. It does nothing when the
     * layout has no tracker WebView.
     */
    public final void setupTrackerWebView() {
        if (trackerWebView == null) {
            return;
        }
        WebSettings ws = trackerWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setMediaPlaybackRequiresUserGesture(false);
        trackerWebView.setWebChromeClient(new WebChromeClient());
        trackerWebView.setWebViewClient(new WebViewClient());
        trackerWebView.setBackgroundColor(0xFF000000);
        trackerConfigured = true;
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it puts the player into "error"
     * mode: the overlay is forced fully opaque and its auto-hide is removed and not rescheduled,
     * so the message stays on screen. The play button is shown so playback can be retried, and the
     * pause, volume, resolution and fullscreen controls are hidden.
     */
    public final void showError(String msg) {
        if (isFinishing()) {
            return;
        }
        cancelLoadTimeout();
        mainHandler.removeCallbacks(hideControlsRunnable);
        if (videoUiLayout != null) {
            videoUiLayout.animate().cancel();
            videoUiLayout.setVisibility(View.VISIBLE);
            videoUiLayout.setAlpha(1f);
        }
        hideLoading();
        topBarShown = false;
        hideTopBar();
        playerMode = "error";
        currentMediaUrl = null;
        if (videoView != null) {
            videoView.stopPlayback(true);
            videoView.setVisibility(View.GONE);
        }
        if (webView != null) {
            // Loading a blank page stops whatever the embedded page was playing before the WebView
            // is hidden.
            webView.loadUrl("about:blank");
            webView.setVisibility(View.GONE);
        }
        if (videoMessageText != null) {
            videoMessageText.setText(msg);
            videoMessageText.setVisibility(View.VISIBLE);
        }
        if (btnVideoPause != null) {
            btnVideoPause.setVisibility(View.GONE);
        }
        if (btnVideoPlay != null) {
            btnVideoPlay.setVisibility(View.VISIBLE);
        }
        if (resolutionContainer != null) {
            resolutionContainer.setVisibility(View.GONE);
        }
        if (btnVolumeOn != null) {
            btnVolumeOn.setVisibility(View.GONE);
        }
        if (btnVolumeOff != null) {
            btnVolumeOff.setVisibility(View.GONE);
        }
        if (btnFullscreen != null) {
            btnFullscreen.setVisibility(View.GONE);
        }
        if (btnFullscreenExit != null) {
            btnFullscreenExit.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay at full opacity immediately, cancelling any running fade, and restarts the
     * 4 s auto-hide. It does nothing when the layout has no overlay.
     */
    public final void showVideoOverlay() {
        if (videoUiLayout == null) {
            return;
        }
        mainHandler.removeCallbacks(hideControlsRunnable);
        videoUiLayout.animate().cancel();
        videoUiLayout.setVisibility(View.VISIBLE);
        videoUiLayout.setAlpha(1f);
        scheduleHideControls();
    }

    /**
     * Returns milliseconds since playVideo stamped loadStartTime. The calls in this class discard
     * the result.
     */
    public final long elapsedSinceLoad() {
        return SystemClock.elapsedRealtime() - loadStartTime;
    }

    /**
     * Fades the overlay in over 200 ms, or out over 300 ms, depending on its current state. It
     * does nothing in "webview" and "error" modes, where the overlay must stay as those modes left
     * it. Only a fade-in schedules the auto-hide.
     */
    public final void toggleControls() {
        if (videoUiLayout == null) return;
        if ("webview".equals(playerMode) || "error".equals(playerMode)) return;
        FadeAnimationListener listener = new FadeAnimationListener(this, 0);
        mainHandler.removeCallbacks(hideControlsRunnable);
        // An overlay counts as hidden if its alpha is 0 or it is not VISIBLE. A half-faded overlay
        // with alpha 0.5 therefore counts as shown and fades out.
        if (videoUiLayout.getAlpha() == 0f || videoUiLayout.getVisibility() != View.VISIBLE) {
            videoUiLayout.animate().cancel();
            videoUiLayout.animate().alpha(1f).setDuration(200).setListener(listener).start();
            animateTopBar(200, true);
            scheduleHideControls();
        } else {
            videoUiLayout.animate().cancel();
            videoUiLayout.animate().alpha(0f).setDuration(300).setListener(listener).start();
            animateTopBar(300, false);
        }
    }

    /**
     * Works as a toggle: if already fullscreen it exits instead. Otherwise it locks the screen to
     * sensor landscape, applies sticky immersive flags, hides the app bar, tabs, scroll content
     * and ads, and stretches the video container to MATCH_PARENT.
     */
    public final void enterFullscreen() {
        if (isFullscreen) {
            exitFullscreen();
            return;
        }
        isFullscreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        appBar.setVisibility(View.GONE);
        tabsBar.setVisibility(View.GONE);
        scrollContent.setVisibility(View.GONE);
        if (adsFrame != null) {
            adsFrame.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp2 = videoContainer.getLayoutParams();
        lp2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoContainer.setLayoutParams(lp2);
        if (btnFullscreen != null) {
            btnFullscreen.setVisibility(View.GONE);
        }
        if (btnFullscreenExit != null) {
            btnFullscreenExit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the next-event card from mItems and does nothing when the list is empty. The first
     * event later than now is chosen. If none exists, isComplete stays true and
     * ListTextUtils.fromEnd supplies the event shown together with the mission-complete label.
     */
    public final void updateNextEventLabel() {
        if (mItems.isEmpty()) return;
        long now = System.currentTimeMillis();
        TimelineEvent nextEvent = null;
        boolean isComplete = true;
        for (TimelineEvent event : mItems) {
            if (event.timeMillis > now) {
                isComplete = false;
                nextEvent = event;
                break;
            }
        }
        if (nextEvent == null) {
            nextEvent = (TimelineEvent) ListTextUtils.fromEnd(1, mItems);
        }
        ((ImageView) findViewById(R.id.artemis_next_event_icon)).setImageResource(nextEvent.iconRes);
        ((TextView) findViewById(R.id.artemis_next_event_title)).setText(nextEvent.title);
        // The card's date has no year, unlike the share text.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, HH:mm", Locale.getDefault());
        ((TextView) findViewById(R.id.artemis_next_event_time)).setText(sdf.format(new Date(nextEvent.timeMillis)));
        TextView label = (TextView) findViewById(R.id.artemis_next_event_label);
        if (isComplete) {
            label.setText(R.string.artemis_mission_complete);
            label.setTextColor(0xFF94A3B8);
        } else {
            String countdown = null;
            // Hours and minutes are split from the difference. For 53 h 20 min, h is 53, which
            // takes the day branch with 53 / 24 = 2 days and 53 % 24 = 5 hours, and the minutes
            // are dropped. For 2 h 30 min the hour branch uses h = 2 and min = 30. Under one
            // minute, the last branch gets min = 0.
            long diff = nextEvent.timeMillis - now;
            if (diff > 0) {
                long h = diff / 3600000L;
                long min = (diff % 3600000L) / 60000L;
                if (h >= 24) {
                    countdown = ViewAndStringUtils.appendLongString(new StringBuilder("in ").append(h / 24).append("d "), h % 24, "h");
                } else if (h > 0) {
                    countdown = ViewAndStringUtils.appendLongString(ListTextUtils.startBuilder(h, "in ", "h "), min, "min");
                } else {
                    countdown = MapTextUtils.wrap(min, "in ", " min");
                }
            }
            String text = countdown != null ? getString(R.string.artemis_next_event) + " \u2022 " + countdown : getString(R.string.artemis_happening_now);
            label.setText(text);
            label.setTextColor(0xFFFBBF24);
        }
    }

    /**
     * Rebuilds the spinner with the auto label, then every non-empty key of the resolution map,
     * and sorts it with OrderingComparator. It then restores the saved choice. A saved value no
     * longer offered is replaced by 720p if listed, otherwise by the entry at position 1 after
     * sorting, otherwise by auto, and the replacement is saved. The auto label selects position 0.
     */
    public final void populateResolutions(HashMap resolutions) {
        if (resolutionSpinner == null || resolutionAdapter == null) {
            return;
        }
        // The flag is set before the adapter changes. The runnable posted in finally runs on a
        // later pass of the main loop, after setSelection, and is posted even if an exception
        // escapes the try block.
        ignoreSpinnerSelection = true;
        spinnerSelectionPending = false;
        try {
            resolutionAdapter.clear();
            resolutionAdapter.add(autoResolutionLabel);
            // Null and empty keys are skipped, so a map containing only empty keys leaves just the
            // auto entry.
            for (String key : (Set<String>) resolutions.keySet()) {
                if (key != null && !key.isEmpty()) {
                    resolutionAdapter.add(key);
                }
            }
            resolutionAdapter.sort(new OrderingComparator(this, 0));
            resolutionAdapter.notifyDataSetChanged();
            String pref = AppPreferences.getStringPreference(this, "artemis_selected_resolution", VideoResolution.RESOLUTION_720p.getValue());
            if (!autoResolutionLabel.equals(pref) && resolutionAdapter.getPosition(pref) < 0) {
                if (resolutionAdapter.getPosition(VideoResolution.RESOLUTION_720p.getValue()) >= 0) {
                    pref = VideoResolution.RESOLUTION_720p.getValue();
                } else if (resolutionAdapter.getCount() > 1) {
                    pref = resolutionAdapter.getItem(1);
                } else {
                    pref = autoResolutionLabel;
                }
                AppPreferences.setStringPreference(this, "artemis_selected_resolution", pref);
            }
            int pos = 0;
            if (!autoResolutionLabel.equals(pref)) {
                pos = resolutionAdapter.getPosition(pref);
                if (pos < 0) {
                    pos = 0;
                }
            }
            resolutionSpinner.setSelection(pos);
        } finally {
            resolutionSpinner.post(new ArtemisLiveRunnable(this, 5));
        }
    }

    /**
     * Applies a manifest to the status block and crew grid. The two status lines are trimmed and
     * joined with a newline only when both are non-empty, so " Day 3 " and "" give "Day 3". The
     * block is hidden when there is neither status text nor a blog title. It becomes clickable
     * only when the untrimmed blog URL is non-empty.
     */
    public final void applyManifest(ArtemisManifestSnapshot m) {
        missionStatusLine1 = m.getMissionStatusLine1() != null ? m.getMissionStatusLine1() : "";
        missionStatusLine2 = m.getMissionStatusLine2() != null ? m.getMissionStatusLine2() : "";
        blogTitle = m.getBlogTitle() != null ? m.getBlogTitle() : "";
        blogUrl = m.getBlogUrl() != null ? m.getBlogUrl() : "";
        crewMembers.clear();
        // getCrew() must not return null here, because the ArrayList copy constructor throws on
        // null.
        crewMembers.addAll(new ArrayList(m.getCrew()));

        String line1 = m.getMissionStatusLine1() != null ? m.getMissionStatusLine1().trim() : "";
        String line2 = m.getMissionStatusLine2() != null ? m.getMissionStatusLine2().trim() : "";
        String blog = m.getBlogTitle() != null ? m.getBlogTitle().trim() : "";

        StringBuilder statusSb = new StringBuilder();
        if (!line1.isEmpty()) {
            statusSb.append(line1);
        }
        if (!line2.isEmpty()) {
            if (statusSb.length() > 0) {
                statusSb.append('\n');
            }
            statusSb.append(line2);
        }
        boolean hasStatusContent = statusSb.length() > 0 || !blog.isEmpty();
        View statusBlock = arcStatusBlock;
        if (statusBlock != null) {
            if (!hasStatusContent) {
                statusBlock.setVisibility(View.GONE);
            } else {
                statusBlock.setVisibility(View.VISIBLE);
                if (arcMissionStatus != null) {
                    boolean hasMissionStatus = statusSb.length() > 0;
                    arcMissionStatus.setVisibility(hasMissionStatus ? View.VISIBLE : View.GONE);
                    arcMissionStatus.setText(statusSb.toString());
                }
                if (arcBlogTitle != null) {
                    boolean hasBlog = !blog.isEmpty();
                    arcBlogTitle.setVisibility(hasBlog ? View.VISIBLE : View.GONE);
                    arcBlogTitle.setText(blog);
                }
                String url = m.getBlogUrl();
                boolean clickable = url != null && !url.isEmpty();
                arcStatusBlock.setClickable(clickable);
                arcStatusBlock.setFocusable(clickable);
                if (clickable) {
                    // EventsBtnClick4 with mode 2 receives the untrimmed blog URL. Without a URL,
                    // the listener and content description are cleared, so a previous manifest's
                    // link does not linger.
                    arcStatusBlock.setOnClickListener(new EventsBtnClick4(2, this, url));
                    arcStatusBlock.setContentDescription(getString(R.string.artemis_arc_status_open_nasa_update));
                } else {
                    arcStatusBlock.setOnClickListener(null);
                    arcStatusBlock.setContentDescription(null);
                }
            }
        }

        if (crewSection != null && crewAdapter != null) {
            if (m.getCrew().isEmpty()) {
                crewSection.setVisibility(View.GONE);
            } else {
                crewSection.setVisibility(View.VISIBLE);
                ArrayList newCrew = new ArrayList<>(m.getCrew());
                // The adapter's own item list is cleared and refilled in place, then a full
                // dataset change is announced. An empty crew only hides the section and leaves the
                // old items in the adapter.
                ArrayList items = (ArrayList) crewAdapter.items;
                items.clear();
                items.addAll(newCrew);
                crewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies the saved mute preference, but only in "native" mode. This is why playNativeUrl sets
     * playerMode before calling it.
     */
    public final void applyVolume() {
        if (videoView == null || !"native".equals(playerMode)) {
            return;
        }
        boolean mute = AppPreferences.getBooleanPreference(this, "media_player_volume_off", false);
        if (mute) {
            videoView.setVolume(0.0f);
        } else {
            videoView.setVolume(100.0f);
        }
    }

    /**
     * Re-applies texts and button highlights for selectedTab. On the tracker tab (2), the chosen
     * stream's texts and highlight stay, and the 2D tracker button is highlighted as well.
     */
    public final void refreshTabState() {
        if (selectedTab == 2) {
            if (missionStreamSelected) {
                streamTitle.setText(missionTitle);
                streamSubtitle.setText(missionSubtitle);
                streamDescription.setText(missionDescription);
            } else {
                streamTitle.setText(orionTitle);
                streamSubtitle.setText(orionSubtitle);
                streamDescription.setText(orionDescription);
            }
            tintStreamButtonsGray();
            if (missionStreamSelected) {
                highlightButton(btnMissionStream);
            } else {
                highlightButton(btnOrionStream);
            }
            tintTrackerButtons();
            if (btnTracker2d != null) {
                highlightButton(btnTracker2d);
            }
        } else if (selectedTab == 1) {
            showOrionTab();
        } else {
            showMissionTab();
        }
    }

    /**
     * Shows the mission texts and highlights only the mission button. Neither this method nor
     * showOrionTab changes selectedTab.
     */
    public final void showMissionTab() {
        streamTitle.setText(missionTitle);
        streamSubtitle.setText(missionSubtitle);
        streamDescription.setText(missionDescription);
        tintStreamButtonsGray();
        tintTrackerButtons();
        highlightButton(btnMissionStream);
    }

    public final void showOrionTab() {
        streamTitle.setText(orionTitle);
        streamSubtitle.setText(orionSubtitle);
        streamDescription.setText(orionDescription);
        tintStreamButtonsGray();
        tintTrackerButtons();
        highlightButton(btnOrionStream);
    }

    /**
     * Back is handled in priority order: leave fullscreen, leave the tracker tab, finish directly
     * when ad-free, and otherwise show an interstitial if it has not been shown and is ready. Any
     * exception from the ad manager falls back to the default back action, so back never gets
     * stuck.
     */
    @Override
    public final void onBackPressed() {
        if (isFullscreen) {
            exitFullscreen();
        } else if (selectedTab == 2) {
            leaveTrackerTab();
        } else if (AppPreferences.isAdFree(this)) {
            super.onBackPressed();
        } else {
            try {
                if (interstitialAd != null && !interstitialAd.wasShown2(this) && interstitialAd.isAdReady()) {
                    // When the ad is shown, the activity is not finished here. The closeListener
                    // set in onCreate is attached to the ad manager for its close event.
                    interstitialAd.showAd();
                } else {
                    super.onBackPressed();
                }
            } catch (Exception e) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Recomputes the crew grid's column count with the same arguments as onCreate, so the grid
     * follows the new screen configuration. It is skipped when the recycler is missing or not on a
     * grid layout.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerView crewRv = findViewById(R.id.artemis_crew_recycler);
        if (crewRv != null && crewRv.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) crewRv.getLayoutManager()).setSpanCount(ArrayUtils.spanCountFor(this, 2, 2, 4, 6));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge handling is set up with the app bar id before the content view is inflated.
        DeviceUtils.applyEdgeToEdge(this, R.id.artemis_appbar, 0, 0, false);
        setContentView(R.layout.activity_artemis_live);
        try {
            Context appContext = getApplicationContext();
            // Expired M3U cache entries are cleared at start. Any failure is only logged, so it
            // never blocks opening the screen.
            new M3uCache(appContext).cleanExpired();
        } catch (Exception e) {
            Log.w(P, "M3U cache clean skipped", e);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.artemis_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
            getSupportActionBar().setSubtitle(R.string.artemis_live_subtitle);
        }
        appBar = findViewById(R.id.artemis_appbar);
        videoContainer = findViewById(R.id.artemis_video_container);
        scrollContent = findViewById(R.id.artemis_scroll_content);
        tabsBar = findViewById(R.id.artemis_tabs_bar);
        // This runnable runs once the container is attached and laid out, after onCreate returns.
        videoContainer.post(new ArtemisLiveRunnable(this, 0));
        videoView = findViewById(R.id.artemis_video_view);
        webView = findViewById(R.id.artemis_webview);
        videoLoadingView = findViewById(R.id.artemis_video_loading);
        videoUiLayout = findViewById(R.id.artemis_video_ui_layout);
        resolutionContainer = findViewById(R.id.artemis_resolution_container);
        videoMessageText = findViewById(R.id.artemis_text_message_in_video);
        btnVideoPlay = findViewById(R.id.artemis_btn_video_play);
        btnVideoPause = findViewById(R.id.artemis_btn_video_pause);
        btnVolumeOn = findViewById(R.id.artemis_btn_volume_on);
        btnVolumeOff = findViewById(R.id.artemis_btn_volume_off);
        btnFullscreen = findViewById(R.id.artemis_btn_fullscreen);
        btnFullscreenExit = findViewById(R.id.artemis_btn_fullscreen_exit);
        btnMissionStream = findViewById(R.id.btn_mission_stream);
        btnOrionStream = findViewById(R.id.btn_orion_stream);
        btnTracker2d = findViewById(R.id.btn_artemis_tracker_2d);
        btnTracker3d = findViewById(R.id.btn_artemis_tracker_3d);
        trackerContainer = findViewById(R.id.artemis_tracker_container);
        trackerWebView = findViewById(R.id.artemis_tracker_webview);
        btnTrackerClose = findViewById(R.id.artemis_tracker_close);
        streamTitle = findViewById(R.id.artemis_stream_title);
        streamSubtitle = findViewById(R.id.artemis_stream_subtitle);
        streamDescription = findViewById(R.id.artemis_stream_description);
        topBar = findViewById(R.id.artemis_top_bar);
        // The auto label is read before the adapter is built because it is always the adapter's
        // first entry.
        autoResolutionLabel = getString(R.string.resolution_auto);
        resolutionSpinner = findViewById(R.id.artemis_spinner_resolution);
        resolutionAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_value);
        resolutionAdapter.setDropDownViewResource(R.layout.spinner_list_item_value);
        resolutionAdapter.add(autoResolutionLabel);
        resolutionSpinner.setAdapter(resolutionAdapter);
        // The listener is attached after the adapter already holds the auto entry.
        resolutionSpinner.setOnItemSelectedListener(new ResolutionSelectionListener(this, 1));
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // BrowserWebViewClient handles navigation in the player WebView, unlike the plain client
        // on the tracker.
        webView.setWebViewClient(new BrowserWebViewClient(this, 0));
        webView.setBackgroundColor(0xFF000000);

        setupTrackerWebView();

        // The proxy list is loaded from preferences only when the region check passes and the
        // shared cache does not already hold a non-empty list.
        if (LocationUtils.isRuOrBy(this)) {
            Object proxies = CacheManager.getInstance().state;
            if (!(proxies instanceof ArrayList) || ((ArrayList) proxies).isEmpty()) {
                String proxyJson = AppPreferences.getProxyListJson(this);
                CacheManager.getInstance().loadProxyList(this, proxyJson);
            }
        }
        missionTitle = getString(R.string.artemis_title_mission);
        missionSubtitle = getString(R.string.artemis_subtitle);
        missionDescription = getString(R.string.artemis_description_mission);
        orionTitle = getString(R.string.artemis_title_orion);
        orionSubtitle = getString(R.string.artemis_subtitle_orion);
        orionDescription = getString(R.string.artemis_description_orion);
        // The timeline adapter wraps mItems itself, so later changes to mItems only need
        // notifyDataSetChanged.
        RecyclerView timelineRv = findViewById(R.id.artemis_timeline_recycler);
        timelineRv.setLayoutManager(new LinearLayoutManager(this));
        timelineAdapter = new TimelineAdapter(mItems);
        timelineRv.setAdapter(timelineAdapter);
        arcStatusBlock = findViewById(R.id.artemis_arc_status_block);
        arcMissionStatus = findViewById(R.id.artemis_arc_mission_status);
        arcBlogTitle = findViewById(R.id.artemis_arc_blog_title);
        crewSection = findViewById(R.id.artemis_crew_section);
        RecyclerView crewRv = findViewById(R.id.artemis_crew_recycler);
        // The crew grid is optional. When the recycler is absent, crewAdapter stays null and
        // applyManifest skips the crew section.
        if (crewRv != null) {
            int cols = ArrayUtils.spanCountFor(this, 2, 2, 4, 6);
            crewRv.setLayoutManager(new GridLayoutManager(this, cols));
            crewAdapter = new MultiTypeAdapter3(this);
            crewRv.setAdapter(crewAdapter);
        }
        // Each LiveActivityClickListener gets a distinct mode number per control, from 0 to 12.
        btnMissionStream.setOnClickListener(new LiveActivityClickListener(this, 8));
        btnOrionStream.setOnClickListener(new LiveActivityClickListener(this, 9));
        if (btnTracker2d != null) {
            btnTracker2d.setOnClickListener(new LiveActivityClickListener(this, 10));
        }
        if (btnTracker3d != null) {
            btnTracker3d.setOnClickListener(new LiveActivityClickListener(this, 11));
        }
        if (btnTrackerClose != null) {
            btnTrackerClose.setOnClickListener(new LiveActivityClickListener(this, 12));
        }
        btnFullscreen.setOnClickListener(new LiveActivityClickListener(this, 0));
        btnFullscreenExit.setOnClickListener(new LiveActivityClickListener(this, 1));
        btnVideoPlay.setOnClickListener(new LiveActivityClickListener(this, 2));
        btnVideoPause.setOnClickListener(new LiveActivityClickListener(this, 3));
        btnVolumeOn.setOnClickListener(new LiveActivityClickListener(this, 4));
        btnVolumeOff.setOnClickListener(new LiveActivityClickListener(this, 5));
        // Only the button that changes the current mute state is visible. Muted shows the
        // volume-off button.
        boolean muted = AppPreferences.getBooleanPreference(this, "media_player_volume_off", false);
        if (btnVolumeOn != null) {
            btnVolumeOn.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
        if (btnVolumeOff != null) {
            btnVolumeOff.setVisibility(muted ? View.VISIBLE : View.GONE);
        }
        if (videoUiLayout != null) {
            videoUiLayout.setOnClickListener(new LiveActivityClickListener(this, 6));
        }
        videoContainer.setOnClickListener(new LiveActivityClickListener(this, 7));
        // Scheduled at start so hideControlsRunnable is non-null before any later removeCallbacks
        // call.
        scheduleHideControls();
        // Only users who are not ad-free get the interstitial. It is requested unless the manager
        // reports it was already shown, and its close callback is bound to this activity.
        if (!AppPreferences.isAdFree(this)) {
            interstitialAd = InterstitialAdManager.getInstance();
            if (!interstitialAd.wasShown2(this)) {
                interstitialAd.requestInterstitial(this);
            }
            interstitialAd.closeListener = new ButtonRevealCallback(this, 2);
        }
        adsFrame = findViewById(R.id.frameAds);
        if (AppPreferences.isAdFree(this)) {
            if (adsFrame != null) {
                adsFrame.setVisibility(View.GONE);
            }
        } else if (adsFrame != null) {
            adsFrame.setVisibility(View.VISIBLE);
            // The banner frame takes layout space but starts fully transparent. TaskRunnable7 is
            // posted to run after the frame is attached.
            adsFrame.setAlpha(0f);
            FragmentManager fm = getSupportFragmentManager();
            adFragment = (BannerAdFragment) fm.findFragmentByTag("artemis_ad_fragment");
            if (adFragment == null) {
                adFragment = new BannerAdFragment();
                // Looking the fragment up by tag first keeps a recreated activity from stacking a
                // second banner fragment.
                fm.beginTransaction().replace(R.id.frameAds, adFragment, "artemis_ad_fragment").commitAllowingStateLoss();
            }
            adsFrame.post(new TaskRunnable7(this, 3));
        }
        String cacheJson;
        try {
            // A missing or unreadable preference is treated as an empty string, which skips the
            // restore.
            cacheJson = AppPreferences.getStringPreference(this, "artemis_screen_cache_json", "");
            if (cacheJson == null) {
                cacheJson = "";
            }
        } catch (Exception e) {
            cacheJson = "";
        }
        // Restores the last screen state cached for the current language.
        if (!cacheJson.isEmpty()) {
            try {
                ArtemisScreenCache cache = jsonParser.fromJson(cacheJson, ArtemisScreenCache.class);
                // A cache saved under another language is ignored entirely, so the resource
                // strings for the current language stay in place.
                if (cache != null && cache.language != null && cache.language.equals(Locale.getDefault().getLanguage())) {
                    if (cache.primaryStrings != null) {
                        ArtemisScreenCache.StreamStrings s1 = cache.primaryStrings;
                        // Only non-null cached values overwrite the defaults, field by field.
                        if (s1.videoId != null) missionVideoId = (String) s1.videoId;
                        if (s1.source != null) missionSource = (String) s1.source;
                        if (s1.title != null) missionTitle = (String) s1.title;
                        if (s1.subtitle != null) missionSubtitle = (String) s1.subtitle;
                        if (s1.description != null) missionDescription = (String) s1.description;
                    }
                    if (cache.secondaryStrings != null) {
                        ArtemisScreenCache.StreamStrings s2 = cache.secondaryStrings;
                        if (s2.videoId != null) orionVideoId = (String) s2.videoId;
                        if (s2.source != null) orionSource = (String) s2.source;
                        if (s2.title != null) orionTitle = (String) s2.title;
                        if (s2.subtitle != null) orionSubtitle = (String) s2.subtitle;
                        if (s2.description != null) orionDescription = (String) s2.description;
                    }
                    mItems.clear();
                    if (cache.events != null) {
                        for (Object item : cache.events) {
                            TimelineEventData te = (TimelineEventData) item;
                            // Events missing a time or a title are dropped, and a missing
                            // description becomes an empty string.
                            if (te == null || te.time == null || te.title == null) {
                                continue;
                            }
                            String desc = te.description != null ? te.description : "";
                            int icon = R.drawable.ic_baseline_schedule_24;
                            if (te.iconKey != null) {
                                Integer resolved = (Integer) EVENT_ICONS.get(te.iconKey);
                                if (resolved != null) {
                                    icon = resolved;
                                }
                            }
                            mItems.add(new TimelineEvent(te.time, icon, te.title, desc));
                        }
                    }
                    // The restored texts, the next-event card and the timeline are refreshed
                    // before the live data arrives.
                    refreshTabState();
                    updateNextEventLabel();
                    timelineAdapter.notifyDataSetChanged();
                    // The manifest is applied only if the cache holds a summary or a non-empty
                    // crew list. Null summary fields become empty strings, so applyManifest sees
                    // no nulls.
                    if (cache.crewSummary != null || (cache.crewList != null && !cache.crewList.isEmpty())) {
                        ArrayList<ArtemisCrewMember> crew = new ArrayList<>();
                        if (cache.crewList != null) {
                            for (Object item : cache.crewList) {
                                CrewMemberData cm = (CrewMemberData) item;
                                if (cm == null) {
                                    continue;
                                }
                                crew.add(new ArtemisCrewMember(
                                        cm.name,
                                        cm.imageUrl,
                                        cm.detailUrl));
                            }
                        }
                        ManifestSummary summary = cache.crewSummary;
                        String l1 = summary != null ? (String) summary.statusLine1 : "";
                        String l2 = summary != null ? (String) summary.statusLine2 : "";
                        String bt = summary != null ? (String) summary.blogTitle : "";
                        String burl = summary != null ? (String) summary.blogUrl : "";
                        applyManifest(new ArtemisManifestSnapshot(
                                l1 != null ? l1 : "",
                                l2 != null ? l2 : "",
                                bt != null ? bt : "",
                                burl != null ? burl : "",
                                crew));
                    }
                    mItems.size();
                }
            } catch (Exception e) {
                Log.w(P, "Artemis cache: parse failed", e);
                CrashReporter.getInstance().recordException(e);
            }
        }
        try {
            // The reference and listener are kept in fields so onDestroy can unsubscribe. If the
            // database is unavailable, the screen runs on cached or default data.
            DatabaseReference query = firebaseQuery = FirebaseDatabase.getInstance().getReference("artemis");
            DispatchHolder listener = new DispatchHolder(this, 2);
            query.addValueEventListener(listener);
            firebaseListener = listener;
        } catch (Exception e) {
            Log.w(P, "Firebase not available", e);
        }
        // Playback starts with the mission stream, using the cached id and source when they were
        // restored.
        playVideo(missionVideoId, missionSource);
        showMissionTab();
        // Stored in a field and posted 60 s after start. onDestroy removes it along with every
        // other queued runnable.
        refreshRunnable = new ArtemisLiveRunnable(this, 3);
        mainHandler.postDelayed(refreshRunnable, 60000L);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.artemis_live_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // The ad manager is told about destruction before the framework teardown runs.
        InterstitialAdManager.getInstance().onActivityDestroyed(this);
        super.onDestroy();
        cancelLoadTimeout();
        // Clears every pending runnable and message on the main handler, including the hide,
        // timeout, refresh and 2 s embed follow-up.
        mainHandler.removeCallbacksAndMessages(null);
        if (firebaseQuery != null && firebaseListener != null) {
            firebaseQuery.removeEventListener(firebaseListener);
        }
        if (videoView != null) {
            videoView.stopPlayback(true);
        }
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.destroy();
        }
        if (trackerWebView != null) {
            trackerWebView.loadUrl("about:blank");
            trackerWebView.destroy();
            // The tracker field is set to null so that the null checks in onPause and onResume
            // skip a destroyed view.
            trackerWebView = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home first leaves fullscreen. Otherwise it goes through onBackPressed, including the
        // tracker and interstitial branches.
        if (item.getItemId() == android.R.id.home) {
            if (isFullscreen) {
                exitFullscreen();
                return true;
            }
            onBackPressed();
            return true;
        }
        // Shares the first future event in list order with its formatted date. With no future
        // event, it shares the generic app text and link instead.
        if (item.getItemId() == R.id.artemis_action_share) {
            long now = System.currentTimeMillis();
            TimelineEvent nextEvent = null;
            for (TimelineEvent event : mItems) {
                if (event.timeMillis > now) {
                    nextEvent = event;
                    break;
                }
            }
            String title;
            String text;
            if (nextEvent == null) {
                title = getString(R.string.app_name);
                text = getString(R.string.share_text) + "\n\n" + getString(R.string.share_link_artemis) + "\n\n";
            } else {
                title = getString(R.string.artemis_share_subject);
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy \u00B7 HH:mm", Locale.getDefault());
                String dateStr = sdf.format(new Date(nextEvent.timeMillis));
                // The placeholder host in the body resource is replaced, in both its www and bare
                // forms, with the configured share link.
                text = getString(R.string.artemis_share_body_next, nextEvent.title, dateStr)
                        .replace("https://www.spacefeed.example", getString(R.string.share_link_artemis))
                        .replace("https://spacefeed.example", getString(R.string.share_link_artemis));
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses only what the current mode uses. The tracker is paused only while its container is
     * visible.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if ("native".equals(playerMode) && videoView != null) {
            videoView.pause();
        }
        if ("webview".equals(playerMode) && webView != null) {
            webView.onPause();
        }
        if (trackerWebView != null && trackerContainer != null && trackerContainer.getVisibility() == View.VISIBLE) {
            trackerWebView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Native playback restarts on resume whenever the mode is "native", even if it had been
        // paused from the controls.
        if ("native".equals(playerMode) && videoView != null) {
            videoView.start();
        }
        if ("webview".equals(playerMode) && webView != null) {
            webView.onResume();
        }
        if (trackerWebView != null && trackerContainer != null && trackerContainer.getVisibility() == View.VISIBLE) {
            trackerWebView.onResume();
        }
    }

    /**
     * Removes the queued timeout but keeps the reference, so repeated calls are harmless.
     */
    public final void cancelLoadTimeout() {
        if (loadTimeoutRunnable != null) {
            mainHandler.removeCallbacks(loadTimeoutRunnable);
        }
    }

    /**
     * Closes the tracker and falls back to the tab of the currently selected stream. It does
     * nothing unless the tracker tab is active.
     */
    public final void leaveTrackerTab() {
        if (selectedTab != 2) {
            return;
        }
        hideTracker();
        selectedTab = missionStreamSelected ? 0 : 1;
        if (missionStreamSelected) {
            showMissionTab();
        } else {
            showOrionTab();
        }
    }

    /**
     * Undoes enterFullscreen. The user's orientation choice returns, system UI flags are cleared,
     * and the hidden views come back. The ad frame returns only for users who are not ad-free, and
     * the container height is restored from portraitVideoHeight.
     */
    public final void exitFullscreen() {
        isFullscreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        appBar.setVisibility(View.VISIBLE);
        tabsBar.setVisibility(View.VISIBLE);
        scrollContent.setVisibility(View.VISIBLE);
        if (adsFrame != null && !AppPreferences.isAdFree(this)) {
            adsFrame.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams lp2 = videoContainer.getLayoutParams();
        lp2.height = portraitVideoHeight;
        videoContainer.setLayoutParams(lp2);
        if (btnFullscreen != null) {
            btnFullscreen.setVisibility(View.VISIBLE);
        }
        if (btnFullscreenExit != null) {
            btnFullscreenExit.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless topBarShown is true. loadYoutubeEmbed and showError clear that flag, so
     * the top bar stays hidden in those modes. Only the fade-out attaches a listener, to run once
     * the fade finishes.
     */
    public final void animateTopBar(int duration, boolean show) {
        if (topBar == null || !topBarShown) {
            return;
        }
        topBar.animate().cancel();
        if (show) {
            topBar.setVisibility(View.VISIBLE);
            topBar.animate().alpha(1f).setDuration(duration).start();
            return;
        }
        topBar.animate().alpha(0f).setDuration(duration).setListener(new FadeAnimationListener(this, 1)).start();
    }

    /**
     * Hides the bar at once and sets its alpha to 0, so a later fade-in starts from transparent.
     */
    public final void hideTopBar() {
        if (topBar != null) {
            topBar.animate().cancel();
            topBar.setVisibility(View.GONE);
            topBar.setAlpha(0f);
        }
    }

    /**
     * Swaps the tracker back for the scroll content, but only while the tracker is visible.
     */
    public final void hideTracker() {
        if (trackerContainer != null && scrollContent != null) {
            if (trackerContainer.getVisibility() != View.VISIBLE) return;
            trackerContainer.setVisibility(View.GONE);
            scrollContent.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoading() {
        videoLoadingView.setVisibility(View.GONE);
    }

    /**
     * Starts a load attempt. It stamps the start time, stores the id and source, shows the
     * spinner, and routes by source. Embed sources go to loadYoutubeEmbed without the 20 s
     * timeout. "hls" posts HlsPlaybackRunnable with the resolver. Any other source is resolved on
     * a background thread.
     */
    public final void playVideo(String videoId, String source) {
        loadStartTime = SystemClock.elapsedRealtime();
        currentVideoId = videoId != null ? videoId : "";
        currentSource = source != null ? source : "";
        mediaLoadFailed = false;
        cancelLoadTimeout();
        if (videoMessageText != null) {
            videoMessageText.setVisibility(View.GONE);
        }
        // The offline check happens after the state is reset, so even a failed attempt records the
        // requested id and source.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            hideLoading();
            showError(getString(R.string.message_no_internet_connection));
            return;
        }
        videoLoadingView.setVisibility(View.VISIBLE);
        if (videoUiLayout != null) {
            // Embed playback hides the native overlay and cancels its auto-hide. Other sources
            // show the overlay with a fresh 4 s hide.
            if ("youtube_embed".equals(source)) {
                mainHandler.removeCallbacks(hideControlsRunnable);
                videoUiLayout.animate().cancel();
                videoUiLayout.setVisibility(View.GONE);
                videoUiLayout.setAlpha(0f);
            } else {
                showVideoOverlay();
            }
        }
        if ("youtube_embed".equals(source)) {
            elapsedSinceLoad();
            loadYoutubeEmbed(0, videoId);
            return;
        }
        elapsedSinceLoad();
        ServiceHelper resolver = new ServiceHelper(this, videoId, false, 8);
        if ("hls".equals(source)) {
            long elapsed = SystemClock.elapsedRealtime();
            Locale locale = Locale.US;
            new Handler(Looper.getMainLooper()).post(new HlsPlaybackRunnable(elapsed, resolver, videoId));
            return;
        }
        Context appContext = getApplicationContext();
        // Without an application context, the resolver is handed DelayedActionRunnable2 on the
        // main thread instead of starting the worker.
        if (appContext == null) {
            new Handler(Looper.getMainLooper()).post(new DelayedActionRunnable2(resolver, 4));
            return;
        }
        // URL resolution runs on a separate named thread so network work stays off the main
        // thread. It receives the application context, not the activity.
        Thread worker = new Thread(new BackgroundTask3(videoId, source, appContext, resolver), "ArtemisUrlResolver");
        worker.start();
    }

    /**
     * Plays a resolved URL in the native VideoView. A null url throws before any view changes. The
     * mode is set to "native" before applyVolume, because applyVolume only acts in that mode. The
     * fullscreen buttons follow isFullscreen, and the buffer, error and prepared listeners are
     * attached after reset() and before the source is set.
     */
    public final void playNativeUrl(String url) {
        elapsedSinceLoad();
        Objects.requireNonNull(url);
        cancelLoadTimeout();
        if (videoMessageText != null) {
            videoMessageText.setVisibility(View.GONE);
        }
        showVideoOverlay();
        playerMode = "native";
        currentMediaUrl = url;
        webView.setVisibility(View.GONE);
        webView.loadUrl("about:blank");
        videoView.setVisibility(View.VISIBLE);
        if (resolutionContainer != null) {
            resolutionContainer.setVisibility(View.VISIBLE);
        }
        if (btnFullscreen != null && btnFullscreenExit != null) {
            if (isFullscreen) {
                btnFullscreen.setVisibility(View.GONE);
                btnFullscreenExit.setVisibility(View.VISIBLE);
            } else {
                btnFullscreen.setVisibility(View.VISIBLE);
                btnFullscreenExit.setVisibility(View.GONE);
            }
        }
        if (btnVideoPlay != null) {
            btnVideoPlay.setVisibility(View.GONE);
        }
        if (btnVideoPause != null) {
            btnVideoPause.setVisibility(View.VISIBLE);
        }
        applyVolume();
        videoView.reset();
        videoView.setHandleAudioFocus(false);
        // Both timestamps start equal at the moment playback begins.
        playbackStartTime = SystemClock.elapsedRealtime();
        lastPlaybackTime = playbackStartTime;
        videoView.setOnBufferUpdateListener(new MultiHandler2(this, 2));
        videoView.setOnErrorListener(new CallbackAdapter4(this));
        videoView.setOnPreparedListener(new ContentCommitListener(this, 3));
        MediaSource mediaSource = null;
        // A proxied MediaSource is used only when the region needs a proxy and the URL lacks the
        // substring checked here. If building it fails, or it is not needed, the plain URI is
        // used.
        if (LocationUtils.isProxyNeeded(this) && !url.contains("vimeo")) {
            try {
                mediaSource = ProfileUtil.getSourceForUrl(url);
            } catch (Exception e) {
                Log.w(P, "playWithNativePlayer: proxy MediaSource failed", e);
                mediaSource = null;
            }
        }
        if (mediaSource != null) {
            videoView.setVideoURI(Uri.parse(url), mediaSource);
        } else {
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
    }

    /**
     * Lets performDefaultBack reach the framework back action without going through the overridden
     * onBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
