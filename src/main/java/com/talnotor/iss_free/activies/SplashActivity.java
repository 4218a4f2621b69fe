/*
 * Three paths lead to the next screen. They are the ActivityLoadTask listeners, the watchdog after
 * 15 s, and the continue button, which appears after 5 s and uses ClickActionListener kind 1. The
 * static started flag lets only the first path go on, and the static foreground and running flags
 * expose this screen's lifecycle to other classes. The IP country lookup runs separately on
 * BackgroundExecutor and does not hold up the start.
 */
package com.talnotor.iss_free.activies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.tv.TvMainActivity;

import java.lang.ref.WeakReference;

import unnamed.ActivityLoadTask;
import unnamed.AppSettingsOpener;
import unnamed.BackgroundExecutor;
import unnamed.ClickActionListener;
import unnamed.IpGeoTask;
import unnamed.LocationUtils;
import unnamed.TaskRunnable;

/**
 * The launcher. Checks the connection and loads the remote configuration, then opens the
 * welcome steps on a first run, the main screen afterwards (the TV home on a TV). A watchdog
 * continues the start if the configuration takes too long. Notification taps relaunch this
 * screen; their extras are handed on so the main screen opens the screen they name.
 */
public class SplashActivity extends AppCompatActivity {
    /** Set once the start went on to the next screen. */
    public static boolean started;
    /** The splash is between onResume and onPause. */
    public static boolean isInForeground;
    /** The splash exists (between onCreate and onDestroy). */
    public static boolean isRunning;

    static final long WATCHDOG_DELAY_MS = 15000L;
    /**
     * The continue button appears 10 s before the watchdog fires, so the user can move on earlier.
     */
    static final long CONTINUE_BUTTON_DELAY_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable watchdog;
    private Runnable showContinueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        // Reset on every creation, so a relaunch from a notification runs the start again.
        started = false;
        setContentView(R.layout.activity_splash);

        final View continueButton = findViewById(R.id.splash_continue);
        continueButton.setOnClickListener(new ClickActionListener(this, 1));
        // Kept in a field so the pending show can be cancelled in onDestroy and in
        // continueStartup.
        showContinueButton = () -> continueButton.setVisibility(View.VISIBLE);
        handler.postDelayed(showContinueButton, CONTINUE_BUTTON_DELAY_MS);

        watchdog = new TaskRunnable(this, 12);
        handler.postDelayed(watchdog, WATCHDOG_DELAY_MS);

        // Checks the connection, then loads the remote configuration; its listeners go on.
        ActivityLoadTask task = new ActivityLoadTask(1);
        // A weak reference, so a slow task does not keep a finished splash in memory.
        task.activityRef = new WeakReference(this);
        task.execute(new Void[0]);
        // Looks up the country by IP (last_country_by_ip), which the paywall and settings read.
        BackgroundExecutor.execute(new IpGeoTask(getApplicationContext(), 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Both pending runnables are cancelled, so neither touches a destroyed splash.
        handler.removeCallbacks(watchdog);
        handler.removeCallbacks(showContinueButton);
        isRunning = false;
        super.onDestroy();
    }

    /** Goes on to the next screen, once; later calls (watchdog, button) do nothing. */
    public void continueStartup() {
        // isFinishing also stops a late call that arrives after callMainActivity already called
        // finish.
        if (started || isFinishing()) {
            return;
        }
        started = true;
        // Cancels the watchdog and the button delay, because the start is now under way.
        handler.removeCallbacks(watchdog);
        handler.removeCallbacks(showContinueButton);
        callMainActivity();
    }

    /** The remote configuration could not be loaded: the app starts with its defaults. */
    public void onRemoteConfigFailed() {
        continueStartup();
    }

    /**
     * Opens the TV home on a TV; elsewhere the welcome steps on a first run, else the main
     * screen. Hands on the notification extras and closes the splash.
     */
    public void callMainActivity() {
        // This method is public and can be called without continueStartup, so it sets the flag
        // itself and later guarded calls stop.
        started = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Intent intent;
        // The TV check comes first, so a TV never shows the welcome steps, even on a first run.
        if (LocationUtils.isTelevision(this)) {
            intent = new Intent(this, TvMainActivity.class);
        } else if (prefs.getBoolean("first_time_welcome", true)) {
            intent = new Intent(this, WelcomeActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // The extras are copied before the start, so the next screen receives the notification
        // target.
        AppSettingsOpener.copyNotificationExtras(getIntent(), intent);
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }
}
