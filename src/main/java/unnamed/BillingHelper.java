/*
 * Keeps one Play Billing client connected for the single in-app product
 * "isshdlive.proversion.purchased", loads its details for the purchase button and queries the
 * purchases the user already owns. Each bought purchase goes through handlePurchase, which records
 * its token in a static set, sends it for backend validation on a single background thread and
 * acknowledges it with Play at the same time. Validation results, errors and UI work are handed
 * back to the UI thread through small runnables, and enableProVersion stores the Pro flag and
 * hides the ad and upgrade views. Client, connection and query callbacks carry a generation number
 * that createBillingClient raises. The listeners, the dialog activity and the token set are
 * static, so every helper instance shares them.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.UserValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Play Billing helper: connects the billing client, queries and validates the Pro purchase
 * and unlocks the Pro features.
 */
public final class BillingHelper implements PurchasesUpdatedListener {
    /**
     * Static, so the last instance to set it wins for all instances, and destroy() on any instance
     * clears it for all of them.
     */
    public static PurchaseSuccessListener purchaseSuccessListener;

    /**
     * Also static and shared. showBillingUnavailable and onPurchasesUpdated copy it into a local
     * before the null check, so a concurrent clear cannot null it between the check and the call.
     */
    public static PurchaseErrorListener purchaseErrorListener;

    /**
     * Only setPurchaseSuccessListener writes it. A non-null listener with a non-null activity sets
     * it, a null listener clears it, and a non-null listener without an activity leaves it
     * unchanged. destroy() also clears it.
     */
    public static AppCompatActivity dialogActivity; // Activity used for dialog display

    /**
     * A single thread runs backend validations one at a time, in the order they are submitted, off
     * the main thread. It is static, so validations from every helper instance share this one
     * queue.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the tokens whose validation has started. handlePurchase adds to it and
     * validatePurchase removes from it on its failure paths. Both lock on the set itself because
     * they can run on different threads. A token that is already present stops a second validation
     * of the same purchase.
     */
    public static final HashSet<String> validatingTokens = new HashSet<>();

    /**
     * Replaced by createBillingClient and set to null by destroy(). Every user checks it for null
     * and, where it needs a live connection, also calls isReady().
     */
    public BillingClient billingClient;

    /**
     * Set to true when startConnection begins an attempt. While it is true, further
     * startConnection calls do nothing, so only one connection attempt is in progress at a time.
     */
    public boolean connecting;
    /**
     * startConnection raises it on each attempt. retryConnection gives up once it reaches 3 and
     * uses it to scale its delay: after 2 attempts the next one waits 2 × 2000 = 4000 ms.
     */
    public int retryCount;
    public int pendingRetries;
    public int lastResponseCode;
    /**
     * Set to true just before queryProductDetailsAsync so a second call returns early.
     * createBillingClient and destroy() reset it because a new or ended client can no longer
     * answer the old query.
     */
    public boolean queryInFlight;
    /**
     * Cancelled through mainHandler and set to null in createBillingClient, destroy() and
     * queryProductDetails, so a stale timeout cannot fire against a newer client or a running
     * query.
     */
    public ActivityRunnable connectionTimeoutTask;
    /**
     * Raised by each createBillingClient. startConnection, queryProductDetails and queryPurchases
     * capture it together with the client and pass both to their asynchronous callbacks.
     */
    public int connectionGeneration;
    /**
     * Posted 10 s after each startConnection attempt. destroy() removes it before ending the
     * connection.
     */
    public ConnectionTimeoutRunnable connectionWatchdog;
    /**
     * Set by notifyPurchaseCompleted even when no success callback is registered.
     */
    public boolean purchaseCompleted;

    /**
     * Stays null until the product details query succeeds. launchPurchaseFlow, getOfferToken and
     * getFormattedPrice all treat null as "not loaded yet".
     */
    public ProductDetails productDetails;
    public boolean purchasePending;

    /**
     * destroy() sets it to null along with the other callbacks, so it does not keep a reference to
     * the activity.
     */
    public MultiHandler2 purchaseStatusCallback;

    /**
     * notifyPurchaseCompleted reads it into a local before posting, so if destroy() nulls the
     * field afterwards, the posted runnable still holds the callback it was given.
     */
    public CallbackAdapter4 purchaseSuccessCallback;

    /**
     * Bound to the main looper, so runnables posted with a delay (watchdog, retry) run on the UI
     * thread whichever thread posts them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The validation progress dialog. */
    public Dialog purchaseFlowCallback;

    /**
     * Provides the billing client's context, the preferences and the views. Although the field is
     * final, many methods still check it for null.
     */
    public final AppCompatActivity activity;

    /**
     * May be null. enableProVersion checks it before hiding the item.
     */
    public final MenuItem buyMenuItem;

    /**
     * The client must be created before startConnection, because startConnection returns early
     * when billingClient is null. Connecting already in the constructor lets a later check() find
     * the client ready and go straight to the purchase query.
     */
    public BillingHelper(final AppCompatActivity activity, final MenuItem buyMenuItem) {
        this.activity = activity;
        this.buyMenuItem = buyMenuItem;
        // Read only for the log lines below; nothing is decided from it here.
        boolean localPro = AppPreferences.isProUser(activity);
        String simpleName = activity.getClass().getSimpleName();
        IssLiveUtils.logDebug("BillingUtilHelper", "initBilling activity=" + simpleName + " proBefore=" + localPro + " FULL_VERSION=false");
        CrashReporter.a().b("BillingPro: initBilling activity=" + simpleName + " proBefore=" + localPro);
        createBillingClient();
        CrashReporter.a().b("Billing initialized");
        startConnection();
    }

    /**
     * Static, so it replaces the error listener for every helper instance, not only this one.
     */
    public static void setPurchaseErrorListener(PurchaseErrorListener listener) {
        IssLiveUtils.logDebug("BillingUtilHelper", "🎯 setOnPurchaseErrorListener called: " + (listener != null ? "NOT NULL" : "NULL"));
        // Stored statically so every helper instance can reach it
        purchaseErrorListener = listener;
    }

    /**
     * Returns without work for a purchase that is already acknowledged, and when the client is
     * gone after destroy(). A null token throws IllegalArgumentException instead of sending an
     * empty request. The acknowledgement is asynchronous, and its result goes to the listener
     * passed below.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        if (purchase.isAcknowledged()) {
            IssLiveUtils.logDebug("BillingUtilHelper", "Purchase already acknowledged or null");
            return;
        }
        // After destroy() the client is null, so a late call can only log and report.
        if (billingClient == null) {
            IssLiveUtils.logDebug("BillingUtilHelper", "acknowledgePurchase skipped - billingClient null");
            CrashReporter.a().b("acknowledgePurchase skipped - billingClient null for SKU: isshdlive.proversion.purchased");
            return;
        }
        String purchaseToken = purchase.getPurchaseToken();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // Sent right after validation was submitted in handlePurchase, so it does not wait for the
        // backend's answer.
        billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgeListener(24));
    }

    /**
     * Checks the billing connection and queries the owned purchases when ready.
     */
    public final void check() {
        // The name and Pro state are only gathered for the log lines; no branch depends on them.
        String callerName = activity != null ? activity.getClass().getSimpleName() : "null";
        boolean callerPro = activity != null && AppPreferences.isProUser(activity);
        final boolean ready = billingClient != null && billingClient.isReady();
        IssLiveUtils.logDebug("BillingUtilHelper", "check() activity=" + callerName + " proBefore=" + callerPro + " billingReady=" + ready + " FULL_VERSION=false");
        CrashReporter.a().b("BillingPro: check activity=" + callerName + " proBefore=" + callerPro + " ready=" + ready);

        CrashReporter.a().b("Checking billing connection");

        // With a ready client it goes straight to the purchase query. Otherwise it reconnects, and
        // with a null activity it does nothing at all.
        if (billingClient != null && billingClient.isReady()) {
            queryPurchases();
        } else {
            // Reuse the current billing client instead of creating a new one per call
            if (activity != null) {
                IssLiveUtils.logDebug("BillingUtilHelper", "check() billing not ready - reusing current client");
                // The client is null only after destroy(). Recreating it also raises
                // connectionGeneration, so callbacks from the old client carry an older number.
                if (billingClient == null) {
                    createBillingClient();
                }
                startConnection();
            }
        }
    }

    /**
     * Turns Pro off unless it was granted by some source other than Google Play. Pro on with
     * source "google_play" is cleared, Pro on with any other source is kept, and Pro off is
     * written as false again. With a null activity it does nothing.
     */
    public final void clearPlaySourcedProIfNeeded(String reason) {
        if (activity == null) return;
        boolean pro = AppPreferences.isProUser(activity);
        if (!pro || "google_play".equals(AppPreferences.getProPurchaseSource(activity))) {
            IssLiveUtils.logDebug("BillingUtilHelper", "clearPlaySourcedProIfNeeded CLEAR reason=" + reason);
            AppPreferences.setProVersion(activity, false);
            return;
        }
        IssLiveUtils.logDebug("BillingUtilHelper", "clearPlaySourcedProIfNeeded PRESERVE source=" + AppPreferences.getProPurchaseSource(activity) + " reason=" + reason);
    }

    /**
     * Builds a new client without ending the previous one. retryConnection ends the old client
     * before calling this, and check() only calls it when there is no client.
     */
    public final void createBillingClient() {
        if (connectionTimeoutTask != null) {
            mainHandler.removeCallbacks(connectionTimeoutTask);
            connectionTimeoutTask = null;
        }
        queryInFlight = false;
        // After this increment, callbacks that captured the previous value carry a number that no
        // longer matches the current generation.
        connectionGeneration++;
        // Enabling pending one-time purchases lets purchases arrive in the PENDING state.
        // handlePurchase ignores every purchase that is not PURCHASED.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    /**
     * Cancels the timeout and clears the query flag, posts a null result to the UI thread, and
     * drops the callbacks and the static listeners, which affects every instance. It ends the
     * connection last. Calling it again is harmless, because every step checks for null first.
     */
    public final void destroy() {
        if (connectionTimeoutTask != null) {
            mainHandler.removeCallbacks(connectionTimeoutTask);
            connectionTimeoutTask = null;
        }
        queryInFlight = false;

        // Routed through postResult so the null result reaches the UI thread, whichever thread
        // calls destroy().
        postResult(null);

        // Clear callbacks to avoid leaking activity references
        purchaseStatusCallback = null;
        purchaseSuccessCallback = null;
        purchaseSuccessListener = null;
        purchaseErrorListener = null;
        dialogActivity = null;

        if (billingClient != null) {
            if (connectionWatchdog != null) {
                mainHandler.removeCallbacks(connectionWatchdog);
            }
            // Removes every pending runnable and message on mainHandler, including a retry posted
            // by retryConnection, not only the watchdog removed just above. This happens only
            // while a client still exists.
            mainHandler.removeCallbacksAndMessages(null);
            CrashReporter.a().b("Destroying billing connection");
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and posts it otherwise, so
     * callers on the executor thread and on the UI thread can both use it.
     */
    public final void postResult(BillingValidationTask result) {
        activity.runOnUiThread(new TaskRunner2(15, this, result));
    }

    /**
     * Enables Pro version and hides all ads/upgrade prompts
     */
    public final void enableProVersion(boolean showPurchaseConfirmation) {
        // The flag and its "google_play" source are written together. clearPlaySourcedProIfNeeded
        // relies on that source to tell Play-granted Pro from Pro granted any other way. The value
        // read back afterwards is used only for logging.
        IssLiveUtils.logDebug("BillingUtilHelper", "🔓 enableProVersion() called - setting Pro version to true");
        AppPreferences.setProVersion(activity, true);
        AppPreferences.setProPurchaseSource(activity, "google_play");
        boolean verified = AppPreferences.isProUser(activity);
        IssLiveUtils.logDebug("BillingUtilHelper", "🔓 Pro version set - verifying: " + verified + " source=" + AppPreferences.getProPurchaseSource(activity));
        CrashReporter.a().b("Pro version enabled - verified: " + verified);

        if (buyMenuItem != null) {
            buyMenuItem.setVisible(false);
            IssLiveUtils.logDebug("BillingUtilHelper", "🔓 Buy menu item hidden");
        }

        // Some layouts have no frameAds, so a missing view is skipped rather than treated as an
        // error.
        final FrameLayout frameAds = (FrameLayout) activity.findViewById(R.id.frameAds);
        if (frameAds != null) {
            frameAds.setVisibility(View.GONE);
            IssLiveUtils.logDebug("BillingUtilHelper", "🔓 Ads frame hidden");
        }

        try {
            // Everything else in this try depends on nav_view and the remove-ads item. If either
            // is missing, the exception goes to the catch below, and the toast and review
            // scheduling are skipped as well.
            final NavigationView nav_view = activity.findViewById(R.id.nav_view);
            MenuItem remove_ads_menuitem = nav_view.getMenu().findItem(R.id.nav_remove_ads);
            remove_ads_menuitem.setVisible(false);

            if (showPurchaseConfirmation) {
                // Don't show "Premium upgrade completed" on TV versions
                if (!activity.getClass().getSimpleName().startsWith("Tv")) {
                    Toast.makeText(activity, activity.getString(R.string.billing_message_premium_upgraded), Toast.LENGTH_SHORT).show();
                }

                // Only review type 3 schedules the review flag. For other types nothing more
                // happens here.
                final int appReviewType = AppPreferences.getAppReviewType(activity);
                if (appReviewType == 3) {
                    AppPreferences.setBooleanPreference(activity, "is_review_scheduled", true);
                    return;
                }
            }
        } catch (final Exception e) {
            CrashReporter.a().c(e);
        }
    }

    /**
     * Returns null when the details are not loaded, when the product has no one-time offer, or
     * when reading the offer throws; a thrown exception is reported before returning.
     */
    public final String getOfferToken() {
        if (productDetails == null) return null;
        try {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                return offerDetails.getOfferToken();
            }
        } catch (Exception e) {
            CrashReporter.a().c(e);
        }
        return null;
    }

    /** The one-time offer's price as the store formats it; null without details or offer. */
    public final String getFormattedPrice() {
        if (productDetails == null) return null;
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
        return offerDetails != null ? offerDetails.getFormattedPrice() : null;
    }

    /**
     * Validates purchase on backend server
     * Called after purchase to verify token legitimacy
     */
    public final void validatePurchase(Purchase purchase) {
        // Unique request ID that tags the log lines of this validation attempt
        final String requestId = String.valueOf(System.currentTimeMillis()) + "-" + String.valueOf((int) (Math.random() * 10000));

        // Runs on the executor thread, submitted by handlePurchase, and blocks on the network.
        // Each path ends by posting exactly one runnable to the UI thread. Failure paths first
        // remove the token from validatingTokens, while a 200 reply hands the token to
        // PurchaseValidationRunnable.
        String purchaseToken = purchase.getPurchaseToken();

        try {
            String packageName = activity.getPackageName();

            String userId = null;
            String userEmail = null;
            // A signed-out user leaves both values null, and the request then omits userId and
            // userEmail.
            final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                userId = user.getUid();
                userEmail = user.getEmail();
            }

            // Gather userInfo data
            final UserValue dataUtil = new UserValue(activity);
            // Gathered before the connection is opened. If any of these reads throws, the generic
            // catch handles it like every other failure.
            String ip = AppPreferences.getStringPreference(activity, "last_ip", "");
            String countryByIp = AppPreferences.getLastCountryByIp(activity);
            String deviceId = BannerAdFragment.getDeviceId(activity);
            String deviceKey = BannerAdFragment.getDeviceKey(activity);
            boolean isVpnConnected = HttpUtils.isVpnConnected(activity);

            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ===== Starting purchase validation =====").toString());
            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] packageName=").append(packageName).append(", productId=isshdlive.proversion.purchased").toString());
            // Math.min covers tokens shorter than 20 characters. A 12-character token is logged
            // whole followed by "...".
            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] purchaseToken=").append(purchaseToken.substring(0, Math.min(20, purchaseToken.length()))).append("...").toString());

            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] userId=").append(userId != null ? userId : "none").toString());
            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] userEmail=").append(userEmail != null ? userEmail : "none").toString());

            CrashReporter.a().b(new StringBuilder("[").append(requestId).append("] Validating purchase on backend: isshdlive.proversion.purchased").toString());

            // Call backend validation endpoint
            final URL url = new URL("https://backend.example/validatePurchase");
            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Connecting to: https://backend.example/validatePurchase").toString());
            // Firebase Performance wraps the connection so the request is measured. The wrapped
            // object is still an HttpURLConnection, so the cast holds.
            final HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setDoOutput(true);
            // A connect or read that takes longer than 10 s raises SocketTimeoutException. Its
            // catch below removes the token and posts error code 4.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            final JSONObject requestBody = new JSONObject();
            requestBody.put("packageName", packageName);
            requestBody.put("productId", "isshdlive.proversion.purchased");
            requestBody.put("purchaseToken", purchaseToken);
            if (userId != null) {
                requestBody.put("userId", userId);
            }
            if (userEmail != null) {
                requestBody.put("userEmail", userEmail);
            }

            // String fields are added only when they are non-null and non-empty. isVpnConnected is
            // always added, so userInfo has at least one key when the check below runs.
            JSONObject userInfo = new JSONObject();
            if (ip != null && !ip.isEmpty()) {
                userInfo.put("ip", ip);
            }
            if (countryByIp != null && !countryByIp.isEmpty()) {
                userInfo.put("countryByIp", countryByIp);
            }
            if (dataUtil.getCountry() != null && !dataUtil.getCountry().isEmpty()) {
                userInfo.put("country", dataUtil.getCountry());
            }
            if (dataUtil.getSop() != null && !dataUtil.getSop().isEmpty()) {
                userInfo.put("carrier", dataUtil.getSop());
            }
            if (dataUtil.getAndroidVersion() != null && !dataUtil.getAndroidVersion().isEmpty()) {
                userInfo.put("androidVersion", dataUtil.getAndroidVersion());
            }
            if (dataUtil.getAppVersion() != null && !dataUtil.getAppVersion().isEmpty()) {
                userInfo.put("appVersion", dataUtil.getAppVersion());
            }
            if (dataUtil.getHardware() != null && !dataUtil.getHardware().isEmpty()) {
                userInfo.put("hardware", dataUtil.getHardware());
            }
            if (dataUtil.getLanguage() != null && !dataUtil.getLanguage().isEmpty()) {
                userInfo.put("language", dataUtil.getLanguage());
            }
            if (dataUtil.getCpuAbi() != null && !dataUtil.getCpuAbi().isEmpty()) {
                userInfo.put("cpuAbi", dataUtil.getCpuAbi());
            }
            if (dataUtil.getTimeZone() != null && !dataUtil.getTimeZone().isEmpty()) {
                userInfo.put("timeZone", dataUtil.getTimeZone());
            }
            if (dataUtil.getTimeDiff() != null && !dataUtil.getTimeDiff().isEmpty()) {
                userInfo.put("timeDiff", dataUtil.getTimeDiff());
            }
            if (dataUtil.getDeviceFriendlyName() != null && !dataUtil.getDeviceFriendlyName().isEmpty()) {
                userInfo.put("deviceFriendlyName", dataUtil.getDeviceFriendlyName());
            }
            if (deviceId != null && !deviceId.isEmpty()) userInfo.put("deviceId", deviceId);
            if (deviceKey != null && !deviceKey.isEmpty()) userInfo.put("deviceIdAndModel", deviceKey);
            if (dataUtil.getDeviceKey() != null && !dataUtil.getDeviceKey().isEmpty()) userInfo.put("deviceKey", dataUtil.getDeviceKey());
            userInfo.put("isVpnConnected", isVpnConnected);
            userInfo.put("clockDifference", Clock2.a().d());

            if (userInfo.length() > 0) {
                requestBody.put("userInfo", userInfo);
            }

            // Log the body with the purchase token shortened
            final JSONObject loggedBody = new JSONObject(requestBody.toString());
            loggedBody.put("purchaseToken", purchaseToken.substring(0, Math.min(20, purchaseToken.length())) + "...");
            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Sending request body: ").append(loggedBody.toString()).toString());

            // try-with-resources closes the stream once the body is written. getResponseCode below
            // then blocks until the server answers or the read timeout expires.
            try (final OutputStream os = conn.getOutputStream()) {
                byte[] input = requestBody.toString().getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
                IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Request sent successfully").toString());
            }

            final int responseCode = conn.getResponseCode();
            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Backend validation response code: ").append(responseCode).toString());
            CrashReporter.a().b(new StringBuilder("[").append(requestId).append("] Backend validation response code: ").append(responseCode).toString());

            // Only exactly 200 is read as a reply. A 201 or 204 takes the HTTP-error branch like a
            // 500 does.
            if (responseCode == 200) {
                final InputStream responseStream = conn.getInputStream();
                final BufferedReader br = new BufferedReader(new InputStreamReader(responseStream, StandardCharsets.UTF_8));
                final StringBuilder response = new StringBuilder();
                String responseLine = null;
                while ((responseLine = br.readLine()) != null) {
                    response.append(responseLine);
                }
                br.close();

                IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Response body: ").append(response.toString()).toString());

                // A reply that is not JSON throws JSONException. The generic catch then removes
                // the token and posts error code 2.
                final JSONObject jsonResponse = new JSONObject(response.toString());
                // Missing keys read as false for the flags and as "" for the error strings. A
                // reply of {} therefore arrives as success=false and valid=false.
                boolean valid = jsonResponse.optBoolean("valid", false);
                boolean success = jsonResponse.optBoolean("success", false);
                String errorMessage = jsonResponse.optString("error", "");
                String errorCode = jsonResponse.optString("errorCode", "");

                IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Backend validation result: valid=").append(valid).append(", success=").append(success).toString());
                IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Error: ").append(errorMessage).append(", errorCode: ").append(errorCode).toString());
                CrashReporter.a().b(new StringBuilder("[").append(requestId).append("] Backend validation result: valid=").append(valid).append(", success=").append(success).toString());

                // Handle result on UI thread
                activity.runOnUiThread(new PurchaseValidationRunnable(BillingHelper.this, purchaseToken, requestId, success, valid, errorMessage, errorCode));
            } else {
                IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ❌ Backend validation HTTP error: ").append(responseCode).toString());
                CrashReporter.a().b(new StringBuilder("[").append(requestId).append("] Backend validation HTTP error: ").append(responseCode).toString());

                // Try to read error response
                try {
                    // getErrorStream can return null when there is no body. The reader then fails,
                    // and the inner catch only logs it, so the removal and UI post below still
                    // happen.
                    InputStream errorStream = conn.getErrorStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8));
                    StringBuilder errorResponse = new StringBuilder();
                    String responseLine = null;
                    while ((responseLine = br.readLine()) != null) {
                        errorResponse.append(responseLine);
                    }
                    br.close();
                    IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Error response body: ").append(errorResponse.toString()).toString());
                } catch (Exception e) {
                    IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Could not read error response: ").append(e.getMessage()).toString());
                }

                // Remove token from validating set (HTTP error)
                String tokenPreview = purchaseToken.substring(0, Math.min(20, purchaseToken.length())) + "...";
                synchronized (validatingTokens) {
                    boolean wasRemoved = validatingTokens.remove(purchaseToken);
                    IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ➖ Removed token from validating set (HTTP error): ").append(tokenPreview).append(" (removed: ").append(wasRemoved).append(", remaining: ").append(validatingTokens.size()).append(")").toString());
                }

                // Posted after the token removal, so the UI handler runs with the token already
                // gone from the set.
                activity.runOnUiThread(new ActivityRunnable(BillingHelper.this, responseCode, requestId, 1));
            }

            // Reached only on the two normal paths. The catch blocks below do not call
            // disconnect().
            conn.disconnect();
            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ===== Purchase validation completed =====").toString());

        } catch (SocketTimeoutException e) {
            String tokenPreview = purchaseToken.substring(0, Math.min(20, purchaseToken.length())) + "...";
            synchronized (validatingTokens) {
                boolean wasRemoved = validatingTokens.remove(purchaseToken);
                IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ➖ Removed token from validating set (timeout): ").append(tokenPreview).append(" (removed: ").append(wasRemoved).append(", remaining: ").append(validatingTokens.size()).append(")").toString());
            }

            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ❌ Network timeout: ").append(e.getMessage()).toString());
            CrashReporter.a().b(new StringBuilder("[").append(requestId).append("] Network timeout validating purchase: ").append(e.getMessage()).toString());
            CrashReporter.a().c(e);

            // Error code 4: timeout
            activity.runOnUiThread(new BillingValidationTask(BillingHelper.this, requestId, 4));
        } catch (UnknownHostException e) {
            // A failed DNS lookup ends up here, and the UI thread gets error code 0.
            String tokenPreview = purchaseToken.substring(0, Math.min(20, purchaseToken.length())) + "...";
            synchronized (validatingTokens) {
                boolean wasRemoved = validatingTokens.remove(purchaseToken);
                IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ➖ Removed token from validating set (UnknownHost): ").append(tokenPreview).append(" (removed: ").append(wasRemoved).append(", remaining: ").append(validatingTokens.size()).append(")").toString());
            }

            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ❌ Network error (UnknownHost): ").append(e.getMessage()).toString());
            CrashReporter.a().b(new StringBuilder("[").append(requestId).append("] Network error validating purchase: ").append(e.getMessage()).toString());
            CrashReporter.a().c(e);

            // Error code 0: unknown host
            activity.runOnUiThread(new BillingValidationTask(BillingHelper.this, requestId, 0));
        } catch (IOException e) {
            String tokenPreview = purchaseToken.substring(0, Math.min(20, purchaseToken.length())) + "...";
            synchronized (validatingTokens) {
                boolean wasRemoved = validatingTokens.remove(purchaseToken);
                IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ➖ Removed token from validating set (IOException): ").append(tokenPreview).append(" (removed: ").append(wasRemoved).append(", remaining: ").append(validatingTokens.size()).append(")").toString());
            }

            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ❌ IO/Network error: ").append(e.getMessage()).toString());
            CrashReporter.a().b(new StringBuilder("[").append(requestId).append("] IO error validating purchase: ").append(e.getMessage()).toString());
            CrashReporter.a().c(e);

            // Error code 1: IO error
            activity.runOnUiThread(new BillingValidationTask(BillingHelper.this, requestId, 1));
        } catch (Exception e) {
            String tokenPreview = purchaseToken.substring(0, Math.min(20, purchaseToken.length())) + "...";
            synchronized (validatingTokens) {
                boolean wasRemoved = validatingTokens.remove(purchaseToken);
                IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ➖ Removed token from validating set (Exception): ").append(tokenPreview).append(" (removed: ").append(wasRemoved).append(", remaining: ").append(validatingTokens.size()).append(")").toString());
            }

            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] ❌ Error validating purchase on backend: ").append(e.getMessage()).toString());
            IssLiveUtils.logDebug("BillingUtilHelper", new StringBuilder("[").append(requestId).append("] Exception type: ").append(e.getClass().getName()).toString());
            CrashReporter.a().b(new StringBuilder("[").append(requestId).append("] Error validating purchase on backend: ").append(e.getMessage()).toString());
            CrashReporter.a().c(e);

            // Error code 2: other error
            activity.runOnUiThread(new BillingValidationTask(BillingHelper.this, requestId, 2));
        }
    }

    /**
     * Without details it starts a details query if connected, or a reconnect otherwise, and
     * reports failure at once. The user has to tap again after the details load. Billing errors go
     * through showBillingUnavailable, which also notifies the static error listener.
     */
    public final void launchPurchaseFlow() {
        if (productDetails == null) {
            CrashReporter.a().b("Cannot launch purchase flow: product details not loaded");

            // Try to reconnect and query product details again
            if (billingClient != null && billingClient.isReady()) {
                queryProductDetails();
            } else {
                startConnection();
            }

            showBillingUnavailable();
            return;
        }

        // This second check catches a client that dropped its connection after the details loaded.
        if (billingClient == null || !billingClient.isReady()) {
            CrashReporter.a().b("Cannot launch purchase flow: billingClient is null or not ready");
            startConnection();
            showBillingUnavailable();
            return;
        }

        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        productDetailsParamsBuilder.setProductDetails(productDetails);

        // Add offer token if available
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            String offerToken = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
            if (offerToken != null) {
                productDetailsParamsBuilder.setOfferToken(offerToken);
            }
        }
        final ArrayList<BillingFlowParams.ProductDetailsParams> productList = new ArrayList<>();
        productList.add(productDetailsParamsBuilder.build());
        final BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();

        CrashReporter.a().b("Launching purchase flow for SKU: isshdlive.proversion.purchased");

        // Track purchase flow started
        Analytics analytics = Analytics.getInstance();
        Bundle params2 = Analytics.createBaseBundle(activity);
        params2.putString("sku", "isshdlive.proversion.purchased");
        params2.putString("source", analytics.purchaseSource);
        Analytics.addPurchaseChannel(params2, "google_play");
        analytics.logEvent(activity, params2, "purchase_flow_started");

        // This call opens Play's purchase screen. The outcome of the purchase arrives later in
        // onPurchasesUpdated; only launch errors are returned here, and 0 means the launch
        // succeeded.
        final BillingResult launchResult = billingClient.launchBillingFlow(activity, params);
        if (launchResult.getResponseCode() != 0) {
            CrashReporter.a().b("Purchase flow failed to launch: " + launchResult.getResponseCode() + " " + launchResult.getDebugMessage());
            // ITEM_ALREADY_OWNED: re-query the owned purchases
            if (launchResult.getResponseCode() == 7) {
                queryPurchases();
            }
            showBillingUnavailable();
        }
    }

    /** Logs a billing event to analytics. */
    public final void trackEvent(String eventName) {
        if (activity != null) {
            Analytics.getInstance().logEvent(activity, Analytics.createBaseBundle(activity), eventName);
        }
    }

    /** The product could not be loaded: a purchase has to wait for it. */
    public final void markPurchasePending() {
        purchasePending = true;
    }

    /**
     * The flag is set even when no callback is registered. The callback only runs on the UI thread
     * when both it and the activity exist.
     */
    public final void notifyPurchaseCompleted() {
        purchaseCompleted = true;
        CallbackAdapter4 callback = purchaseSuccessCallback;
        if (callback != null && activity != null) {
            activity.runOnUiThread(new CallbackRunnable(callback, 8));
        }
    }

    /**
     * The toast is skipped for a finishing activity, but the error listener is notified in every
     * case, on the calling thread.
     */
    public final void showBillingUnavailable() {
        // Show a toast message when billing is unavailable
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity,
                R.string.tv_map_pro_billing_unavailable, Toast.LENGTH_SHORT).show();
        }

        PurchaseErrorListener listener = purchaseErrorListener;
        if (listener != null) {
            listener.onPurchaseError();
        }
    }

    /**
     * It bails out in order on a dead activity, a query already running, or a client that is
     * missing or not ready; the later checks are never reached. Only a query that passes all three
     * sets queryInFlight and is sent.
     */
    public final void queryProductDetails() {
        // Safety checks - prevent crashes from late callbacks
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Prevent overlapping queries
        if (queryInFlight) {
            return;
        }

        if (billingClient == null || !billingClient.isReady()) {
            CrashReporter.a().b("Cannot query product details - billingClient is null or not ready");
            return;
        }

        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId("isshdlive.proversion.purchased")
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(product);
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();

        // Capturing the client and generation lets the callback compare them with the fields,
        // which createBillingClient may have replaced by the time the answer arrives.
        final BillingClient clientForCallback = billingClient;
        final int expectedGeneration = connectionGeneration;

        // A query is now running, so any pending timeout task is cancelled first and cannot act
        // while the answer is on its way.
        if (connectionTimeoutTask != null) {
            mainHandler.removeCallbacks(connectionTimeoutTask);
            connectionTimeoutTask = null;
        }
        queryInFlight = true;

        clientForCallback.queryProductDetailsAsync(params,
            new ProductDetailsCallback(expectedGeneration, this, clientForCallback));
    }

    /**
     * Only INAPP purchases are queried, which matches the one product this class sells. The
     * caller's name and Pro state travel with the callback and are also logged.
     */
    public final void queryPurchases() {
        String callerName = activity != null ? activity.getClass().getSimpleName() : "null";
        boolean callerPro = activity != null && AppPreferences.isProUser(activity);
        IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases START activity=" + callerName + " proBefore=" + callerPro + " FULL_VERSION=false");
        CrashReporter.a().b("BillingPro: queryPurchases START activity=" + callerName + " proBefore=" + callerPro);

        // A missing or disconnected client only logs; unlike check(), this method never
        // reconnects.
        if (billingClient == null || !billingClient.isReady()) {
            IssLiveUtils.logDebug("BillingUtilHelper", "queryPurchases SKIP - billingClient null/not ready");
            CrashReporter.a().b("Cannot query purchases - billingClient is null or not ready");
            return;
        }

        QueryPurchasesParams activeQuery = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        // Capture the generation so stale callbacks can be ignored
        final BillingClient client = billingClient;
        final int gen = connectionGeneration;
        client.queryPurchasesAsync(activeQuery, new AdBillingHelper(this, client, gen, callerName, 1));
    }

    /**
     * Gives up after 3 attempts (counted by startConnection) or when the activity is finishing.
     * Otherwise it ends the old client, builds a new one (raising the generation) and posts the
     * next step after retryCount × 2000 ms: 2000 ms after the first attempt, 4000 ms after the
     * second.
     */
    public final void retryConnection() {
        if (activity == null || activity.isFinishing() || retryCount >= 3) return;
        if (billingClient != null) billingClient.endConnection();
        createBillingClient();
        mainHandler.postDelayed(new UiUpdateRunnable(this, 0), retryCount * 2000L);
    }

    /**
     * A purchase flow ended: each bought purchase is handled on the UI thread; a cancel or an
     * error gives the purchase button back.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // OK with a null list, a user cancel and every other code all take the error path below.
        // Each purchase is posted separately, so a list of two leads to two handlePurchase runs.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                activity.runOnUiThread(new TaskRunner2(13, this, purchase));
            }
            return;
        }
        PurchaseErrorListener listener = purchaseErrorListener;
        if (listener != null) {
            listener.onPurchaseError();
        }
    }

    /**
     * A bought Pro purchase is validated on the backend (with a progress dialog) and
     * acknowledged; Pro is only enabled by a valid answer (PurchaseValidationRunnable).
     */
    public final void handlePurchase(Purchase purchase) {
        // PENDING purchases and purchases of other products are dropped. Only a PURCHASED purchase
        // of this product is validated.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                || !purchase.getProducts().contains("isshdlive.proversion.purchased")) {
            return;
        }
        synchronized (validatingTokens) {
            // add() returns false for a token already in the set. A second delivery of the same
            // purchase while its validation is still running is therefore ignored.
            if (!validatingTokens.add(purchase.getPurchaseToken())) {
                return;
            }
        }
        // The UI task is posted before validation is submitted, so it is already queued when the
        // validation thread starts its request.
        activity.runOnUiThread(new TaskRunner2(14, this, activity));
        executor.execute(() -> validatePurchase(purchase));
        acknowledgePurchase(purchase);
    }

    /**
     * Also static and shared with every instance. The dialog activity follows the listener as
     * described at its field, so it always refers to an activity whose helper registered a
     * listener.
     */
    public final void setPurchaseSuccessListener(PurchaseSuccessListener listener) {
        IssLiveUtils.logDebug("BillingUtilHelper", "🎯 setOnPurchaseSuccessListener called: " + (listener != null ? "NOT NULL" : "NULL"));
        // Stored statically so every helper instance can reach it
        purchaseSuccessListener = listener;
        if (listener != null && activity != null) {
            dialogActivity = activity;
            IssLiveUtils.logDebug("BillingUtilHelper", "🎯 dialogActivity set to: " + activity.getClass().getSimpleName());
        } else if (listener == null) {
            dialogActivity = null;
            IssLiveUtils.logDebug("BillingUtilHelper", "🎯 dialogActivity cleared");
        }
        IssLiveUtils.logDebug("BillingUtilHelper", "🎯 purchaseSuccessListener set (static): " + (purchaseSuccessListener != null ? "NOT NULL" : "NULL"));
    }

    /**
     * Returns early without a client. It starts a new attempt only when the client is not
     * connected and no attempt is running. Each attempt raises retryCount, arms a 10 s watchdog
     * and hands the listener the generation and client it started with.
     */
    public final void startConnection() {
        if (billingClient == null) {
            CrashReporter.a().b("Cannot start billing connection - billingClient is null");
            return;
        }
        int connectionState = billingClient.getConnectionState();
        // State 2 means already connected
        if (connectionState != 2 && !connecting) {
            connecting = true;
            final BillingClient client = billingClient;
            final int generation = connectionGeneration;
            retryCount++;
            IssLiveUtils.logDebug("BillingUtilHelper", "Billing connecting activity=" + activity.getClass().getSimpleName() + " generation=" + generation + " attempt=" + retryCount);
            // The watchdog is stored in connectionWatchdog before being posted, so destroy() can
            // remove it. It is armed before startConnection, so it is already in place whenever
            // the listener fires.
            ConnectionTimeoutRunnable watchdog = connectionWatchdog = new ConnectionTimeoutRunnable(this, client, generation, 2, false);
            mainHandler.postDelayed(watchdog, 10000L);
            billingClient.startConnection(new ConnectionStateListener(this, generation, client, 0));
        }
    }

}
