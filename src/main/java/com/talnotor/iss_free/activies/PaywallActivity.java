/*
 * Runs the paywall screen. onCreate gives the purchase, restore, ad-free-hour and close buttons
 * one PaywallClickListener each, with kinds 0 to 3, and creates a BillingHelper. On success, the
 * BillingHelper's listener closes the screen; on error, a DispatchHolder is called. updateUi shows
 * the price once product details exist and then calls updatePurchaseState, which redraws every
 * button from the Pro and ad-free flags in AppPreferences. All timeouts run on one main-thread
 * handler, and onDestroy clears that handler before it releases billing, so no delayed task
 * reaches a destroyed screen.
 */
package com.talnotor.iss_free.activies;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.talnotor.iss_free.R;

import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.BillingHelper;
import unnamed.CallbackAdapter4;
import unnamed.DelayedActionRunnable2;
import unnamed.DispatchHolder;
import unnamed.InterstitialAdManager;
import unnamed.IssLiveUtils;
import unnamed.LocationUtils;
import unnamed.PaywallClickListener;
import unnamed.PaywallRunnable;
import unnamed.RewardedAdManager;

/**
 * Pro / remove-ads paywall: buy Pro through Google Play (or the TBank web shop in RU/BY), restore
 * an online order, or watch a rewarded ad for an ad-free hour. Pro is only set by BillingHelper
 * after the backend validated the purchase.
 */
public class PaywallActivity extends AppCompatActivity {
    /** Read by the restore click. */
    public static int flags;
    /** Read by the rewarded ad callbacks. */
    public static int launchState;

    /**
     * Holds the 10 s price timeout and the rewarded-ad timeout. The null token in onDestroy
     * cancels both at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BillingHelper billingHelper;
    public RewardedAdManager rewardedAdManager;
    /**
     * Any reset through updatePurchaseState cancels this runnable and clears it, so a stale ad
     * timeout never fires after the button state was redrawn.
     */
    public PaywallRunnable adTimeoutRunnable;
    public InterstitialAdManager interstitialHelper;
    public TextView priceText;
    /**
     * Points to the same view as priceText.
     */
    public TextView priceTextView;
    public Button purchaseButton;
    public Button adFreeHourButton;
    /**
     * Set to the purchase button and the restore button below, so updatePurchaseState changes
     * those two buttons through these fields.
     */
    public View primaryActionView;
    public View secondaryActionView;
    public boolean useTbank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall);
        priceText = findViewById(R.id.paywall_price);
        priceTextView = priceText;
        purchaseButton = findViewById(R.id.paywall_purchase_button);
        adFreeHourButton = findViewById(R.id.paywall_ad_free_hour_button);
        primaryActionView = purchaseButton;
        secondaryActionView = findViewById(R.id.paywall_restore_button);
        // Read once at creation, so the web-shop choice stays fixed for the life of this screen.
        useTbank = LocationUtils.isRuOrBy(this);

        purchaseButton.setOnClickListener(new PaywallClickListener(this, 0));
        secondaryActionView.setOnClickListener(new PaywallClickListener(this, 1));
        adFreeHourButton.setOnClickListener(new PaywallClickListener(this, 2));
        findViewById(R.id.paywall_close_button).setOnClickListener(new PaywallClickListener(this, 3));

        String source = getIntent().getStringExtra("paywall_source");
        if (source != null) {
            Analytics.getInstance().setPurchaseSource(source);
        }
        interstitialHelper = InterstitialAdManager.getInstance();

        billingHelper = new BillingHelper(this, null);
        // The setter is static, so this error listener is registered on the class and not on this
        // helper instance.
        BillingHelper.setPurchaseErrorListener(new DispatchHolder(this, 0));
        // runOnUiThread makes finish run on the main thread, whatever thread reports the success.
        billingHelper.setPurchaseSuccessListener(() -> runOnUiThread(this::finish));
        // Without product details after 10 s the price reads as unavailable.
        handler.postDelayed(new DelayedActionRunnable2(new CallbackAdapter4(this), 8), 10000L);
        // Called at once, so the buttons get their Pro and ad-free state even before any product
        // details load.
        updateUi();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (billingHelper != null) {
            billingHelper.destroy();
        }
        super.onDestroy();
    }

    /** Shows the price of the loaded product and the state of the buttons. */
    public final void updateUi() {
        // Null until product details load. The price text then keeps its layout value and the
        // purchase button is not revealed here.
        ProductDetails details = billingHelper != null ? billingHelper.productDetails : null;
        // The Play Billing library returns null offer details for products that are not one-time
        // purchases, and then no price is shown.
        if (details != null && details.getOneTimePurchaseOfferDetails() != null) {
            priceText.setText(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
            revealPurchaseButton(this);
        }
        updatePurchaseState();
    }

    public static void revealPurchaseButton(PaywallActivity activity) {
        activity.purchaseButton.setVisibility(View.VISIBLE);
        activity.refreshPurchaseButton();
    }

    /** After an error or a cancelled purchase the button can be tapped again. */
    public final void refreshPurchaseButton() {
        // A Pro user gets a disabled button at half opacity with the "Pro active" label; everyone
        // else gets a tappable "purchase" label.
        boolean pro = AppPreferences.isProUser(this);
        purchaseButton.setEnabled(!pro);
        purchaseButton.setAlpha(pro ? 0.5f : 1.0f);
        purchaseButton.setText(pro ? R.string.paywall_pro_active : R.string.paywall_purchase);
    }

    /** Resets the ad-free hour button after the rewarded ad closed or loaded, and the Pro state. */
    public final void updatePurchaseState() {
        if (adTimeoutRunnable != null) {
            handler.removeCallbacks(adTimeoutRunnable);
            adTimeoutRunnable = null;
        }
        boolean adFree = AppPreferences.isAdFree(this);
        adFreeHourButton.setEnabled(!adFree);
        adFreeHourButton.setAlpha(adFree ? 0.5f : 1.0f);
        // Puts the default label back, whatever text the button showed before.
        adFreeHourButton.setText(R.string.paywall_ad_free_hour);
        if (primaryActionView != null) {
            primaryActionView.setEnabled(!AppPreferences.isProUser(this));
            // The opacity follows the enabled state just set, so it is 0.5 exactly when the user
            // is Pro.
            primaryActionView.setAlpha(primaryActionView.isEnabled() ? 1.0f : 0.5f);
        }
        if (secondaryActionView != null) {
            // The restore button is always re-enabled, Pro or not.
            secondaryActionView.setEnabled(true);
            secondaryActionView.setAlpha(1.0f);
        }
    }

    /** The rewarded ad could not be loaded or shown. */
    public static void handleFailure(PaywallActivity activity) {
        // The buttons are reset first so the ad-free hour can be tried again, then the toast
        // reports the failure.
        activity.updatePurchaseState();
        Toast.makeText(activity, R.string.paywall_ad_unavailable, Toast.LENGTH_SHORT).show();
    }

    public final void onRewardedAdRequested() {
        IssLiveUtils.logDebug("PaywallActivity", "Rewarded ad requested");
    }

    public final void onInterstitialDismissed() {
        IssLiveUtils.logDebug("PaywallActivity", "Interstitial dismissed");
    }

    /** Leaves the paywall without a transition, e.g. after the web shop opened. */
    public final void closePaywall() {
        finish();
        // Called after finish, this suppresses the exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Restore of an online order: the e-mail is checked, then the owned Play purchases are queried
     * again; Pro only comes back through their validation.
     */
    public final void restoreOnlineOrder(String email) {
        if (email == null || !android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            Toast.makeText(this, R.string.paywall_restore_online_order_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        billingHelper.check();
        // The flag is read right after check() returns. A user who is already Pro sees no message
        // here.
        if (!AppPreferences.isProUser(this)) {
            Toast.makeText(this, R.string.paywall_restore_online_order_not_found, Toast.LENGTH_LONG).show();
        }
    }
}
