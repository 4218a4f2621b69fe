/*
 * When the popup is dismissed, removes the stored global layout listener from the anchor view's
 * tree observer so it no longer runs for a closed popup. The null check skips removal when no
 * observer is returned.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupController popup;
    public final ResizeLayoutListener recomputeAnchorModeListener;

    public PopupDismissListener(PopupController popupController, ResizeLayoutListener resizeLayoutListener) {
        this.popup = popupController;
        this.recomputeAnchorModeListener = resizeLayoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.popup.anchorView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.recomputeAnchorModeListener);
        }
    }
}
