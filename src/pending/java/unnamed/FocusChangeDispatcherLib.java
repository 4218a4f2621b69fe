/*
 * Forwards focus changes to one of four targets, chosen by kind at construction. Kind 0
 * re-animates a clear-text end icon, 1 updates a dropdown's end icon, and 2 relays the change to a
 * SearchView's query focus listener. Any other kind slides a tab indicator over the newly focused
 * view. target must be the type the kind expects, or the cast throws.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.talnotor.iss_free.tv.TvMainActivity;

// Holds the FocusChangeDispatcher kinds that only bundled library code starts (material end-icon delegates, appcompat SearchView, tab indicator); stays out of the build.
public final class FocusChangeDispatcherLib implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcherLib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        Object obj = this.target;
        switch (this.kind) {
            // Ignores the focus flag. The animation depends only on whether the edit text has
            // input.
            case 0:
                ((ClearTextEndIconDelegate) obj).animateEndIcon(ClearTextEndIconDelegate.hasEditTextInput((ClearTextEndIconDelegate) obj));
                return;
            case 1:
                DropdownIconDelegate delegate = (DropdownIconDelegate) obj;
                delegate.layout.setEndIconActivated(z);
                // Losing focus unchecks the icon and clears popupDirty. Gaining focus only
                // activates the end icon.
                if (!z) {
                    delegate.setIconChecked(false);
                    delegate.popupDirty = false;
                    return;
                }
                return;
            case 2:
                SearchView searchView = (SearchView) obj;
                // Forwards to the search view's listener only when one is set.
                View.OnFocusChangeListener onFocusChangeListener = searchView.mOnQueryTextFocusChangeListener;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(searchView, z);
                    return;
                }
                return;
            default:
                // Only gaining focus moves the indicator; losing focus leaves it where it was.
                if (z) {
                    TabIndicatorHost host = (TabIndicatorHost) obj;
                    int[] iArr = new int[2];
                    // Both screen lookups share iArr, so the view's x is saved in i before the
                    // second call overwrites it.
                    view.getLocationOnScreen(iArr);
                    int i = iArr[0];
                    host.indicator.getLocationOnScreen(iArr);
                    // Offset that centres the indicator over the focused view. For example, a view
                    // at x=100 with width 50 and an indicator at x=40 with width 80 give (100 -
                    // 15) - 40 = 45. Integer division truncates odd differences.
                    int i2 = (i - ((host.indicator.getWidth() - view.getWidth()) / 2)) - iArr[0];
                    host.indicator.startAnimation(new IndicatorSlideAnimation(host, i2));
                    return;
                }
                return;
        }
    }
}
