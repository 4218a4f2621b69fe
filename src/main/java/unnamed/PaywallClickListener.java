/*
 * Handles a tap on one of the paywall's buttons, and the action fixed at construction picks which
 * behaviour runs. A purchase tap disables the purchase button, logs the shown price, and then
 * either opens a confirmation dialog for the TBank route or starts the billing helper's purchase
 * flow, depending on the activity's useTbank flag. A rewarded-ad tap reuses or creates the shared
 * RewardedAdManager and points it at this activity. It then arms a 15-second timeout on the
 * activity's handler and either shows an ad that is already showing or, if ads are initialised and
 * consent is given, starts loading one. Most of the state this listener reads and writes lives on
 * the PaywallActivity and the RewardedAdManager singleton.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.PaywallActivity;

import java.lang.ref.WeakReference;

/**
 * Click listener for the paywall buttons. The action selects the branch:
 * <ul>
 *   <li>{@code 0} — purchase: shows the TBank redirect dialog or starts Google Play billing</li>
 *   <li>{@code 1} — restore: shows a dialog for entering an online order</li>
 *   <li>{@code 2} — rewarded ad: requests a rewarded ad for an ad-free hour</li>
 *   <li>any other value — back</li>
 * </ul>
 */
public final class PaywallClickListener implements View.OnClickListener {
    /** Discriminates which of the click-handler branches applies. */
    public final int action;

    /** The paywall activity that this click targets. */
    public final PaywallActivity activity;

    /**
     * The activity is held strongly for the listener's lifetime, and action is read on every click
     * without being validated.
     */
    public PaywallClickListener(PaywallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = action;

        String pro_team;

        // Any action outside 0, 1 and 2, including negative values, falls into default and behaves
        // like the system back button.
        switch (i) {
            default:
                activity.onBackPressed();
                return;
            case 0:
                PaywallActivity paywallActivity2 = activity;

                // Dimming and disabling the button blocks repeat purchase taps. Nothing in this
                // method turns it back on.
                paywallActivity2.purchaseButton.setEnabled(false);
                paywallActivity2.purchaseButton.setAlpha(0.5f);

                // The price label is optional, so analytics receives null as the price when the
                // activity has none.
                if (paywallActivity2.priceText != null) {
                    pro_team = paywallActivity2.priceText.getText().toString();
                } else {
                    pro_team = null;
                }
                // useTbank chooses between the TBank dialog and the Play billing flow. Each route
                // logs the tap with a different source label.
                if (paywallActivity2.useTbank) {
                    //TBANK
                    Analytics.getInstance().logPurchaseTapped(paywallActivity2, pro_team, "tbank_website");
                    IssLiveUtils.logDebug("PaywallActivity", "TBank showTbankRedirectDialog pro=" + AppPreferences.isProUser(paywallActivity2));
                    CrashReporter.getInstance().log("BillingPro: TBank show redirect dialog");

                    InsetAlertDialog dialogBuilder = new InsetAlertDialog(paywallActivity2, 0);
                    dialogBuilder.setTitleRes(R.string.paywall_tbank_redirect_title);
                    DialogParams alertParams = (DialogParams) dialogBuilder.params;
                    alertParams.message = alertParams.context.getText(R.string.paywall_tbank_redirect_message);
                    // Cancel sits on the positive button and the redirect action on the negative
                    // one. Both use PaywallDialogListener with actions 0 and 1 respectively.
                    dialogBuilder.setPositiveButton(R.string.cancel, new PaywallDialogListener(paywallActivity2, 0));
                    dialogBuilder.setNegativeButton(R.string.paywall_tbank_redirect_action, new PaywallDialogListener(paywallActivity2, 1));
                    dialogBuilder.show();

                    return;
                } else {
                    //Google Play
                    Analytics.getInstance().logPurchaseTapped(paywallActivity2, pro_team, "google_play");
                    paywallActivity2.billingHelper.launchPurchaseFlow();
                    return;
                }
            case 1:
                int i3 = PaywallActivity.flags;
                PaywallActivity paywallActivity3 = activity;
                // Opens an input dialog built from the restore-order title, message and hint
                // strings. The restore actions come from the factory created with the code 11.
                Preconditions3.showInputDialog(paywallActivity3, new PaywallActivity_getRestoreDialogActionsFactory(paywallActivity3, 11), R.string.paywall_restore_online_order_title, R.string.paywall_restore_online_order_message, R.string.paywall_restore_online_order_hint, true);
                return;
            case 2:
                PaywallActivity paywallActivity4 = activity;
                // The ad-free-hour button is optional. When it is present it is dimmed, disabled
                // and relabelled as loading until the ad flow reports back.
                View view2 = paywallActivity4.adFreeHourButton;
                if (view2 != null) {
                    view2.setEnabled(false);
                    view2.setAlpha(0.5f);
                    paywallActivity4.adFreeHourButton.setText(R.string.paywall_ad_free_hour_loading);
                }

                // One RewardedAdManager instance is shared across paywall screens. Its weak
                // activity reference is replaced on every tap so that callbacks reach the current
                // activity without keeping an old one alive.
                RewardedAdManager rewardedAdManager = RewardedAdManager.instance;
                if (rewardedAdManager == null) {
                    rewardedAdManager = new RewardedAdManager();
                    rewardedAdManager.activityRef = new WeakReference(paywallActivity4);
                    RewardedAdManager.instance = rewardedAdManager;
                } else {
                    rewardedAdManager.activityRef = new WeakReference(paywallActivity4);
                }

                paywallActivity4.rewardedAdManager = rewardedAdManager;
                rewardedAdManager.paywallListener = new MultiRoleListener(paywallActivity4, 11);
                paywallActivity4.onRewardedAdRequested();
                // The timeout runnable is stored on the activity as well as posted, so the
                // activity can reach it later. Without a handler, no timeout is armed.
                Handler handler = paywallActivity4.handler;
                if (handler != null) {
                    PaywallRunnable readyRunnable = new PaywallRunnable(paywallActivity4, 0);
                    paywallActivity4.adTimeoutRunnable = readyRunnable;
                    handler.postDelayed(readyRunnable, 15000L);
                }

                RewardedAdManager rewardedAdManager2 = paywallActivity4.rewardedAdManager;
                // If the manager reports an ad already showing, control skips to showAd at the
                // end. Otherwise a load may be attempted.
                if (!rewardedAdManager2.adShowing) {
                    // The repeated terms reduce to !rewardEarned. rewardEarned is set to true just
                    // before a load starts, so a tap while it is still set does nothing further.
                    if (!rewardedAdManager2.rewardEarned && !rewardedAdManager2.adShowing && !rewardedAdManager2.rewardEarned) {
                        rewardedAdManager2.adShowing = false;
                        // If the activity has already been collected, there is nothing to load
                        // into, and the listener is told that no ad is available.
                        Activity activity2 = rewardedAdManager2.activityRef != null ? (Activity) rewardedAdManager2.activityRef.get() : null;
                        if (activity2 == null) {
                            rewardedAdManager2.notifyAdUnavailable();
                            return;
                        }

                        // Users who are already ad-free are never shown a rewarded ad.
                        if (AppPreferences.isAdFree(activity2)) {
                            rewardedAdManager2.notifyAdUnavailable();
                            return;
                        }

                        // Set only when MobileAds is initialized and consent was obtained
                        boolean ready = false;
                        try {
                            Activity activity3 = rewardedAdManager2.activityRef != null ? (Activity) rewardedAdManager2.activityRef.get() : null;
                            if (activity3 != null) {
                                PreferenceManager.getDefaultSharedPreferences(activity3);
                                AdsState adsState = AdsState.instance;
                                boolean z;
                                // initialized is read under the AdsState lock, and consent is then
                                // checked outside it. Both must be true for a load to proceed.
                                synchronized (adsState) {
                                    z = adsState.initialized;
                                }

                                boolean b = adsState.hasConsent();
                                if (z && b) {
                                    ready = true;
                                } else {
                                    IssLiveUtils.logDebug("RewardedAdUtil", "MobileAds not ready - initialized: " + z + ", consent: " + b);
                                }
                            }
                        } catch (Exception e2) {
                            // Any exception during the readiness check is logged and leaves ready
                            // false, which leads to the not-ready path below.
                            ErrorLogger.logError(e2, new StringBuilder("Error checking MobileAds readiness: "), "RewardedAdUtil");
                        }

                        if (ready) {
                            if (!NasaPlusUtils.canRequestAds(activity2)) {
                                IssLiveUtils.logDebug("RewardedAdUtil", "Cannot load rewarded ad - consent not granted");
                                rewardedAdManager2.notifyAdUnavailable();
                                return;
                            }
                            // A new load starts only when the manager holds no ad. If an ad is
                            // already loaded, the method returns without showing it here.
                            if (rewardedAdManager2.rewardedAd == null) {
                                rewardedAdManager2.rewardEarned = true;
                                RewardedAd.load(activity2, "ca-app-pub-0000000000000000/0000000000",
                                        new AdRequest.Builder().build(), new RewardedLoadCallback(rewardedAdManager2, 0));
                                IssLiveUtils.logDebug("RewardedAdUtil", "RewardedAdUtil loadRewardedAd called");
                            }
                            return;
                        }

                        // Reached when ads are not initialised, consent is missing, the activity
                        // vanished between the two lookups, or the check threw.
                        IssLiveUtils.logDebug("RewardedAdUtil", "Cannot load rewarded ad - MobileAds not initialized or consent not obtained");
                        rewardedAdManager2.notifyAdUnavailable();
                        return;
                    }

                    return;
                }

                rewardedAdManager2.showAd();
                return;
        }
    }
}
