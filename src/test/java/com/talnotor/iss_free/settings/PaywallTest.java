package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.talnotor.iss_free.activies.PaywallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPreferences;
import unnamed.PurchaseValidationRunnable;

/** J37: the paywall opens unpaid; Pro comes only from a purchase the backend validated. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Test
    public void paywallOpensUnpaidWithItsOffers() {
        PaywallActivity activity = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.isProUser(activity));
        assertTrue(activity.adFreeHourButton.isEnabled());
        assertEquals(View.VISIBLE, activity.purchaseButton.getVisibility());
    }

    @Test
    public void onlyAValidatedPurchaseGrantsPro() {
        PaywallActivity activity = Robolectric.buildActivity(PaywallActivity.class).setup().get();

        new PurchaseValidationRunnable(activity.billingHelper, "token-not-valid-0001", "r1", true, false,
                "not found", "PURCHASE_NOT_FOUND").run();
        new PurchaseValidationRunnable(activity.billingHelper, "token-no-success-0002", "r2", false, true,
                "server error", "INTERNAL").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.isProUser(activity));

        new PurchaseValidationRunnable(activity.billingHelper, "token-valid-00000003", "r3", true, true, "", "").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.isProUser(activity));
    }
}
