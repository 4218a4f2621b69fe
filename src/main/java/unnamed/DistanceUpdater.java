/*
 * Runnable that pushes one distance value into a UI, chosen by kind: 0 updates an
 * EarthViewerFragment's slider and label, and any other value updates an ISSModelTestActivity's
 * distance text.
 */
package unnamed;

import com.talnotor.iss_free.activities.ISSModelTestActivity;

import java.text.DecimalFormat;

public final class DistanceUpdater implements Runnable {
   public final int kind;
   public final Object obj;
   public final float dist;

   public DistanceUpdater(Object obj, float dist, int kind) {
      this.kind = kind;
      this.obj = obj;
      this.dist = dist;
   }

   public final void run() {
      float distance = this.dist;
      Object target = this.obj;
      switch(this.kind) {
      case 0:
         EarthViewerFragment fragment = (EarthViewerFragment)target;
         // Skipped when the fragment is detached or its views are not created yet.
         if (fragment.isAdded() && fragment.getContext() != null && fragment.orbitDistanceSlider != null && fragment.orbitDistanceValue != null) {
            fragment.isPaused = true;
            // maps the 200..2000 distance range onto a 0..100 slider
            float progress = distance - 200.0F;
            // Example: 1100 gives 900/1800*100 = 50, 150 clamps to 0 and 2500 clamps to 100.
            progress = Math.max(0.0F, Math.min(100.0F, progress / 1800.0F * 100.0F));
            fragment.orbitDistanceSlider.setProgress((int)progress);
            DecimalFormat format = new DecimalFormat("0");
            fragment.orbitDistanceValue.setText(format.format((double)distance));
            fragment.isPaused = false;
            return;
         }
         break;
      default:
         ISSModelTestActivity activity = (ISSModelTestActivity)target;
         // Uses the default locale, so 12.34 shows as Distance: 12.3m or with a comma separator.
         activity.distanceText.setText(String.format("Distance: %.1fm", distance));
      }

   }
}
