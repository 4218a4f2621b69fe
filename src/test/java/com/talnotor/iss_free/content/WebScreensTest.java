/*
 * Builds each web-based screen with Robolectric and inspects its WebView through ShadowWebView,
 * which records the last loaded URL and the goBack and reload calls instead of fetching pages.
 * Back handling is driven by toggling the shadow's canGoBack flag and calling onBackPressed
 * directly. The ISS tour tests go through the main screen's drawer, where the screen opened
 * depends on "panorama_type" in remote_config.json in the files directory. Module lists are seeded
 * under "issModules" and a row is tapped after an explicit layout. Dialogs and toasts are read
 * back through ShadowDialog and ShadowToast.
 */
package com.talnotor.iss_free.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ArtemisEyesActivity;
import com.talnotor.iss_free.activies.BrowserActivity;
import com.talnotor.iss_free.activies.DockingSimulatorActivity;
import com.talnotor.iss_free.activies.IssModulesListActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ModuleNavigationActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity2;
import com.talnotor.iss_free.activies.SolarSystemExplorerActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web screens load their page; back walks history, then leaves. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * setup() runs create, start, post-create, resume and visible, so the WebView has already been
     * given its URL on return.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ShadowWebView web(Activity activity, int id) {
        // The cast expects the id to name a WebView; any other view type throws
        // ClassCastException.
        return shadowOf((WebView) activity.findViewById(id));
    }

    @Test
    public void browserLoadsTheGivenUrlAndBackWalksHistoryThenLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("intent_extra_url", "https://example.org/page");
        BrowserActivity activity = start(BrowserActivity.class, intent);
        ShadowWebView webView = web(activity, R.id.browser_webview);
        assertEquals("https://example.org/page", webView.getLastLoadedUrl());

        // With history present, back must call goBack exactly once and leave the activity running.
        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history left, the same press finishes the activity.
        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void artemisEyesLoadsTheEyesPageAndLeavesOnTheSecondBack() {
        // A bare Intent, so the page depends on no extras.
        ArtemisEyesActivity activity = start(ArtemisEyesActivity.class, new Intent());
        assertTrue(web(activity, R.id.artemis_eyes_webview).getLastLoadedUrl().startsWith("https://eyes.nasa.gov/apps/solar-system/#/sc_artemis_2"));
        // The clock is moved past the 3.5 s window, so the first press only warns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // No clock advance between the presses, so this one lands inside the window the first
        // press opened.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void solarSystemExplorerLoadsTheIssPageUnderItsTitle() {
        SolarSystemExplorerActivity activity = start(SolarSystemExplorerActivity.class, new Intent());
        // Compared in full, so a changed anchor or a query string fails the test.
        assertEquals("https://eyes.nasa.gov/apps/solar-system/#/sc_iss",
                web(activity, R.id.solarSystemExplorerWebView).getLastLoadedUrl());
        // The action bar title is the drawer item's label.
        assertEquals(activity.getString(R.string.menu_nav_solar_system_explorer), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void dockingSimulatorShowsItsNoticeUntilTickedAndLoadsTheGame() {
        DockingSimulatorActivity activity = start(DockingSimulatorActivity.class, new Intent());
        // The game page is loaded even while the notice dialog is showing.
        assertEquals("https://iss-sim.spacex.com/", web(activity, R.id.dockingSimulatorWebView).getLastLoadedUrl());
        // The most recent dialog is the notice; the cast expects the androidx AlertDialog.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        // The checkbox is found by walking the dialog's views, so the test does not depend on its
        // id.
        findCheckBox(notice).setChecked(true);
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets anything the positive button posted run before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Mode 0 is MODE_PRIVATE; after ticking and confirming, the stored flag must be true.
        assertTrue(activity.getSharedPreferences("CheckItem", 0).getBoolean("SpaceXDockingSimulatorDialog", false));

        // A second launch must not add a dialog, because the stored flag suppresses the notice.
        int shown = ShadowDialog.getShownDialogs().size();
        start(DockingSimulatorActivity.class, new Intent());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static CheckBox findCheckBox(AlertDialog dialog) {
        // Starting at the decor view also covers a custom view set on the dialog.
        return findCheckBox(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first in child order, returning the first CheckBox found, or null when the tree has
     * none.
     */
    private static CheckBox findCheckBox(android.view.View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = findCheckBox(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void modulesTourLoadsTheCupolaAndReloadsWhenNoImageryArrives() throws Exception {
        // The server's panorama type "web2" makes the drawer's ISS tour open the web gallery.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote_config.json").toPath(),
                "{\"config_loaded\": true, \"panorama_type\": \"web2\"}".getBytes(StandardCharsets.UTF_8));
        // The config file is written before the main screen is built, so the drawer tap sees
        // "web2".
        Intent next = tapIssTourInDrawer();
        assertEquals(ModuleNavigationWebViewActivity2.class.getName(), next.getComponent().getClassName());
        ModuleNavigationWebViewActivity2 activity = start(ModuleNavigationWebViewActivity2.class, next);
        ShadowWebView webView = web(activity, R.id.modules_navigation_webview);
        assertEquals("https://www.google.com/streetview/gallery/#international-space-station/cupola-observational-module",
                webView.getLastLoadedUrl());
        // The shadow WebView never delivers page content, so moving the clock 21 s lets the
        // screen's timed check run; at least one reload is required, not an exact count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(webView.getReloadInvocations() >= 1);
    }

    @Test
    public void modulePanoramaFallsBackToTheNativePanoramaWhenTheWebPageIsUnsupported() {
        // "data" is the native panorama id and "urlWeb" the page the web screen loads first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleNavigationWebViewActivity.class)
                .putExtra("data", "pano-id-1")
                .putExtra("urlWeb", "https://www.google.com/maps/@29.5,-95.1,3a,75y");
        ModuleNavigationWebViewActivity activity = start(ModuleNavigationWebViewActivity.class, intent);
        assertEquals("https://www.google.com/maps/@29.5,-95.1,3a,75y", web(activity, R.id.modules_navigation_webview).getLastLoadedUrl());

        // Calls the static override directly with an unsupported scheme, the case in which the
        // screen gives up on the web page.
        ModuleNavigationWebViewActivity.shouldOverrideUrl(activity, activity.webView, "comgooglemaps://unsupported");
        shadowOf(Looper.getMainLooper()).idle();
        // The native screen must receive the same "data" panorama id that the web screen was
        // started with.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModuleNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pano-id-1", next.getStringExtra("data"));

        // From then on a module of the list opens its native panorama directly.
        module(FirebaseDatabase.getInstance().getReference("issModules"), "a", "Cupola", "pano-cupola", "https://www.google.com/maps/@29.5,-95.1,3a,75y,cupola");
        // The seeded module still has a urlWeb, yet the tap is expected to skip the web screen, so
        // the fallback choice must outlive the web activity.
        IssModulesListActivity list = openModulesFromDrawer();
        assertEquals(ModuleNavigationActivity.class.getName(), clickModule(list, 0).getComponent().getClassName());
    }

    @Test
    public void moveBeforeThePanoramaIsReadyOnlySaysSo() {
        ModuleNavigationActivity activity = start(ModuleNavigationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModuleNavigationActivity.class).putExtra("data", "pano-id-1"));
        activity.onMovePosition(activity.findViewById(R.id.module_navigation_back_button));
        // The move is refused with a toast because no panorama has loaded yet.
        assertEquals(activity.getString(R.string.panorama_not_ready), ShadowToast.getTextOfLatestToast());
    }

    private static Intent clickModule(IssModulesListActivity list, int position) {
        // Lays the list out at a fixed 1080x1920 so the row at the given position has a view
        // holder to click.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 1920);
        list.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the intent the tap started, or null when the tap started nothing.
        return shadowOf(list).getNextStartedActivity();
    }

    /** Taps the main screen's drawer item "ISS tour"; returns the screen it starts. */
    private static Intent tapIssTourInDrawer() {
        // Clears the first-run welcome flag synchronously before the main screen is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Triggers the drawer item without opening the drawer; the started activity is only
        // recorded.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_iss_tour, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The drawer's ISS tour item opens the modules list (panorama_type "web1", the default). */
    private static IssModulesListActivity openModulesFromDrawer() {
        Intent next = tapIssTourInDrawer();
        assertEquals(IssModulesListActivity.class.getName(), next.getComponent().getClassName());
        IssModulesListActivity list = start(IssModulesListActivity.class, next);
        // Lets the database load of the modules finish before callers check progress and empty
        // states.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Writes one module under its key: the shown name, a cover picture URL built from the key, the
     * native panorama id as "data" and the web page as "urlWeb".
     */
    private static void module(DatabaseReference modules, String key, String name, String data, String urlWeb) {
        Map<String, Object> value = new HashMap<>();
        value.put("name", name);
        value.put("coverPicture", "https://example.org/" + key + ".jpg");
        value.put("data", data);
        value.put("urlWeb", urlWeb);
        modules.child(key).setValue(value);
    }

    @Test
    public void tappedModuleOpensItsPanorama() {
        DatabaseReference modules = FirebaseDatabase.getInstance().getReference("issModules");
        // Keys "a" and "b" are expected to show at positions 0 and 1.
        module(modules, "a", "Cupola", "pano-cupola", "https://www.google.com/maps/@29.5,-95.1,3a,75y,cupola");
        module(modules, "b", "Destiny", "pano-destiny", "https://www.google.com/maps/@29.5,-95.1,3a,75y,destiny");

        IssModulesListActivity list = openModulesFromDrawer();
        // With modules present, both the progress bar and the empty text must be gone.
        assertEquals(View.GONE, list.progressBar.getVisibility());
        assertEquals(View.GONE, list.emptyText.getVisibility());
        // Position 1 is Destiny, so its panorama id and page travel in the intent.
        Intent next = clickModule(list, 1);
        assertEquals(ModuleNavigationWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pano-destiny", next.getStringExtra("data"));
        // The web panorama loads the module's own urlWeb, not a fixed page.
        ModuleNavigationWebViewActivity panorama = start(ModuleNavigationWebViewActivity.class, next);
        assertEquals("https://www.google.com/maps/@29.5,-95.1,3a,75y,destiny",
                web(panorama, R.id.modules_navigation_webview).getLastLoadedUrl());
    }

    @Test
    public void modulesListWithoutModulesShowsItsEmptyText() {
        // Nothing is seeded under "issModules", so after loading only the empty text remains
        // visible.
        IssModulesListActivity list = openModulesFromDrawer();
        assertEquals(View.GONE, list.progressBar.getVisibility());
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
    }
}
