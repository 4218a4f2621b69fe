package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsCore;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Base of the player's overlay controls: finds the shared views, wires the play/pause, previous and
 * next buttons, and tracks visibility, loading and auto-hide state for its subclasses.
 */
public abstract class BaseVideoControls extends RelativeLayout implements PlayerControls, VideoControls, VideoControlsCore {
  public TextView currentTimeText;
  public TextView endTimeText;
  public TextView titleText;
  public ImageButton playPauseButton;
  public ImageButton previousButton;
  public ImageButton nextButton;
  public ViewGroup controlsContainer;
  public ViewGroup textContainer;
  public View loadingContainer;

  public final Handler visibilityHandler = new Handler(Looper.getMainLooper());
  public final SparseBooleanArray enabledViews = new SparseBooleanArray();

  public VideoView videoView;
  public ControlsListener listener;

  public long hideDelay = 2000L;
  public boolean visible = true;
  public boolean loading = false;
  public boolean canViewHide = true;
  public boolean hideEmptyTextContainer = true;

  public BaseVideoControls(Context context) {
    super(context);
    inflate(context, getLayoutResource(), this);
    retrieveViews();
    registerListeners();
  }

  public abstract int getLayoutResource();

  public abstract void finishLoading();

  public abstract void showLoading(boolean isLoading);

  public abstract void animateVisibility(boolean show);

  public abstract void hideDelayed(long delay);

  public abstract void updateProgress(int percent, long position);

  public abstract void updateTextContainerVisibility();

  public abstract void setPosition(long position);

  public void retrieveViews() {
    this.currentTimeText = findViewById(R.id.exomedia_controls_current_time);
    this.endTimeText = findViewById(R.id.exomedia_controls_end_time);
    this.titleText = findViewById(R.id.exomedia_controls_title);
    this.playPauseButton = findViewById(R.id.exomedia_controls_play_pause_btn);
    this.previousButton = findViewById(R.id.exomedia_controls_previous_btn);
    this.nextButton = findViewById(R.id.exomedia_controls_next_btn);
    this.controlsContainer = findViewById(R.id.exomedia_controls_interactive_container);
    this.textContainer = findViewById(R.id.exomedia_controls_text_container);
    this.loadingContainer = findViewById(R.id.exomedia_controls_video_loading);
  }

  public void registerListeners() {
    this.playPauseButton.setOnClickListener(v -> {
      if (this.videoView == null) return;
      if (this.videoView.isPlaying()) {
        this.videoView.pause();
      } else {
        this.videoView.start();
      }
      updatePlayingState(this.videoView.isPlaying());
    });
  }

  /** The views a subclass adds beside the standard ones; none by default. */
  public List<View> getExtraViews() {
    return new LinkedList<>();
  }

  public void updatePlayingState(boolean playing) {
    this.playPauseButton.setContentDescription(playing ? "Pause" : "Play");
    this.playPauseButton.setSelected(playing);
    if (playing) {
      hideDelayed(this.hideDelay);
    } else {
      show();
    }
  }

  public boolean isTextContainerEmpty() {
    return this.titleText == null || this.titleText.getText() == null || this.titleText.getText().length() == 0;
  }

  /** Shows the controls and cancels any pending auto-hide. */
  public void show() {
    this.visibilityHandler.removeCallbacksAndMessages(null);
    clearAnimation();
    animateVisibility(true);
  }

  /** Hides the controls at once when they may hide and nothing is loading. */
  public void hide() {
    if (!this.canViewHide || this.loading) return;
    this.visibilityHandler.removeCallbacksAndMessages(null);
    clearAnimation();
    animateVisibility(false);
  }

  /** Refreshes the time and progress views from the player. */
  public void d() {
    if (this.videoView != null) {
      updateProgress(this.videoView.getBufferPercentage(), this.videoView.getCurrentPosition());
    }
  }

  /** Runs the visibility change that a delayed hide scheduled. */
  public void c(boolean show) {
    animateVisibility(show);
  }

  public void setLoading(boolean isLoading) {
    if (isLoading) {
      showLoading(false);
    } else {
      finishLoading();
    }
  }

  @Override
  public void reset() {
    this.currentTimeText.setText(VideoPlaybackControls.formatTime(0L));
    this.endTimeText.setText(VideoPlaybackControls.formatTime(0L));
    setPosition(0L);
  }

  @Override
  public void setMuted(boolean muted) {
  }
}
