/*
 * Links the pager to the activity: whenever a page becomes the selected one, its index is passed
 * to the activity's showVideo, which does the rest.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.talnotor.iss_free.activies.IssCuriositiesShortsActivity;

/** Plays the short of the page the pager settles on. */
public final class ShortsPageListener extends ViewPager2.OnPageChangeCallback {
    public final IssCuriositiesShortsActivity activity;
    public final int kind;

    public ShortsPageListener(IssCuriositiesShortsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showVideo(position);
    }
}
