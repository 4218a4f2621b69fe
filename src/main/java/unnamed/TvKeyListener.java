/*
 * Key listener for TV views that turns center and enter presses into clicks. When D-pad navigation
 * is on, a down press moves focus to the first nav item.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.talnotor.iss_free.tv.TvMainActivity;

public final class TvKeyListener implements View.OnKeyListener {
    public final TvMainActivity activity;
    public final boolean dpadNavigation;

    public TvKeyListener(TvMainActivity tvMainActivity, boolean dpadNavigation) {
        this.activity = tvMainActivity;
        this.dpadNavigation = dpadNavigation;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only key-down (action 0) is handled; keycodes 23, 66 and 20 are DPAD_CENTER, ENTER and
        // DPAD_DOWN.
        if (keyEvent.getAction() == 0) {
            if (i == 23 || i == 66) {
                view.performClick();
                return true;
            } else if (this.dpadNavigation && i == 20) {
                return TvMainActivity.focusFirstNavItem(this.activity);
            }
        }
        return false;
    }
}
