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

/**
 * The action depends on taskId, and target must have the type that case casts to. Unknown ids run
 * the default, which casts target to IssGlSurfaceView.
 */
public final class TaskRunnable5 implements Runnable {
    public final Object target;
    public final int taskId;

    public TaskRunnable5(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        final Object object;
        switch (taskId) {
            case 0:
                StreamSessionClient iTelemetryView = (StreamSessionClient) target;
                // Runs until sessionState is cleared. Each pass subscribes once, always
                // disconnects in finally, and waits 2.5 s before reconnecting. Errors go to the
                // handler with a fallback text when the message is null.
                while (((AtomicBoolean) iTelemetryView.sessionState).get()) {
                    try {
                        StreamSessionClient.runSubscription(iTelemetryView);
                    } catch (Exception e) {
                        IssLiveUtils.logDebug("IssLsTelemetry", "session error: " + e.getMessage());
                        final String message = e.getMessage() != null ? e.getMessage() : "telemetry error";
                        ((Handler) iTelemetryView.handler).post(new TaskRunnable3(iTelemetryView, message, false, 29));
                    } finally {
                        iTelemetryView.disconnectConnection();
                    }
                    if (((AtomicBoolean) iTelemetryView.sessionState).get()) {
                        try {
                            Thread.sleep(2500L);
                        } catch (InterruptedException e2) {
                            // Restores the interrupt status that catching the exception cleared.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            case 1:
                DashboardFragment dashboardFragment = (DashboardFragment) target;
                // Refreshes both cards once a second while the fragment is added. Once it is false, nothing
                // reschedules the chain.
                if (dashboardFragment.isAdded()) {
                    dashboardFragment.updatePassCard();
                    dashboardFragment.updateEventCard();
                    dashboardFragment.handler.postDelayed(this, 1000);
                    return;
                }
                return;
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
            case 4:
                ((Listener) target).onComplete();
                return;
            case 5:
                MainActivity mainActivity = (MainActivity) ((RoomDatabaseHelper) target).target;
                AdConfig adConfig = MainActivity.adConfig;
                mainActivity.applyPendingUpdate();
                return;
            case 6:
                PendingTask pendingTask = (PendingTask) target;
                ((MainActivity) pendingTask.primary).setupBanner((BannerAdFragment) pendingTask.secondary, (FrameLayout) pendingTask.tertiary);
                IssLiveUtils.logDebug("PipMode", "Banner setup requested for landscape mode");
                IssLiveUtils.logDebug("DebugAds", "calling setupBanner from PipMode check");
                return;
            case 7:
                final jy3 binderTask = (jy3) target;
                binderTask.g.e.remove(((Messenger) binderTask.e.c).getBinder());
                return;
            case 8:
                final androidx.mediarouter.app.d dialog = (androidx.mediarouter.app.d) target;
                dialog.j(true);
                dialog.G.requestLayout();
                dialog.G.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(dialog, 6));
                return;
            case 9:
                androidx.mediarouter.app.d ownerDialog = (androidx.mediarouter.app.d) ((cf2) target).c;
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
            case 12:
                DispatchTask3 dispatchTask3 = (DispatchTask3) target;
                // Hides the progress only if no newer request has started since this was posted.
                if (dispatchTask3.arg == ((NasaPlusActivity) dispatchTask3.payload).requestCounter) {
                    NasaPlusActivity nasaPlusActivity2 = (NasaPlusActivity) ((DispatchTask3) target).payload;
                    nasaPlusActivity2.setProgressVisible(false);
                    return;
                }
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
                    if (!activity.isFinishing() && !activity.isDestroyed() && IssHdLiveApplication.adsEnabled() && !IssHdLiveApplication.adsPaused && !IssHdLiveApplication.adsHidden && adMobNativeBanner.adContainer.getVisibility() == 0 && adMobNativeBanner.adContainer.isShown()) {
                        adMobNativeBanner.refreshDeferred = false;
                        adMobNativeBanner.refreshAd();
                        return;
                    }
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
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Activity activity2 = (Activity) validationTask.activity;
                // The dialog is dismissed even if the activity is finishing. The toast and
                // listener run only while it is not finishing.
                if (!activity2.isFinishing()) {
                    if (validationTask.networkError) {
                        Toast.makeText(activity2, R.string.billing_validation_network_error, 1).show();
                    }
                    ((AdEventListener) validationTask.listener).onAdLoaded2();
                    return;
                }
                return;
            case 16:
                try {
                    PassesActivity passesActivity = (PassesActivity) target;
                    // Loads the native ad once, never after stop or while a retrieval is pending.
                    // Exceptions are handed to pr2.a().c.
                    if (!passesActivity.nativeAdLoaded && !passesActivity.stopped && !passesActivity.pendingRetrieval) {
                        PassesActivity.loadNativeAd(passesActivity);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    pr2.a().c(e3);
                    return;
                }
            case 17:
                final PriceErrorCallback priceCallback = (PriceErrorCallback) target;
                Toast.makeText(priceCallback.activity, R.string.paywall_price_unavailable, 1).show();
                priceCallback.activity.onPriceUnavailable();
                return;
            case 18:
                PaywallActivity.revealPurchaseButton((PaywallActivity) ((ButtonRevealCallback) target).target);
                return;
            case 19:
                ((PaywallActivity) ((DispatchHolder) target).target).refreshPurchaseButton();
                IssLiveUtils.logDebug("PaywallActivity", "Purchase button state refreshed after error/cancel");
                return;
            case 20:
                ((PaywallActivity) ((EventCallbackHandler) target).target).finish();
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
                ViewGroup viewGroup = ((qp4) target).Z;
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 23:
                clearPreferenceList();
                return;
            case 24:
                ((up4) target).g();
                return;
            case 25:
                // Cases 25 and 26 do the same work for different holder types.
                CallbackTarget callbackTarget = (CallbackTarget) target;
                ((ProfileFragment) callbackTarget.target).setPictureUploading(false);
                Toast.makeText(((ProfileFragment) callbackTarget.target).k(), R.string.chat_profile_photo_failed, 1).show();
                return;
            case 26:
                RoomDatabaseHelper roomDatabaseHelper = (RoomDatabaseHelper) target;
                ((ProfileFragment) roomDatabaseHelper.target).setPictureUploading(false);
                Toast.makeText(((ProfileFragment) roomDatabaseHelper.target).k(), R.string.chat_profile_photo_failed, 1).show();
                return;
            case 27:
                AppCallbackAdapter appCallbackAdapter = (AppCallbackAdapter) target;
                ((ProfileFragment) appCallbackAdapter.target).setNameUploading(false);
                Toast.makeText(((ProfileFragment) appCallbackAdapter.target).k(), R.string.chat_name_sync_failed, 1).show();
                return;
            case 28:
                MultiCallback3 multiCallback3 = (MultiCallback3) target;
                ((ProfileFragment) multiCallback3.target).pendingRefresh = true;
                Toast.makeText(((ProfileFragment) multiCallback3.target).k(), ((ProfileFragment) multiCallback3.target).p(R.string.user_blocked), 0).show();
                return;
            default:
                IssGlSurfaceView iGl = (IssGlSurfaceView) target;
                // Shows one trajectory point per second and repeats while animating with a
                // non-empty trajectory.
                if (iGl.animating && iGl.issTrajectory != null && !iGl.issTrajectory.isEmpty()) {
                    List<PassPoint> geometryList = iGl.issTrajectory;
                    if (geometryList != null && !geometryList.isEmpty()) {
                        iGl.observerLocation = (PassPoint) iGl.issTrajectory.get(iGl.trajectoryIndex);
                        // Wraps the index around, e.g. with 5 points it goes 4 to 0.
                        iGl.trajectoryIndex = (iGl.trajectoryIndex + 1) % iGl.issTrajectory.size();
                        if (iGl.renderer != null) {
                            iGl.renderer.currentPoint = iGl.observerLocation;
                            iGl.requestRender();
                        }
                    }
                    iGl.handler.postDelayed(this, 1000);
                    return;
                }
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
