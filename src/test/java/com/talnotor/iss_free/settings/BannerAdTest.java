/*
 * Exercises BannerAdFragment directly. A fragment is attached to a bare FragmentActivity, then
 * either its waterfall is started with setupBanner or its in-house banner path is called with a
 * frame the test supplies. AdsState.instance is one shared object, so consent set in one test is
 * reset after each. The first test follows activeNetwork by name as a failure moves it on. The
 * second checks that a Pro user's frame stays hidden and empty.
 */
package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdsState;
import unnamed.AppPreferences;
import unnamed.BannerAdFragment;

/** The banner waterfall moves on when a network fails; Pro users get no banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /**
     * commitNow attaches the fragment synchronously, so it is already added to the activity when
     * the caller uses it.
     */
    private static BannerAdFragment addFragment(FragmentActivity activity) {
        BannerAdFragment fragment = new BannerAdFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Without this reset, consent set here would carry into later tests through the shared
     * AdsState.instance.
     */
    @After
    public void resetConsent() {
        AdsState.instance.setConsentGiven(false);
    }

    @Test
    public void failedNetworksMoveDownTheSequence() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannerAdFragment fragment = addFragment(activity);
        AdsState.instance.setConsentGiven(true);

        // AdMob may not be asked without the consent SDK's answer, which fails this network at once.
        fragment.setupBanner(activity, 1, 1);
        // With consent given, the first network the fragment takes is admob_native.
        assertEquals("admob_native", BannerAdFragment.networkName(fragment.activeNetwork));

        // The native request reports no fill on the main thread; the default sequence goes on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("levelplay", BannerAdFragment.networkName(fragment.activeNetwork));
    }

    @Test
    public void proUserGetsNoBanner() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannerAdFragment fragment = addFragment(activity);
        AppPreferences.setProVersion(activity, true);
        // The frame is assigned to frameAds directly, so the test inspects exactly the view the
        // fragment would fill.
        FrameLayout frame = new FrameLayout(activity);
        fragment.frameAds = frame;

        // The Pro flag set above must make this call leave the frame hidden with no child views.
        fragment.showNativeInHouseBanner(new View(activity), fragment.nativeInHouseAttempt, true);

        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());
    }
}
