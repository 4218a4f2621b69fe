/*
 * Opens ProOfferActivity, whose bottomSheet dialog must be showing after setup, and clicks the
 * upgrade button inside that dialog. Through the activity shadow it checks that the next started
 * activity is PaywallActivity with the paywall_source extra, and that the offer activity is
 * finishing.
 */
package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.activies.ProOfferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offer sheet shows; "Go Pro" opens the paywall and the offer closes. */
@RunWith(RobolectricTestRunner.class)
public class ProOfferTest {

    @Test
    public void upgradeOpensThePaywallAndCloses() {
        ProOfferActivity activity = Robolectric.buildActivity(ProOfferActivity.class).setup().get();
        assertTrue(activity.bottomSheet.dialog.isShowing());

        // The button is looked up in the dialog rather than the activity, since the sheet's views
        // belong to the dialog.
        activity.bottomSheet.dialog.findViewById(R.id.pro_offer_upgrade_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns the oldest intent started by the activity that the test
        // has not yet read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("after_interstitial", next.getStringExtra("paywall_source"));
        assertTrue(activity.isFinishing());
    }
}
