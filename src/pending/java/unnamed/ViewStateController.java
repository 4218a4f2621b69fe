/*
 * Declares eleven methods covering acceptance and selection checks, Parcelable state save and
 * restore, a listener, item binding, clearing, an id, emptiness and containment queries, and
 * attachment to a Context and MenuPopup.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.view.menu.MenuPopup;

import android.content.Context;
import android.os.Parcelable;

public interface ViewStateController {
    boolean isAccepted(PlayerViewBase view);

    boolean isSelectedItem(ActionMenuPresenter item);

    void restoreState(Parcelable state);

    void setListener(StateListener listener);

    void bindItem(MenuPopup menu, boolean selected);

    void clearAll();

    Parcelable saveState();

    int getId();

    boolean isEmpty();

    boolean contains(ActionMenuPresenter item);

    void attach(Context context, MenuPopup menu);
}
