/*
 * Holds paints, a path and colour stops for drawing shadows: the no-argument constructor builds a
 * filled corner paint and an edge paint copied from it, and setShadowColor derives three colour
 * stops from one base colour. The static arrays give gradient stop positions, three for edges and
 * four for corners. A second constructor stores thread pools and factories in the same fields,
 * which are typed Object, and each use casts to the class its constructor stored.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.concurrent.Executors;

public final class ShadowRenderer {
   public static final int[] edgeColors = new int[3];
   public static final float[] edgePositions;
   public static final int[] cornerColors = new int[4];
   public static final float[] cornerPositions;
   public final Object path;
   public final Object transparentPaint;
   public final Object shadowPaint;
   public final Object cornerPaint;
   public final Object edgePaint;
   public int startColor;
   public int middleColor;
   public int endColor;

   public ShadowRenderer() {
      this.path = new Path();
      this.transparentPaint = new Paint();
      this.shadowPaint = new Paint();
      // Defaults the shadow to opaque black, since -16777216 is 0xFF000000.
      this.setShadowColor(-16777216);
      ((Paint)this.transparentPaint).setColor(0);
      // Flag 4 is Paint.DITHER_FLAG; the edge paint copies this paint, so both share dithering and
      // fill style.
      this.cornerPaint = new Paint(4);
      ((Paint)this.cornerPaint).setStyle(Paint.Style.FILL);
      this.edgePaint = new Paint((Paint)this.cornerPaint);
   }

   public ShadowRenderer(WorkConfigBuilder builder) {
      // Each pool gets one thread fewer than the processor count, limited to 2 to 4: with 8
      // processors min(7, 4) gives 4, and with 2 processors max(1, 2) gives 2.
      this.shadowPaint = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new PoolThreadFactory(false));
      this.cornerPaint = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new PoolThreadFactory(true));
      // Reading the shared tag; the value itself is not used here.
      String tag = LoggerTags.TAG;
      this.edgePaint = new DefaultFactory();
      this.transparentPaint = new TypedHandler(27);
      this.path = new TypedFactory(5);
      this.startColor = 4;
      this.middleColor = Integer.MAX_VALUE;
      this.endColor = 20;
   }

   public void setShadowColor(int color) {
      // Derives the three stops from one colour with alpha arguments 68, 20 and 0, strongest
      // first, and the shadow paint takes the first.
      this.startColor = ColorMath.withAlpha(color, 68);
      this.middleColor = ColorMath.withAlpha(color, 20);
      this.endColor = ColorMath.withAlpha(color, 0);
      ((Paint)this.shadowPaint).setColor(this.startColor);
   }

   static {
      edgePositions = new float[]{0.0F, 0.5F, 1.0F};
      // The corner stops repeat 0, so the first two corner colours begin at the same position.
      cornerPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
   }
}
