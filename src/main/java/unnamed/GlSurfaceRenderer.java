/*
 * Holds a four-byte buffer, a buffer made from AppUtilities.startCode, and page, pending-scroll
 * and scroll-offset state; it has no methods.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class GlSurfaceRenderer extends AppContextHolder {
   public final ParsableByteArray textureCoordBuffer;
   public int pageIndex;
   public boolean scrollPending;
   public int scrollOffset;
   public final ParsableByteArray vertexBuffer = new ParsableByteArray(AppUtilities.startCode);

   public GlSurfaceRenderer(ResourceContext context) {
      super(context);
      this.textureCoordBuffer = new ParsableByteArray(4);
   }
}
