package unnamed;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final MediaRouteControllerState owner;

    public DismissClickListener(MediaRouteControllerState mediaRouteControllerState, int mode) {
        this.mode = mode;
        this.owner = mediaRouteControllerState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 only dismisses. Any other mode first unselects the route, if it is selected, with
        // reason 2, then dismisses.
        switch (this.mode) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                MediaRouteControllerState mediaRouteControllerState = this.owner;
                if (mediaRouteControllerState.route.isSelected()) {
                    mediaRouteControllerState.router.getClass();
                    RouteSelection.unselect(2);
                }
                mediaRouteControllerState.dismiss();
                return;
        }
    }
}
