package com.talnotor.iss_free.activies;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.util.MarqueeToolbar;

import java.util.ArrayList;

/**
 * The hub: a toolbar, the navigation drawer (live channels and feature screens) and the frames
 * that host the video, map or dashboard, chat and banner fragments. A notification that relaunched
 * the app names the screen to open in the extra "extraOpenActivity".
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String EXTRA_OPEN_ACTIVITY = "extraOpenActivity";

    public MarqueeToolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Back-press steps of the dialogs shown over this screen; the last one added goes first. */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        buyMenuItem = navigationView.getMenu().findItem(R.id.nav_remove_ads);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        if (savedInstanceState == null) {
            openActivityFromNotification(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        if (!(target instanceof Class) || !Activity.class.isAssignableFrom((Class) target)) {
            return;
        }
        intent.removeExtra(EXTRA_OPEN_ACTIVITY);
        Intent open = new Intent(this, (Class) target);
        if (intent.getStringExtra("extraNotificationType") != null) {
            open.putExtra("extraNotificationType", intent.getStringExtra("extraNotificationType"));
        }
        if (intent.getStringExtra("extraNotificationSource") != null) {
            open.putExtra("extraNotificationSource", intent.getStringExtra("extraNotificationSource"));
        }
        startActivity(open);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        boolean handled = onMenuItemSelected(item);
        closeDrawerAndHideKeyboard();
        return handled;
    }

    /** Runs the drawer item: selects a live channel or opens a feature screen. */
    public boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getGroupId() == R.id.nav_group_channels) {
            item.setChecked(true);
            return true;
        }
        if (id == R.id.whats_new) {
            showEventsDialog(this, getString(R.string.menu_whats_new), "");
            return true;
        }
        if (id == R.id.share_app) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, getString(R.string.menu_share_app)));
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (chatFullscreen) {
            exitChatFullscreen();
            return;
        }
        super.onBackPressed();
    }

    /** Shows the "what's new" text in a dialog. */
    public static void showEventsDialog(MainActivity activity, String title, String body) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void closeDrawerAndHideKeyboard() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        hideKeyboard();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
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

    /** The chat takes the screen: video, map and banner give their space. */
    public void enterChatFullscreen() {
        setChatFullscreenState(true);
        findViewById(R.id.frameB).setVisibility(View.GONE);
        findViewById(R.id.frame_dashboard).setVisibility(View.GONE);
        findViewById(R.id.chatContainer).setVisibility(View.VISIBLE);
    }

    public void exitChatFullscreen() {
        setChatFullscreenState(false);
        findViewById(R.id.frameB).setVisibility(View.VISIBLE);
        findViewById(R.id.frame_dashboard).setVisibility(View.VISIBLE);
        findViewById(R.id.chatContainer).setVisibility(View.GONE);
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
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }

    /** Restarts the app from its launcher (after Pro was granted or taken away). */
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
