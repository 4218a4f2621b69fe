/*
 * Runs one deferred UI step on a NasaPlusActivity, chosen by the action code fixed at
 * construction. Action 0 calls the activity's static inline-video height update, and 1 calls its
 * inline video size update. Action 2 fades in the inline video info view, and any other code
 * resizes the hero pager to a clamped 16:9 height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.NasaPlusActivity;

public final class NasaPlusRunnable implements Runnable {

    public final int action;

    public final NasaPlusActivity activity;

    public NasaPlusRunnable(com.talnotor.iss_free.activies.NasaPlusActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        NasaPlusActivity activity = this.activity;
        switch (action) {
            default:
                View heroPager = activity.heroPager;
                if (heroPager == null) {
                    return;
                }
                // The pager may still report width 0 before layout, so the container's width is
                // tried next. If both are zero, the method returns rather than size the pager to
                // zero height.
                int widthPx = heroPager.getWidth();
                if (widthPx <= 0 && activity.heroContainer != null) {
                    widthPx = activity.heroContainer.getWidth();
                }
                if (widthPx <= 0) {
                    return;
                }
                // Example: widthPx 1080 gives 1080 * 9 / 16 = 607.5, rounded to 608, which is then
                // held between the min and max hero height dimensions.
                int heightPx = Math.round((float) widthPx * 9.0F / 16.0F);
                int maxHeight = activity.getResources().getDimensionPixelSize(R.dimen.nasa_plus_hero_height_max);
                int minHeight = activity.getResources().getDimensionPixelSize(R.dimen.nasa_plus_hero_height);
                heightPx = Math.max(minHeight, Math.min(heightPx, maxHeight));
                ViewGroup.LayoutParams lp = activity.heroPager.getLayoutParams();
                // Params are replaced only when the height actually changes, which avoids asking
                // for a new layout on every run. -1 sets the width to match the parent.
                if (lp != null && lp.height != heightPx) {
                    lp.width = -1;
                    lp.height = heightPx;
                    activity.heroPager.setLayoutParams(lp);
                }
                return;

            case 0:
                NasaPlusActivity.updateInlineVideoHeight(activity);
                return;

            case 1:
                int initialState = NasaPlusActivity.INITIAL_STATE;
                activity.updateInlineVideoSize();
                return;

            case 2:
                View info = activity.inlineVideoInfo;
                if (info != null) {
                    // Any running animation is cancelled first, so the 220 ms fade to full opacity
                    // starts from the view's current alpha and does not compete with an earlier
                    // fade.
                    info.animate().cancel();
                    activity.inlineVideoInfo.animate().alpha(1f).setDuration(220L).setInterpolator(new DecelerateInterpolator()).start();
                }

        }
    }
}
