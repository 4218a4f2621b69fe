package unnamed;

import android.content.Intent;
import androidx.mediarouter.media.MediaRouter.ControlRequestCallback;

/**
 * Base class of RouteConnection; it holds only what its subclasses use.
 */
public abstract class RouteControllerBase {
    public abstract void attachConnection(ProviderChannel connection);
    public abstract int getControllerId();
    public abstract void detachConnection();
    public abstract boolean onControlRequest(Intent intent, ControlRequestCallback callback);
    public abstract void onRelease();
    public abstract void onSelect();
    public abstract void onSetVolume(int volume);
    public abstract void onUnselect();
    public abstract void onUnselectWithReason(int reason);
    public abstract void onUpdateVolume(int delta);
}
