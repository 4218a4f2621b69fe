/*
 * Static pass-throughs to the view configuration's scaled horizontal and vertical scroll factors,
 * the pixels scrolled per unit of axis motion.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ScrollFactors {
  public static float getHorizontalScrollFactor(ViewConfiguration configuration) {
    return configuration.getScaledHorizontalScrollFactor();
  }

  public static float getVerticalScrollFactor(ViewConfiguration configuration) {
    return configuration.getScaledVerticalScrollFactor();
  }
}
