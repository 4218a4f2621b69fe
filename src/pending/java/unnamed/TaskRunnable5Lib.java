/*
 * Runs one of several deferred steps chosen by taskId, casting the single target to the type that
 * case expects. Each case is a short action on state owned by its target, for example showing a
 * popup, refreshing a native ad banner, closing a purchase-check dialog or checking a connection
 * for idleness. The switch has no default, so ids without a case, such as 0, 1 and 4, return
 * without touching target. Only case 23 takes a lock on this runnable itself; the other cases that
 * lock use their target's own lock objects.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.preference.PreferenceGroup;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// The kinds of TaskRunnable5 that nothing in the app starts (bundled library internals, and app kinds no file constructs): kept apart so that the app's kinds build.
public final class TaskRunnable5Lib implements Runnable {
    /**
     * Picks the case in run(). An id with no case leaves the run empty.
     */
    public final int taskId;
    public final Object target;

    /**
     * The constructor takes the target first and the id second, the reverse of the field order.
     */
    public TaskRunnable5Lib(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        final Object object;
        switch (taskId) {
            case 2:
                lr3 listPopupWindow = (lr3) target;
                View anchorView = listPopupWindow.getAnchorView();
                // The popup is shown only when the anchor is attached to a window; without a
                // window token it cannot be shown.
                if (anchorView != null && anchorView.getWindowToken() != null) {
                    listPopupWindow.show();
                    return;
                } else {
                    return;
                }
            case 3:
                // The pending value is taken and reset to b.k under the lock, so each posted value
                // is dispatched once. j runs outside the lock.
                synchronized (((androidx.lifecycle.b) target).a) {
                    object = ((androidx.lifecycle.b) target).f;
                    ((androidx.lifecycle.b) target).f = androidx.lifecycle.b.k;
                }
                androidx.lifecycle.b liveData = ((androidx.lifecycle.b) target);
                liveData.j(object);
                return;
            case 7:
                final jy3 binderTask = (jy3) target;
                binderTask.g.e.remove(((Messenger) binderTask.e.c).getBinder());
                return;
            case 8:
                final androidx.mediarouter.app.d dialog = (androidx.mediarouter.app.d) target;
                dialog.j(true);
                dialog.G.requestLayout();
                // The listener is registered on G's view tree observer, so it runs on a later
                // global layout pass rather than inside this task.
                dialog.G.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(dialog, 6));
                return;
            case 9:
                androidx.mediarouter.app.d ownerDialog = (androidx.mediarouter.app.d) ((cf2) target).c;
                // When O is already null, nothing happens, so running this task again does nothing
                // unless O has been set in between.
                if (ownerDialog.O != null) {
                    ownerDialog.O = null;
                    if (ownerDialog.e0) {
                        ownerDialog.q(ownerDialog.f0);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                ((nd0) target).h();
                return;
            case 11:
                ((o24) target).l();
                return;
            case 13:
                AdMobNativeBanner adMobNativeBanner = (AdMobNativeBanner) target;
                // Does nothing after destroy or pause, or when the activity or container is gone.
                // It refreshes only if ads are allowed and the container is visible and shown;
                // otherwise it reschedules and tries later.
                if (!adMobNativeBanner.destroyed && !adMobNativeBanner.paused) {
                    Activity activity = adMobNativeBanner.activity;
                    if (activity == null || adMobNativeBanner.adContainer == null) {
                        return;
                    }
                    // getVisibility() == 0 is View.VISIBLE. isShown() also requires every ancestor
                    // to be visible and the view to be attached to a window.
                    if (!activity.isFinishing() && !activity.isDestroyed() && IssHdLiveApplication.adsEnabled() && !IssHdLiveApplication.adsPaused && !IssHdLiveApplication.adsHidden && adMobNativeBanner.adContainer.getVisibility() == 0 && adMobNativeBanner.adContainer.isShown()) {
                        // refreshDeferred is cleared only on the refresh path. The reschedule path
                        // below leaves it as it was.
                        adMobNativeBanner.refreshDeferred = false;
                        adMobNativeBanner.refreshAd();
                        return;
                    }
                    // Any failed check, whether activity state, ad flags or container visibility,
                    // reschedules the refresh instead of dropping it.
                    adMobNativeBanner.scheduleRefresh();
                    return;
                }
                return;
            case 14:
                final ra4 task = (ra4) target;
                // Unlike the other cases, target may be null here.
                if (task != null) {
                    task.j();
                    return;
                }
                return;
            case 15:
                final PurchaseValidationTask validationTask = (PurchaseValidationTask) target;
                b7 progressDialog = (b7) validationTask.progressDialog;
                // The dialog is dismissed only if it is still showing, so a dialog already closed
                // elsewhere is left alone.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Activity activity2 = (Activity) validationTask.activity;
                // The dialog is dismissed even if the activity is finishing. The toast and
                // listener run only while it is not finishing.
                if (!activity2.isFinishing()) {
                    // The network-error toast is optional, but onAdLoaded2 runs whether or not
                    // validation hit a network error.
                    if (validationTask.networkError) {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(activity2, R.string.billing_validation_network_error, 1).show();
                    }
                    ((AdEventListener) validationTask.listener).onAdLoaded2();
                    return;
                }
                return;
            case 17:
                final PriceErrorCallback priceCallback = (PriceErrorCallback) target;
                // The toast is shown before onPriceUnavailable runs. Neither step checks whether
                // the activity is finishing.
                Toast.makeText(priceCallback.activity, R.string.paywall_price_unavailable, 1).show();
                priceCallback.activity.onPriceUnavailable();
                return;
            case 21:
                pm4 connection = (pm4) target;
                connection.E = null;
                long currentTimeMillis = System.currentTimeMillis();
                // Closes with connection_idle only if d() holds and more than 60000 ms have passed
                // since F. For example, F = 1000 needs a current time above 61000. Otherwise b()
                // runs.
                if (connection.d() && currentTimeMillis > connection.F + 60000) {
                    connection.c("connection_idle");
                    return;
                } else {
                    connection.b();
                    return;
                }
            case 22:
                // The view group passes itself to focusableViewAvailable, so it is offered up its
                // parent chain as a focus candidate.
                ViewGroup viewGroup = ((qp4) target).Z;
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 23:
                clearPreferenceList();
                return;
            case 24:
                ((up4) target).g();
                return;
        }
    }

    /**
     * Locks on this runnable, so it only excludes other calls on the same instance.
     */
    private final void clearPreferenceList() {
        synchronized (this) {
            ((PreferenceGroup) target).O.clear();
        }
    }
}
