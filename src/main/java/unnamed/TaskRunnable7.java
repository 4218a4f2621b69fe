/*
 * Runs short deferred steps, one per type value, each on a target object handed in at
 * construction: it checks a banner ad slot after its network's wait, fades an ad frame in, shows a
 * payment-problem message, logs a chat image's layout, shows a logout menu item, turns a view one
 * degree further, or flags the application as in the background. Both fields are final, so a
 * posted instance always repeats the same branch on the same target.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.View;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.exceptions.GmsNotFoundException;
import com.talnotor.iss_free.fragments.ChatFragment;

/**
 * One Runnable serves many unrelated targets, and type picks the branch. The target must be the
 * class that branch casts to, or run() throws ClassCastException. The kinds nothing in the app starts
 * are in TaskRunnable7Lib; any other type reaches default, which expects an IssHdLiveApplication.
 */
public final class TaskRunnable7 implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable7(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case (1):
                BannerAdFragment bannerAdFragment = (BannerAdFragment) this.target;
                Activity activity = bannerAdFragment.getActivity();
                // Nothing is done once the fragment is detached or its activity is finishing,
                // destroyed or unavailable, so no further timeout, retry or waterfall step starts
                // from this run.
                if (bannerAdFragment.isAdded() && activity != null && !activity.isFinishing() && !activity.isDestroyed() && !AppPreferences.isActivityUnavailable(activity)) {
                    boolean inHouse = "native_inhouse".equals(BannerAdFragment.networkName(bannerAdFragment.activeNetwork));
                    // A paid network with no banner ready counts as a timeout, and the next
                    // provider is tried under that network's name.
                    if (!inHouse && !bannerAdFragment.hasAnyBannerReady()) {
                        // The network gave no answer in time: the waterfall goes on.
                        bannerAdFragment.advanceToNextProvider(BannerAdFragment.networkName(bannerAdFragment.activeNetwork), "Timeout");
                        // Returning here skips the in-house retry check and the restart of the
                        // timeout below.
                        return;
                    }
                    // Retry the paid waterfall while the in-house fallback banner is visible, or
                    // once an ad-free hour that hid the slot is over and nothing else hides it.
                    boolean slotFree = !AppPreferences.isAdFree(activity) && IssHdLiveApplication.isAdsAllowed() && !IssHdLiveApplication.adsHidden
                            && !(activity instanceof MainActivity && ((MainActivity) activity).shouldHideFrame());
                    // The retry needs the in-house fallback active, no removed-ads or premium
                    // status, and a frame that is either showing or free to show.
                    if (inHouse && !IssHdLiveApplication.adsRemoved && !IssHdLiveApplication.premiumUser && bannerAdFragment.frameAds != null && (bannerAdFragment.frameAds.getVisibility() == View.VISIBLE || slotFree)) {
                        BannerAdFragment.logBanner("retry", "Retrying paid banner waterfall after in-house fallback");
                        bannerAdFragment.restartBannerChain();
                        return;
                    }
                    // No timeout and no retry applied, so the timeout is started again.
                    bannerAdFragment.startTimeout();
                }
                return;
            case (3):
                ArtemisLiveActivity artemisLiveActivity = (ArtemisLiveActivity) this.target;
                if (artemisLiveActivity.isFinishing() || AppPreferences.isActivityUnavailable(artemisLiveActivity) || artemisLiveActivity.adsFrame == null) {
                    return;
                }
                // The frame animates from its current alpha to fully opaque over 300 ms.
                artemisLiveActivity.adsFrame.animate().alpha(1f).setDuration(300L).start();
                return;
            case (6):
                ColorQuantizer dialog = new ColorQuantizer(1, false);
                // The target's helper is cast to BillingHelper, and its activity both hosts the
                // message and supplies the two strings.
                dialog.showMessage(
                        ((BillingHelper) ((AdBillingHelper)this.target).helper).activity,
                        ((BillingHelper) ((AdBillingHelper)target).helper).activity.getString(R.string.action_buy),
                        ((BillingHelper) ((AdBillingHelper)target).helper).activity.getString(R.string.billing_payment_problem));
                return;
            case (7):
                ((ChatImageLoadListener) this.target).fragment.logImageViewState("after onResourceReady layout", ((ChatImageLoadListener) this.target).messageViewHolder.messageImageView, ((ChatImageLoadListener) this.target).messageViewHolder.messageImageCardView);
                return;
            case (10):
                // The ChatFragment sits inside a MultiCallbackHolder rather than being the target
                // itself.
                ChatFragment chatFragment = (ChatFragment) ((MultiCallbackHolder)this.target).target;
                // The menu item is shown only when it exists and a user is set; otherwise a debug
                // line is logged and its visibility is left as it was.
                if (chatFragment.logoutMenuItem != null && chatFragment.currentUser != null) {
                    chatFragment.logoutMenuItem.setVisible(true);
                } else IssLiveUtils.logDebug("MenuVisibility", "is null:") ;

                return;
            case (27):
                GmsNotFoundException scanView = (GmsNotFoundException)this.target;
                scanView.rotationDegrees++;
                // A fresh matrix with a single rotation sets the absolute angle; after 90 runs it
                // is rotated 90 degrees about the pivot, not rotated again on top of the last
                // angle.
                scanView.rotationMatrix = new Matrix();
                scanView.rotationMatrix.postRotate(scanView.rotationDegrees, scanView.pivotX, scanView.pivotY);
                scanView.postInvalidate();
                // Posting the view's rotation runnable every 2 ms keeps the turning going.
                scanView.rotationHandler.postDelayed(scanView.rotationRunnable, 2L);
                return;
            default:
                IssHdLiveApplication issHdLiveApplication = (IssHdLiveApplication) this.target;
                // The flag is set only when no started activity is counted and the user is not
                // premium; it is never set back to false here.
                if (issHdLiveApplication.startedActivityCount == 0 && !IssHdLiveApplication.premiumUser) {
                    issHdLiveApplication.inBackground = true;
                }
                return;
        }
    }
}
