/*
 * Calls ConsentManager.requestConsent directly on a MainActivity that is only constructed, and
 * idles the main looper so the callbacks run. It then reads the outcome from canRequestAds, the
 * shared AdsState.instance and the default shared preferences. A free user ends with consent
 * recorded in all three; a Pro user ends with no consentInformation and no consent in AdsState.
 */
package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.talnotor.iss_free.activies.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdsState;
import unnamed.AppPreferences;
import unnamed.ConsentManager;

/** Consent is requested, stored and applied to the ad state; Pro users are not asked. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * Running both before and after keeps consent left by any test, this one included, out of the
     * next.
     */
    @Before
    @After
    public void resetConsent() {
        AdsState.instance.setConsentGiven(false);
    }

    @Test
    public void consentIsStoredAndAppliedToAds() {
        // get() without setup() runs no lifecycle; the activity only serves as the context
        // ConsentManager needs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        ConsentManager consent = new ConsentManager(activity);

        consent.requestConsent();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(consent.canRequestAds.get());
        assertTrue(AdsState.instance.hasConsent());
        // The ump_consent_complete flag in the default preferences records that the flow finished.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ump_consent_complete", false));
    }

    @Test
    public void proUserIsNotAsked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        AppPreferences.setProVersion(activity, true);
        ConsentManager consent = new ConsentManager(activity);

        consent.requestConsent();
        shadowOf(Looper.getMainLooper()).idle();

        // A null consentInformation shows that no consent information was obtained for the Pro
        // user.
        assertNull(consent.consentInformation);
        assertFalse(AdsState.instance.hasConsent());
    }
}
