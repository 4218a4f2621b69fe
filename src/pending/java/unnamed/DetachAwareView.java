/*
 * Passes foreground changes to the base view first, then forwards the same flag to
 * createHolder.onForegroundChanged.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.view.menu.MenuPopup;

import android.content.Context;

public final class DetachAwareView extends PlayerViewBase {
    @Override
    public void setInForeground(boolean z) {
        super.setInForeground(z);
        createHolder.onForegroundChanged(z);
    }

    public DetachAwareView(Context context, MenuPopup menuPopup, ActionMenuPresenter actionMenuPresenter) {
        super(context, menuPopup, actionMenuPresenter);
    }
}
