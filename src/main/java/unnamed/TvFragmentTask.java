/*
 * Runs one of several deferred actions on a TV playback controls fragment, chosen by mode, for
 * posting as a Runnable. Most modes first check isAlive, so a task that runs after the fragment is
 * gone does nothing; modes 0 and 5 skip that check. The actions touch the resolution label,
 * full-screen mode, control focus, the mini map and its scrim. The default mode opens the map
 * screen on the hosting TvMainActivity.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.talnotor.iss_free.tv.TvMainActivity;

public final class TvFragmentTask implements Runnable {
    /**
     * Chooses the action in run: values 0 to 6 have their own case, and every other value takes
     * the default branch.
     */
    public final int mode;
    public final TvPlaybackControlsFragment fragment;

    public TvFragmentTask(TvPlaybackControlsFragment fragment, int step) {
        this.mode = step;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TvPlaybackControlsFragment tvPlaybackControlsFragment;
        switch (this.mode) {
            case 0:
                // Unlike mode 1, refreshes the label without checking that the fragment is alive.
                this.fragment.updateResolutionLabel();
                return;
            case 1:
                tvPlaybackControlsFragment = this.fragment;
                if (tvPlaybackControlsFragment.isAlive()) {
                    tvPlaybackControlsFragment.updateResolutionLabel();
                    return;
                }
                return;
            case 2:
                tvPlaybackControlsFragment = this.fragment;
                if (tvPlaybackControlsFragment.isAlive()) {
                    tvPlaybackControlsFragment.enterFullScreen();
                    return;
                }
                return;
            case 3:
                tvPlaybackControlsFragment = this.fragment;
                if (!tvPlaybackControlsFragment.isAlive()) {
                    return;
                }
                // Focus moves only when the resolution control exists, and the auto-hide is then
                // scheduled again.
                View resolutionControl = tvPlaybackControlsFragment.resolutionControl;
                if (resolutionControl == null) {
                    return;
                }
                resolutionControl.requestFocus();
                tvPlaybackControlsFragment.scheduleAutoHide();
                return;
            case 4:
                tvPlaybackControlsFragment = this.fragment;
                // The fragment must be alive and both layouts must be present before the mini map
                // is released.
                if (tvPlaybackControlsFragment.isAlive() && tvPlaybackControlsFragment.videoUiLayout != null && tvPlaybackControlsFragment.videoUiTopLayout != null) {
                    tvPlaybackControlsFragment.releaseMiniMap();
                    return;
                }
                return;
            case 5:
                TvPlaybackControlsFragment tvPlaybackControlsFragment2 = this.fragment;
                // Runs without an isAlive check. It hides the scrim (8 is View.GONE) and restores
                // full opacity only when the mini map is not expanded, so a scrim shown for an
                // expanded map is left alone.
                if (tvPlaybackControlsFragment2.mapExpandScrim != null && !tvPlaybackControlsFragment2.miniMapExpanded) {
                    tvPlaybackControlsFragment2.mapExpandScrim.setVisibility(8);
                    tvPlaybackControlsFragment2.mapExpandScrim.setAlpha(1.0f);
                    return;
                }
                return;
            case 6:
                tvPlaybackControlsFragment = this.fragment;
                if (tvPlaybackControlsFragment.isAlive() && tvPlaybackControlsFragment.miniMapExpanded) {
                    tvPlaybackControlsFragment.focusItem(0);
                    return;
                }
                return;
            default:
                tvPlaybackControlsFragment = this.fragment;
                // Cleared first on every run of this mode, before any check, so the fragment no
                // longer holds this pending timeout.
                tvPlaybackControlsFragment.expandTimeoutRunnable = null;
                if (tvPlaybackControlsFragment.isAlive() && tvPlaybackControlsFragment.miniMapExpanded) {
                    Context context = tvPlaybackControlsFragment.getContext();
                    // A null context counts as auto-open not disabled. The map opens only when the
                    // host activity is a TvMainActivity, through executeTask with the tv_map key
                    // and ActionRunnable mode 8.
                    if ((context == null || !AppPreferences.isTvMapAutoOpenDisabled(context))
                            && tvPlaybackControlsFragment.getActivity() instanceof TvMainActivity) {
                        TvMainActivity tvMainActivity = (TvMainActivity) tvPlaybackControlsFragment.getActivity();
                        Assertions2.executeTask(tvMainActivity, tvMainActivity.connectionHelper, "tv_map", new ActionRunnable(tvMainActivity, 8));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
