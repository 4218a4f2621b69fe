/*
 * Turns taps on a video view into showing or hiding its controls. onTouch feeds every event to a
 * GestureDetector that calls back into this listener, and it always consumes the event. A
 * confirmed single tap hides visible controls or shows hidden ones.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

public final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
   public final VideoView videoView;
   public final GestureDetector gestureDetector;

   public VideoGestureListener(VideoView videoView, Context context) {
      this.videoView = videoView;
      this.gestureDetector = new GestureDetector(context, this);
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event) {
      VideoView videoView = this.videoView;
      Object controls = videoView.getVideoControlsCore();
      if (controls != null) {
         BaseVideoControls baseControls = (BaseVideoControls)controls;
         // The controls are cast to BaseVideoControls; if they are visible they are hidden and the
         // tap is consumed.
         if (baseControls.visible) {
            baseControls.hide();
            return true;
         }
      }

      if (controls != null) {
         ((BaseVideoControls)controls).show();
         // While the video plays, shown controls are scheduled to hide again after their
         // hideDelay; while paused they stay up.
         if (videoView.isPlaying()) {
            BaseVideoControls current = (BaseVideoControls)videoView.getVideoControlsCore();
            current.hideDelayed(current.hideDelay);
         }
      }

      return true;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.gestureDetector.onTouchEvent(event);
      return true;
   }
}
