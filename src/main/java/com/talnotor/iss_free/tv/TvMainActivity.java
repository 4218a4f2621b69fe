/*
 * Runs the TV screen: a rail of channels in a drawer beside a playback fragment, plus a dashboard
 * fragment that can take over the video area. dispatchKeyEvent sends every key-down through a
 * fixed order of modes: digits and channel keys first, then dashboard, open rail, expanded mini
 * map, resolution submenu, visible controls and hidden controls. Most paths end in a(), zapChannel
 * or restoreChannelFocus. A channel choice is held in three places that must agree: the saved last
 * menu selection, the currentChannel field, and the checked state of the rail items. a() and
 * switchToChannel update all three before asking the playback fragment to load. onCreate sets up
 * the rail, adds the playback fragment and registers a "remote-events" database listener that
 * feeds onRemoteEvent; hiding the dashboard and onDestroy cancel delayed handler work.
 */
package com.talnotor.iss_free.tv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.RemoteEventsValue;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.TvIssMiniMapFragment;
import unnamed.FocusChangeDispatcher;
import unnamed.TvMainCallbacks;
import unnamed.ActionRunnable;
import unnamed.CrashReporter;
import unnamed.AppPreferences;
import unnamed.TvKeyListener;
import unnamed.ViewActionRunnable;
import unnamed.ButtonRevealCallback;
import unnamed.EventCallbackHandler;
import unnamed.ClickActionListener;
import unnamed.OptionsRunnable;
import unnamed.RemoteConfigSetup;
import unnamed.CallDispatcher;
import unnamed.TvPlaybackControlsFragment;
import unnamed.DispatchHolder;
import unnamed.VideoStreamFragment;
import unnamed.StringUtils2;
import unnamed.DashboardRefreshTask;
import unnamed.BillingHelper;
import unnamed.TvDashboardFragment;
import unnamed.HttpUtils;
import unnamed.NtpClock;
import unnamed.DispatchTask2;
import unnamed.ErrorLogger;
import unnamed.AppUtils2;
import unnamed.Assertions2;
import unnamed.Analytics;
import unnamed.VideoResolution;
import unnamed.ChannelRegistry;
import unnamed.CameraType;

/**
 * Implements the rail's item-selected listener, so a tapped rail row reaches a() by the same path
 * that digit keys and zapping use.
 */
public class TvMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Found in onCreate, which throws if it is missing, so it is non-null in every method that
     * runs after onCreate returns; the helpers still null-check it.
     */
    public NavigationView navigationView;
    /**
     * Created in onCreate only when isXpc is false. It holds the database reference in
     * executorService and the listeners in runningSyncCalls and runningAsyncCalls, which onDestroy
     * removes.
     */
    public CallDispatcher remoteEventsHelper;
    /**
     * Created in onCreate and checked in onResume for non-pro users; onDestroy destroys it and
     * sets it to null.
     */
    public BillingHelper connectionHelper;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Also used as a VideoStreamFragment, which shows that this type extends that class. It is
     * created in onCreate and is null before then, which is why the helpers check it.
     */
    public TvPlaybackControlsFragment videoFragment;
    public TvDashboardFragment dashboardFragment;
    /**
     * Set only by showDashboard and hideDashboard. It picks the dashboard key mode, makes the
     * dashboard position 0 of the zap cycle, and chooses the onResume path.
     */
    public boolean dashboardVisible;
    /**
     * Created without a looper argument, so it posts to the thread that constructs the activity.
     * It carries pendingTask, errorRunnable and the startup task posted at the end of onCreate.
     */
    public final Handler handler = new Handler();
    public final HashSet selectedItems = new HashSet<>();
    /**
     * Read only by onRemoteEvent: a force-play event for a different channel switches channels
     * only while this is false.
     */
    public boolean channelLoaded = false;
    /**
     * Menu order of the chosen channel, not its position in the rail. a(), switchToChannel,
     * setupExtraCameraMenus and onCreate write it; restoreChannelFocus and selectInitialChannel
     * read it.
     */
    public int currentChannel;
    public RemoteEventsValue lastRemoteEvent;
    /**
     * Every Back path that may leave the screen goes through its handleBackPress, together with
     * backPressCallback and a coded ActionRunnable. Its offset is set to zero when the rail is
     * closed with RIGHT or MENU, and on MENU while the controls are hidden.
     */
    public final NtpClock backPressGuard = new NtpClock();
    public final DispatchHolder backPressCallback = new DispatchHolder(this, 16);
    /**
     * The countdown task of the test error channel. It is tracked here so cancelPendingError can
     * remove it from handler before a new countdown starts and in onDestroy.
     */
    public Runnable errorRunnable;
    /**
     * Channels (menu order) whose stream failed; the automatic switch skips them.
     */
    public final HashSet<Integer> failedChannels = new HashSet<>();
    /** Set first thing in onDestroy. */
    public boolean destroyed;
    /**
     * The delayed dashboard task queued by scheduleDashboardRefresh. scheduleDashboardRefresh,
     * hideDashboard and onDestroy each remove it and set it to null, so at most one copy is
     * queued.
     */
    public ActionRunnable pendingTask;

    // --- Key handling for TV remote ---

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled here, and key-ups always go to super. Digits and channel
        // keys are checked first, so they work in every mode. After them, exactly one mode branch
        // runs, in the order dashboard, open rail, expanded mini map, resolution submenu, visible
        // controls, hidden controls.
        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();

            // Number keys: KEYCODE_0-9 (7-16) and NUMPAD_0-9 (144-153) both map to a 0-9 digit.
            int numberValue = -1;
            // numberValue stays -1 for keys that are not digits. Both ranges give the same digit,
            // for example KEYCODE_3 and KEYCODE_NUMPAD_3 both give 3.
            if (keyCode >= android.view.KeyEvent.KEYCODE_0 && keyCode <= android.view.KeyEvent.KEYCODE_9) {
                numberValue = keyCode - android.view.KeyEvent.KEYCODE_0;
            }
            if (keyCode >= android.view.KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= android.view.KeyEvent.KEYCODE_NUMPAD_9) {
                numberValue = keyCode - android.view.KeyEvent.KEYCODE_NUMPAD_0;
            }

            // Any digit, including 0 and digits with no matching channel, first closes the rail
            // and folds an expanded mini map or an open resolution submenu.
            if (numberValue >= 0) {
                closeDrawerIfOpen();
                if (videoFragment != null) {
                    if (videoFragment.miniMapExpanded) {
                        videoFragment.collapseMap(false);
                    }
                    if (videoFragment.isResolutionSubmenuShown()) {
                        videoFragment.hideResolutionMenu(false);
                    }
                }
                // Digits pick by 1-based position among the visible channels. With 7 visible
                // channels, "3" passes the third item (index 2) to a() and consumes the key. "0"
                // and "9" select nothing and pass the key on to super.
                if (numberValue > 0) {
                    ArrayList<MenuItem> channels = getVisibleChannelItems();
                    if (numberValue <= channels.size()) {
                        a(channels.get(numberValue - 1));
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            }

            // Channel Up/Down (Android TV media remote sends these directly)
            if (keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_UP) {
                // Channel keys are checked before the mode branches, so they zap even while the
                // rail is open: it is closed first, then the cycle moves one step.
                closeDrawerIfOpen();
                zapChannel(1);
                return true;
            }
            if (keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_DOWN) {
                closeDrawerIfOpen();
                zapChannel(-1);
                return true;
            }

            // Applies only while the rail is closed. Keys not listed in the switch fall through to
            // super at the end of the method.
            if (dashboardVisible && !isDrawerOpen()) {
                // Dashboard mode (without drawer)
                switch (keyCode) {
                    // LEFT and MENU open the rail. UP and DOWN zap backward and forward through
                    // the cycle in which the dashboard is position 0. Back goes through the guard
                    // with action code 3.
                    case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                        restoreChannelFocus();
                        return true;
                    case android.view.KeyEvent.KEYCODE_MENU:
                        restoreChannelFocus();
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_UP:
                        zapChannel(-1);
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                        zapChannel(1);
                        return true;
                    case android.view.KeyEvent.KEYCODE_BACK:
                        backPressGuard.handleBackPress(this, backPressCallback, new ActionRunnable(this, 3));
                        return true;
                    default:
                        break;
                }
            } else if (isDrawerOpen()) {
                // Menu mode (with drawer)
                switch (keyCode) {
                    // Rail mode. Back uses action code 4. RIGHT and MENU close the rail without
                    // animation flags and set the guard offset to zero. UP and DOWN are handled by
                    // hand and always consumed, so focus cannot leave the rail through a default
                    // search.
                    case android.view.KeyEvent.KEYCODE_BACK:
                        backPressGuard.handleBackPress(this, backPressCallback, new ActionRunnable(this, 4));
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                    case android.view.KeyEvent.KEYCODE_MENU:
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                        if (drawer != null) drawer.closeDrawer(GravityCompat.START);
                        backPressGuard.offset = 0L;
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_UP:
                    case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                        int dir = (keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) ? View.FOCUS_UP : View.FOCUS_DOWN;

                        if (navigationView != null) {
                            View nFocused = getCurrentFocus();
                            if (nFocused != null && isInsideNavigation(nFocused)) {
                                // UP from the first channel jumps to the header's discover shortcut
                                if (dir == View.FOCUS_UP) {
                                    // The walk climbs from the focused view through its parents,
                                    // looking for a view whose id equals the first visible
                                    // channel's item id; the code treats that view as the first
                                    // channel's row. Only UP from that row tries the header's
                                    // discover view.
                                    ArrayList<MenuItem> navChannels = getVisibleChannelItems();
                                    if (!navChannels.isEmpty()) {
                                        int firstId = navChannels.get(0).getItemId();
                                        View cur = nFocused;
                                        while (cur != null) {
                                            if (cur.getId() == firstId) {
                                                // If the discover view cannot take focus, the loop
                                                // stops and the normal focus search below still
                                                // runs.
                                                if (focusNavHeaderItem(R.id.tv_nav_discover)) return true;
                                                break;
                                            }
                                            if (cur.getParent() instanceof View) cur = (View) cur.getParent();
                                            else break;
                                        }
                                    }
                                }
                                // Normal navigation
                                View next = nFocused.focusSearch(dir);
                                // A search result outside the rail is ignored, so focus stays
                                // where it was rather than jumping into the video area.
                                if (next != null && isInsideNavigation(next)) {
                                    next.requestFocus();
                                    // Scroll to top if the header was reached
                                    if (navigationView.getHeaderCount() > 0) {
                                        View navH = navigationView.getHeaderView(0);
                                        View c = next;
                                        boolean reachedDash = false;
                                        while (c != null) {
                                            if (c == navH) { reachedDash = true; break; }
                                            if (c.getParent() instanceof View) c = (View) c.getParent();
                                            else break;
                                        }
                                        if (reachedDash) {
                                            scrollNavToTop();
                                        }
                                    }
                                }
                            } else {
                                // Focus retry if not within navigation
                                postFocusRetry();
                            }
                        }
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
                    case android.view.KeyEvent.KEYCODE_ENTER:
                        // Enter clicks the focused rail row, and the rail then calls
                        // onNavigationItemSelected. If focus is outside the rail, a focus retry is
                        // posted instead and the key is still consumed.
                        View nFocused = getCurrentFocus();
                        if (nFocused != null && isInsideNavigation(nFocused)) {
                            // Click on focused item
                            nFocused.performClick();
                        } else {
                            // If no focus, focus on first item
                            postFocusRetry();
                        }
                        return true;
                    default:
                        break;
                }
            } else if (videoFragment != null && videoFragment.miniMapExpanded) {
                // Map navigation mode (without drawer)
                TvIssMiniMapFragment miniMap = videoFragment.miniMapFragment;
                // The mini map has two sub-modes chosen by the mini map fragment's
                // isNavigateActive. In both, unlisted keys hit the default arm and are consumed.
                // Listed keys whose fragment call returns false break out to super at the end of
                // the method.
                boolean mapNavActive = miniMap != null && miniMap.isNavigateActive;
                if (mapNavActive) {
                    // Navigate mode: arrows pan the map
                    switch (keyCode) {
                        case android.view.KeyEvent.KEYCODE_DPAD_UP:
                            if (videoFragment.panMiniMap(View.FOCUS_UP)) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                            if (videoFragment.panMiniMap(View.FOCUS_DOWN)) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                            if (videoFragment.panMiniMap(View.FOCUS_LEFT)) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (videoFragment.panMiniMap(View.FOCUS_RIGHT)) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
                        case android.view.KeyEvent.KEYCODE_ENTER:
                            if (videoFragment.collapseMiniMap()) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_BACK:
                            // In navigate mode, Back only calls hideMiniMapIfReady and leaves the
                            // map expanded, while MENU also collapses it and opens the rail.
                            videoFragment.hideMiniMapIfReady();
                            return true;
                        case android.view.KeyEvent.KEYCODE_MENU:
                            videoFragment.hideMiniMapIfReady();
                            videoFragment.collapseMap(false);
                            restoreChannelFocus();
                            return true;
                        default:
                            return true;
                    }
                } else {
                    // Focus mode: arrows move focus between Options/Zoom
                    switch (keyCode) {
                        // In focus mode, arrows move focus between the panel's own views. Back
                        // collapses with true and MENU collapses with false before opening the
                        // rail.
                        case android.view.KeyEvent.KEYCODE_DPAD_UP:
                            if (videoFragment.moveFocusDirection(View.FOCUS_UP)) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                            if (videoFragment.moveFocusDirection(View.FOCUS_DOWN)) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                            if (videoFragment.moveFocusDirection(View.FOCUS_LEFT)) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (videoFragment.moveFocusDirection(View.FOCUS_RIGHT)) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
                        case android.view.KeyEvent.KEYCODE_ENTER:
                            if (videoFragment.handleSelect()) return true;
                            break;
                        case android.view.KeyEvent.KEYCODE_BACK:
                            videoFragment.collapseMap(true);
                            return true;
                        case android.view.KeyEvent.KEYCODE_MENU:
                            videoFragment.collapseMap(false);
                            restoreChannelFocus();
                            return true;
                        default:
                            return true;
                    }
                }
            } else if (videoFragment != null && videoFragment.isResolutionSubmenuShown()) {
                // Resolution submenu navigation
                switch (keyCode) {
                    // UP and DOWN step the submenu focus by -1 and +1. Back hides the submenu with
                    // true, and MENU hides it with false and then opens the rail. Every other key
                    // is consumed.
                    case android.view.KeyEvent.KEYCODE_DPAD_UP:
                        if (videoFragment.moveSubmenuFocus(-1)) return true;
                        break;
                    case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                        if (videoFragment.moveSubmenuFocus(1)) return true;
                        break;
                    case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
                    case android.view.KeyEvent.KEYCODE_ENTER:
                        if (videoFragment.activateFocusedOption()) return true;
                        break;
                    case android.view.KeyEvent.KEYCODE_BACK:
                        videoFragment.hideResolutionMenu(true);
                        return true;
                    case android.view.KeyEvent.KEYCODE_MENU:
                        videoFragment.hideResolutionMenu(false);
                        restoreChannelFocus();
                        return true;
                    default:
                        return true;
                }
            } else if (videoFragment != null && videoFragment.areControlsVisible()) {
                // Controls visible: navigate between buttons
                switch (keyCode) {
                    // LEFT on the first control, where moveFocus(-1) returns false, releases the
                    // mini map and opens the rail; LEFT is consumed either way. RIGHT past the
                    // last control falls through to super.
                    case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                        if (!videoFragment.moveFocus(-1)) {
                            videoFragment.releaseMiniMap();
                            restoreChannelFocus();
                            return true;
                        }
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (videoFragment.moveFocus(1)) return true;
                        break;
                    case android.view.KeyEvent.KEYCODE_DPAD_UP:
                        zapChannel(-1);
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                        zapChannel(1);
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
                    case android.view.KeyEvent.KEYCODE_ENTER:
                        // Activate focused button
                        if (videoFragment.miniMapExpanded) {
                            if (videoFragment.handleSelect()) return true;
                        } else if (videoFragment.isResolutionSubmenuShown()) {
                            if (videoFragment.activateFocusedOption()) return true;
                        } else if (!videoFragment.areControlsVisible()) {
                            videoFragment.revealControls();
                            return true;
                        } else {
                            // Click the focused listItem button
                            View focused = videoFragment.getActivity() != null ?
                                    videoFragment.getActivity().getCurrentFocus() : null;
                            // The focused view is matched against the ordered control list. If
                            // nothing in the list has focus, item 0 is focused. The resolution and
                            // mini map targets open their panels instead of being clicked.
                            ArrayList<View> items = videoFragment.buildControlFocusList();
                            int focusIdx = TvPlaybackControlsFragment.indexOfFocused(items, focused);
                            if (focusIdx < 0) {
                                videoFragment.focusListItem(0);
                            } else {
                                View btn = items.get(focusIdx);
                                videoFragment.scheduleAutoHide();
                                if (btn == videoFragment.resolutionControl) {
                                    videoFragment.showResolutionSubmenu();
                                } else if (btn == videoFragment.miniMapFocusTarget) {
                                    videoFragment.expandMap();
                                } else {
                                    // Perform click and re-establish focus
                                    btn.performClick();
                                    // After a plain button click, focus is set up again by a task
                                    // posted to the button with the same index. For example, if
                                    // index 2 was clicked, OptionsRunnable runs with 2 after the
                                    // click has been handled.
                                    btn.post(new OptionsRunnable(videoFragment, focusIdx, 1));
                                }
                            }
                            return true;
                        }
                        break;
                    case android.view.KeyEvent.KEYCODE_BACK:
                        // Back never leaves the screen in this mode: it collapses an expanded map,
                        // otherwise it calls releaseMiniMap.
                        if (videoFragment.miniMapExpanded) {
                            videoFragment.collapseMap(true);
                        } else {
                            videoFragment.releaseMiniMap();
                        }
                        return true;
                    case android.view.KeyEvent.KEYCODE_MENU:
                        restoreChannelFocus();
                        return true;
                    default:
                        break;
                }
            } else {
                // Controls hidden: normal navigation
                switch (keyCode) {
                    // Controls hidden. UP and DOWN zap, LEFT and MENU open the rail, and RIGHT or
                    // Enter reveal the controls. Other keys, including Back, go to super, which
                    // reaches onBackPressed.
                    case android.view.KeyEvent.KEYCODE_DPAD_UP:
                        zapChannel(-1);
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                        zapChannel(1);
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                        restoreChannelFocus();
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (videoFragment != null) videoFragment.revealControls();
                        return true;
                    case android.view.KeyEvent.KEYCODE_MENU:
                        backPressGuard.offset = 0L;
                        restoreChannelFocus();
                        return true;
                    case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
                    case android.view.KeyEvent.KEYCODE_ENTER:
                        if (videoFragment != null) videoFragment.revealControls();
                        return true;
                    default:
                        break;
                }
            }
        }
        // Key-ups, and key-downs that no branch consumed, get the default handling.
        return super.dispatchKeyEvent(event);
    }

    // --- Navigation drawer callbacks ---

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Always returns true, so the rail treats every tapped item as handled; a() decides what
        // the item does.
        a(item);
        return true;
    }

    /**
     * Shared by rail taps, digit keys, zapping and switchToChannel, and it branches on the item
     * id. The dashboard, settings, discover and test error items do their own thing. Any other
     * item is treated as a channel whose menu order is its channel number: for example, an item
     * with order 4 saves 4, sets currentChannel to 4 and loads channel 4.
     */
    public final void a(MenuItem item) {
        if (item.getItemId() == R.id.nav_tv_dashboard) {
            openMissionControl("tv_rail");
        } else if (item.getItemId() == R.id.nav_nasa_plus) {
            closeDrawerIfOpen();
            Analytics.getInstance()
                    .logFeatureOpened(this, "nasa_plus", "tv_rail");
            startActivity(new Intent(this, TvNasaPlusActivity.class));
        } else if (item.getItemId() == R.id.nav_discover_more) {
            closeDrawerIfOpen();
            AppUtils2.showDiscoverMoreDialog(this);
        } else if (item.getItemId() == R.id.nav_manage) {
            closeDrawerIfOpen();
            Analytics.getInstance()
                    .logFeatureOpened(this, "tv_settings", "tv_rail");
            startActivity(new Intent(this, TvSettingsActivity.class));
        } else if (item.getItemId() == R.id.nav_tv_test_error_channel) {
            // Simulate a failing channel with a countdown message
            closeDrawerIfOpen();
            // The test error path stops playback and hides the spinner and overlay, then shows the
            // offline text with 10 seconds. It cancels any earlier countdown first so two
            // countdowns never run at once. Nothing happens while the activity is finishing or has
            // no playback fragment.
            if (!isFinishing() && videoFragment != null) {
                if (dashboardVisible) hideDashboard();
                cancelPendingError();
                VideoStreamFragment stream = videoFragment;
                View loading = stream.spinner;
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                View overlay = stream.overlayView;
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
                stream.stopPlayback();
                stream.setMessageVisible(true);
                // A one-element array gives the countdown task a mutable reference to the same
                // count that the first message used.
                int[] secondsLeft = {10};
                showChannelOfflineMessage(secondsLeft[0]);
                DispatchTask2 countdown = new DispatchTask2(this, secondsLeft, false, 11);
                errorRunnable = countdown;
                // The countdown is stored in errorRunnable before it is posted 1000 ms later, so
                // cancelPendingError can always find it.
                handler.postDelayed(countdown, 1000L);
            }
        } else {
            // The dashboard is hidden first, so its work stops and the video frame is visible
            // again before the new channel loads.
            hideDashboard();

            int channelOrder = item.getOrder();
            AppPreferences.setLastMenuSelection(this, channelOrder);
            currentChannel = channelOrder;
            // setSelectedChannel changes only the rail's check state, while updateChannelHeader
            // sets the title, the 1-based number and reveals the controls on the playback
            // fragment.
            setSelectedChannel(item);
            updateChannelHeader(item);
            Analytics.getInstance()
                    .logRawEvent(this, "Selected channel " + channelOrder);
            if (videoFragment != null) {
                videoFragment.loadChannel(channelOrder);
            }
            closeDrawerIfOpen();
        }
    }

    /**
     * Gets the Back presses that dispatchKeyEvent left to super, mainly the hidden-controls mode,
     * and any Back that does not come from a key event. It checks the modes in the same order as
     * the key handler except for the rail, and only the dashboard and the last case reach the
     * guard, with codes 5 and 6.
     */
    @Override
    public final void onBackPressed() {
        if (dashboardVisible) {
            backPressGuard.handleBackPress(this, backPressCallback, new ActionRunnable(this, 5));
        } else if (videoFragment != null && videoFragment.miniMapExpanded) {
            TvIssMiniMapFragment miniMap = videoFragment.miniMapFragment;
            if (miniMap != null && miniMap.isNavigateActive) {
                videoFragment.hideMiniMapIfReady();
            } else {
                videoFragment.collapseMap(true);
            }
        } else if (videoFragment != null && videoFragment.isResolutionSubmenuShown()) {
            videoFragment.hideResolutionMenu(true);
        } else if (videoFragment != null && videoFragment.areControlsVisible()) {
            videoFragment.releaseMiniMap();
        } else {
            backPressGuard.handleBackPress(this, backPressCallback, new ActionRunnable(this, 6));
        }
    }

    // --- Lifecycle ---

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // HttpUtils.initHttp is called before super.onCreate.
        HttpUtils.initHttp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_main);
        // Keep screen on to prevent sleep
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Fail fast if the layout lacks the drawer or the navigation view
        if (drawer == null || navigationView == null) {
            // Fails fast here, so that every later method can rely on both views being present.
            throw new IllegalStateException("TvMainActivity: missing drawer or nav_view");
        }

        navigationView.setNavigationItemSelectedListener(this);

        // Set narrower channel rail width programmatically
        ViewGroup.LayoutParams navParams = navigationView.getLayoutParams();
        // The rail width comes from a dimension resource and replaces the width set in the layout
        // params.
        navParams.width = getResources().getDimensionPixelSize(R.dimen.tv_channel_rail_width);
        navigationView.setLayoutParams(navParams);

        // Channel rail background
        navigationView.setBackgroundResource(R.drawable.tv_channel_rail_bg);
        // Channel row background
        navigationView.setItemBackgroundResource(R.drawable.tv_nav_item_bg);
        // Gap between icon and text
        navigationView.setItemIconPadding(24);
        // Rail items take focus before the rail itself
        navigationView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // setItemHorizontalPadding is called only from API 26 on. The margin is tripled, for
        // example 16 px becomes 48 px of padding.
        if (Build.VERSION.SDK_INT >= 26) {
            // Wider horizontal item padding
            int margin = getResources().getDimensionPixelSize(R.dimen.activity_help_horizontal_margin);
            navigationView.setItemHorizontalPadding(margin * 3);
        }
        // Keep the header view itself out of focus traversal
        try {
            if (navigationView.getHeaderCount() > 0) {
                View headerView = navigationView.getHeaderView(0);
                if (headerView != null) {
                    headerView.setFocusable(false);
                    headerView.setFocusableInTouchMode(false);
                }
            }
        } catch (Exception ignored) { }

        // TV item text appearance and colors
        navigationView.setItemTextAppearance(R.style.TvNavDrawerItemText);
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked },      // Selected: accent blue
                new int[] { android.R.attr.state_focused },      // Focused: white
                new int[] {}                                     // Default: light gray
        };
        // Selected (#8AB4F8), Focused (pure white), Default (light gray)
        int[] colors = new int[] { 0xFF8AB4F8, 0xFFFFFFFF, 0xFFE8EEF7 };
        ColorStateList navColors = new ColorStateList(states, colors);
        navigationView.setItemTextColor(navColors);
        navigationView.setItemIconTintList(navColors);

        // Hide non-channel items so the channel rail shows only channels
        Menu navMenu = navigationView.getMenu();
        int[] hiddenItems = {
                R.id.nav_sky_explorer,
                R.id.nav_docking_simulator,
                R.id.nav_iss_tour,
                R.id.share_app,
                R.id.nav_my_gallery,
                R.id.nav_remove_ads,
                R.id.nav_invert_layout,
                R.id.nav_visible_passes,
                R.id.nav_next_events,
                R.id.nav_people_in_space,
                R.id.nav_telescopes,
                R.id.nav_solar_system_explorer,
                R.id.nav_explore_artemis_ii,
                R.id.nav_sen_4k,
                R.id.whats_new,
                R.id.help_and_feedback,
                R.id.disclaimer,
        };
        for (int id : hiddenItems) {
            MenuItem item = navMenu.findItem(id);
            if (item != null) item.setVisible(false);
        }
        // The test error item is hidden, so it is not in the rail and not in
        // getVisibleChannelItems. Only a direct call to a() with that item reaches its branch.
        MenuItem testChannel = navigationView.getMenu().findItem(R.id.nav_tv_test_error_channel);
        if (testChannel != null) testChannel.setVisible(false);
        if (navigationView != null) {
            // The dashboard, settings and discover menu items are hidden because the header views
            // replace them. They stay in the menu, so their ids still resolve in a() and
            // setDashboardChecked.
            int[] moreMenuItems = {
                R.id.nav_tv_dashboard,       // Mission Control (Dashboard)
                R.id.nav_manage,             // Settings
                R.id.nav_discover_more,      // Discover more
            };
            for (int id : moreMenuItems) {
                MenuItem menuItem = navigationView.getMenu().findItem(id);
                if (menuItem != null) menuItem.setVisible(false);
            }
            // Header shortcuts get their own focus, click and key handlers
            if (navigationView.getHeaderCount() > 0) {
                View headerView = navigationView.getHeaderView(0);
                if (headerView != null) {
                    headerView.setFocusable(false);
                    headerView.setFocusableInTouchMode(false);

                    View dashLabel = headerView.findViewById(R.id.tv_nav_dashboard);
                    View settingsBtn = headerView.findViewById(R.id.tv_nav_settings);
                    View discoverIcon = headerView.findViewById(R.id.tv_nav_discover);

                    // Each header shortcut gets a coded ActionRunnable for clicks. Only the
                    // discover view is set up with focusFirst true.
                    setupFocusHandlers(dashLabel, new ActionRunnable(this, 9), false);
                    setupFocusHandlers(settingsBtn, new ActionRunnable(this, 10), false);
                    setupFocusHandlers(discoverIcon, new ActionRunnable(this, 0), true);
                }
            }
        }

        // Camera menu names: update based on shouldUseNewCamerasNames
        updateCameraTitles();
        // Extra cameras menu visibility
        setupExtraCameraMenus();

        // The drawer listener is added before the closed-state check, so a close done here also
        // passes through it.
        drawer.addDrawerListener(new TvMainCallbacks(this, 1));

        // Ensure drawer starts closed
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false);
        }

        // A process-wide flag on the application class, set again in onResume.
        IssHdLiveApplication.isFullscreenActive = true;

        // Lock to landscape for TV
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Init billing
        Assertions2.attachBilling(this, connectionHelper = new BillingHelper(this, null), null);

        AppPreferences.setChating(this, false);
        AppPreferences.setBooleanPreference(this, "first_time_welcome", false);

        // This is read after setupExtraCameraMenus, so a fallback to the SD camera that it saved
        // is picked up here. At that point videoFragment is still null, so that method could not
        // load anything.
        currentChannel = AppPreferences.getLastMenuSelection(this);

        // Log TV session start (once per process only)
        if (savedInstanceState == null) {
            Analytics tracker = Analytics.getInstance();
            // The static flag limits the session events to once per process, and the
            // savedInstanceState check skips recreated activities. A failure while logging is
            // recorded and does not stop onCreate.
            if (!Analytics.sessionStartLogged) {
                Analytics.sessionStartLogged = true;
                try {
                    tracker.setUserPropertySafe(this, "device_form", "tv");
                    Bundle params = Analytics.createBaseBundle(this);
                    params.putString("entry_point", "tv");
                    params.putString("form_factor", "tv");
                    tracker.logEventWithConnection(this, params, "tv_session_start");
                    Bundle sessionParams = Analytics.createBaseBundle(this);
                    sessionParams.putString("entry_point", "tv");
                    tracker.logEventWithConnection(this, sessionParams, "session_start_features");
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }

        // Add the video fragment
        videoFragment = new TvPlaybackControlsFragment();
        // commitAllowingStateLoss only schedules the transaction. The fragment is therefore not
        // yet added when selectInitialChannel runs, and updateChannelHeader returns before setting
        // its views; only the rail's check state is set at this point.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameB, videoFragment, "tvVideoStreamFragment");
        ft.commitAllowingStateLoss();

        selectInitialChannel();

        // The remote config object gets its frame listener before fetchConfig is called, so the
        // listener is in place before the fetch starts.
        RemoteConfigSetup tvRemoteConfig = new RemoteConfigSetup(this);
        tvRemoteConfig.frameListener = new EventCallbackHandler(this, 16);
        tvRemoteConfig.fetchConfig();

        // Listen for remote events
        if (!AppPreferences.isXpc(this) && remoteEventsHelper == null) {
            // The dispatcher's fields are reused as plain slots: readyAsyncCalls holds the
            // callback, executorService holds the "remote-events" reference, and runningSyncCalls
            // is the value listener added below. onDestroy reads the same slots back to detach.
            // keepSynced(true) asks the database client to keep that path synced locally.
            CallDispatcher helper = new CallDispatcher(6);
            remoteEventsHelper = helper;
            helper.readyAsyncCalls = new ButtonRevealCallback(this, 16);
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("remote-events");
            helper.executorService = reference;
            reference.keepSynced(true);
            ((DatabaseReference) helper.executorService).addValueEventListener((ValueEventListener) helper.runningSyncCalls);
        }

        // Runs after onCreate returns, on the handler's thread.
        handler.post(new ActionRunnable(this, 7));
    }

    /**
     * destroyed is set before anything is torn down. After that, the dashboard task and the error
     * countdown are removed, both database listeners are detached from the stored reference, and
     * billing is released.
     */
    @Override
    public final void onDestroy() {
        destroyed = true;
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        // Cancel any pending error runnable
        cancelPendingError();
        CallDispatcher helper = remoteEventsHelper;
        if (helper != null) {
            DatabaseReference reference = (DatabaseReference) helper.executorService;
            if (reference != null) {
                reference.removeEventListener((ChildEventListener) helper.runningAsyncCalls);
                ((DatabaseReference) helper.executorService).removeEventListener((ValueEventListener) helper.runningSyncCalls);
            }
        }
        if (connectionHelper != null) {
            connectionHelper.destroy();
            connectionHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Tells the application class that this screen paused before the platform pause runs;
        // onResume reports the resume after it.
        IssHdLiveApplication.activityPaused("TvMainActivity");
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        IssHdLiveApplication.activityResumed("TvMainActivity");
        IssHdLiveApplication.isFullscreenActive = true;

        // Pro users skip the billing check.
        if (connectionHelper != null && !AppPreferences.isProUser(this)) {
            connectionHelper.check();
        }
        closeDrawerIfOpen();

        if (dashboardVisible) {
            if (dashboardVisible) {
                // When the dashboard was showing, the frames are set again and the dashboard is
                // marked checked in both the header and the menu.
                View dashFrame = findViewById(R.id.frame_dashboard);
                View videoFrame = findViewById(R.id.frameB);
                if (dashFrame != null) dashFrame.setVisibility(View.VISIBLE);
                if (videoFrame != null) videoFrame.setVisibility(View.INVISIBLE);
                setDashboardChecked(true);
                clearMenuChecks();
                // Reattach the existing dashboard instead of adding a duplicate
                if (dashboardFragment != null && getSupportFragmentManager()
                        .findFragmentByTag("TvDashboardFragment") != null) {
                    // An existing dashboard fragment is reattached at once if it was detached, and
                    // then restarted with startCards(false). This path returns without scheduling
                    // the dashboard task.
                    if (dashboardFragment.isDetached()) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.attach(dashboardFragment);
                        // Commit immediately, allowing state loss
                        ft.commitNowAllowingStateLoss();
                    }
                    dashboardFragment.startCards(false);
                    return;
                }
                // Taken when the dashboard flag is set but no tagged fragment is found: a full
                // showDashboard(false) plus the delayed task.
                showDashboard(false);
                scheduleDashboardRefresh();
                return;
            }
        } else {
            // Log the TV screen with channel and resolution
            try {
                // The screen name falls back to "channel_" plus the index when the index is out of
                // range or the channel has no name. The resolution defaults to 720p, and empty or
                // the "auto" string becomes "Auto". For example, index 9 with no matching entry
                // and an auto setting logs "TV Live - channel_9 - Auto".
                int channelIndex = AppPreferences.getLastMenuSelection(this);
                String channelName = "channel_" + channelIndex;
                if (channelIndex >= 0 && channelIndex < ChannelRegistry.channelList.length) {
                    String name = ChannelRegistry.channelList[channelIndex].name;
                    if (name != null && !name.isEmpty()) channelName = name;
                }
                String resolution = AppPreferences.getStringPreference(this, "selected_resolution", VideoResolution.RESOLUTION_720p.getValue());
                if (resolution == null || resolution.isEmpty() || resolution.equals(getString(R.string.resolution_auto))) {
                    resolution = "Auto";
                }
                Analytics.getInstance().logActivityScreenEvent(this, "TV Live - " + channelName + " - " + resolution, "TvMainActivity");
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }

            Fragment fragment = videoFragment;
            if (fragment != null) {
                View root = fragment.getView();
                if (root != null) {
                    View videoBtn = root.findViewById(R.id.video_container);
                    if (videoBtn != null) {
                        // The task is posted to the video container, so it runs after pending
                        // layout of the fragment's view.
                        videoBtn.post(new ViewActionRunnable(videoBtn, 0));
                    }
                }
            }
        }
    }

    // --- Remote events ---

    public final void onRemoteEvent(RemoteEventsValue remoteEvent) {
        // The stored URL is read before the new one is saved, so the comparison below can spot a
        // change. currentChannel here is a local taken from preferences and shadows the field. Any
        // exception, such as a null URL reaching equals, is recorded and ends handling.
        try {
            boolean isForcePlay = remoteEvent.isForcePlayChannel();
            int requestedChannel = Long.valueOf(remoteEvent.getChannelNumber()).intValue();
            String requestedUrl = remoteEvent.getChannelInputUrl();
            int currentChannel = AppPreferences.getLastMenuSelection(TvMainActivity.this);
            String existingUrl = AppPreferences.getInputUrlForCamera(this, requestedChannel);
            AppPreferences.setInputUrlForCamera(this, requestedUrl, requestedChannel);
            // The rail title changes only for the channel being watched. A null title leaves the
            // title alone, and an empty one uses the eventual-channel string.
            if (currentChannel == requestedChannel && remoteEvent.getChannelTitle() != null) {
                String channelTitle = remoteEvent.getChannelTitle().isEmpty() ?
                        getString(R.string.navigation_drawer_eventual) : remoteEvent.getChannelTitle();
                MenuItem channelItem = findMenuItemByOrder(requestedChannel);
                if (channelItem != null) {
                    channelItem.setTitle(channelTitle);
                    updateChannelHeader(channelItem);
                }
            }
            // The switch happens in two cases. If channel 2 is playing and an event for 2 brings a
            // new URL, channel 2 is reloaded. If an event for 5 has force-play set, it switches
            // only while channelLoaded is false; otherwise only its URL is saved.
            if (((currentChannel == requestedChannel) && !requestedUrl.equals(existingUrl)) ||
                    (currentChannel != requestedChannel && isForcePlay && !channelLoaded)) {
                switchToChannel(requestedChannel);
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().recordException(ex);
        }

    }

    // --- Helpers ---

    /** Focuses the first visible channel in the rail, or the rail content itself. */
    public static boolean focusFirstNavItem(TvMainActivity activity) {
        // Returns false when there is no rail or no inner list view with id
        // design_navigation_view. If the first channel's view cannot be focused, focus falls back
        // to the list itself.
        View nav = activity.navigationView;
        if (nav != null) {
            View content = nav.findViewById(R.id.design_navigation_view);
            if (content != null) {
                ArrayList<MenuItem> channels = activity.getVisibleChannelItems();
                if (channels.isEmpty()) {
                    return content.requestFocus();
                }
                if (focusViewById(channels.get(0).getItemId(), content) || content.requestFocus()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first pass checks only the items at the menu's top level. The second pass uses findItem,
     * which also searches submenus, for the known channel ids. The first item whose order matches
     * wins, and visibility is not checked, so a hidden item can be returned; switchToChannel
     * checks isVisible itself.
     */
    public final MenuItem findMenuItemByOrder(int order) {
        if (navigationView == null) return null;
        Menu menu = navigationView.getMenu();
        // Check direct order match
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getOrder() == order) return item;
        }
        // Check submenu items
        int[] channelItemIds = {
                R.id.nav_camera_hd, R.id.nav_camera_sd,
                R.id.nav_nasa_tv,
                R.id.nav_spacewalk_recorded, R.id.nav_earth_night, R.id.nav_inside_the_iss,
                R.id.nav_eventual, R.id.nav_esa_tv, R.id.nav_launch_pad_cameras
        };
        for (int id : channelItemIds) {
            MenuItem item = menu.findItem(id);
            if (item != null && item.getOrder() == order) return item;
        }
        return null;
    }

    /**
     * Sets the header's dashboard view as selected and checks the hidden dashboard menu item.
     * Nothing changes when the rail has no header view.
     */
    public final void setDashboardChecked(boolean checked) {
        if (navigationView != null && navigationView.getHeaderCount() > 0) {
            View headerView = navigationView.getHeaderView(0);
            if (headerView != null) {
                View dashBtn = headerView.findViewById(R.id.tv_nav_dashboard);
                if (dashBtn != null) {
                    dashBtn.setSelected(checked);
                }
                MenuItem dashItem = navigationView.getMenu().findItem(R.id.nav_tv_dashboard);
                if (dashItem != null) {
                    dashItem.setChecked(checked);
                }
            }
        }
    }

    /**
     * Only visible channels are touched: the matching one is checked and the others are unchecked,
     * while hidden channels keep their state. The dashboard is then unchecked in both the menu and
     * the header. A null item does nothing.
     */
    public final void setSelectedChannel(MenuItem selectedItem) {
        if (navigationView != null && selectedItem != null) {
            for (MenuItem ci : getVisibleChannelItems()) {
                ci.setChecked(ci.getItemId() == selectedItem.getItemId());
            }
            // Also clear dashboard selection in menu check state
            MenuItem dashItem = navigationView.getMenu().findItem(R.id.nav_tv_dashboard);
            if (dashItem != null) {
                dashItem.setChecked(false);
            }
            // Ensure the header item is deselected
            setDashboardChecked(false);
        }
    }

    /**
     * The number shown is the item's 1-based position among visible channels, not its menu order.
     * For example, the third visible item shows 3 even if its order is 5. An item not in the list
     * shows 1. Nothing is set until the fragment is added, and the controls are revealed
     * afterward.
     */
    public final void updateChannelHeader(MenuItem selectedItem) {
        if (videoFragment == null || selectedItem == null) return;
        ArrayList<MenuItem> list = getVisibleChannelItems();
        int channelNum = 1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemId() == selectedItem.getItemId()) { channelNum = i + 1; break; }
        }
        CharSequence title = selectedItem.getTitle() != null ? selectedItem.getTitle() : "";
        TvPlaybackControlsFragment fragment = videoFragment;
        if (!fragment.isAdded()) return;
        TextView titleView = fragment.channelTitle;
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView numberView = fragment.channelNumber;
        if (numberView != null) {
            numberView.setText(fragment.getString(R.string.tv_channel_number_format, Integer.valueOf(channelNum)));
        }
        fragment.revealControls();
    }

    /**
     * The text is the offline message, a line break, then the switching message formatted with
     * seconds. Nothing is shown when the fragment has no message view.
     */
    public final void showChannelOfflineMessage(int seconds) {
        if (videoFragment != null) {
            String offline = getString(R.string.message_content_offline);
            String switching = getString(R.string.tv_channel_offline_switching, Integer.valueOf(seconds));
            VideoStreamFragment stream = videoFragment;
            String message = StringUtils2.concat(offline, "\n", switching);
            if (stream.messageText != null) {
                stream.setMessageVisible(true);
                stream.messageText.setText(message);
            }
        }
    }

    /**
     * For the eventual channel, extra-camera visibility is refreshed first and the item is looked
     * up again. A visible item goes through a(). Otherwise the channel is saved and loaded
     * directly, without hiding the dashboard or closing the rail.
     */
    public final void switchToChannel(int order) {
        MenuItem item = findMenuItemByOrder(order);
        if (item != null) {
            if (order == CameraType.EVENTUAL.getValue()) {
                setupExtraCameraMenus();
                item = findMenuItemByOrder(order);
            }
            if (item != null && item.isVisible()) {
                a(item);
                return;
            }
        }
        if (videoFragment != null) {
            AppPreferences.setLastMenuSelection(TvMainActivity.this, order);
            currentChannel = order;
            // Update header and menu highlight for the target channel
            MenuItem target = findMenuItemByOrder(order);
            if (target != null) {
                setSelectedChannel(target);
                updateChannelHeader(target);
            }
            videoFragment.loadChannel(order);
        }
    }

    /**
     * The fixed id order here sets the rail numbering, the zap cycle and the digit-key mapping;
     * hidden items are skipped. A new list is returned on every call, and it is empty when there
     * is no rail.
     */
    public final ArrayList<MenuItem> getVisibleChannelItems() {
        ArrayList<MenuItem> items = new ArrayList<>();
        if (navigationView == null) return items;
        Menu menu = navigationView.getMenu();
        int[] ids = {
            R.id.nav_camera_hd, R.id.nav_camera_sd,
            R.id.nav_nasa_tv,
            R.id.nav_spacewalk_recorded, R.id.nav_earth_night, R.id.nav_inside_the_iss,
            R.id.nav_eventual, R.id.nav_esa_tv, R.id.nav_launch_pad_cameras
        };
        for (int id : ids) {
            MenuItem item = menu.findItem(id);
            if (item != null && item.isVisible()) {
                items.add(item);
            }
        }
        return items;
    }

    /** Recursively focuses the first visible view with the given id. */
    public static boolean focusViewById(int viewId, View root) {
        // If the first view found with the id is not visible, each child subtree is searched in
        // turn. A later visible view with the same id can then still be found. setFocusable(true)
        // is forced before requesting focus.
        View v = root.findViewById(viewId);
        if (v != null && v.getVisibility() == View.VISIBLE) {
            v.setFocusable(true);
            return v.requestFocus();
        }
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (focusViewById(viewId, vg.getChildAt(i))) return true;
            }
        }
        return false;
    }

    public final void updateCameraTitles() {
        if (navigationView == null) return;
        Menu navMenu = navigationView.getMenu();
        MenuItem camHd = navMenu.findItem(R.id.nav_camera_hd);
        MenuItem camSd = navMenu.findItem(R.id.nav_camera_sd);
        // Both camera items must exist, otherwise neither title changes.
        if (camHd == null || camSd == null) return;
        if (AppPreferences.shouldUseNewCamerasNames(this)) {
            camHd.setTitle(getString(R.string.navigation_drawer_camera_hd_new));
            camSd.setTitle(getString(R.string.navigation_drawer_camera_sd_new));
        } else {
            camHd.setTitle(getString(R.string.navigation_drawer_camera_hd));
            camSd.setTitle(getString(R.string.navigation_drawer_camera_sd));
        }
    }

    /**
     * Returns without changing anything while the isXpcFlBlEnabled preference is set. Otherwise
     * the eventual group follows "show_extra_cameras", which defaults to false. If the group is
     * hidden while the saved channel is the eventual one, the selection falls back to the SD
     * camera: it is saved, checked, shown in the header and loaded. Any exception is logged.
     */
    public final void setupExtraCameraMenus() {
        if (navigationView == null) return;
        try {
            if (AppPreferences.isXpcFlBlEnabled(this)) return;
            boolean showExtra = AppPreferences.getBooleanPreference(this, "show_extra_cameras", false);
            Menu navMenu = navigationView.getMenu();
            navMenu.setGroupVisible(R.id.navigation_drawer_eventual_section, showExtra);
            int currentSelection = AppPreferences.getLastMenuSelection(TvMainActivity.this);
            if (!showExtra && currentSelection == CameraType.EVENTUAL.getValue()) {
                currentChannel = CameraType.CAMERA_SD.getValue();
                AppPreferences.setLastMenuSelection(TvMainActivity.this, currentChannel);
                MenuItem sd = navMenu.findItem(R.id.nav_camera_sd);
                if (sd != null) {
                    setSelectedChannel(sd);
                    updateChannelHeader(sd);
                }
                if (videoFragment != null) videoFragment.loadChannel(currentChannel);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("setupExtraCameraMenus failed: "), "TvMainActivity");
        }
    }

    /**
     * Uses currentChannel, and falls back to the first visible channel when no item has that
     * order. It only sets the check state and header and loads nothing. findMenuItemByOrder may
     * return a hidden item here.
     */
    public final void selectInitialChannel() {
        if (navigationView != null) {
            MenuItem channelItem = findMenuItemByOrder(currentChannel);
            if (channelItem == null) {
                ArrayList<MenuItem> channels = getVisibleChannelItems();
                if (!channels.isEmpty()) channelItem = channels.get(0);
            }
            if (channelItem != null) {
                setSelectedChannel(channelItem);
                updateChannelHeader(channelItem);
            }
        }
    }

    /**
     * The drawer is looked up on every call rather than kept in a field.
     */
    public final boolean isDrawerOpen() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        return drawer != null && drawer.isDrawerOpen(GravityCompat.START);
    }

    public final void closeDrawerIfOpen() {
        if (isDrawerOpen()) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer != null) drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Removes the countdown from the handler and sets the field to null, so a second call does
     * nothing.
     */
    public final void cancelPendingError() {
        if (errorRunnable != null) {
            handler.removeCallbacks(errorRunnable);
            errorRunnable = null;
        }
    }

    /**
     * Unchecks every visible channel and checks the hidden dashboard menu item. The header view's
     * selected state is set separately by setDashboardChecked.
     */
    public final void clearMenuChecks() {
        if (navigationView != null) {
            for (MenuItem ci : getVisibleChannelItems()) {
                ci.setChecked(false);
            }
            MenuItem dashItem = navigationView.getMenu().findItem(R.id.nav_tv_dashboard);
            if (dashItem != null) {
                dashItem.setChecked(true);
            }
        }
    }

    // --- Dashboard mode ---

    public final void showDashboard(boolean startCards) {
        // The flag is set first, so key routing switches to dashboard mode at once. The video
        // frame becomes INVISIBLE rather than GONE. The existing fragment is reused by its tag.
        // commitNow makes sure it is attached before startCards runs. The refresh task is posted
        // to the frame, so it runs after layout.
        dashboardVisible = true;
        setDashboardChecked(true);
        clearMenuChecks();
        if (videoFragment != null) {
            videoFragment.releaseMiniMap();
            videoFragment.stopPlayback();
        }
        // Hide video, show dashboard in the content area
        View dashFrame = findViewById(R.id.frame_dashboard);
        View videoFrame = findViewById(R.id.frameB);
        if (dashFrame != null) dashFrame.setVisibility(View.VISIBLE);
        if (videoFrame != null) videoFrame.setVisibility(View.INVISIBLE);

        FragmentManager fm = getSupportFragmentManager();
        TvDashboardFragment df = (TvDashboardFragment) fm.findFragmentByTag("TvDashboardFragment");
        FragmentTransaction ft = fm.beginTransaction();
        if (df == null) {
            dashboardFragment = new TvDashboardFragment();
            ft.add(R.id.frame_dashboard, dashboardFragment, "TvDashboardFragment");
        } else {
            dashboardFragment = df;
            if (df.isDetached()) ft.attach(dashboardFragment);
        }
        // Commit immediately, allowing state loss
        ft.commitNowAllowingStateLoss();

        if (dashboardFragment != null) {
            dashboardFragment.startCards(startCards);
            Analytics.getInstance()
                    .logActivityScreenEvent(this, "TV Mission Control", "TvDashboardFragment");
            if (dashFrame != null) {
                dashFrame.post(new DashboardRefreshTask(dashboardFragment, 6));
            }
        }
    }

    /**
     * The delayed dashboard task is always cancelled. The rest runs when the flag is set or a
     * fragment exists. The fragment is stopped and detached but not removed, so showDashboard and
     * onResume can reattach the same instance by tag.
     */
    public final void hideDashboard() {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        if (dashboardVisible || dashboardFragment != null) {
            dashboardVisible = false;
            setDashboardChecked(false);
            if (dashboardFragment != null) {
                dashboardFragment.stopAll();
                // Single fragment: detach only, do not remove it
                if (!dashboardFragment.isDetached()) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.detach(dashboardFragment);
                    ft.commitAllowingStateLoss();
                }
            }
            // Show video, hide dashboard
            View dashFrame = findViewById(R.id.frame_dashboard);
            View videoFrame = findViewById(R.id.frameB);
            if (dashFrame != null) dashFrame.setVisibility(View.GONE);
            if (videoFrame != null) videoFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the entry point, shows the dashboard with startCards(true), queues the delayed task and
     * closes the rail, in that order.
     */
    public final void openMissionControl(String entryPoint) {
        Analytics tracker = Analytics.getInstance();
        Bundle params = Analytics.createBaseBundle(this);
        params.putString("entry_point", entryPoint);
        params.putString("feature", "mission_control");
        tracker.logEventWithConnection(this, params, "tv_mission_control_opened");
        showDashboard(true);
        scheduleDashboardRefresh();
        closeDrawerIfOpen();
    }

    /**
     * The cycle has the dashboard at 0 followed by the visible channels. With 7 channels,
     * channelCount is 8. On the third channel (index 3), -1 gives 2, the second channel. From the
     * dashboard, -1 gives (0-1)%8 = -1, plus 8 = 7, the last channel. From the last channel, +1
     * gives 8%8 = 0, the dashboard. An unknown saved order counts as the first channel. With no
     * visible channels, every zap opens the dashboard.
     */
    public final void zapChannel(int direction) {
        ArrayList<MenuItem> channels = getVisibleChannelItems();
        int channelCount = channels.size() + 1; // +1 for Dashboard

        // Find current position in cycle: Dashboard=0, first channel=1, ...
        int currentIndex;
        if (dashboardVisible) {
            currentIndex = 0; // Dashboard position
        } else {
            // Find channel index by currently selected channel order
            int order = AppPreferences.getLastMenuSelection(this);
            int foundIndex = 0;
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getOrder() == order) {
                    foundIndex = i;
                    break;
                }
            }
            currentIndex = foundIndex + 1;
        }

        int newIndex = (currentIndex + direction) % channelCount;
        if (newIndex < 0) newIndex += channelCount;

        if (newIndex == 0) {
            Analytics.getInstance()
                    .logChannelZap(this, direction, "mission_control", -1);
            openMissionControl("tv_zap");
        } else {
            MenuItem selectedItem = channels.get(newIndex - 1);
            Analytics.getInstance()
                    .logChannelZap(this, direction, "channel", selectedItem.getOrder());
            a(selectedItem);
        }
    }

    /**
     * Any earlier task is replaced, so only one is queued. A new one is posted after 1000 ms, and
     * only while the dashboard is visible for a non-pro user.
     */
    public final void scheduleDashboardRefresh() {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        if (dashboardVisible && !AppPreferences.isProUser(this)) {
            pendingTask = new ActionRunnable(this, 2);
            handler.postDelayed(pendingTask, 1000L);
        }
    }

    /**
     * Opens the rail, then marks the dashboard or the current channel as checked so the rail's
     * highlight matches what is playing. If currentChannel has no menu item, the header's
     * dashboard is unchecked. Focus is set by a posted retry, not at once.
     */
    public final void restoreChannelFocus() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer != null) drawer.openDrawer(GravityCompat.START);
        if (dashboardVisible) {
            clearMenuChecks();
            setDashboardChecked(true);
        } else {
            // Restore check to the current channel
            MenuItem currentItem = findMenuItemByOrder(currentChannel);
            if (currentItem != null) {
                setSelectedChannel(currentItem);
            } else {
                setDashboardChecked(false);
            }
        }
        postFocusRetry();
    }

    /**
     * Posted to the rail, so it runs after the current key event and the drawer-open call have
     * returned.
     */
    public final void postFocusRetry() {
        if (navigationView == null) return;
        navigationView.post(new ActionRunnable(this, 1));
    }

    /**
     * The inner list is scrolled to position 0 when it is a RecyclerView, and with scrollTo
     * otherwise.
     */
    public final void scrollNavToTop() {
        if (navigationView == null) return;
        View content = navigationView.findViewById(R.id.design_navigation_view);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).scrollToPosition(0);
        } else if (content != null) {
            content.scrollTo(0, 0);
        }
    }

    /**
     * Walks up the parents until it reaches the rail or a parent that is not a View, which happens
     * at the top of the window.
     */
    public final boolean isInsideNavigation(View v) {
        while (v != null) {
            if (v == navigationView) return true;
            if (v.getParent() instanceof View) {
                v = (View) v.getParent();
            } else {
                break;
            }
        }
        return false;
    }

    /**
     * The list is scrolled to the top before focus is requested, so the header view is on screen.
     * Returns false when there is no header or target, or the target refuses focus.
     */
    public final boolean focusNavHeaderItem(int viewId) {
        if (navigationView == null || navigationView.getHeaderCount() <= 0) return false;
        View headerView = navigationView.getHeaderView(0);
        if (headerView == null) return false;
        scrollNavToTop();
        View target = headerView.findViewById(viewId);
        return target != null && target.requestFocus();
    }

    /** Installs focus, click and key handlers on a header shortcut view. */
    public final void setupFocusHandlers(View view, Runnable onEnter, boolean focusFirst) {
        // Null views are skipped. A click runs onEnter through ClickActionListener, and focusFirst
        // is passed only to the key listener.
        if (view == null) return;
        view.setOnFocusChangeListener(new FocusChangeDispatcher(this, 3));
        view.setOnClickListener(new ClickActionListener(onEnter, 3));
        view.setOnKeyListener(new TvKeyListener(this, focusFirst));
    }
}
