/*
 * Phone layout of the video controls, adding a seek bar and a container of extra views to the
 * shared controls base. A loading flag switches the panel between a loading indicator and the
 * playback buttons. While that flag or the seeking flag is set, auto-hide is held back. During
 * seeking, playback progress updates are skipped so the thumb stays where it is dragged.
 * retrieveViews finds the views that registerListeners later uses.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.talnotor.iss_free.R;

import java.util.LinkedList;
import java.util.List;

public final class MobileVideoControls extends BaseVideoControls {
  public SeekBar seekBar;

  public LinearLayout extraContainer;

  public boolean seeking;

  public MobileVideoControls(Context context) {
    super(context);
  }

  @Override
  public final void finishLoading() {
    // Repeated calls do nothing until showLoading sets the flag again.
    if (!this.loading) return;
    else {
      this.loading = false;
      this.loadingContainer.setVisibility(GONE);
      this.controlsContainer.setVisibility(VISIBLE);
      this.playPauseButton.setEnabled(true);
      // Previous and next go back to what enabledViews records for them, and they default to
      // enabled. Play state is read from videoView, or is taken as paused when there is no
      // videoView.
      this.previousButton.setEnabled(this.enabledViews.get(R.id.exomedia_controls_previous_btn, true));
      this.nextButton.setEnabled(this.enabledViews.get(R.id.exomedia_controls_next_btn, true));
      boolean value = (this.videoView != null) && this.videoView.isPlaying();
      this.updatePlayingState(value);
    }
  }

  @Override
  public final void showLoading(boolean isLoading) {
    if (!this.loading) {
      this.loading = true;
      this.loadingContainer.setVisibility(VISIBLE);
      // True hides the whole controls row. False leaves it visible but disables play, previous and
      // next.
      if (isLoading) {
        this.controlsContainer.setVisibility(GONE);
      } else {
        this.playPauseButton.setEnabled(false);
        this.previousButton.setEnabled(false);
        this.nextButton.setEnabled(false);
      }

      this.show();
    }
  }

  @Override
  public final void animateVisibility(boolean show) {
    if (this.visible == show) return;
    else {
      // The text container is skipped only when empty text is set to be hidden and the container
      // is in fact empty.
      if (!this.hideEmptyTextContainer || !this.isTextContainerEmpty()) {
        this.textContainer.startAnimation(new VisibilityAnimation(this.textContainer, 1, show));
      }

      // During loading the loading container replaces the controls row, so the row is not animated
      // here.
      if (!this.loading) {
        this.controlsContainer.startAnimation(new VisibilityAnimation(this.controlsContainer, 0, show));
      }

      this.visible = show;
    }
  }

  @Override
  public final void hideDelayed(long position) {
    this.hideDelay = position;
    // A negative delay is stored but schedules nothing, and no hide is posted while loading or
    // seeking.
    if (position >= 0L && this.canViewHide && !this.loading && !this.seeking) {
      this.visibilityHandler.postDelayed(new DispatchTask(this, 3), position);
    }

  }

  @Override
  public final void registerListeners() {
    super.registerListeners();
    this.seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this));
  }

  @Override
  public List<View> getExtraViews() {
    int extraViewsCount = extraContainer.getChildCount();
    // When there are no extra children, the base class answers instead.
    if (extraViewsCount > 0) {
      LinkedList<View> extraViews = new LinkedList<>();
      for (int i = 0; i < extraViewsCount; i++) {
        extraViews.add(extraContainer.getChildAt(i));
      }

      return extraViews;
    } else {
      return super.getExtraViews();
    }
  }

  @Override
  public int getLayoutResource() {
    return R.layout.exomedia_default_controls_mobile;
  }

  @Override
  public final void retrieveViews() {
    super.retrieveViews();
    this.seekBar = this.findViewById(R.id.exomedia_controls_video_seek);
    this.extraContainer = this.findViewById(R.id.exomedia_controls_extra_container);
  }

  @Override
  public final void updateProgress(int percent, long position) {
    if (!this.seeking) {
      View sb = this.seekBar;
      ((ProgressBar) sb).setSecondaryProgress((int) ((float) percent / 100.0F * (float) this.seekBar.getMax()));
      seekBar.setProgress((int) position);
      this.currentTimeText.setText(TimeFormatter.formatTime(position));
    }

  }

  @Override
  public final void updateTextContainerVisibility() {
    if (this.visible) {
      // Here playing holds whether the text container is empty.
      boolean playing = this.isTextContainerEmpty();
      if (this.hideEmptyTextContainer && playing && this.textContainer.getVisibility() == View.VISIBLE) {
        this.textContainer.clearAnimation();
        this.textContainer.startAnimation(new VisibilityAnimation(this.textContainer, 1, false));
      } else if ((!this.hideEmptyTextContainer || !playing) && this.textContainer.getVisibility() != View.VISIBLE) {
        this.textContainer.clearAnimation();
        this.textContainer.startAnimation(new VisibilityAnimation(this.textContainer, 1, true));
      }

    }
  }

  @Override
  public void setDuration(long duration) {
    // The max is rewritten only when it differs. Duration and position share one unit, and both
    // are cast to int.
    if (duration != (long) this.seekBar.getMax()) {
      this.endTimeText.setText(TimeFormatter.formatTime(duration));
      this.seekBar.setMax((int) duration);
    }

  }

  @Override
  public void setPosition(long position) {
    // Unlike updateProgress, this moves the bar even while seeking.
    this.currentTimeText.setText(TimeFormatter.formatTime(position));
    this.seekBar.setProgress((int) position);
  }
}
