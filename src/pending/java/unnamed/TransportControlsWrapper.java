package unnamed;

import android.support.v4.media.session.MediaControllerCompat.TransportControlsBase;

import android.media.session.MediaController;

/**
 * Adapts the platform TransportControls to the compat TransportControlsBase by passing them to the
 * superclass unchanged.
 */
public class TransportControlsWrapper extends TransportControlsBase {

    public TransportControlsWrapper(MediaController.TransportControls framework) {
        super(framework);
    }

}
