/*
 * Sends clicks to the owner's primary action when which is 0 and to the secondary action for any
 * other value. The owner's listener is asked first; the controller acts only when there is no
 * listener or it returns false.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final int which;

    public final VideoControls owner;

    public ToggleClickListener(VideoControls owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                BaseVideoControls owner = this.owner;
                ControlsListener primaryListener = owner.listener;
                if (primaryListener == null || !primaryListener.onPrimaryAction()) {
                    owner.controller.performPrimaryAction();
                }
                break;
            default:
                BaseVideoControls owner2 = this.owner;
                ControlsListener listener = owner2.listener;
                if (listener == null || !listener.onSecondaryAction()) {
                    owner2.controller.performSecondaryAction();
                }
                break;
        }
    }
}
