/*
 * Reacts only to a real change of page. The activity's current position is updated before its
 * per-page refresh steps run. The video start is posted so it runs after the pager has attached
 * the page.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * Page changes of the full-screen viewer: the new page's data is loaded with its neighbours, its
 * overlay and menu are refreshed, and its video (if any) is started once the page is attached.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final FullScreenImageActivity activity;
    public final int kind;

    public PageChangeCallback(FullScreenImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the page that is already current does nothing, so the steps run once per
        // change.
        if (position == activity.currentPosition) {
            return;
        }
        activity.currentPosition = position;
        activity.resetViewsForPage(position);
        activity.preloadAround(position);
        activity.showPosition(position);
        activity.invalidateOptionsMenu();
        // Posting defers the start until after the current layout pass.
        activity.imagePager.post(new PageSwitchRunnable(activity, position, 0));
    }
}
