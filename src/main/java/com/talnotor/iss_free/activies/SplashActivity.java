package com.talnotor.iss_free.activies;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;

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
    static final long CONTINUE_BUTTON_DELAY_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable watchdog;
    private Runnable showContinueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        started = false;
        setContentView(R.layout.activity_splash);

        final View continueButton = findViewById(R.id.splash_continue);
        continueButton.setOnClickListener(v -> continueStartup());
        showContinueButton = () -> continueButton.setVisibility(View.VISIBLE);
        handler.postDelayed(showContinueButton, CONTINUE_BUTTON_DELAY_MS);

        watchdog = this::continueStartup;
        handler.postDelayed(watchdog, WATCHDOG_DELAY_MS);

        // The remote configuration is not loaded yet: the start goes on with the defaults.
        handler.post(this::continueStartup);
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
        handler.removeCallbacks(watchdog);
        handler.removeCallbacks(showContinueButton);
        isRunning = false;
        super.onDestroy();
    }

    /** Goes on to the next screen, once; later calls (watchdog, button) do nothing. */
    public void continueStartup() {
        if (started || isFinishing()) {
            return;
        }
        started = true;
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
        started = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Intent intent = new Intent();
        UiModeManager uiMode = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            intent.setClassName(this, "com.talnotor.iss_free.tv.TvMainActivity");
        } else if (prefs.getBoolean("first_time_welcome", true)) {
            intent.setClassName(this, "com.talnotor.iss_free.activies.WelcomeActivity");
        } else {
            intent.setClass(this, MainActivity.class);
        }
        copyNotificationExtras(getIntent(), intent);
        startActivity(intent);
        finish();
    }

    static void copyNotificationExtras(Intent in, Intent out) {
        if (in == null) {
            return;
        }
        String type = in.getStringExtra("extraNotificationType");
        if (type != null) {
            out.putExtra("extraNotificationType", type);
        }
        String source = in.getStringExtra("extraNotificationSource");
        if (source != null) {
            out.putExtra("extraNotificationSource", source);
        }
        if (in.getSerializableExtra("extraOpenActivity") != null) {
            out.putExtra("extraOpenActivity", in.getSerializableExtra("extraOpenActivity"));
        }
    }
}
