/*
 * Runs the first-launch welcome screen. It lays out a hero image and intro text for the current
 * orientation and fades them in, then takes the user through up to three prompts: notifications,
 * location and ad consent. At the end it opens MainActivity. showNextStep works as a small state
 * machine on the shared step field. Each case either shows a dialog through showPermissionDialog
 * or raises step and calls itself again. onRequestPermissionsResult moves the machine on for
 * request codes 1001 and 1002. The permission dialog and its image carousel are shared state that
 * cancelCarousel, onStop and onDestroy tear down.
 */
package com.talnotor.iss_free.activies;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.ump.ConsentRequestParameters;
import com.talnotor.iss_free.R;

import unnamed.WelcomeHolder;
import unnamed.AppPreferences;
import unnamed.WelcomeStepRunnable;
import unnamed.IssLiveUtils;
import unnamed.TaskRunner;
import unnamed.LocationUtils;
import unnamed.PrewarmTask;
import unnamed.DispatchingCallback;
import unnamed.NotificationPermissionChecker;
import unnamed.ViewClickListener;
import unnamed.CallbackDispatcher;
import unnamed.ConsentUtil;
import unnamed.CrashReporter;
import unnamed.BillingHelper;
import unnamed.HttpUtils;
import unnamed.ArtemisClickListener;
import unnamed.ErrorLogger;
import unnamed.Assertions2;
import unnamed.BackgroundExecutor;
import unnamed.Analytics;
import unnamed.AppSettingsOpener;
import unnamed.HeroPulseListener;

/**
 * Views are looked up once in onCreate, and each later method reads them from fields, so no layout
 * or image method may run before onCreate has bound them.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * When true, the call-to-action label shows the current step's text and the inline spinner
     * replaces the arrow. When false, the label keeps the start text.
     */
    public boolean stepTextEnabled;
    /**
     * Endless scale pulse on the hero image. It is cancelled and cleared in onDestroy so an
     * INFINITE animator does not outlive the activity.
     */
    public ValueAnimator heroAnimator;

    /**
     * Created in onCreate, where its consent info update is also requested. Step 2 reads its
     * updated flag and consentInformation to decide whether the consent dialog is needed.
     */
    public ConsentUtil consentInfo;
    public ProgressBar progressBar;
    public ImageView heroImage;
    public View vignetteView;
    public LinearLayout contentLayout;
    public View startButton;
    public ProgressBar ctaProgress;
    public TextView ctaLabel;
    public ImageView ctaArrow;
    public TextView brandText;
    public View accentRule;
    public TextView subtitleText;
    public TextView permissionsHint;
    /**
     * Current position in showNextStep: 0 notifications, 1 location, 2 consent, 3 finish. Any
     * value above 3 matches no case and does nothing.
     */
    public int step = 0;
    /**
     * Created with the looper of the thread that builds the activity, so carousel callbacks posted
     * to it run on that thread.
     */
    public final Handler handler = new Handler();
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    /**
     * Pending image rotation for the open dialog, or null when none is scheduled. cancelCarousel
     * relies on it being cleared.
     */
    public TaskRunner carouselRunnable;
    /**
     * The last permission dialog shown, kept so onDestroy can dismiss it before the window goes
     * away.
     */
    public Dialog dialog;

    /**
     * Places the text block and the vignette for the given configuration. The casts require
     * contentLayout to sit in a FrameLayout and startButton in a LinearLayout.
     */
    public final void updateLayout(Configuration configuration) {
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean tabletLike = configuration.smallestScreenWidthDp >= 600;

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) startButton.getLayoutParams();

        // Landscape puts the text on the start side. Width is the smaller of 420dp and 58% of the
        // screen width; the integer math truncates. For example, at density 2.75 on a 2400 px wide
        // screen this gives min(1155, 1392) = 1155 px.
        if (landscape) {
            contentParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            contentParams.width = Math.min(
                    dpToPx(420),
                    getResources().getDisplayMetrics().widthPixels * 58 / 100);
            contentLayout.setGravity(Gravity.START);
            brandText.setGravity(Gravity.START);
            subtitleText.setGravity(Gravity.START);
            permissionsHint.setGravity(Gravity.START);
            brandText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            subtitleText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            permissionsHint.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            brandText.setTextSize(34f);
            subtitleText.setTextSize(16f);
            vignetteView.setBackgroundResource(R.drawable.welcome_vignette_landscape);
        } else {
            // Portrait anchors the text at the bottom. It uses the full width, unless the smallest
            // width is at least 600dp, in which case a dimension resource caps it.
            contentParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            contentParams.width = tabletLike
                    ? getResources().getDimensionPixelSize(R.dimen.tablet_welcome_max_width)
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            brandText.setGravity(Gravity.CENTER_HORIZONTAL);
            subtitleText.setGravity(Gravity.CENTER_HORIZONTAL);
            permissionsHint.setGravity(Gravity.CENTER_HORIZONTAL);
            brandText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            subtitleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            permissionsHint.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            brandText.setTextSize(40f);
            subtitleText.setTextSize(17f);
            vignetteView.setBackgroundResource(R.drawable.welcome_vignette_portrait);
        }

        buttonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        buttonParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(contentParams);
        startButton.setLayoutParams(buttonParams);
        startButton.setMinimumHeight(dpToPx(52));
        startButton.setPadding(dpToPx(28), dpToPx(16), dpToPx(28), dpToPx(16));
        ctaLabel.setVisibility(View.VISIBLE);
        ctaLabel.setAlpha(1f);
        ctaLabel.setTextColor(Color.WHITE);
        ctaLabel.setTextSize(17f);
        ctaLabel.setMinWidth(dpToPx(96));
        // The arrow and the inline spinner are mutually exclusive: the label only reverts to the
        // start text when step text is off.
        if (!stepTextEnabled) {
            ctaLabel.setText(R.string.start_button_text);
            ctaProgress.setVisibility(View.GONE);
            ctaArrow.setVisibility(View.VISIBLE);
        } else {
            ctaProgress.setVisibility(View.VISIBLE);
            ctaArrow.setVisibility(View.GONE);
        }
        startButton.requestLayout();

        // The vignette follows the text. In landscape it covers 62% of the width on the start
        // side; in portrait it covers the bottom 58% of the height, e.g. 1160 px of a 2000 px tall
        // screen.
        FrameLayout.LayoutParams vignetteParams = (FrameLayout.LayoutParams) vignetteView.getLayoutParams();
        if (landscape) {
            vignetteParams.gravity = Gravity.START;
            vignetteParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.62f);
            vignetteParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            vignetteParams.gravity = Gravity.BOTTOM;
            vignetteParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vignetteParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.58f);
        }
        vignetteView.setLayoutParams(vignetteParams);
    }

    /**
     * Clears the light status and navigation bar flags so the system bars draw light icons over
     * the dark hero. The status flag exists from API 23 and the navigation flag from API 26, hence
     * the nested version checks.
     */
    public final void clearLightSystemBars() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = decorView.getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /** Converts a fixed Welcome layout size from dp to the current display's pixels. */
    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 52dp at density 2.625 is 136.5, which rounds to 137
        // px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Loads the hero image from the assets that matches the current orientation. */
    public final void loadHeroImage(Configuration configuration) {
        // Glide rejects requests tied to a destroyed activity, so loading stops here once the
        // activity is going away.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        String heroUrl = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "file:///android_asset/welcome/iss_hero_landscape.jpg"
                : "file:///android_asset/welcome/iss_hero_portrait.png";

        // Undo any scale or shift left by the pulse animation so the new image starts from a
        // neutral transform.
        heroImage.setScaleX(1f);
        heroImage.setScaleY(1f);
        heroImage.setTranslationX(0f);
        heroImage.setTranslationY(0f);
        heroImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        heroImage.setImageMatrix(null);
        // Clearing first cancels a request still loading the other orientation's image, so it
        // cannot land after this one.
        Glide.with(this).clear(heroImage);
        Glide.with(this).load(heroUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(heroImage);
        heroImage.post(new WelcomeStepRunnable(this, 1));
    }

    /**
     * Same guard as loadHeroImage, then a center-cropped load into any target view. The dialog's
     * first image goes through here.
     */
    public final void loadImage(String url, ImageView target) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        Glide.with(this).load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(target);
    }

    /**
     * Builds a non-cancelable dialog with a tinted icon, title, message and a rotating set of
     * images. imageUrls must have at least one entry, since index 0 is loaded unconditionally.
     * onContinue is handed to the continue button's listener together with the dialog.
     */
    public final void showPermissionDialog(int iconResId, String[] imageUrls, String title, String message, Runnable onContinue) {
        // Stop any rotation left from an earlier dialog so two carousels never drive image views
        // at once.
        cancelCarousel();
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_custom, null);

        ImageView icon = dialogView.findViewById(R.id.dialog_icon);
        ImageView image = dialogView.findViewById(R.id.dialog_image);
        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        TextView messageView = dialogView.findViewById(R.id.dialog_message);
        TextView continueButton = dialogView.findViewById(R.id.dialog_continue);

        if (!isDestroyed() && !isFinishing()) {
            // A resource id is cached under the app version and the night mode, so the icon
            // is loaded again after an update or a theme change.
            Glide.with(this).load(iconResId).into(icon);
        }
        icon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        titleView.setText(title);
        messageView.setText(message);

        final Dialog permissionDialog = new Dialog(this);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setContentView(dialogView);
        permissionDialog.setCancelable(false);

        Window window = permissionDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            int barrierColor = ContextCompat.getColor(this, R.color.welcome_barrier);
            // The dim level comes from the alpha byte of the barrier color. The unsigned shift
            // keeps a high alpha from turning negative: 0xCC000000 gives 204 / 255 = 0.8.
            window.setDimAmount((barrierColor >>> 24) / 255f);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is at most 420dp and always leaves 24dp on each side. At density 2.75 on a
            // 1080 px screen that is min(1155, 1080 - 132) = 948 px.
            params.width = Math.min(dpToPx(420), getResources().getDisplayMetrics().widthPixels - dpToPx(48));
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        continueButton.setOnClickListener(new ViewClickListener(this, permissionDialog, onContinue, 4));
        dialog = permissionDialog;
        permissionDialog.show();

        // A one-element array lets the carousel runnable share and advance the current image index
        // after this method returns.
        final int[] imageIndex = {0};
        loadImage(imageUrls[imageIndex[0]], image);

        // A single image needs no rotation. Otherwise the first switch happens 5000 ms after the
        // dialog opens.
        if (imageUrls.length > 1) {
            carouselRunnable = new TaskRunner(this, image, imageIndex, imageUrls, 7);
            handler.postDelayed(carouselRunnable, 5000);
        }
    }

    public final void showNextStep() {
        // Each case either shows one dialog and waits, or advances step and recurses. Recursion is
        // bounded because step only grows and case 3 finishes the activity.
        switch (step) {
            case 0:
                if (stepTextEnabled) {
                    ctaLabel.setText(R.string.welcome_step_notifications);
                }
                boolean notificationsEnabled = new NotificationPermissionChecker(this).areNotificationsEnabled();
                // Only a missing notification permission triggers the dialog. If notifications are
                // already enabled, the step is skipped silently.
                if (!notificationsEnabled) {
                    showPermissionDialog(
                            R.drawable.ic_notifications_black_24dp,
                            NOTIFICATION_IMAGES,
                            getString(R.string.notification_permission_title),
                            getString(R.string.notification_permission_message),
                            new WelcomeStepRunnable(this, 2));
                } else {
                    step++;
                    showNextStep();
                }
                break;

            case 1:
                if (stepTextEnabled) {
                    ctaLabel.setText(R.string.welcome_step_location);
                }
                boolean fineGranted = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean coarseGranted = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // Either fine or coarse location counts as granted; the dialog appears only when
                // both are missing.
                if (!fineGranted && !coarseGranted) {
                    showPermissionDialog(
                            R.drawable.ic_location_black_24,
                            LOCATION_IMAGES,
                            getString(R.string.location_permission_title),
                            getString(R.string.location_permission_message),
                            new WelcomeStepRunnable(this, 0));
                } else {
                    step++;
                    showNextStep();
                }
                break;
            case 2:
                if (stepTextEnabled) {
                    ctaLabel.setText(R.string.welcome_step_ads);
                }
                // Until the consent update has completed, consent counts as not needed, so a slow
                // or failed request skips this dialog. Pro users skip it in every case.
                boolean needsConsent = false;
                if (consentInfo.updated) {
                    needsConsent = !consentInfo.consentInformation.canRequestAds();
                } else {
                    Log.w("ConsentUtil", "Consent information not updated yet.");
                }
                if (needsConsent && !AppPreferences.isProUser(this)) {
                    showPermissionDialog(
                            R.drawable.ic_baseline_assignment_24,
                            CONSENT_IMAGES,
                            getString(R.string.consent_permission_title),
                            getString(R.string.consent_permission_message),
                            new WelcomeStepRunnable(this, 3));
                } else {
                    step++;
                    showNextStep();
                }
                break;

            case 3:
                progressBar.setVisibility(View.GONE);
                // Only the "km" value is treated as unconfigured. A US result switches it to "mi",
                // and any exception while detecting leaves "km" in place.
                String currentUnit = AppPreferences.getUnitOfMeasurement(this);
                if ("km".equals(currentUnit)) {
                    try {
                        boolean isUsUser = LocationUtils.isUsa(this);
                        if (isUsUser) {
                            IssLiveUtils.logDebug("UnitConfig", "New installation - US user detected - setting miles");
                            AppPreferences.setStringPreference(this, "unit_of_measurement", "mi");
                        } else {
                            IssLiveUtils.logDebug("UnitConfig", "New installation - Non-US user detected - keeping kilometers");
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(e, new StringBuilder("Error detecting location, keeping default km: "),
                                "UnitConfig");
                    }
                } else {
                    IssLiveUtils.logDebug("UnitConfig", "Unit already configured (" + currentUnit + "), skipping auto-configuration");
                }
                // The first-run flag is cleared before MainActivity starts.
                AppPreferences.setBooleanPreference(this, "first_time_welcome", false);
                Intent intent = new Intent(this, MainActivity.class);
                // The launching intent is passed along with the new one so its notification extras
                // can carry over to MainActivity.
                AppSettingsOpener.copyNotificationExtras(getIntent(), intent);
                startActivity(intent);
                // Finishing removes the welcome screen from the back stack once MainActivity is
                // started.
                finish();
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        clearLightSystemBars();
        heroImage.setScaleX(1f);
        heroImage.setScaleY(1f);
        heroImage.setTranslationX(0f);
        heroImage.setTranslationY(0f);
        updateLayout(newConfig);
        loadHeroImage(newConfig);
        brandText.setAlpha(1f);
        accentRule.setAlpha(1f);
        subtitleText.setAlpha(1f);
        subtitleText.setTranslationY(0f);
        permissionsHint.setAlpha(1f);
        permissionsHint.setTranslationY(0f);
        startButton.setAlpha(1f);
        // Insets are requested again because the new layout params and gravity change how the
        // content needs padding.
        ViewCompat.requestApplyInsets(contentLayout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpUtils.configureWindow(getWindow());
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        clearLightSystemBars();
        setContentView(R.layout.welcome_activity);
        new BillingHelper(this, null);

        progressBar = (ProgressBar) findViewById(R.id.progress_welcome);
        heroImage = (ImageView) findViewById(R.id.welcome_hero);
        vignetteView = findViewById(R.id.welcome_vignette);
        contentLayout = (LinearLayout) findViewById(R.id.welcome_content);
        startButton = findViewById(R.id.btn_start);
        ctaProgress = (ProgressBar) findViewById(R.id.welcome_cta_progress);
        ctaLabel = (TextView) findViewById(R.id.welcome_cta_label);
        ctaArrow = (ImageView) findViewById(R.id.welcome_cta_arrow);
        brandText = (TextView) findViewById(R.id.welcome_brand);
        accentRule = findViewById(R.id.welcome_accent_rule);
        subtitleText = (TextView) findViewById(R.id.welcome_subtitle);
        permissionsHint = (TextView) findViewById(R.id.welcome_permissions_hint);
        // The insets listener is attached before requesting insets so the first dispatch already
        // reaches it.
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, new WelcomeHolder(this));
        ViewCompat.requestApplyInsets(contentLayout);
        updateLayout(getResources().getConfiguration());
        loadHeroImage(getResources().getConfiguration());

        // Intro views start hidden, and the two text lines start 28dp lower, to match the start
        // values of the animators below.
        brandText.setAlpha(0f);
        accentRule.setAlpha(0f);
        subtitleText.setAlpha(0f);
        subtitleText.setTranslationY(dpToPx(28));
        permissionsHint.setAlpha(0f);
        permissionsHint.setTranslationY(dpToPx(28));
        startButton.setAlpha(0f);

        // Timeline: brand and rule fade over 0–630 ms, subtitle and hint fade over 350–980 ms and
        // rise over 350–1050 ms, and the button fades over 770–1400 ms.
        DecelerateInterpolator decelerate = new DecelerateInterpolator();
        ObjectAnimator brandFade = ObjectAnimator.ofFloat(brandText, View.ALPHA, 0f, 1f);
        brandFade.setDuration(630);
        brandFade.setInterpolator(decelerate);
        ObjectAnimator ruleFade = ObjectAnimator.ofFloat(accentRule, View.ALPHA, 0f, 1f);
        ruleFade.setDuration(630);
        ruleFade.setInterpolator(decelerate);
        ObjectAnimator messageFade = ObjectAnimator.ofFloat(subtitleText, View.ALPHA, 0f, 1f);
        ObjectAnimator hintFade = ObjectAnimator.ofFloat(permissionsHint, View.ALPHA, 0f, 1f);
        ObjectAnimator messageRise = ObjectAnimator.ofFloat(subtitleText, View.TRANSLATION_Y, dpToPx(28), 0f);
        ObjectAnimator hintRise = ObjectAnimator.ofFloat(permissionsHint, View.TRANSLATION_Y, dpToPx(28), 0f);
        messageFade.setDuration(630);
        hintFade.setDuration(630);
        messageRise.setDuration(700);
        hintRise.setDuration(700);
        messageFade.setStartDelay(350);
        hintFade.setStartDelay(350);
        messageRise.setStartDelay(350);
        hintRise.setStartDelay(350);
        messageFade.setInterpolator(decelerate);
        hintFade.setInterpolator(decelerate);
        messageRise.setInterpolator(decelerate);
        hintRise.setInterpolator(decelerate);

        ObjectAnimator buttonFade = ObjectAnimator.ofFloat(startButton, View.ALPHA, 0f, 1f);
        buttonFade.setDuration(630);
        buttonFade.setStartDelay(770);
        buttonFade.setInterpolator(decelerate);

        AnimatorSet contentAnimation = new AnimatorSet();
        contentAnimation.playTogether(
                brandFade, ruleFade, messageFade, hintFade,
                messageRise, hintRise, buttonFade);
        contentAnimation.start();

        // In onCreate the hero is usually not measured yet, so this returns early and the pivot
        // stays at the view's default center.
        updateHeroPivot();
        // Scale value moves from 1 to 1.012 over 2400 ms and back, forever. The listener receives
        // each animated value.
        heroAnimator = ValueAnimator.ofFloat(1f, 1.012f);
        heroAnimator.setDuration(2400);
        heroAnimator.setRepeatMode(ValueAnimator.REVERSE);
        heroAnimator.setRepeatCount(ValueAnimator.INFINITE);
        heroAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        heroAnimator.addUpdateListener(new HeroPulseListener(this, 2));
        heroAnimator.start();
        progressBar.setVisibility(View.GONE);

        consentInfo = new ConsentUtil(this);
        // The outcome of the consent request arrives through these callbacks. Step 2 of
        // showNextStep only trusts consentInfo once its updated flag is set.
        CallbackDispatcher consentCallback = new CallbackDispatcher(6);
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
        consentInfo.consentInformation.requestConsentInfoUpdate(this, parameters,
                new DispatchingCallback(16, consentInfo, consentCallback),
                new CallbackDispatcher(consentCallback));

        // Warm the image cache for the permission dialogs
        for (String url : NOTIFICATION_IMAGES) {
            Glide.with(this).load(url).preload();
        }
        for (String url : LOCATION_IMAGES) {
            Glide.with(this).load(url).preload();
        }
        for (String url : CONSENT_IMAGES) {
            Glide.with(this).load(url).preload();
        }

        // The fade animations are loaded once here for reuse.
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // The start button's listener is only attached after every field it could need has been
        // set above.
        startButton.setOnClickListener(new ArtemisClickListener(this, 20));

        Analytics.getInstance().logRawEvent(this, "welcome_screen");

        // Background prewarming gets the application context rather than the activity, so the task
        // does not keep the activity alive.
        Context appContext = this.getApplicationContext();
        BackgroundExecutor.execute(new PrewarmTask(appContext, 4));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        cancelCarousel();
        if (heroAnimator != null) { heroAnimator.cancel(); heroAnimator = null; }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is indexed in step with permissions, so both arrays must have the same
        // length.
        for (int i = 0; i < permissions.length; i++) {
            boolean isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

            // Any other request code leaves the name empty, giving events such as
            // "granted__welcome".
            String permissionName = "";
            if (requestCode == 1001) permissionName = "notification";
            else if (requestCode == 1002) permissionName = "location";

            if (isGranted) {
                Analytics.getInstance().logRawEvent(this, "granted_" + permissionName + "_welcome");
                IssLiveUtils.logDebug("DebugWelcomePermission", "granted_" + permissionName + "_welcome");
            } else {
                Analytics.getInstance().logRawEvent(this, "denied_" + permissionName + "_welcome");
                IssLiveUtils.logDebug("DebugWelcomePermission", "denied_" + permissionName + "_welcome");
            }
        }

        // Code 1002 also runs the location follow-up. Its exception is sent to the crash reporter,
        // and a failure while reporting is ignored so the flow still advances.
        if (requestCode == 1001 || requestCode == 1002) {
            if (requestCode == 1002) {
                Context appContext = getApplicationContext();
                try {
                    Assertions2.onLocationPermissionResult(appContext);
                } catch (Exception e) {
                    try {
                        CrashReporter.getInstance().recordException(e);
                    } catch (Exception ignored) {
                        // Failures while reporting are ignored
                    }
                }
            }
            step++;
            showNextStep();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        cancelCarousel();
    }

    /**
     * Removes the pending rotation and clears the field so later calls do nothing. Only callbacks
     * posted with this exact runnable instance are removed.
     */
    public final void cancelCarousel() {
        if (handler != null && carouselRunnable != null) {
            handler.removeCallbacks(carouselRunnable);
            carouselRunnable = null;
        }
    }

    /**
     * Sets the point the pulse scales around. A zero size means the view is not measured yet, so
     * it is skipped. In portrait the pivot sits 32% down, e.g. 640 px on a 2000 px tall image, so
     * the upper part stays steadier; landscape scales around the center.
     */
    public final void updateHeroPivot() {
        if (heroImage.getWidth() == 0 || heroImage.getHeight() == 0) return;
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        heroImage.setPivotX(heroImage.getWidth() / 2f);
        heroImage.setPivotY(portrait ? heroImage.getHeight() * 0.32f : heroImage.getHeight() / 2f);
    }

    /**
     * Six images for the notification dialog, preloaded in onCreate. More than one entry means the
     * carousel always runs for this dialog.
     */
    public static final String[] NOTIFICATION_IMAGES = {
            "https://images.example/welcome_images/not_1.jpg",
            "https://images.example/welcome_images/not_2.jpg",
            "https://images.example/welcome_images/not_3.jpg",
            "https://images.example/welcome_images/not_4.jpg",
            "https://images.example/welcome_images/not_6.jpg",
            "https://images.example/welcome_images/not_7.jpg"
    };

    /**
     * Five images for the location dialog, preloaded in onCreate and rotated while the dialog is
     * open.
     */
    public static final String[] LOCATION_IMAGES = {
            "https://images.example/welcome_images/loc_1.jpg",
            "https://images.example/welcome_images/loc_2.jpg",
            "https://images.example/welcome_images/loc_3.jpg",
            "https://images.example/welcome_images/loc_4.png",
            "https://images.example/welcome_images/loc_5.png"
    };

    /**
     * Three images for the consent dialog, preloaded in onCreate and rotated while the dialog is
     * open.
     */
    public static final String[] CONSENT_IMAGES = {
            "https://images.example/welcome_images/cons_1.png",
            "https://images.example/welcome_images/cons_2.jpg",
            "https://images.example/welcome_images/cons_3.png"
    };
}
