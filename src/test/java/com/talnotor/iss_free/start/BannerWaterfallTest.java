/*
 * Runs the whole banner waterfall on a real MainActivity. An unstarted first instance writes the
 * GDPR preference, and two in-house ads are put into Firebase. A second instance is then set up,
 * and its adFragment is driven by alternating real sleeps with 30-second jumps of the main looper
 * until activeNetwork is native_inhouse. Native graphics and fixed screen qualifiers give real
 * measurements, so the last check can measure the in-house banner at the frame's width and compare
 * its natural height with the frame's. Consent is reset afterwards because AdsState.instance is
 * shared between tests.
 */
package com.talnotor.iss_free.start;

import static com.talnotor.iss_free.start.StartFlowTest.setFirstRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AdsState;
import unnamed.BannerAdFragment;

/**
 * With consent (GDPR not applying), the main screen's banner slot goes down the waterfall;
 * AppLovin gets no answer here, its timeout passes it over, and the slot ends on an in-house ad
 * that fits the slot whole.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerWaterfallTest {
    @After
    public void resetConsent() {
        AdsState.instance.setConsentGiven(false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bannerSlotEndsOnTheInHouseBanner() throws Exception {
        // setFirstRun, shared with StartFlowTest, is set false before either MainActivity is
        // built.
        setFirstRun(false);
        // get() without setup() gives a context for writing preferences; this instance runs no
        // lifecycle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("IABTCF_gdprApplies", 0).commit();
        // Two ads are stored, so the title shown may be either one.
        FirebaseDatabase.getInstance().getReference("native-in-house-ads/en/banner/ads").setValue(List.of(
                Map.of("appName", "Moon Phases", "packageName", "example.moon", "priority", 1),
                Map.of("appName", "Star Maps", "packageName", "example.stars", "priority", 2)));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 10 rounds of 100 ms real sleep and 30 s of looper time: at most 5 simulated
        // minutes for the networks ahead of the in-house one, AppLovin's timeout included, to
        // pass.
        for (int i = 0; i < 10 && !"native_inhouse".equals(BannerAdFragment.networkName(main.adFragment.activeNetwork)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        assertEquals("native_inhouse", BannerAdFragment.networkName(main.adFragment.activeNetwork));
        FrameLayout frame = main.findViewById(R.id.frameAds);
        TextView title = frame.findViewById(R.id.native_banner_title);
        assertTrue(List.of("Moon Phases", "Star Maps").contains(title.getText().toString()));
        // The in-house banner fits the frame whole: its own height is at most the frame's.
        View banner = frame.getChildAt(0);
        // A width of EXACTLY the frame's and an UNSPECIFIED height give the banner's natural
        // height at that width.
        banner.measure(View.MeasureSpec.makeMeasureSpec(frame.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // On failure, the message puts the measured banner height before the frame's height.
        assertTrue(banner.getMeasuredHeight() + " > " + frame.getHeight(), banner.getMeasuredHeight() <= frame.getHeight());
    }
}
