/*
 * Holds a Surface reference, null until assigned.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceState extends FrameBase {
    public Surface surface;

    public SurfaceState() {
        super(0);
    }
}
