/*
 * Constant state shared by TintedDrawableWrapper instances. It holds the tint, the tint mode and
 * the wrapped drawable's constant state. It creates new wrappers that all point back to this one
 * state object.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {
   public int changingConfigurations;
   public Drawable.ConstantState wrappedState;
   public ColorStateList tint;
   public PorterDuff.Mode tintMode;

   @Override
   public final int getChangingConfigurations() {
      int configurations = this.changingConfigurations;
      Drawable.ConstantState state = this.wrappedState;
      int wrappedConfigurations;
      if (state != null) {
         wrappedConfigurations = state.getChangingConfigurations();
      } else {
         wrappedConfigurations = 0;
      }

      // Union of both sets of bits, e.g. 0x1 | 0x4 gives 0x5; a missing wrapped state adds
      // nothing.
      return configurations | wrappedConfigurations;
   }

   @Override
   public final Drawable newDrawable() {
      return this.newDrawable(null);
   }

   @Override
   public final Drawable newDrawable(Resources resources) {
      TintedDrawableWrapper drawable = new TintedDrawableWrapper();
      // The new drawable shares this object instead of a copy, so later changes to these fields
      // are seen through every wrapper made from it.
      drawable.state = this;

      Drawable.ConstantState state = this.wrappedState;
      if (state != null) {
         // With no wrapped state, the wrapper is returned with no wrapped drawable set.
         drawable.setWrappedDrawable(state.newDrawable(resources));
      }

      TintedDrawableWrapper.ensureStaticInit();
      return drawable;
   }
}
