/*
 * Hosts the live view: onCreate wires the toolbar and drawer, optionally reorders the video frame,
 * watches the soft keyboard, and either creates the video, map or dashboard, chat and banner
 * fragments or finds them again by tag after a recreation. Drawer taps go through
 * onNavigationItemSelected to onMenuItemSelected, which switches channels, opens feature screens
 * from the parallel SCREEN_ITEMS and SCREEN_CLASSES arrays or handles one-off items. Public
 * methods toggle chat full screen, the banner, picture-in-picture and the subtitle, while
 * chatFullscreen, chatOpenBeforePip and static IssHdLiveApplication flags decide which frames
 * show. Back presses close the drawer first, then pending back steps, then the chat, before
 * leaving.
 */
package com.talnotor.iss_free.activies;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.activities.SettingsActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.RemoteEventsValue;
import com.talnotor.iss_free.exceptions.NetworkRestrictedException;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ShowBlockedUsersDialogFragment;
import com.talnotor.iss_free.util.MarqueeToolbar;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.AppSettingsOpener;
import unnamed.BannerAdFragment;
import unnamed.CacheManager;
import unnamed.CallDispatcher;
import unnamed.ColorQuantizer;
import unnamed.ConsentCompleteListener;
import unnamed.ConsentManager;
import unnamed.CssParser;
import unnamed.DashboardFragment;
import unnamed.InterstitialAdManager;
import unnamed.MainActivityAction;
import unnamed.MapController;
import unnamed.MapOrbitFragment;
import unnamed.OrbitManager;
import unnamed.MultiCallback2;
import unnamed.MultiHandler;
import unnamed.PanelState;
import unnamed.PermissionChecklist;
import unnamed.PositionedItem;
import unnamed.RemoteConfigSetup;
import unnamed.VideoStreamFragment;

/**
 * The hub: a toolbar, the navigation drawer (live channels and feature screens) and the frames
 * that host the video, map or dashboard, chat and banner fragments. A notification that relaunched
 * the app names the screen to open in the extra "extraOpenActivity".
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String EXTRA_OPEN_ACTIVITY = "extraOpenActivity";

    /** The feature screen each drawer item opens. */
    static final int[] SCREEN_ITEMS = {
            R.id.nav_visible_passes, R.id.nav_next_events, R.id.nav_people_in_space, R.id.nav_sky_explorer,
            R.id.nav_docking_simulator, R.id.nav_solar_system_explorer, R.id.nav_explore_artemis_ii,
            R.id.nav_nasa_plus, R.id.nav_manage, R.id.help_and_feedback};
    /**
     * Parallel to SCREEN_ITEMS: entry i opens SCREEN_CLASSES[i], so both arrays must keep the same
     * length and order; for example index 9, help_and_feedback, opens HelpActivity.
     */
    static final Class<?>[] SCREEN_CLASSES = {
            PassesActivity.class,
            EventsActivity.class,
            PeopleInSpaceActivity.class,
            SkyExplorerActivity.class,
            DockingSimulatorActivity.class,
            SolarSystemExplorerActivity.class,
            ArtemisLiveActivity.class,
            NasaPlusActivity.class,
            SettingsActivity.class,
            HelpActivity.class};

    public MarqueeToolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Bound to the main looper, so the posted startup actions and the delayed banner refresh run
     * on the UI thread after the current call returns.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Back-press steps (PositionedItem) of the parts shown over this screen; the highest sortIndex goes first. */
    public ArrayList pendingActions;
    /** Callbacks the chat registers for this screen's events. */
    public ArrayList chatListeners;
    /** A chat draft kept while the chat is not shown. */
    public String pendingMessage;
    /** The drawer item that opens the paywall ("Remove ads"). */
    public MenuItem buyMenuItem;
    /** The "Pro required" popup shown when an ad blocker is detected. */
    public Dialog adblockDialog;
    /** The chat takes the whole screen. */
    public boolean chatFullscreen;
    /** The chat, not the map, showed under the video when picture-in-picture began. */
    private boolean chatOpenBeforePip;
    /** The chat badge shown until the chat is first opened. */
    public BadgeDrawable floatingOverlay;
    /** Reported once per screen when the server check finds the network restricted. */
    public NetworkRestrictedException networkRestrictedException;
    public VideoStreamFragment videoStreamFragment;
    public ChatFragment chatFragment;
    public BannerAdFragment adFragment;
    public InterstitialAdManager interstitialHelper;
    /** A CssParser of kind 1: parsed is true while the soft keyboard is open. */
    public CssParser keyboardWatcher;
    public MapController mapController;
    public PanelState panelState;
    /** The listener on "remote-events" (a channel the server switches to). */
    public CallDispatcher listenerHolder;
    /** A remote event that arrived before the video was ready. */
    public RemoteEventsValue pendingRemoteEvent;
    public PermissionChecklist permissionChecklist;
    public static AdConfig adConfig;
    /** Rebuilds the chat's toolbar items when the user signs in or out. */
    public final FirebaseAuth.AuthStateListener menuRefresher = auth -> invalidateOptionsMenu();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        permissionChecklist = new PermissionChecklist(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        buyMenuItem = navigationView.getMenu().findItem(R.id.nav_remove_ads);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_layout_inverted", false)) {
            // The inverted layout puts the map (or dashboard) above the video.
            View video = findViewById(R.id.frameB);
            // The video frame is removed and reinserted into the same parent; indexOfChild is
            // taken after the removal, so the +1 puts it directly after frame_dashboard.
            ViewGroup column = (ViewGroup) video.getParent();
            column.removeView(video);
            column.addView(video, column.indexOfChild(findViewById(R.id.frame_dashboard)) + 1);
        }
        updateNavigationMenu();
        keyboardWatcher = new CssParser(1);
        final View root = findViewById(R.id.drawer_layout);
        final Rect visible = new Rect();
        // On every layout pass the visible part of the window is compared with the root height:
        // more than 15% hidden counts as the keyboard being open, e.g. height 2000 with visible
        // bottom 1600 hides 400, above the 300 limit.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            keyboardWatcher.parsed = height - visible.bottom > height * 0.15;
        });
        interstitialHelper = InterstitialAdManager.getInstance();
        FragmentManager fm = getSupportFragmentManager();
        // Only a fresh start creates fragments; after recreation the fragment manager has restored
        // them, and creating new ones would stack duplicates. The tags set here are what the else
        // branch looks them up by.
        if (savedInstanceState == null) {
            videoStreamFragment = new VideoStreamFragment();
            chatFragment = new ChatFragment();
            adFragment = new BannerAdFragment();
            // Landscape gets the dashboard and portrait the map; only the map gets a
            // MapController, so mapController stays null in landscape.
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            Fragment dashboard;
            if (landscape) {
                dashboard = new DashboardFragment();
            } else {
                MapOrbitFragment map = new MapOrbitFragment();
                mapController = new MapController(map);
                dashboard = map;
            }
            fm.beginTransaction()
                    .replace(R.id.frameB, videoStreamFragment, "videoStreamFragment")
                    .replace(R.id.frame_dashboard, dashboard, "dashboard")
                    .replace(R.id.chatContainer, chatFragment, "chatFragment")
                    .replace(R.id.frameAds, adFragment, "adFragment")
                    .commitNow();
        } else {
            videoStreamFragment = (VideoStreamFragment) fm.findFragmentByTag("videoStreamFragment");
            chatFragment = (ChatFragment) fm.findFragmentByTag("chatFragment");
            adFragment = (BannerAdFragment) fm.findFragmentByTag("adFragment");
            Fragment dashboard = fm.findFragmentByTag("dashboard");
            // After recreation the restored fragment, not the current orientation, decides whether
            // a MapController is rebuilt.
            if (dashboard instanceof MapOrbitFragment) {
                mapController = new MapController((MapOrbitFragment) dashboard);
            }
        }
        // Paired with removeAuthStateListener in onDestroy, so the activity is not kept by
        // FirebaseAuth after it is gone.
        FirebaseAuth.getInstance().addAuthStateListener(menuRefresher);
        RemoteConfigSetup remoteConfig = new RemoteConfigSetup(this);
        remoteConfig.frameListener = new MultiCallback2(this, 0);
        remoteConfig.fetchConfig();
        ConsentManager consentManager = new ConsentManager(this);
        consentManager.consentListener = new ConsentCompleteListener(this);
        consentManager.requestConsent();
        // Both actions run after onCreate returns, in the order they were posted.
        uiHandler.post(new MainActivityAction(this, 7));
        uiHandler.post(new MainActivityAction(this, 3));
        // Only on a fresh start; after a recreation the same intent comes back, and its extra has
        // already been removed anyway.
        if (savedInstanceState == null) {
            openActivityFromNotification(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        FirebaseAuth.getInstance().removeAuthStateListener(menuRefresher);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for anything that reads it later.
        setIntent(intent);
        openActivityFromNotification(intent);
    }

    /**
     * Opens the screen a notification named (extra "extraOpenActivity", a Class), handing on
     * the notification's type and source. The extra is consumed, so a recreation does not open
     * the screen again.
     */
    public void openActivityFromNotification(Intent intent) {
        if (intent == null) {
            return;
        }
        Object target = intent.getSerializableExtra(EXTRA_OPEN_ACTIVITY);
        // The extra must be a Class that extends Activity; anything else, including a missing
        // extra, is ignored.
        if (!(target instanceof Class) || !Activity.class.isAssignableFrom((Class) target)) {
            return;
        }
        // Removed before starting, so a later call with the same intent does not open the screen
        // twice.
        intent.removeExtra(EXTRA_OPEN_ACTIVITY);
        Intent open = new Intent(this, (Class) target);
        // Only non-null type and source strings are copied onto the new intent.
        if (intent.getStringExtra("extraNotificationType") != null) {
            open.putExtra("extraNotificationType", intent.getStringExtra("extraNotificationType"));
        }
        if (intent.getStringExtra("extraNotificationSource") != null) {
            open.putExtra("extraNotificationSource", intent.getStringExtra("extraNotificationSource"));
        }
        startActivity(open);
    }

    /**
     * The chat's toolbar items, which the chat shows and hides as the user signs in and out. The
     * menu is rebuilt whenever the session changes, so the signed-in items start from it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_menu, menu);
        // Without a chat fragment the items keep their XML visibility; otherwise each follows the
        // sign-in state and most are handed to the chat so it can switch them later.
        if (chatFragment != null) {
            boolean signedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
            chatFragment.blockedUsersMenuItem = menu.findItem(R.id.blocked_users).setVisible(signedIn);
            chatFragment.extraMenuItem = menu.findItem(R.id.chat_violations).setVisible(signedIn);
            menu.findItem(R.id.chat_rules).setVisible(signedIn);
            chatFragment.logoutMenuItem = menu.findItem(R.id.sign_out).setVisible(signedIn);
            chatFragment.setupUnreadMentionsItem(menu.findItem(R.id.unread_mentions));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Without a chat fragment none of the chat items is handled here.
        if (chatFragment == null) {
            return super.onOptionsItemSelected(item);
        }
        // Each handled item logs its event name before acting; ids not listed fall through to the
        // superclass.
        if (id == R.id.unread_mentions) {
            Analytics.getInstance().logRawEvent(this, "show_unread_messages");
            chatFragment.showUnreadMessagesDialog();
        } else if (id == R.id.blocked_users) {
            Analytics.getInstance().logRawEvent(this, "show_blocked_users");
            new ShowBlockedUsersDialogFragment().show(chatFragment.getChildFragmentManager(), "showBlockedUsersDialogFragment");
        } else if (id == R.id.chat_violations) {
            Analytics.getInstance().logRawEvent(this, "show_chat_violations");
            chatFragment.showViolationsDialog();
        } else if (id == R.id.chat_rules) {
            Analytics.getInstance().logRawEvent(this, "show_chat_rules");
            new ColorQuantizer(this).showChatRules();
        } else if (id == R.id.sign_out) {
            Analytics.getInstance().logRawEvent(this, "sign_out");
            chatFragment.signOut();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes and the keyboard hides for every item, even one that was not handled.
        boolean handled = onMenuItemSelected(item);
        drawerLayout.closeDrawer(GravityCompat.START);
        hideKeyboard();
        return handled;
    }

    /** Runs the drawer item: selects a live channel or opens a feature screen. */
    public boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getGroupId() == R.id.nav_group_channels) {
            item.setChecked(true);
            // The item's order is the channel number (CameraType value).
            AppPreferences.setLastMenuSelection(this, item.getOrder());
            // The channel is stored both as the last selection and as the camera before the video
            // loads it; applyRemoteChannel later compares incoming events against
            // getLastMenuSelection.
            AppPreferences.setCamera(this, item.getOrder());
            if (videoStreamFragment != null) {
                videoStreamFragment.loadChannel(item.getOrder());
            }
            return true;
        }
        if (id == R.id.nav_remove_ads) {
            new MainActivityAction(this, 8).run();
            return true;
        }
        if (id == R.id.nav_my_gallery) {
            // The signed-in user's own gallery, with the extras a profile hands on.
            String email = AppPreferences.getEmail(this);
            // A missing or empty stored email means no signed-in user; a toast explains and the
            // item still counts as handled.
            if (email == null || email.isEmpty()) {
                Toast.makeText(this, R.string.gallery_login_required, Toast.LENGTH_LONG).show();
                return true;
            }
            Intent gallery = new Intent(this, UserGalleryActivity.class);
            gallery.putExtra("email", email);
            if (chatFragment != null) {
                gallery.putExtra("user_id", chatFragment.userRole);
                gallery.putExtra("name", chatFragment.userName);
                gallery.putExtra("photo_url", chatFragment.userPhotoUrl);
            }
            startActivity(gallery);
            return true;
        }
        if (id == R.id.nav_iss_tour) {
            AppSettingsOpener.openPanoramaScreen(this, false);
            return true;
        }
        // Searched only after the special items above, so their ids never reach this table.
        for (int i = 0; i < SCREEN_ITEMS.length; i++) {
            if (SCREEN_ITEMS[i] == id) {
                startActivity(new Intent(this, SCREEN_CLASSES[i]));
                return true;
            }
        }
        if (id == R.id.nav_invert_layout) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Flips the stored flag and recreates the screen, so onCreate reads it again and
            // reorders the frames.
            prefs.edit().putBoolean("is_layout_inverted", !prefs.getBoolean("is_layout_inverted", false)).apply();
            reloadActivity();
            return true;
        }
        if (id == R.id.disclaimer) {
            showEventsDialog(this, getString(R.string.menu_disclaimer), getString(R.string.disclaimer_text));
            return true;
        }
        if (id == R.id.whats_new) {
            // The notes are read once: CacheManager.showWhatsNew shows them and removes the listener.
            MultiHandler whatsNew = new MultiHandler(FirebaseDatabase.getInstance().getReference("whatsNew"), null, null, 0);
            whatsNew.second = new CacheManager(0, this, whatsNew);
            whatsNew.third = new MultiCallback2(whatsNew, 0);
            ((DatabaseReference) whatsNew.first).addValueEventListener((MultiCallback2) whatsNew.third);
            return true;
        }
        if (id == R.id.share_app) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, getString(R.string.menu_share_app)));
            return true;
        }
        // Returning false leaves the drawer item unselected.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer closes first, then the topmost pending back step, then a
        // visible or full-screen chat returns to the video layout; only after all of these does
        // the activity leave.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (runPendingBackStep()) {
            return;
        }
        if (chatFullscreen || findViewById(R.id.chatContainer).getVisibility() == View.VISIBLE) {
            exitChatFullscreen();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Closes the screen part that registered the highest back-press step (its sortIndex), if any:
     * a dialog fragment is dismissed, another fragment removed. The step is used up.
     */
    public boolean runPendingBackStep() {
        if (pendingActions == null || pendingActions.isEmpty()) {
            return false;
        }
        PositionedItem top = null;
        // Only a strictly greater sortIndex replaces the current choice, so among equal values the
        // earliest in the list wins; entries that are not PositionedItem are skipped.
        for (Object action : pendingActions) {
            if (action instanceof PositionedItem && (top == null || ((PositionedItem) action).sortIndex > top.sortIndex)) {
                top = (PositionedItem) action;
            }
        }
        if (top == null) {
            return false;
        }
        // The step is removed and counts as handled even when its fragment is null or no longer
        // added.
        pendingActions.remove(top);
        Fragment fragment = top.item;
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else if (fragment != null && fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        return true;
    }

    /** Shows the drawer items the remote configuration and the user's state allow. */
    public void updateNavigationMenu() {
        if (navigationView == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Menu menu = navigationView.getMenu();
        String hidden = prefs.getString("hide_navigation_drawer_items", "");
        // The remote list names channels by number ("3;5").
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() != R.id.nav_group_channels) {
                continue;
            }
            boolean visible = true;
            // Each channel is hidden when its order equals one of the semicolon-separated, trimmed
            // numbers: with "3; 5" orders 3 and 5 hide and the rest show. An empty string splits
            // into one empty piece that matches no order, so every channel shows. Visibility is
            // set on every call, so a number dropped from the list shows its channel again.
            for (String number : hidden.split(";")) {
                if (number.trim().equals(String.valueOf(item.getOrder()))) {
                    visible = false;
                }
            }
            item.setVisible(visible);
        }
        updateEventualSection();
        // Each flag has its own default: items defaulting to true show until the configuration
        // turns them off, the others stay hidden until turned on.
        menu.findItem(R.id.nav_sen_4k).setVisible(prefs.getBoolean("has_s_app", false));
        menu.findItem(R.id.nav_docking_simulator).setVisible(prefs.getBoolean("should_show_docking_simulator", true));
        menu.findItem(R.id.nav_invert_layout).setVisible(prefs.getBoolean("is_layout_inversion_enabled", true));
        menu.findItem(R.id.nav_explore_artemis_ii).setVisible(prefs.getBoolean("artemis_live_feature_enabled", false));
    }

    /** The live-event channel shows only while the configuration names a stream for it. */
    public void updateEventualSection() {
        if (navigationView == null) {
            return;
        }
        MenuItem eventual = navigationView.getMenu().findItem(R.id.nav_eventual);
        // The key uses the item's order as the channel number, e.g. order 7 reads
        // input_url_camera_7; null or empty hides the item.
        String url = PreferenceManager.getDefaultSharedPreferences(this).getString("input_url_camera_" + eventual.getOrder(), "");
        eventual.setVisible(url != null && !url.isEmpty());
    }

    /** Applies the settings a background check changed (drawer items). */
    public void applyPendingUpdate() {
        updateNavigationMenu();
    }

    /** Offers the store page when the configuration names a newer production version. */
    public void checkForAppUpdate() {
        // A missing value defaults to "0", which never exceeds the installed code.
        String latest = PreferenceManager.getDefaultSharedPreferences(this).getString("current_production_version", "0");
        long current;
        try {
            current = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // For example a stored "42" with version code 40 shows the offer, while 40 or less
            // returns.
            if (Long.parseLong(latest.trim()) <= current) {
                return;
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return;
        }
        Snackbar.make(findViewById(R.id.mainContent), R.string.update_available, Snackbar.LENGTH_LONG)
                .setAction(R.string.update, v -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))))
                .show();
    }

    /** Plays the channel a remote event names, when it changed the selected channel's stream or forces play. */
    public void applyRemoteChannel(RemoteEventsValue remoteEvent) {
        if (videoStreamFragment == null || navigationView == null) {
            // Until both the video fragment and the drawer exist the event is parked; only the
            // latest one is kept, and a later successful call clears it.
            pendingRemoteEvent = remoteEvent;
            return;
        }
        pendingRemoteEvent = null;
        int channel = (int) remoteEvent.getChannelNumber();
        String url = remoteEvent.getChannelInputUrl();
        int current = AppPreferences.getLastMenuSelection(this);
        // The previous URL is read before the new one is stored, so the comparison below sees the
        // change.
        String previous = AppPreferences.getInputUrlForCamera(this, channel);
        AppPreferences.setInputUrlForCamera(this, url, channel);
        updateEventualSection();
        // Two cases switch: the selected channel received a different non-null URL, or another
        // channel arrives with force play. Watching 2, an event for 2 with a new URL reloads 2; an
        // event for 5 without force only stores 5's URL.
        if ((current == channel && url != null && !url.equals(previous)) || (current != channel && remoteEvent.isForcePlayChannel())) {
            MenuItem item = null;
            Menu menu = navigationView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem candidate = menu.getItem(i);
                if (candidate.getGroupId() == R.id.nav_group_channels && candidate.getOrder() == channel) {
                    item = candidate;
                }
            }
            // When no channel item has that order nothing plays; otherwise onMenuItemSelected
            // saves the selection and loads the channel as a drawer tap would.
            if (item != null) {
                item.setChecked(true);
                onMenuItemSelected(item);
            }
        }
    }

    /** Shows the banner in its frame again (after picture-in-picture in landscape). */
    public void setupBanner(BannerAdFragment fragment, FrameLayout frame) {
        // Skipped when the fragment is not attached or the full-screen chat suppresses ads.
        if (fragment != null && fragment.isAdded() && !shouldSuppressAds()) {
            frame.setVisibility(View.VISIBLE);
            fragment.restartBannerChain();
        }
    }

    /** Puts a new chat in its frame (after the chat style changed). */
    public static void reattachChatFragment(MainActivity activity) {
        activity.chatFragment = new ChatFragment();
        // The new fragment replaces the old one under the same tag, so the lookup in onCreate
        // after a recreation finds it; allowing state loss lets this run after state was saved,
        // though the change may then be lost on restore.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.chatContainer, activity.chatFragment, "chatFragment").commitAllowingStateLoss();
    }

    /** The chat shows in place of the map. */
    public void openChatFragment() {
        findViewById(R.id.frame_dashboard).setVisibility(View.GONE);
        findViewById(R.id.chatContainer).setVisibility(View.VISIBLE);
        // Records that the chat has been visited and hides the badge at the same moment.
        AppPreferences.setBooleanPreference(this, "is_chat_visited", true);
        if (floatingOverlay != null) {
            floatingOverlay.setVisible(false);
        }
    }

    /** Hides the banner while the chat's input needs the space. */
    public void enterAdsSuppressedMode() {
        // adsHidden is static on the application, so it outlives this activity and also keeps
        // refreshAdBanner from showing the frame until restoreAdsAfterPip clears it.
        IssHdLiveApplication.adsHidden = true;
        findViewById(R.id.frameAds).setVisibility(View.GONE);
    }

    /** Shows the banner again (after picture-in-picture or the chat's input). */
    public void restoreAdsAfterPip() {
        IssHdLiveApplication.adsHidden = false;
        findViewById(R.id.frameAds).setVisibility(View.VISIBLE);
    }

    /** Reloads the banner a moment later, once the layout has settled. */
    public void scheduleAdRefresh() {
        // One second is given for the layout to settle before the frame's visibility is decided.
        uiHandler.postDelayed(this::refreshAdBanner, 1000L);
    }

    /** Shows or hides the banner frame as the ad state allows. */
    public void refreshAdBanner() {
        // All three conditions must hold; a true adsHidden keeps the frame gone even when ads are
        // enabled and allowed.
        boolean show = IssHdLiveApplication.adsEnabled() && IssHdLiveApplication.isAdsAllowed() && !IssHdLiveApplication.adsHidden;
        findViewById(R.id.frameAds).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The part of the window that the video takes, for the picture-in-picture animation. */
    public Rect computeCropRect() {
        Rect rect = new Rect();
        // Fills the frame's visible bounds in window coordinates.
        findViewById(R.id.frameB).getGlobalVisibleRect(rect);
        return rect;
    }

    /** In picture-in-picture only the video shows, without its controls, filling the small window. */
    public void applyPipLayout() {
        // Set first, so onConfigurationChanged leaves the layout alone while the small window is
        // shown.
        IssHdLiveApplication.inPictureInPicture = true;
        if (videoStreamFragment != null) {
            videoStreamFragment.hideVideoUi();
        }
        toolbar.setVisibility(View.GONE);
        findViewById(R.id.frameB).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Captured before the chat frame is hidden, because the mode change restores from it; read
        // afterwards it would always be false.
        chatOpenBeforePip = findViewById(R.id.chatContainer).getVisibility() == View.VISIBLE;
        findViewById(R.id.frame_dashboard).setVisibility(View.GONE);
        findViewById(R.id.chatContainer).setVisibility(View.GONE);
        findViewById(R.id.frameAds).setVisibility(View.GONE);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPictureInPictureMode, newConfig);
        if (!inPictureInPictureMode) {
            IssHdLiveApplication.inPictureInPicture = false;
            toolbar.setVisibility(View.VISIBLE);
            // Picture-in-picture is not offered in the video's full screen, so its own height comes back.
            findViewById(R.id.frameB).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.main_video_height);
            // The dashboard stays hidden if the chat was full screen or was showing before; the
            // chat returns only when it had been showing.
            findViewById(R.id.frame_dashboard).setVisibility(chatFullscreen || chatOpenBeforePip ? View.GONE : View.VISIBLE);
            findViewById(R.id.chatContainer).setVisibility(chatOpenBeforePip ? View.VISIBLE : View.GONE);
            if (videoStreamFragment != null) {
                videoStreamFragment.showVideoUi();
            }
            restoreAdsAfterPip();
        }
    }

    /** The video's full screen (VideoStreamFragment turns to landscape and calls this): only the video shows. */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While in picture-in-picture the layout belongs to applyPipLayout, so configuration
        // changes leave it untouched.
        if (IssHdLiveApplication.inPictureInPicture) {
            return;
        }
        // isFullscreenActive, not the new orientation, decides the layout.
        boolean fullscreen = IssHdLiveApplication.isFullscreenActive;
        toolbar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        View video = findViewById(R.id.frameB);
        video.getLayoutParams().height = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDimensionPixelSize(R.dimen.main_video_height);
        // requestLayout is needed because only the layout params object was changed in place.
        video.requestLayout();
    }

    /** Shows the "what's new" text in a dialog. */
    public static void showEventsDialog(MainActivity activity, String title, String body) {
        // No dialog is built for a null or finishing activity, whose window can no longer show
        // one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The map's menu button and the chat's "@menu" link: the keyboard closes and the drawer opens. */
    public void closeDrawerAndHideKeyboard() {
        hideKeyboard();
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With nothing focused the decor view's token is used; it belongs to the same window, so
        // the keyboard still closes.
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows text under the title (the number of users online in the chat). */
    public void updateSubtitle(String subtitle) {
        if (toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    public void setOnlineUsersText(String text) {
        updateSubtitle(text);
    }

    public void setChatFullscreenState(boolean fullscreen) {
        chatFullscreen = fullscreen;
    }

    /** The chat or the map, whichever shows, takes the screen: the video gives its space. */
    public void enterChatFullscreen() {
        // Only the video frame hides; the chat or map keeps its visibility, and the map switches
        // to its collapse button.
        setChatFullscreenState(true);
        findViewById(R.id.frameB).setVisibility(View.GONE);
        showMapCollapseButton(true);
    }

    public void exitChatFullscreen() {
        // Always returns to the video plus map layout, hiding the chat even if it had been open
        // before.
        setChatFullscreenState(false);
        findViewById(R.id.frameB).setVisibility(View.VISIBLE);
        findViewById(R.id.frame_dashboard).setVisibility(View.VISIBLE);
        findViewById(R.id.chatContainer).setVisibility(View.GONE);
        showMapCollapseButton(false);
    }

    /** The map shows its collapse button while full screen, its expand button otherwise. */
    private void showMapCollapseButton(boolean fullscreen) {
        // In landscape there is no MapController, so the button change is skipped.
        OrbitManager map = mapController != null ? mapController.fragment.orbitManager : null;
        if (map != null) {
            map.expandButton.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            map.collapseButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        }
    }

    /** Ads stay suppressed while the chat is full screen (its input covers the banner). */
    public boolean shouldSuppressAds() {
        return chatFullscreen;
    }

    /** The frame around the video is hidden while the chat is full screen. */
    public boolean shouldHideFrame() {
        return chatFullscreen;
    }

    public void dismissDialog() {
        // The reference is cleared even when the dialog was not showing.
        if (adblockDialog != null && adblockDialog.isShowing()) {
            adblockDialog.dismiss();
        }
        adblockDialog = null;
    }

    /** The ISS is passing over the user now (an alarm fired while this screen is shown). */
    public void showVisiblePassSnack() {
        Snackbar.make(findViewById(R.id.mainContent), R.string.notification_title_visible_pass, Snackbar.LENGTH_LONG).show();
    }

    /** The ISS is passing over the custom location the user set an alarm for. */
    public void showCustomLocationSnack() {
        Snackbar.make(findViewById(R.id.mainContent), R.string.iss_passing_custom_location, Snackbar.LENGTH_LONG).show();
    }

    /** Recreates this screen (after a layout or channel change). */
    public void reloadActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // finish() ends this instance before the new one starts, and CLEAR_TOP drops any
        // activities above MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }

    /** Restarts the app from its launcher (after Pro was granted or taken away). */
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task before SplashActivity starts, so no old screen
        // remains under it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
