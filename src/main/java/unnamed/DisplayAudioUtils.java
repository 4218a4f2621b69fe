/*
 * Static one-line helpers that read the minimum volume of stream 3 (AudioManager.STREAM_MUSIC) and
 * set a window's display-cutout mode field.
 */
package unnamed;

import android.media.AudioManager;
import android.view.WindowManager;

public abstract class DisplayAudioUtils {
   public static int getMinVolume(AudioManager manager) {
      return manager.getStreamMinVolume(3);
   }

   public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
      params.layoutInDisplayCutoutMode = mode;
   }
}
