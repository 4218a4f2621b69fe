package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** An element whose compound drawables can be tinted. */
public interface DrawableTintTarget {
  /**
   * Apply a tint to the compound drawables.
   *
   * @param tint Color to use for tinting the compound drawables
   */
  void setSupportCompoundDrawablesTintList(ColorStateList tint);

  /**
   * Set the blending mode used to apply the tint to the compound drawables.
   *
   * @param tintMode A Porter-Duff blending mode.
   */
  void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);
}
