/*
 * Forwards list scroll-state changes to a DropdownView so that its popup is resized at once when
 * the user starts a touch scroll.
 */
package unnamed;

import android.widget.AbsListView;

public final class DropdownScrollListener implements AbsListView.OnScrollListener {
    public final DropdownView dropdownView;

    public DropdownScrollListener(DropdownView dropdownView) {
        this.dropdownView = dropdownView;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Acts only on the start of a finger-driven scroll, when the view reports that an input
        // method is needed and the popup already has content.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && !this.dropdownView.isInputMethodNotNeeded() && this.dropdownView.mPopup.getContentView() != null) {
            DropdownView dropdownView = this.dropdownView;
            // Cancelling any pending posted resize first stops the runnable from running a second
            // time after this direct call.
            dropdownView.mHandler.removeCallbacks(dropdownView.mResizePopupRunnable);
            this.dropdownView.mResizePopupRunnable.run();
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
