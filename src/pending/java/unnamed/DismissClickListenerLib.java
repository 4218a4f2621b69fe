/*
 * Dismisses a media route controller dialog when its view is clicked, with mode deciding whether
 * the selected route is unselected first. owner supplies the route, the router and dismiss, so it
 * must be set for either mode.
 */
package unnamed;

import android.view.View;

// Holds the DismissClickListener kind that only bundled library code (media router controller dialog) starts; stays out of the build.
public final class DismissClickListenerLib implements View.OnClickListener {
    public final int mode;
    public final MediaRouteControllerState owner;

    public DismissClickListenerLib(MediaRouteControllerState mediaRouteControllerState, int mode) {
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
                    // getClass throws NullPointerException for a null router, before unselect can
                    // run.
                    mediaRouteControllerState.router.getClass();
                    RouteSelection.unselect(2);
                }
                mediaRouteControllerState.dismiss();
                return;
        }
    }
}
