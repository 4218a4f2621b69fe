/*
 * Runnable that carries one video size change: width, height, rotation and aspect ratio. When run,
 * it passes the change to the video view of each listener on the owner's MediaPlayerCore. It then
 * reports the change to each analytics listener with one newly created event time.
 */
package unnamed;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class VideoSizeChangedTask implements Runnable {
  public final PlayerEventRelay owner;
  public final int width;
  public final int height;
  public final int rotation;
  public final float aspectRatio;

  public VideoSizeChangedTask(PlayerEventRelay owner, int width, int height, int rotation, float aspectRatio) {
    this.owner = owner;
    this.width = width;
    this.height = height;
    this.rotation = rotation;
    this.aspectRatio = aspectRatio;
  }

  @Override
  public final void run() {
    int itemWidth = this.width;
    int newHeight = this.height;
    int newRotation = this.rotation;
    float newAspectRatio = this.aspectRatio;
    // The owner's player must be a MediaPlayerCore, or the cast throws.
    MediaPlayerCore tvVideoPlayer = (MediaPlayerCore) this.owner.target.player;
    Iterator playerItemIterator = tvVideoPlayer.listeners.iterator();
    while (playerItemIterator.hasNext()) {
      ClientHolder clientHolder = ((PlayerComponentListener) playerItemIterator.next()).holder;
      VideoView videoView = (VideoView) clientHolder.videoView;
      videoView.e.c(newRotation, false);
      videoView.e.g(newAspectRatio, itemWidth, newHeight);
      // Logs only when the holder has a playback listener, for example "video size 1280x720".
      if ((PlaybackListener) clientHolder.playbackListener != null) {
        IssLiveUtils.logDebug("TvVideoPlayer", "video size " + itemWidth + "x" + newHeight);
      }
    }
    PlaybackAnalyticsCollector analyticsCollector = tvVideoPlayer.analyticsCollector;
    // One event time is created and shared by all analytics listeners for this change.
    PlaybackEventTime eventTime = analyticsCollector.createEventTime();
    // Iterating a CopyOnWriteArraySet uses a snapshot, so listeners added or removed during
    // dispatch do not change this loop.
    for (PlaybackAnalyticsListener analyticsListener : (CopyOnWriteArraySet<PlaybackAnalyticsListener>) analyticsCollector.listeners) {
      ((PlayerComponentListener) analyticsListener).onVideoSizeChanged(eventTime, itemWidth, newHeight, newRotation, newAspectRatio);
    }
  }
}
