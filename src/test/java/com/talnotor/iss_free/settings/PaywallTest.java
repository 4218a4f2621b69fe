/*
 * Covers PaywallActivity: its unpaid start, its landscape layout, Pro granted only through
 * PurchaseValidationRunnable results, and the ad-free hour earned from a rewarded ad. The
 * rewarded-ad test first builds a MainActivity with ads requestable and a Firebase list of
 * in-house ads, and waits for AdsState.instance.initialized. It then puts a WatchedAd into
 * RewardedAd's static testFill field and clicks the paywall's ad-free-hour button. Finally it
 * moves the clock minute by minute, watching the main screen's banner slot stay empty for the hour
 * and fill after it. AdsState is shared, so resetAds clears its flags after every test.
 */
package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PaywallActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdsState;
import unnamed.AppPreferences;
import unnamed.BannerAdFragment;
import unnamed.PurchaseValidationRunnable;

/**
 * The paywall opens unpaid; Pro comes only from a purchase the backend validated; a watched
 * rewarded ad keeps ads away for an hour.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Test
    public void paywallOpensUnpaidWithItsOffers() {
        PaywallActivity activity = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        // Idling runs the main-thread work queued during start-up before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.isProUser(activity));
        assertTrue(activity.adFreeHourButton.isEnabled());
        assertEquals(View.VISIBLE, activity.purchaseButton.getVisibility());
    }

    /** In landscape the offers scroll, so the last one keeps its full height. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void landscapeShowsTheAdFreeHourButtonWhole() {
        PaywallActivity activity = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Equal heights mean the ad-free-hour button, last of the offers, is not squeezed by the
        // short landscape height.
        assertEquals(activity.purchaseButton.getHeight(), activity.adFreeHourButton.getHeight());
    }

    @Test
    public void onlyAValidatedPurchaseGrantsPro() {
        PaywallActivity activity = Robolectric.buildActivity(PaywallActivity.class).setup().get();

        // Each run gets the activity's billingHelper, a token string, an id, two flags, and a
        // message with a code; this one has its second flag false.
        new PurchaseValidationRunnable(activity.billingHelper, "token-not-valid-0001", "r1", true, false,
                "not found", "PURCHASE_NOT_FOUND").run();
        // This one has its first flag false; neither of these two runs may grant Pro.
        new PurchaseValidationRunnable(activity.billingHelper, "token-no-success-0002", "r2", false, true,
                "server error", "INTERNAL").run();
        // run() executes on the test thread; idling applies anything it posted to the main looper
        // before isProUser is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.isProUser(activity));

        // Only with both flags true, and an empty message and code, does the user become Pro.
        new PurchaseValidationRunnable(activity.billingHelper, "token-valid-00000003", "r3", true, true, "", "").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.isProUser(activity));
    }

    /**
     * AdsState.instance outlives each test, so consent and the three readiness flags are cleared
     * to let the next test start uninitialized.
     */
    @After
    public void resetAds() {
        AdsState.instance.setConsentGiven(false);
        AdsState.instance.initialized = false;
        AdsState.instance.mobileAdsInitialized = false;
        AdsState.instance.adsReady = false;
    }

    /** The test's own rewarded ad: showing it earns the reward at once. */
    private static final class WatchedAd extends RewardedAd {
        @Override public String getAdUnitId() { return "test"; }
        @Override public ResponseInfo getResponseInfo() { return null; }
        @Override public RewardItem getRewardItem() { return RewardItem.DEFAULT_REWARD; }
        @Override public FullScreenContentCallback getFullScreenContentCallback() { return null; }
        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
        @Override public void setImmersiveMode(boolean immersiveMode) { }
        @Override public void show(Activity activity, OnUserEarnedRewardListener listener) {
            listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
        }
    }

    /**
     * Calls the fragment's in-house banner path with a fresh empty View and the fragment's own
     * nativeInHouseAttempt.
     */
    private static void showInHouseBanner(BannerAdFragment fragment, FragmentActivity activity) {
        fragment.showNativeInHouseBanner(new View(activity), fragment.nativeInHouseAttempt, true);
    }

    // The ad-free hour is read from the clock in AppPreferences; instrumenting it puts that read on
    // Robolectric's clock, which the test moves.
    @Test
    @Config(instrumentedPackages = "unnamed.AppPreferences")
    public void rewardedAdKeepsTheBannerAwayForAnHour() throws Exception {
        // The main screen's consent step (GDPR not applying) makes ads requestable (MobileAds
        // starts on its own thread); its banner slot would end on an in-house ad.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("IABTCF_gdprApplies", 0).commit();
        // Exactly one ad is stored at this path, so the banner that returns after the hour can
        // only show that ad's name.
        FirebaseDatabase.getInstance().getReference("native-in-house-ads/en/banner/ads").setValue(List.of(
                Map.of("appName", "Moon Phases", "packageName", "example.moon", "priority", 1)));
        // The first instance only wrote preferences; this one runs its full lifecycle and holds
        // the banner slot checked at the end.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MobileAds starts on its own thread, so the loop idles and sleeps for up to 100 rounds of
        // 20 ms until AdsState reports initialized.
        for (int i = 0; i < 100 && !AdsState.instance.initialized; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // testFill is static, so setting it with a null receiver applies to the whole RewardedAd
        // class; the test counts on it to give the paywall a WatchedAd.
        Field fill = RewardedAd.class.getDeclaredField("testFill");
        fill.setAccessible(true);
        fill.set(null, new WatchedAd());

        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        paywall.findViewById(R.id.paywall_ad_free_hour_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.isAdFree(paywall));
        // The button is disabled once the ad-free hour is running.
        assertFalse(paywall.adFreeHourButton.isEnabled());

        // The main screen stays open: its slot stays empty for the hour and comes back after it.
        FrameLayout frame = main.findViewById(R.id.frameAds);
        // After 59 simulated minutes the hour has not ended, so the slot is GONE and holds no
        // in-house title.
        idleMinutes(59);
        assertEquals(View.GONE, frame.getVisibility());
        assertNull(frame.findViewById(R.id.native_banner_title));

        // Up to ten more minutes, one at a time, until the title appears; the banner must
        // therefore be back between minute 60 and minute 69.
        for (int i = 0; i < 10 && frame.findViewById(R.id.native_banner_title) == null; i++) {
            idleMinutes(1);
        }
        // By then isAdFree has turned false on its own, because the instrumented clock has passed
        // the hour.
        assertFalse(AppPreferences.isAdFree(paywall));
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("Moon Phases", ((TextView) frame.findViewById(R.id.native_banner_title)).getText().toString());
    }

    /**
     * Each minute first sleeps 20 ms of real time, so threads outside the looper can progress. It
     * then advances the main looper by one minute, which, with AppPreferences instrumented, also
     * moves the clock it reads.
     */
    private static void idleMinutes(int minutes) throws InterruptedException {
        for (int i = 0; i < minutes; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
    }

    @Test
    public void televisionGetsNoBanner() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // From here on, the UiModeManager reports a television mode type to anything that asks.
        shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        BannerAdFragment fragment = new BannerAdFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        FrameLayout frame = new FrameLayout(activity);
        fragment.frameAds = frame;

        showInHouseBanner(fragment, activity);

        // The in-house banner is not placed on a television: the frame gets no child and stays
        // hidden.
        assertEquals(0, frame.getChildCount());
        assertEquals(View.GONE, frame.getVisibility());
    }
}
