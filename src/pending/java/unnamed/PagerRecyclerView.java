/*
 * Acts as the inner list of a ViewPager2. It reports accessibility events as if from the legacy
 * ViewPager class, with both indices set to the pager's e and the source set to the view held by
 * the pager's u. Touch events are intercepted or handled only while the pager's s flag is true.
 * Otherwise both touch methods return false without calling RecyclerView.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecyclerView extends RecyclerView {
    public final ViewPager2 pager;

    public PagerRecyclerView(ViewPager2 viewPager2, Context context) {
        super(context);
        this.pager = viewPager2;
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        // getClass() on u throws NullPointerException if u is null; its result is not used.
        this.pager.u.getClass();
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        ViewPager2 viewPager2 = this.pager;
        accessibilityEvent.setFromIndex(viewPager2.e);
        accessibilityEvent.setToIndex(viewPager2.e);
        accessibilityEvent.setSource((ViewPager2) viewPager2.u.e);
        accessibilityEvent.setClassName("androidx.viewpager.widget.ViewPager");
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When s is false, the && short-circuit skips RecyclerView's handling entirely.
        return this.pager.s && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return this.pager.s && super.onTouchEvent(motionEvent);
    }
}
