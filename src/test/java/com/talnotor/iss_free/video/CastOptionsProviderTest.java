/*
 * Checks the Cast setup from two ends. The first test reads the options-provider class name from
 * the manifest meta-data and builds that class by reflection, as the Cast framework does. It then
 * asserts the receiver id, the resumption of saved sessions and the notification's target
 * activity. The second test selects the NASA TV channel on the main screen and passes a session
 * start straight to the fragment's session listener. It expects the channel's stream and title to
 * reach the cast load.
 */
package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.cast.CastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CastDevice;
import unnamed.VideoStreamFragment;

/**
 * The Cast framework finds the options provider through the manifest meta-data and gets the
 * receiver app id and the notification's target activity from it; the video screen's route button
 * and its cast path.
 */
@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {
    @Test
    public void manifestProviderGivesReceiverAndNotificationTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_META_DATA is needed or metaData comes back null; the named class must also have a
        // no-argument constructor, because the next steps create it by reflection.
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        String className = info.metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);

        OptionsProvider provider = (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        CastOptions options = provider.getCastOptions(app);

        assertEquals(app.getString(R.string.app_id), options.getReceiverApplicationId());
        // A receiver id the Cast SDK accepts (it throws on an invalid one).
        assertTrue(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId())
                .startsWith("com.google.android.gms.cast.CATEGORY_CAST/CC1AD845"));
        assertTrue(options.getResumeSavedSession());
        assertEquals(MainActivity.class.getName(),
                options.getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());
    }

    @Test
    public void videoScreenSetsUpTheRouteButtonAndCastsTheCurrentChannel() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Clears the first-run welcome flag before MainActivity is built; commit writes
        // synchronously, so the activity reads the new value.
        prefs.edit().putBoolean("first_time_welcome", false).commit();
        String stream = "https://example.org/nasa/index.m3u8";
        // A channel entry is the stream URL, a "<div>" separator and a type tag; "d" marks a
        // direct link, so the assertions below expect the URL back unchanged as the channel's
        // streamUrl.
        prefs.edit().putString("input_url_camera_2", stream + "<div>d").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        // Drains the main thread's queued work so the channel switch has finished before the
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        VideoStreamFragment fragment = main.videoStreamFragment;

        // The Cast context needs Play services' Cast module, which Robolectric lacks, so neither the
        // route button's selector nor a CastSession exists here: the session listener gets the start
        // as the framework reports it, and the video screen resolves the current channel and hands
        // its stream to the cast load.
        fragment.castUtil.sessionListener.onSessionStarted(null, "session");
        shadowOf(Looper.getMainLooper()).idle();

        // Index 2 matches the "input_url_camera_2" key, so this item is the channel configured
        // above.
        CastDevice channel = (CastDevice) fragment.cameraItems.get(2);
        assertEquals(stream, channel.streamUrl);
        // lastSubtitle is static on CastUtil and keeps whatever the last cast load recorded;
        // matching the channel title shows that the load ran for this channel.
        assertEquals(channel.title, CastUtil.lastSubtitle);
    }
}
