/*
 * Plays one video, taken from the "video_url" intent extra, full screen in landscape on a TV and
 * drives it from remote keys. Playback lives in videoView. An overlay (chromeView) holding
 * play/pause, seek buttons, a seek bar and a time label is shown by showControls and faded by
 * hideControls. Most interactions push hideControlsTask 5 s into the future on the main-thread
 * handler. updateProgress maps the position onto the bar's 0–1000 range; updateProgressTask is
 * posted on the same handler in onCreate, and onDestroy drops every pending handler task before
 * releasing the player. The application's fullscreen flag is saved in onCreate and given back in
 * onPause.
 */
package com.talnotor.iss_free.tv;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.DelegatingHandler;
import unnamed.Analytics;
import unnamed.FocusChangeListener;
import unnamed.ButtonClickListener;
import unnamed.ControlsRunnable;
import unnamed.HttpUtils;
import unnamed.IssDataUtil;
import unnamed.IssLiveUtils;
import unnamed.MultiCallbackHolder;
import unnamed.PreparedListener;
import unnamed.SeekKeyListener;

public class TvVideoPlayerActivity extends AppCompatActivity {
    public VideoView videoView;
    public View chromeView;
    public ProgressBar loadingIndicator;
    public SeekBar seekBar;
    public View seekGlow;
    public TextView titleText;
    public TextView timeText;
    public TextView errorText;
    public ImageButton playPauseButton;
    public ImageButton seekBackButton;
    public ImageButton seekForwardButton;

    /**
     * Tasks posted here run on the UI thread, and onDestroy removes all of them at once with
     * removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ControlsRunnable hideControlsTask = new ControlsRunnable(this, 1);
    public final ControlsRunnable updateProgressTask = new ControlsRunnable(this, 2);

    /**
     * The overlay's logical state: it is set in showControls and cleared at the start of
     * hideControls, before the fade ends. dispatchKeyEvent branches on it.
     */
    public boolean controlsVisible;
    public boolean destroyed;
    /** isFullscreenActive as the player found it (the phone's main screen in its own full screen), given back on pause. */
    public boolean fullscreenBefore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HttpUtils.configure(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_video_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Read before being overwritten, so onPause can restore the value this activity found.
        fullscreenBefore = IssHdLiveApplication.isFullscreenActive;
        IssHdLiveApplication.isFullscreenActive = true;

        videoView = findViewById(R.id.tv_player_video);
        chromeView = findViewById(R.id.tv_player_chrome);
        loadingIndicator = findViewById(R.id.tv_player_loading);
        seekBar = findViewById(R.id.tv_player_progress);
        seekGlow = findViewById(R.id.tv_player_progress_focus_glow);
        titleText = findViewById(R.id.tv_player_title);
        timeText = findViewById(R.id.tv_player_time);
        errorText = findViewById(R.id.tv_player_error);
        playPauseButton = findViewById(R.id.tv_player_play_pause);
        seekBackButton = findViewById(R.id.tv_player_seek_back);
        seekForwardButton = findViewById(R.id.tv_player_seek_forward);

        String videoUrl = getIntent().getStringExtra("video_url");
        String title = getIntent().getStringExtra("video_title");
        // A missing or empty title falls back to a string resource.
        titleText.setText(TextUtils.isEmpty(title) ? getString(R.string.title_activity_nasa_plus) : title);
        IssLiveUtils.initCache();

        videoView.setScaleType(ScaleType.FIT_CENTER);
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setHandleAudioFocus(true);
        videoView.setOnPreparedListener(new PreparedListener(this, 16));
        videoView.setOnVideoSizedChangedListener(new IssDataUtil(22));
        videoView.setOnErrorListener(new MultiCallbackHolder((Object) this));
        videoView.setOnCompletionListener(new DelegatingHandler((Object) this));

        playPauseButton.setOnClickListener(new ButtonClickListener(this, 0));
        seekBackButton.setOnClickListener(new ButtonClickListener(this, 1));
        seekForwardButton.setOnClickListener(new ButtonClickListener(this, 2));
        FocusChangeListener buttonFocus = new FocusChangeListener(this, 0);
        playPauseButton.setOnFocusChangeListener(buttonFocus);
        seekBackButton.setOnFocusChangeListener(buttonFocus);
        seekForwardButton.setOnFocusChangeListener(buttonFocus);
        seekBar.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        // Applies the unfocused look and sets the bar's max to 1000 before any progress update
        // arrives.
        updateSeekBarStyle(false);
        seekBar.setOnKeyListener(new SeekKeyListener(this, 2));

        // Listeners are already wired, but with no URL the activity finishes without starting
        // playback or posting the progress task.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }

        // Starts playback and the progress task, then shows the controls focused on play/pause,
        // which also starts the first 5 s hide timer.
        loadingIndicator.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoUrl);
        videoView.start();
        handler.post(updateProgressTask);
        showControls(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        IssHdLiveApplication.activityResumed("TvVideoPlayerActivity");
        IssHdLiveApplication.isFullscreenActive = true;
        if (videoView != null) {
            videoView.isPlaying();
        }
    }

    @Override
    public final void onPause() {
        // Pauses only if playing, then refreshes the icon so the button shows play on return.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            updatePlayPauseIcon();
        }
        IssHdLiveApplication.activityPaused("TvVideoPlayerActivity");
        // The screen it uncovers gets the flag back as the player found it (TV screens also set it on resume).
        IssHdLiveApplication.isFullscreenActive = fullscreenBefore;
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        // Pending tasks are removed first so none runs against the released player. Listeners are
        // cleared before stopping so no callback reaches a finishing activity. Any exception
        // during teardown is swallowed so super.onDestroy still runs.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            try {
                videoView.setOnPreparedListener(null);
                videoView.setOnErrorListener(null);
                videoView.setOnCompletionListener(null);
                videoView.stopPlayback(true);
                videoView.release();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().logActivityScreen(this, "TV Video Player");
    }

    @Override
    public final void finish() {
        super.finish();
        // The fade transition applies to every finish, including Back and the empty-URL exit.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events get default handling. Key-down events, including auto-repeats of a held
        // key, go through the cases below.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first hides the overlay while the video plays. Example: playing with controls
            // up, the first Back hides them and the second finishes; when paused, one Back
            // finishes.
            if (controlsVisible && videoView != null && videoView.isPlaying()) {
                hideControls();
                return true;
            }
            finish();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) {
            // The first Center/Enter press only reveals the controls, so it never clicks a button
            // the user cannot see.
            if (!controlsVisible) {
                showControls(true);
                return true;
            }
            // With controls up, Enter clicks whatever holds focus, button or seek bar. It toggles
            // playback only when nothing is focused, then restarts the hide timer.
            View focused = getCurrentFocus();
            if (focused != null) {
                focused.performClick();
            } else {
                togglePlayback();
            }
            scheduleHideControls();
            return true;
        }

        // Play/pause toggles even when the controls were hidden, and shows them so the new icon is
        // visible.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            if (!controlsVisible) {
                showControls(true);
            }
            togglePlayback();
            scheduleHideControls();
            return true;
        }

        // The Play and Pause keys act only when the state differs, and always show the controls
        // focused on play/pause.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (videoView != null && !videoView.isPlaying()) {
                videoView.start();
                updatePlayPauseIcon();
            }
            showControls(true);
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                updatePlayPauseIcon();
            }
            showControls(true);
            return true;
        }

        // With controls hidden, Left/Rewind seeks back 10 s at once and shows the overlay with the
        // seek bar focused, so further presses keep seeking. With controls up it seeks only while
        // the bar has focus. Otherwise the key falls through the later checks to super, which
        // moves focus between buttons.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (!controlsVisible) {
                seekBy(-10_000L);
                showControls(false);
                if (seekBar != null) {
                    seekBar.requestFocus();
                }
                return true;
            }
            if (getCurrentFocus() == seekBar) {
                seekBy(-10_000L);
                return true;
            }
        }

        // Same as the Left branch, but forward by 10 s.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            if (!controlsVisible) {
                seekBy(10_000L);
                showControls(false);
                if (seekBar != null) {
                    seekBar.requestFocus();
                }
                return true;
            }
            if (getCurrentFocus() == seekBar) {
                seekBy(10_000L);
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showControls(true);
            return true;
        }

        // Up with hidden controls shows them on the seek bar; with controls up and focus elsewhere
        // it moves focus to the bar. When the bar already has focus, the event is returned
        // unconsumed without calling super.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (!controlsVisible) {
                showControls(false);
                if (seekBar != null) {
                    seekBar.requestFocus();
                }
                return true;
            }
            View focused = getCurrentFocus();
            if (focused != null && focused != seekBar && seekBar != null) {
                seekBar.requestFocus();
                scheduleHideControls();
                return true;
            }
            scheduleHideControls();
            return false;
        }

        // Down with hidden controls shows them focused on play/pause. Otherwise it only restarts
        // the timer and leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (!controlsVisible) {
                showControls(true);
                return true;
            }
            scheduleHideControls();
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    public final void togglePlayback() {
        if (videoView == null) return;
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        updatePlayPauseIcon();
        scheduleHideControls();
    }

    public final void showControls(boolean focusPlayPause) {
        controlsVisible = true;
        chromeView.setVisibility(View.VISIBLE);
        // ViewPropertyAnimator skips withEndAction on cancel, so a fade in progress stops without
        // running its end action, and the alpha snaps back to 1.
        chromeView.animate().cancel();
        chromeView.setAlpha(1f);
        // With false, existing focus is kept, and the seek bar takes focus only when nothing is
        // focused.
        if (focusPlayPause) {
            playPauseButton.requestFocus();
        } else if (getCurrentFocus() == null && seekBar != null) {
            seekBar.requestFocus();
        }
        scheduleHideControls();
    }

    public final void scheduleHideControls() {
        // Removing before posting keeps exactly one pending hide and moves the deadline to 5 s
        // from now. Example: presses at 0 s and 3 s hide the controls at 8 s.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5_000L);
    }

    public final void hideControls() {
        // Cleared before the 180 ms fade, so keys pressed during the fade treat the controls as
        // hidden; the pending hide task is dropped.
        controlsVisible = false;
        handler.removeCallbacks(hideControlsTask);
        chromeView.animate().cancel();
        chromeView.animate()
                .alpha(0f)
                .setDuration(180L)
                .withEndAction(new ControlsRunnable(this, 0))
                .start();
    }

    public final void updateProgress() {
        if (videoView == null || seekBar == null || timeText == null) return;
        // Negative player values are clamped to 0 before use in the ratio and the time text.
        long duration = Math.max(0, videoView.getDuration());
        long position = Math.max(0, videoView.getCurrentPosition());
        if (duration > 0) {
            // Multiplying before dividing keeps precision: 30000 ms of 120000 gives 250 of 1000.
            // min holds the bar at 1000 if the position overshoots the duration.
            int progress = (int) Math.min(1000L, (position * 1000L) / duration);
            seekBar.setProgress(progress);
        } else {
            seekBar.setProgress(0);
        }
        timeText.setText(getString(R.string.tv_player_time_format, formatTime(position), formatTime(duration)));
        updatePlayPauseIcon();
    }

    public final void seekBy(long deltaMs) {
        if (videoView == null) return;
        long duration = Math.max(0, videoView.getDuration());
        // The target is clamped to [0, duration] when the duration is known, otherwise only
        // floored at 0. Example: 5000 - 10000 gives 0; with duration 60000, 55000 + 10000 gives
        // 60000.
        long position = Math.max(0, videoView.getCurrentPosition()) + deltaMs;
        if (duration > 0) {
            position = Math.max(0, Math.min(duration, position));
        } else {
            position = Math.max(0, position);
        }
        // The bar and time refresh right away instead of waiting for the progress task, and the
        // hide timer restarts.
        videoView.seekTo(position);
        updateProgress();
        scheduleHideControls();
    }

    public final void updatePlayPauseIcon() {
        if (playPauseButton == null || videoView == null) return;
        boolean playing = videoView.isPlaying();
        playPauseButton.setImageResource(playing
                ? R.drawable.ic_pause_white_24dp
                : R.drawable.ic_play_arrow_white_24dp);
    }

    public final void updateSeekBarStyle(boolean focused) {
        if (seekBar == null) return;

        if (seekGlow != null) {
            seekGlow.setVisibility(focused ? View.VISIBLE : View.INVISIBLE);
        }

        // The progress is read before the drawables are replaced and restored after. ProgressBar
        // ignores setProgress with an unchanged value, so the reset to 0 forces the new drawables
        // to be drawn at the right level.
        int progress = seekBar.getProgress();
        Drawable progressDrawable = ContextCompat.getDrawable(this,
                focused ? R.drawable.tv_player_progress_focused : R.drawable.tv_player_progress);
        Drawable thumb = ContextCompat.getDrawable(this,
                focused ? R.drawable.tv_player_seek_thumb_focused : R.drawable.tv_player_seek_thumb);
        if (progressDrawable != null) {
            // mutate gives these drawables their own state, so changes do not spread to other
            // users of the same resource.
            seekBar.setProgressDrawable(progressDrawable.mutate());
        }
        if (thumb != null) {
            seekBar.setThumb(thumb.mutate());
        }
        // 1000 matches the scale used in updateProgress.
        seekBar.setMax(1000);
        seekBar.setProgress(0);
        seekBar.setProgress(progress);
    }

    public static String formatTime(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        // Worked examples: 3725000 ms gives "1:02:05", 65000 ms gives "01:05", and a negative
        // value gives "00:00". Hours are not wrapped, so 25 h shows as "25:00:00".
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

}
