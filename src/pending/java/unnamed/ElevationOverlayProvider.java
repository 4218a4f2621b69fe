/*
 * Tints surface-coloured backgrounds to show elevation, using overlay colours resolved from the
 * theme once at construction. compositeOverlay changes a colour only when elevationOverlayEnabled
 * is set and the colour's opaque form equals colorSurface; every other colour is returned as
 * given. The tint grows logarithmically with elevation in dp, and the input's alpha is preserved.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.talnotor.iss_free.R;

public final class ElevationOverlayProvider {
   /**
    * Math.round(5.1) gives 5, the alpha given to the accent colour before it is layered over the
    * blend.
    */
   public static final int ACCENT_ALPHA = (int)Math.round(5.1);
   public final int overlayAccentColor;
   public final int overlayColor;
   public final boolean overlayEnabled;
   public final float displayDensity;
   public final int surfaceColor;

   public ElevationOverlayProvider(Context context) {
      super();
      TypedValue value = BackgroundExecutor.resolveAttribute(context, R.attr.elevationOverlayEnabled);
      // The flag is on only when the attribute resolves with type 18 and non-zero data; an
      // unresolved attribute leaves it off.
      boolean overlayEnabled = value != null && value.type == 18 && value.data != 0;
      int overlayColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayColor, 0);
      int accentColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
      int surfaceColor = ThemeColors.resolveColor(context, R.attr.colorSurface, 0);
      float density = context.getResources().getDisplayMetrics().density;
      this.overlayEnabled = overlayEnabled;
      this.overlayColor = overlayColor;
      this.overlayAccentColor = accentColor;
      this.surfaceColor = surfaceColor;
      this.displayDensity = density;
   }

   public final int compositeOverlay(int color, float elevation) {
      if (this.overlayEnabled && ColorMath.setAlpha(color, 255) == this.surfaceColor) {
         float fraction;
         // Dividing by density converts pixels to dp. For example, 8 px at density 2 is 4 dp;
         // log1p(4) ≈ 1.609, times 4.5 plus 2 ≈ 9.24, so the fraction is about 0.092. Zero or
         // negative elevation or density give 0.
         if (this.displayDensity <= 0.0F || elevation <= 0.0F) {
            fraction = 0.0F;
         } else {
            fraction = Math.min(
               ((float)Math.log1p((double)(elevation / this.displayDensity)) * 4.5F + 2.0F) / 100.0F, 1.0F
            );
         }

         int alpha = Color.alpha(color);
         // The blend uses the opaque colour. The accent layer is added only for a positive
         // fraction and a non-zero accent colour, and the saved alpha is put back last.
         int blended = ThemeColors.blendColors(fraction, ColorMath.setAlpha(color, 255), this.overlayColor);
         int result = blended;
         if (fraction > 0.0F) {
            result = blended;
            if (this.overlayAccentColor != 0) {
               result = ColorMath.composite(ColorMath.setAlpha(this.overlayAccentColor, ACCENT_ALPHA), blended);
            }
         }

         return ColorMath.setAlpha(result, alpha);
      } else {
         return color;
      }
   }
}
