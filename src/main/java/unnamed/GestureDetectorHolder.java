/*
 * Wraps a GestureDetector built from the given context, listener and handler, keeping it in one
 * public final field.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;

public final class GestureDetectorHolder
{
  public final GestureDetector gestureDetector;

  public GestureDetectorHolder(final Context context,
                               final GestureDetector.SimpleOnGestureListener listener,
                               final Handler handler)
  {
    gestureDetector = new GestureDetector(context, listener, handler);
  }
}
