/*
 * Runs the app's start under Robolectric. It covers the splash's choice of next screen by
 * first-run flag and UI mode, the main activity's drawer items, and the back order. It also covers
 * values arriving from the Firebase database, the remote config file, a mock HTTP server and
 * shadowed connectivity. Shared helpers set the first-run preference, run the splash past its
 * watchdog and return the intent it started, and write the config file; NotificationRouteTest
 * reuses the first two. Most tests set the first-run flag first because the splash and the main
 * screen read it.
 */
package com.talnotor.iss_free.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.tv.TvMainActivity;
import com.talnotor.iss_free.tv.TvSettingsActivity;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;
import unnamed.PositionedItem;

/**
 * The launcher (welcome steps on a first run, the main screen afterwards, the TV home on a TV)
 * and the drawer (a drawer item opens its screen; back steps).
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static final String WELCOME = "com.talnotor.iss_free.activies.WelcomeActivity";
    /**
     * Package-visible so NotificationRouteTest can compare the screen the main activity opens
     * against it.
     */
    static final String PASSES = "com.talnotor.iss_free.activies.PassesActivity";
    private static final String TV_HOME = "com.talnotor.iss_free.tv.TvMainActivity";

    static Intent nextAfterSplash(Intent launch) {
        // setup runs create, start and resume, so the splash begins its start logic here.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Past the splash watchdog: the start goes on whether or not the configuration arrived.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns, so a second call yields a later
        // intent or null.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    static void setFirstRun(boolean firstRun) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is in place before the next activity is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_time_welcome", firstRun).commit();
    }

    @Test
    public void launcherOpensWelcomeOnFirstRunAndMainAfterwards() {
        setFirstRun(true);
        // Each new splash reads the flag again, so flipping it between the two runs changes the
        // target.
        assertEquals(WELCOME, nextAfterSplash(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());

        setFirstRun(false);
        assertEquals(MainActivity.class.getName(), nextAfterSplash(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
    }

    @Test
    public void drawerItemOpensItsScreen() throws Exception {
        setFirstRun(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: item i must open screen i.
        int[] items = {R.id.nav_visible_passes, R.id.nav_manage, R.id.help_and_feedback, R.id.nav_people_in_space};
        String[] screens = {PASSES, "com.talnotor.iss_free.activities.SettingsActivity",
                "com.talnotor.iss_free.activies.HelpActivity", "com.talnotor.iss_free.activies.PeopleInSpaceActivity"};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction fires the drawer's item handler as a tap would, without
            // opening the drawer.
            drawer.getMenu().performIdentifierAction(items[i], 0);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertNotNull("the drawer item opened no screen", opened);
            assertEquals(screens[i], opened.getComponent().getClassName());
            // The screen starts without a crash.
            Robolectric.buildActivity(Class.forName(screens[i]).asSubclass(Activity.class), opened).setup();
            // Idling runs the new screen's posted work, so a crash from it fails this iteration
            // rather than a later one.
            shadowOf(Looper.getMainLooper()).idle();
        }

        drawer.getMenu().performIdentifierAction(R.id.share_app, 0);
        // The share item starts a chooser, so the share intent itself is the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.talnotor.iss_free"));
        drawer.getMenu().performIdentifierAction(R.id.disclaimer, 0);
        // getLatestAlertDialog returns the dialog shown most recently, so the disclaimer must be
        // shown by the action itself.
        assertEquals(main.getString(R.string.disclaimer_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void myGalleryOpensTheSignedInUsersGalleryOnly() {
        setFirstRun(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_my_gallery, 0);
        // With no last_login_on_device stored, the item starts nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Storing a signed-in email makes the same item open the gallery and pass the email on.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("last_login_on_device", "ann@example.com").commit();
        drawer.getMenu().performIdentifierAction(R.id.nav_my_gallery, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.talnotor.iss_free.activies.UserGalleryActivity", opened.getComponent().getClassName());
        assertEquals("ann@example.com", opened.getStringExtra("email"));
    }

    @Test
    public void launcherOpensTheTvHomeOnATelevision() {
        setFirstRun(true);
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // The shadowed UiModeManager reports a television, which sends the splash to the TV home
        // even though the first-run flag is set.
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals(TV_HOME, nextAfterSplash(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
    }

    @Test
    public void backClosesTheTopPartFirstThenTheFullscreenChat() {
        setFirstRun(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment lower = new DialogFragment();
        DialogFragment upper = new DialogFragment();
        lower.show(main.getSupportFragmentManager(), "lower");
        upper.show(main.getSupportFragmentManager(), "upper");
        // pendingActions is replaced with a list holding only these two entries, so nothing else
        // competes for the back presses.
        main.pendingActions = new ArrayList();
        // Position 2 outranks position 1, so the first back press must dismiss upper and leave
        // lower.
        main.pendingActions.add(new PositionedItem(1, lower));
        main.pendingActions.add(new PositionedItem(2, upper));
        main.enterChatFullscreen();
        // Idling completes the fragment transactions from show, so both dialogs are added before
        // back is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(upper.isAdded());
        assertTrue(lower.isAdded());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lower.isAdded());
        // The chat stays fullscreen while a registered dialog remains, each back press closing one
        // dialog.
        assertTrue(main.chatFullscreen);

        main.onBackPressed();
        // The third press only leaves fullscreen chat, and the activity does not finish.
        assertFalse(main.chatFullscreen);
        assertFalse(main.isFinishing());
    }

    /** The drawer's "What's new" shows the notes of the installed version (1.0) and older ones, newest first. */
    @Test
    public void whatsNewShowsNotesUpToTheInstalledVersion() {
        setFirstRun(false);
        Map<String, Object> notes = new HashMap<>();
        notes.put("title", "What's new");
        // Keys are two-digit versions. With 1.0 installed, 20 is left out and 10 comes before 05.
        // The texts are joined with no separator, so the trailing space in "Chat. " yields "Chat.
        // Passes.".
        notes.put("versionValue", Map.of("05", Map.of("text", "Passes."), "10", Map.of("text", "Chat. "), "20", Map.of("text", "Later.")));
        // Written before the main screen is built, so the value is present when the drawer action
        // reads it.
        FirebaseDatabase.getInstance().getReference("whatsNew").setValue(notes);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.whats_new, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Chat. Passes.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The Remote Config stand-in's "server": remote_config.json in the app's files dir. */
    static void writeRemoteConfig(JSONObject values) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote_config.json");
        // Overwrites the whole file, so each call replaces every earlier value.
        Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Values in the config file reach the app through the start: a channel plays its URL, the Artemis item follows its flag. */
    @Test
    public void remoteConfigValuesReachTheApp() throws Exception {
        setFirstRun(false);
        MockWebServer server = new MockWebServer();
        // Only the mock server's URL is used; the test checks the URI handed to the video view,
        // and no response is enqueued.
        String stream = server.url("/nasa/live.m3u8").toString();
        // The camera URL carries a trailing <div>d, and the assertion below expects the URL
        // without it, so the app passes on only the part before <div>.
        writeRemoteConfig(new JSONObject().put("config_loaded", true).put("input_url_camera_2", stream + "<div>d").put("enable_artemis_live", true)
                .put("use_google_play_review_action", true));

        // The start goes through the splash, and the main screen is built from the intent the
        // splash produced.
        Intent toMain = nextAfterSplash(new Intent(Intent.ACTION_MAIN));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.isConfigLoaded(main));
        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_explore_artemis_ii).isVisible());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The nav_nasa_tv item plays the input_url_camera_2 value from the config.
        assertEquals(Uri.parse(stream), main.videoStreamFragment.videoView.getVideoUri());

        // The second config turns the Artemis flag off and omits the review flag, which the
        // assertions below read after a fresh main screen.
        writeRemoteConfig(new JSONObject().put("config_loaded", true).put("enable_artemis_live", false));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_explore_artemis_ii).isVisible());
        // A value the server no longer sends keeps the one stored (the defaults are the stored values).
        assertTrue(AppPreferences.getBooleanPreference(main, "use_google_play_review_action", false));
        server.shutdown();
    }

    /** On an ad-blocking DNS, with the remote config's SHOW_POPUP, the main screen asks for Pro; its button opens the paywall. */
    @Test
    public void adBlockingDnsPopupOpensThePaywall() throws Exception {
        setFirstRun(false);
        // SHOW_POPUP together with the DNS set below is what makes the main screen show
        // adblockDialog.
        writeRemoteConfig(new JSONObject().put("config_loaded", true).put("adblock_dns_action", "SHOW_POPUP"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties dns = new LinkProperties();
        dns.addDnsServer(InetAddress.getByName("94.140.14.14"));
        // The active network's DNS list is replaced with a single server, which the main screen
        // inspects at start.
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), dns);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog popup = (AlertDialog) main.adblockDialog;
        assertTrue(popup.isShowing());
        // Clears intents queued during setup, so the next one read is the one the popup's button
        // starts.
        shadowOf(main).clearNextStartedActivities();
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.talnotor.iss_free.activies.PaywallActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A remote event that forces channel 7 (the live-event channel) selects and plays it. */
    @Test
    public void remoteEventPlaysItsChannel() throws Exception {
        setFirstRun(false);
        MockWebServer server = new MockWebServer();
        String stream = server.url("/event/live.m3u8").toString();
        writeRemoteConfig(new JSONObject().put("config_loaded", true));
        FirebaseDatabase.getInstance().getReference("remote-events").setValue(
                Map.of("channelNumber", 7, "channelInputUrl", stream + "<div>d", "forcePlayChannel", true));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_eventual).isChecked());
        assertEquals(7, AppPreferences.getSelectedCamera(main));
        assertEquals(Uri.parse(stream), main.videoStreamFragment.videoView.getVideoUri());
        server.shutdown();
    }

    /** The start looks up the country by IP; in Russia the TV map's paywall is the web payment and TV settings offer its restore. */
    @Test
    @Config(qualifiers = "television")
    public void startInRussiaOffersTheWebPayment() throws Exception {
        setFirstRun(false);
        writeRemoteConfig(new JSONObject().put("config_loaded", true).put("enable_russian_market_link_payment", true));
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ipAddress\":\"203.0.113.7\",\"countryCode\":\"RU\"}"));
        // The system property points the IP lookup at the mock server, whose single enqueued
        // response is what the start receives.
        System.setProperty("iss.ipgeo.server", "http://127.0.0.1:" + server.getPort());
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);

        Intent toTv = nextAfterSplash(new Intent(Intent.ACTION_MAIN));
        // The lookup must reach /api/json/ within ten seconds.
        assertEquals("/api/json/", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        // The country is stored asynchronously, so the loop polls up to 100 times at 50 ms, about
        // five seconds, before asserting.
        for (int i = 0; i < 100 && !"RU".equals(AppPreferences.getLastCountryByIp(RuntimeEnvironment.getApplication())); i++) {
            Thread.sleep(50);
        }
        assertEquals("RU", AppPreferences.getLastCountryByIp(RuntimeEnvironment.getApplication()));
        TvMainActivity tv = Robolectric.buildActivity(TvMainActivity.class, toTv).setup().get();
        // With RU stored, clicking the mini map opens the paywall dialog; two seconds of idling
        // let the work posted by the click run.
        tv.videoFragment.miniMapFocusTarget.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tbank_paywall_qr));
        // A new TV settings screen reads the same stored country and shows the web restore entry.
        TvSettingsActivity settings = Robolectric.buildActivity(TvSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_settings_restore_web).getVisibility());
        server.shutdown();
    }
}
