/*
 * Routes a view click to one of four behaviours chosen by the action code given at construction,
 * casting target to the type that code expects. Action 0 fades a SkyExplorerActivity's cards
 * between shown and hidden, 2 collapses a Toolbar's expanded action view, and 5 switches a
 * ToggleState off. Every other code drives the control button of a Cast ExpandedControllerActivity
 * through its RemoteMediaClient. Apart from the two final fields no state is kept, so each click
 * reads the target afresh.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;

// The actions of ClickActionListener that nothing in the app starts (bundled library internals: appcompat Toolbar, Cast controller): kept apart so that the app's actions build.
public final class ClickActionListenerLib implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * Neither value is checked here; an action paired with a target of the wrong type throws
     * ClassCastException on the first click.
     */
    public ClickActionListenerLib(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.action) {
            case 0:
                {
                    SkyExplorerActivity activity = (SkyExplorerActivity) target;
                    try {
                        // The flag flips before any view work, so it stays flipped even if a later
                        // step throws and is only logged. Alpha follows the new state: hidden
                        // cards fade to 1 and shown cards to 0, over 300 ms.
                        boolean wasVisible = activity.cardsVisible;
                        activity.cardsVisible = !wasVisible;
                        float alpha;
                        if (!wasVisible) {
                            alpha = 1.0F;
                        } else {
                            alpha = 0.0F;
                        }
                        if (!wasVisible) {
                            activity.getString(R.string.sky_explorer_currently_visible);
                        } else {
                            activity.getString(R.string.sky_explorer_hidden);
                        }
                        // Each card is null-checked on its own, so a layout missing some cards
                        // still fades the rest.
                        View firstCard = activity.firstCard;
                        if (firstCard != null) {
                            firstCard.animate().alpha(alpha).setDuration(300).start();
                        }
                        View secondCard = activity.secondCard;
                        if (secondCard != null) {
                            secondCard.animate().alpha(alpha).setDuration(300).start();
                        }
                        View thirdCard = activity.thirdCard;
                        if (thirdCard != null) {
                            thirdCard.animate().alpha(alpha).setDuration(300).start();
                        }
                        View fourthCard = activity.fourthCard;
                        if (fourthCard != null) {
                            fourthCard.animate().alpha(alpha).setDuration(300).start();
                        }
                        // The extra card is only faded while it is shown
                        View extraCard = activity.extraCard;
                        if (extraCard != null && extraCard.getVisibility() == View.VISIBLE) {
                            activity.extraCard.animate().alpha(alpha).setDuration(300).start();
                        }
                    } catch (Exception e) {
                        // Exceptions are logged, not rethrown, so a failed toggle never crashes
                        // the click.
                        Log.e("SkyExplorer", "Error toggling cards visibility: " + e.getMessage());
                    }
                    return;
                }
            // Target must be a Toolbar; only an expanded action view is collapsed, and the
            // presenter is read fresh on each click.
            case 2:
                {
                    ExpandedActionViewMenuPresenter presenter = ((Toolbar) target).mExpandedMenuPresenter;
                    MenuItemImpl item;
                    // With no presenter or no expanded item there is nothing to collapse.
                    if (presenter == null) {
                        item = null;
                    } else {
                        item = presenter.mCurrentExpandedItem;
                    }
                    if (item != null) {
                        item.collapseActionView();
                    }
                    return;
                }
            // Target must be a ToggleState.
            case 5:
                {
                    ToggleState toggle = (ToggleState) target;
                    // The flag is cleared before apply(false) runs, so the object is already
                    // inactive during that call.
                    toggle.active = false;
                    toggle.apply(false);
                    return;
                }
            // Catches every action but 0, 2 and 5, so target must be an
            // ExpandedControllerActivity.
            default:
                {
                    ExpandedControllerActivity activity = (ExpandedControllerActivity) target;
                    // Clicks are ignored while the control button is not clickable or no remote
                    // client exists.
                    if (activity.controlButton.isClickable()) {
                        RemoteMediaClient client = activity.getRemoteMediaClient();
                        if (client != null) {
                            // The main-thread check runs before the session test. Without a media
                            // session only notifyNoSession is called, and no request is queued.
                            Preconditions2.checkMainThread("Must be called from the main thread.");
                            if (!client.hasMediaSession()) {
                                RemoteMediaClient.notifyNoSession();
                            } else {
                                // The request task gets the client and the value 0, and is queued
                                // instead of run at once.
                                RemoteMediaClient.enqueue(new ClientRequestTask(client, 0));
                            }
                        }
                    }
                    return;
                }
        }
    }
}
