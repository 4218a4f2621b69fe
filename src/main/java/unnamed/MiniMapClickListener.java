package unnamed;

import android.view.View;

/** Click handler of the TV mini map buttons: 0 zooms in, 1 zooms out, 2 toggles navigate mode. */
public final class MiniMapClickListener implements View.OnClickListener {
    public final TvIssMiniMapFragment fragment;
    public final int action;

    public MiniMapClickListener(TvIssMiniMapFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                TvIssMiniMapFragment.zoomBy(fragment, 1f);
                return;
            case 1:
                TvIssMiniMapFragment.zoomBy(fragment, -1f);
                return;
            default:
                if (!fragment.exitNavigateMode()) {
                    fragment.enterNavigateMode();
                }
        }
    }
}
