/*
 * Runs on every page change, whether it comes from a swipe or from code, so each change restarts
 * the 5 s countdown from zero.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.talnotor.iss_free.activies.NasaPlusActivity;

/**
 * Page changes of the NASA+ hero pager: the dot of the shown banner lights up (the others stay at
 * 0.35) and the 5 s auto-advance starts over.
 */
public final class HeroPageListener extends ViewPager2.OnPageChangeCallback {
    public final NasaPlusActivity activity;
    public final int kind;

    public HeroPageListener(NasaPlusActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        // Dot i is matched to page i, so the container needs one child per page. A null container
        // only skips the dots.
        if (activity.heroDotsContainer != null) {
            for (int i = 0; i < activity.heroDotsContainer.getChildCount(); i++) {
                activity.heroDotsContainer.getChildAt(i).setAlpha(i == position ? 1.0f : 0.35f);
            }
        }
        // Removing the old callback first keeps at most one advance pending, so quick swipes don't
        // stack timers.
        activity.inlineHandler.removeCallbacks(activity.heroAutoAdvance);
        // With one page or none there is nothing to advance to, so no advance is scheduled.
        if (activity.heroCount > 1) {
            activity.inlineHandler.postDelayed(activity.heroAutoAdvance, 5000L);
        }
    }
}
