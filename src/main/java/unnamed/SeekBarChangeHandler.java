/*
 * Seek-bar listener for the mobile video controls. User drags update the time label and remember
 * the position, and the controls stay shown and marked as seeking during the drag. On release the
 * video seeks to the remembered position and the controls hide after their usual delay.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * Tracks a seek-bar drag on the mobile controls: the time text follows the thumb, and the player
 * seeks to the chosen position when the drag ends.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
  public final MobileVideoControls controls;
  public long seekToTime;

  public SeekBarChangeHandler(MobileVideoControls controls) {
    this.controls = controls;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      // Programmatic progress updates are ignored, so only the user's thumb changes the target.
      this.seekToTime = progress;
      this.controls.currentTimeText.setText(VideoPlaybackControls.formatTime(progress));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    this.controls.seeking = true;
    // Seeded from the current progress, so a touch released without moving seeks to where the bar
    // already was.
    this.seekToTime = seekBar.getProgress();
    this.controls.show();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    this.controls.seeking = false;
    if (this.controls.videoView != null) {
      this.controls.videoView.seekTo(this.seekToTime);
    }
    this.controls.hideDelayed(this.controls.hideDelay);
  }
}
