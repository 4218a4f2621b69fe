/*
 * Reacts to drawer movement for two screens chosen by mode: 0 for MainActivity, 1 for
 * TvMainActivity; other values do nothing. Mode 0 hides the keyboard while the drawer slides. Mode
 * 1 moves focus back to the visible content when the drawer collapses and marks the matching menu
 * entry when it expands. Each branch casts activity, so mode and activity type must match.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.tv.TvMainActivity;

public final class TvMainCallbacks implements DrawerSlideListener {

    public final int mode;
    public final AppCompatActivity activity;

    public TvMainCallbacks(final AppCompatActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSlideOffset(final float slideOffset) {
        switch (this.mode) {
            default:
                break;

            case 0: {
                // Any positive offset counts, so the keyboard hides as soon as the drawer starts
                // to open.
                if (slideOffset > 0) {
                    ((MainActivity) this.activity).hideKeyboard();
                }
            }
            break;
        }
    }

    @Override
    public void onCollapsed() {
        switch (this.mode) {
            default:
                break;

            case 1: {
                final TvMainActivity supportActivity = (TvMainActivity) this.activity;

                // Focus goes to the dashboard surface when the dashboard is shown, otherwise to
                // the video container; every lookup is null-checked, so a missing fragment or view
                // leaves focus where it was.
                if (supportActivity.dashboardVisible) {
                    if (supportActivity.dashboardFragment != null && supportActivity.dashboardFragment.rootView != null) {
                        View focusView = supportActivity.dashboardFragment.rootView.findViewById(R.id.tv_dashboard_hd_surface);
                        if (focusView != null) {
                            focusView.requestFocus();
                        }
                    }
                } else if (supportActivity.videoFragment != null && supportActivity.videoFragment.rootView != null) {
                    View focusView = supportActivity.videoFragment.rootView.findViewById(R.id.video_container);
                    if (focusView != null) {
                        focusView.requestFocus();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onExpanded() {
        switch (this.mode) {
            default:
                break;

            case 1: {
                final int idx = TvMainActivity.DEFAULT_INDEX;

                final TvMainActivity supportActivity = (TvMainActivity) this.activity;
                // With the dashboard shown, all checks are cleared and its entry is checked;
                // otherwise the menu item whose order matches currentChannel is selected, and if
                // there is none, the dashboard entry is explicitly unchecked.
                if (supportActivity.dashboardVisible) {
                    supportActivity.clearMenuChecks();
                    supportActivity.setDashboardChecked(true);
                } else {
                    MenuItem cur = supportActivity.findMenuItemByOrder(supportActivity.currentChannel);
                    if (cur != null) {
                        supportActivity.setSelectedChannel(cur);
                    } else {
                        supportActivity.setDashboardChecked(false);
                    }
                }

                // Runs after the menu state is set, whichever branch was taken.
                supportActivity.postFocusRetry();
            }
            break;
        }
    }

    /**
     * Not overrides; these three methods do nothing.
     */
    public final void onSlide(final float slideOffset) {

    }

    public final void onSlideClosed() {

    }

    public final void onSlideOpened() {

    }
}
