/*
 * Runs connectivity checks over TV channels and shows their progress and results on one screen.
 * onCreate inflates the layout and fills the picker with one button for each of the first nine
 * navigation drawer entries. It also wires the test-all, back and email buttons. startDiagnostics
 * hides the intro, picker, results and footer, shows the progress section, and launches a
 * DiagnosticsRunner on its own thread with the shared cancelled flag. playVideo previews a stream
 * muted and reports through the given task on error or after a 5-second fallback, while stopVideo
 * tears the preview down. onDestroy sets the flag, clears pending main-thread work, cancels the
 * registry, stops video and shuts the executor down.
 */
package com.talnotor.iss_free.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.talnotor.iss_free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppCallbackAdapter;
import unnamed.AppHelpers;
import unnamed.AppPreferences;
import unnamed.BannerSequenceSelector;
import unnamed.ButtonClickListener;
import unnamed.ChannelClickListener;
import unnamed.DiagnosticsRunner;
import unnamed.Analytics;
import unnamed.HttpUtils;
import unnamed.LocationUtils;
import unnamed.PlaybackPreviewTask;
import unnamed.PreparedListener;
import unnamed.TaskRunner2;
import unnamed.ChannelRegistry;
import unnamed.VideoErrorListener;

public class ConnectivityDiagnosticsActivity extends AppCompatActivity {
    public static final int defaultFlag = 0;

    /**
     * Shared cancellation flag: the same instance is passed to every DiagnosticsRunner. It is
     * reset to false when a run starts and set to true in onDestroy.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Main-looper handler that carries the playback fallback. playVideo and onDestroy clear every
     * pending callback on it, so an earlier fallback cannot fire later.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public View rootView;
    public View sectionActiveRun;
    public View sectionResults;
    public NestedScrollView scrollContent;
    public LinearProgressIndicator progressBar;
    public TextView runningStatusText;
    public TextView environmentText;
    public MaterialCardView introCard;
    public MaterialCardView channelPickerCard;
    public MaterialCardView emailFooterCard;
    public MaterialButton testAllVisibleButton;
    public MaterialButton backToFeedButton;
    public LinearLayout channelResults;
    public LinearLayout channelPicker;
    public MaterialButton emailButton;

    public VideoView videoView;
    public unnamed.DiagnosticsPlayer diagnosticsPlayer;

    /**
     * Cancelled and set to null in onDestroy, with any exception from the cancel ignored so the
     * rest of the teardown still runs.
     */
    public ChannelRegistry urlRetriever;

    /**
     * Reset to null at the start of every diagnostics run.
     */
    public String currentUrl;
    /** True when exactly one channel is being tested. */
    public boolean singleChannel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The stored theme, defaulting to "system_default_theme", is applied before super.onCreate
        // and setContentView so the inflated views pick it up.
        String theme = AppPreferences.getStringPreference(this, "selected_theme", "system_default_theme");
        BannerSequenceSelector.applyTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectivity_diagnostics);
        rootView = findViewById(R.id.connectivity_root);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.connectivity_check_title);
        toolbar.setSubtitle(R.string.connectivity_diag_toolbar_subtitle);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        HttpUtils.applyWindowInsets(this, R.id.app_bar_layout, 0, R.id.scroll_content, true);

        scrollContent = findViewById(R.id.scroll_content);
        sectionActiveRun = findViewById(R.id.section_active_run);
        sectionResults = findViewById(R.id.section_results);
        environmentText = findViewById(R.id.text_environment);
        emailButton = findViewById(R.id.button_email);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setIndeterminate(true);
        runningStatusText = findViewById(R.id.text_running_status);
        MaterialCardView runningStatusCard = findViewById(R.id.card_running_status);
        introCard = findViewById(R.id.card_intro);
        channelPickerCard = findViewById(R.id.card_channel_picker);
        emailFooterCard = findViewById(R.id.card_email_footer);

        videoView =  findViewById(R.id.diagnostics_video_view);

        channelResults = findViewById(R.id.layout_channel_results);
        channelPicker = findViewById(R.id.layout_channel_picker);
        testAllVisibleButton = findViewById(R.id.button_test_all_visible);
        backToFeedButton = findViewById(R.id.button_back_to_feed_selection);

        // The picker is cleared and rebuilt with one button per id, each tagged with its id and
        // handing that id to a ChannelClickListener. Reading nine fixed indexes throws if
        // navigationDrawerItemIds has fewer than nine entries.
        if (channelPicker != null) {
            channelPicker.removeAllViews();
            List<Integer> channelIds = new ArrayList<>(9);
            for (int i = 0; i < 9; i++) {
                channelIds.add(AppHelpers.navigationDrawerItemIds[i]);
            }
            for (int id : Collections.unmodifiableList(channelIds)) {
                String label = AppHelpers.getNavigationTitle(this, id);
                MaterialButton btn = (MaterialButton) getLayoutInflater()
                        .inflate(R.layout.item_connectivity_diag_channel_button, channelPicker, false);
                btn.setText(getString(R.string.connectivity_diag_test_single_feed, label));
                btn.setTag(id);
                btn.setOnClickListener(new ChannelClickListener(id, 0, ConnectivityDiagnosticsActivity.this));
                channelPicker.addView(btn);
            }
        }

        // The three buttons share one listener class, told apart by the codes 0 (test all), 1
        // (back to feed selection) and 2 (email).
        testAllVisibleButton.setOnClickListener(new ButtonClickListener(this, 0));
        backToFeedButton.setOnClickListener(new ButtonClickListener(this, 1));
        emailButton.setOnClickListener(new ButtonClickListener(this, 2));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().logActivityScreen(this,"Connectivity diagnostics");
    }

    @Override
    public final void onDestroy() {
        // The flag is raised first so a running diagnostics thread holding it sees the
        // cancellation. Clearing the handler then drops any pending playback fallback before the
        // video is stopped.
        cancelled.set(true);
        mainHandler.removeCallbacksAndMessages(null);
        if (urlRetriever != null) {
            try {
                urlRetriever.cancelProcessing();
            } catch (Exception ignored) {}
            urlRetriever = null;
        }
        stopVideo();
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Stop and reset are wrapped separately, so a failing stop still lets reset run. The view is
     * hidden in every case once videoView is non-null.
     */
    public final void stopVideo() {
        if (videoView == null) {
            return;
        }
         try {
            videoView.stopPlayback(true);
        } catch (Exception ignored) {}
        try {
            videoView.reset();
        } catch (Exception ignored) {}
        videoView.setVisibility(View.GONE);

    }

    /**
     * Pending callbacks are cleared first so a fallback from an earlier preview cannot fire during
     * this one. With an empty URL, no view, a finishing activity, or isNotAmazonDevice returning
     * false, done runs at once and nothing plays.
     */
    public final void playVideo(final String finalUrl, final PlaybackPreviewTask done) {
          mainHandler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(finalUrl) || videoView == null || isFinishing()) {
            done.run();
            return;
        }
        if (!LocationUtils.isNotAmazonDevice(this)) {
            done.run();
            return;
        }
        try {
            videoView.stopPlayback(true);
        } catch (Exception ignored) {}
        try {
            videoView.reset();
        } catch (Exception ignored) {}
        videoView.setVisibility(View.VISIBLE);
         // Previews play muted.
         videoView.setVolume(0f);
        videoView.setOnErrorListener(new VideoErrorListener(this, done));
        videoView.setOnPreparedListener(new PreparedListener(this));

        // If the URI cannot be set, the preview is torn down and done runs right away, with no
        // fallback posted.
        try {
            videoView.setVideoURI(Uri.parse(finalUrl));
        } catch (Exception e) {
            stopVideo();
            done.run();
            return;
        }

        // Fallback if playback does not start in time
        mainHandler.postDelayed(new TaskRunner2(22, this, done),5000);
    }

    /**
     * Covers the test-all button and every picker button; the back button is hidden in
     * startDiagnostics rather than disabled here.
     */
    public final void setControlsEnabled(boolean enabled) {
        if (testAllVisibleButton != null) {
            testAllVisibleButton.setEnabled(enabled);
        }
        if (channelPicker != null) {
            for (int i = 0; i < channelPicker.getChildCount(); i++) {
                channelPicker.getChildAt(i).setEnabled(enabled);
            }
        }
    }

    public final void startDiagnostics(final List<Integer> channelSubset) {
        // True only for a non-null list of exactly one id: [id] gives true, while null or two ids
        // give false.
        singleChannel = channelSubset != null && channelSubset.size() == 1;
        cancelled.set(false);
        setControlsEnabled(false);
        currentUrl =null;

        if (backToFeedButton != null) {
            backToFeedButton.setVisibility(View.GONE);
        }
        if (introCard != null) {
            introCard.setVisibility(View.GONE);
        }
        if (channelPickerCard != null) {
            channelPickerCard.setVisibility(View.GONE);
        }

        if (sectionResults != null) {
            sectionResults.setVisibility(View.GONE);
        }
        channelResults.removeAllViews();
        if (emailFooterCard != null) {
            emailFooterCard.setVisibility(View.GONE);
        }

        if (sectionActiveRun != null) {
            sectionActiveRun.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);

        runningStatusText.setText(R.string.connectivity_diag_running);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(null);
        }
        Context appContext = getApplicationContext();
        AppCallbackAdapter callback = new AppCallbackAdapter(this, 4);
        // 5000 is passed to the runner along with the application context, so the task does not
        // hold the activity as its context. The task runs on a newly started named thread, not on
        // executor.
        DiagnosticsRunner task =
                new DiagnosticsRunner(appContext, callback, cancelled, channelSubset, 5000);
        Thread thread = new Thread(task, "ConnectivityDiagnostics");
        thread.start();

    }

    public static String stripFragment(String url) {
        int i = url.indexOf('#');
        if (i <= 0) {
            return url;
        }
        return url.substring(0, i);
    }


}
