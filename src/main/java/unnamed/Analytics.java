/*
 * Turns the app's free-form event strings and typed calls into Firebase Analytics events and user
 * properties. logRawEvent lowercases a raw string, replaces its spaces, and tries, in a fixed
 * order, exact names, regex patterns, the handle* chains and a final switch; anything left
 * unmapped goes out as legacy_action. Every typed log method starts from createBaseBundle, adds
 * its own keys and passes through logEventWithConnection, which may first emit connection_changed.
 * logEvent then caps the parameters and sends them. The singleton carries paywall and purchase
 * sources, paywall timing and the last screen name, while static fields keep the previous
 * connection type, the AdGuard check result and the last screen time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.tv.TvMainActivity;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds both per-instance state (paywall and purchase sources, paywall start time, last screen
 * name) and static state shared by all callers. Callers are expected to go through getInstance so
 * that this instance state stays in one object.
 */
public final class Analytics {

    /**
     * Lazily created by getInstance; it stays null until the first call.
     */
    public static Analytics instance;

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE. Group 1 captures everything after the dash, and
     * logRawEvent trims it before using it as the provider hint. This pattern is matched against
     * the raw name, which still holds its spaces.
     */
    public static final Pattern INTERSTITIAL_SHOWN = Pattern.compile("interstitial shown - (.+)", 2);
    /**
     * Matched in handleAdEvent against the raw event, because the normalized form has its spaces
     * replaced and would no longer match the literal spaces in the pattern.
     */
    public static final Pattern LEVEL_PLAY_BANNER_LOADED = Pattern.compile("levelplay banner loaded - (.+)", 2);
    public static final Pattern LEVEL_PLAY_BANNER_CLICKED = Pattern.compile("levelplay banner clicked - (.+)", 2);
    /**
     * Matched against the normalized event, so the underscores in the pattern line up. For
     * example, "granted_location_welcome" captures "location".
     */
    public static final Pattern WELCOME_GRANTED = Pattern.compile("granted_(.+)_welcome", 2);
    public static final Pattern WELCOME_DENIED = Pattern.compile("denied_(.+)_welcome", 2);
    /**
     * Group 1 is the shortcut id. logRawEvent lowercases it again before sending it as the
     * shortcut parameter.
     */
    public static final Pattern SHORTCUT_ACTION = Pattern.compile("shortcut_action_(.+)", 2);

    /**
     * Created on first use by getAnalytics and reused for every event and user property after
     * that.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Starts as "unknown". logPaywallViewed replaces it only with a non-empty source, and
     * logPaywallDismissed reads it.
     */
    public String paywallSource;
    /**
     * Sent as source by logPurchaseTapped and logPurchaseSuccess. Both logPaywallViewed and
     * setPurchaseSource set it, and the remove_ads_* drawer events change it without sending any
     * event.
     */
    public String purchaseSource;
    /**
     * Epoch milliseconds of the last paywall view. The value 0 means no view is being timed, so
     * logPaywallDismissed then leaves out time_on_screen_sec.
     */
    public long paywallViewStart;
    /**
     * Instance field, while lastScreenViewTime is static. sendScreenView updates it after each
     * screen_view and sends the old value as previous_screen.
     */
    public String lastScreenName;
    /**
     * Stays null until the first event is logged, so that first event only records the current
     * type and never reports a change.
     */
    public static String previousConnectionType;
    public static String cachedValue;
    /**
     * Three states: null means not yet checked, and otherwise it holds the cached check result for
     * the rest of the process.
     */
    public static Boolean adGuardDetected;
    /**
     * Set only when a screen_view is actually sent, so repeats that are skipped do not push the
     * two-second window forward.
     */
    public static long lastScreenViewTime;
    public static boolean isLoggingConnection;
    public static boolean isInitialized;
    /** Proxy host last reported in a proxy_session_started event. */
    public static String lastSource;
    /** Set once the TV session start has been logged in this process. */
    public static boolean sessionStartLogged;

    /**
     * The capture accepts digits only, so "selected channel 4k" does not match. A digit run too
     * long for an int makes parseInt throw, and that event then ends up as legacy_action.
     */
    public static final Pattern EVENT_CHANNEL = Pattern.compile("selected channel (\\d+)", 2);
    public static final Pattern RESOLUTION_CHANGED = Pattern.compile("selected resolution (.+)", 2);

    /**
     * Starting the sources at "unknown" keeps the source parameter non-null in purchase and
     * paywall events sent before any source is known. An empty lastScreenName keeps
     * previous_screen out of the first screen_view.
     */
    public Analytics() {
        paywallSource = "unknown";
        purchaseSource = "unknown";
        lastScreenName = "";
    }

    /**
     * Not synchronized; calls racing on first use could each build their own instance.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * An empty type becomes "unknown". Other types are lowercased with Locale.US and then checked
     * top to bottom, so the first rule that matches wins.
     */
    public static String normalizeNotificationType(String type) {
        if (type.isEmpty()) {
            return "unknown";
        }
        String lower = type.toLowerCase(Locale.US);
        if ("pass".equals(lower)) return "pass";
        if ("visible_pass".equals(lower)) return "visible_pass";
        if ("custom_pass".equals(lower)) return "custom_pass";
        if ("event".equals(lower) || "event".equals(lower)) return "event";
        // Uses contains, so a compound type such as "pass_sunrise" maps to "sunrise". A type that
        // holds both words maps to "sunrise", because this check comes first.
        if ("sunrise".equals(lower) || lower.contains("sunrise")) return "sunrise";
        if ("sunset".equals(lower) || lower.contains("sunset")) return "sunset";
        if ("chat_new_message".equals(lower)) return "chat";
        if ("chat_warning".equals(lower)) return "chat_warning";
        if ("interesting_point".equals(lower)) return "interesting_point";
        if ("rocket_launch".equals(lower)) return "rocket_launch";
        if ("enable_pro_version".equals(lower) || "promo".equals(lower)) return "promo";
        // Types with no rule pass through lowercased; for example, "Weather" becomes "weather".
        return lower;
    }

    /**
     * Only a number followed by "p" survives, after trimming and lowercasing: " 720P " becomes
     * "720p". Null, the localized words for automatic and anything else, such as "1080i", all
     * become "auto".
     */
    public static String normalizeResolution(String resolution) {
        if (resolution == null) {
            return "auto";
        }
        String lower = resolution.trim().toLowerCase(Locale.US);
        if (lower.matches("\\d+p")) {
            return lower;
        }
        if ("auto".equals(lower) || "otomatis".equals(lower) || "automatisch".equals(lower) || "automatique".equals(lower) || "automatico".equals(lower)) {
            return "auto";
        }
        return "auto";
    }

    /**
     * Null becomes an empty string, which screen logging treats as "nothing to log". For example,
     * "Live Chat" becomes "live_chat".
     */
    public static String toEventName(String raw) {
        if (raw == null) {
            return "";
        }
        return raw.replace(" ", "_").toLowerCase(Locale.US);
    }

    /**
     * Maps an Activity's simple class name to a short placement label. A context that is not an
     * Activity, such as the application context, gives "unknown".
     */
    public static String getPlacementName(Context context) {
        if (!(context instanceof Activity)) {
            return "unknown";
        }
        String simpleName = ((Activity) context).getClass().getSimpleName();
        if ("MainActivity".equals(simpleName)) {
            return "main";
        }
        if ("TvMainActivity".equals(simpleName)) {
            return "tv_main";
        }
        if ("PaywallActivity".equals(simpleName)) {
            return "paywall";
        }
        if ("GalleryActivity".equals(simpleName)) {
            return "gallery";
        }
        if ("HelpActivity".equals(simpleName)) {
            return "help";
        }
        if ("BrowserActivity".equals(simpleName)) {
            return "browser";
        }
        if ("TvBrowserActivity".equals(simpleName)) {
            return "tv_browser";
        }
        if ("SplashActivity".equals(simpleName)) {
            return "splash";
        }
        if ("PassesActivity".equals(simpleName)) {
            return "passes";
        }
        if ("EventsActivity".equals(simpleName)) {
            return "events";
        }
        if ("NasaPlusActivity".equals(simpleName)) {
            return "nasa_plus";
        }
        if ("TvNasaPlusActivity".equals(simpleName) || "TvNasaPlusEpisodesActivity".equals(simpleName)) {
            return "tv_nasa_plus";
        }
        if ("TvVideoPlayerActivity".equals(simpleName)) {
            return "tv_video_player";
        }
        // Fallback for activities without an explicit rule: it drops the 8-character "Activity"
        // suffix and lowercases the rest, so "SettingsActivity" becomes "settings".
        if (simpleName.endsWith("Activity")) {
            return simpleName.substring(0, simpleName.length() - 8).toLowerCase(Locale.US);
        }
        return "unknown";
    }

    /**
     * A null event is dropped before anything else, so it does not update user activity either.
     * Every other event leaves through the labeled block, either with a specific event or as
     * legacy_action, and then records user activity.
     */
    public void logRawEvent(Context context, String rawEvent) {
        if (rawEvent == null) {
            return;
        }
        // When AppPreferences.isXpc is true, the name carries the "xcp_" prefix in both rawName
        // and event. That is why some checks below also list an "xcp_"-prefixed spelling, and why
        // prefix checks such as "proxy_" do not fire for prefixed names.
        String rawName = AppPreferences.isXpc(context) ? "xcp_".concat(rawEvent) : rawEvent;
        // Normalized with Locale.US so the result does not depend on the device language. Exact
        // names and underscore patterns are compared against this value, while patterns that
        // contain spaces use rawName.
        String event = rawName.replace(" ", "_").toLowerCase(Locale.US);
        // Each mapped case leaves with break dispatch, which also skips the legacy_action code at
        // the end of the block. Leaving the switch with a plain break, or throwing, falls through
        // to the legacy logging.
        dispatch:
        {
            try {
                if ("welcome_screen".equals(event)) {
                    logEventWithConnection(context, createBaseBundle(context), "welcome_screen_viewed");
                    break dispatch;
                }
                // "proxy_session" logs without a host. Any other "proxy_" name sends its remainder
                // as proxy_host: substring(6) drops the six characters of "proxy_", so "proxy_eu1"
                // gives "eu1".
                if ("proxy_session".equals(event) || event.startsWith("proxy_")) {
                    Bundle bundle = createBaseBundle(context);
                    if (event.startsWith("proxy_") && !"proxy_session".equals(event)) {
                        bundle.putString("proxy_host", event.substring(6));
                    }
                    logEventWithConnection(context, bundle, "proxy_session_started");
                    break dispatch;
                }
                if ("video_error".equals(event) || "xcp_video_error".equals(event)) {
                    // A raw video error carries no details, so the channel comes from the last
                    // menu selection and the type stays "unknown". No debug details are passed, so
                    // no youtube_* keys are added.
                    logVideoError(context, AppPreferences.getLastMenuSelection(context), "unknown", null, null, null, null);
                    break dispatch;
                }
                if ("buy".equals(event)) {
                    // Price and purchase channel are unknown for a raw "buy" event, so only the
                    // stored purchaseSource and the fixed sku are sent.
                    logPurchaseTapped(context, null, null);
                    break dispatch;
                }
                if ("user_retained".equals(event)) {
                    logEventWithConnection(context, createBaseBundle(context), "user_retained");
                    break dispatch;
                }
                if ("message_sent".equals(event)) {
                    logMessageSent(context, "text");
                    break dispatch;
                }
                // find() searches the whole name, so a prefixed name such as "xcp_selected channel
                // 3" still matches. It also saves channel 3 as the preferred_channel_id user
                // property.
                Matcher channelMatcher = EVENT_CHANNEL.matcher(rawName);
                if (channelMatcher.find()) {
                    int channelId = Integer.parseInt(channelMatcher.group(1));
                    Bundle bundle2 = createBaseBundle(context);
                    bundle2.putString("channel_id", String.valueOf(channelId));
                    bundle2.putString("channel_name", getChannelName(channelId));
                    bundle2.putString("source", "menu");
                    logEventWithConnection(context, bundle2, "video_feed_selected");
                    setUserPropertySafe(context, "preferred_channel_id", String.valueOf(channelId));
                    break dispatch;
                }
                Matcher resolutionMatcher = RESOLUTION_CHANGED.matcher(rawName);
                if (resolutionMatcher.find()) {
                    String normalizeResolution = normalizeResolution(resolutionMatcher.group(1));
                    // The resolution event has no channel of its own, so it borrows the last menu
                    // selection.
                    int lastMenuSelection = AppPreferences.getLastMenuSelection(context);
                    Bundle bundle3 = createBaseBundle(context);
                    bundle3.putString("resolution", normalizeResolution);
                    bundle3.putString("channel_id", String.valueOf(lastMenuSelection));
                    logEventWithConnection(context, bundle3, "video_resolution_changed");
                    break dispatch;
                }
                Matcher interstitialMatcher = INTERSTITIAL_SHOWN.matcher(rawName);
                if (interstitialMatcher.find()) {
                    // Unlike the plain "interstitial_shown" names in handleAdEvent, this form
                    // carries a provider hint after the dash, which logInterstitialAd folds into a
                    // short provider name.
                    logInterstitialAd(context, "shown", interstitialMatcher.group(1).trim(), getPlacementName(context), null, null);
                    break dispatch;
                }
                Matcher shortcutMatcher = SHORTCUT_ACTION.matcher(event);
                if (shortcutMatcher.find()) {
                    String lowerCase = shortcutMatcher.group(1).toLowerCase(Locale.US);
                    Bundle bundle4 = createBaseBundle(context);
                    bundle4.putString("shortcut", lowerCase);
                    logEventWithConnection(context, bundle4, "shortcut_used");
                    break dispatch;
                }
                Matcher grantedMatcher = WELCOME_GRANTED.matcher(event);
                if (grantedMatcher.find()) {
                    logPermissionResult(context, grantedMatcher.group(1), "granted");
                    break dispatch;
                }
                Matcher deniedMatcher = WELCOME_DENIED.matcher(event);
                if (deniedMatcher.find()) {
                    logPermissionResult(context, deniedMatcher.group(1), "denied");
                    break dispatch;
                }
                // The handlers run left to right and short-circuit, so only the first that returns
                // true logs anything. handleAdEvent comes last and also gets rawName, because its
                // LevelPlay patterns need the original spaces.
                if (handleVideoAction(context, event) || handleMapAction(context, event)
                        || handleChatMenuAction(context, event) || handleDrawerAction(context, event)
                        || handleAdEvent(context, event, rawName)) {
                    break dispatch;
                }
                if (handleRatingAction(context, event)) {
                    break dispatch;
                }
                // Java's switch on a String compares with equals, so these names must match the
                // normalized event exactly.
                switch (event) {
                    case "adblockwarningdismissed": {
                        Bundle bundle5 = createBaseBundle(context);
                        bundle5.putString("action", "dismissed");
                        logEventWithConnection(context, bundle5, "adblock_warning_action");
                        break dispatch;
                    }
                    case "adblockwarningpaywall": {
                        Bundle bundle6 = createBaseBundle(context);
                        bundle6.putString("action", "paywall");
                        logEventWithConnection(context, bundle6, "adblock_warning_action");
                        break dispatch;
                    }
                    case "adblockwarninglater": {
                        Bundle bundle7 = createBaseBundle(context);
                        bundle7.putString("action", "later");
                        logEventWithConnection(context, bundle7, "adblock_warning_action");
                        break dispatch;
                    }
                    default: {
                        if ("earth_3d_viewer_opened".equals(event)) {
                            Bundle bundle8 = createBaseBundle(context);
                            bundle8.putString("source", "map");
                            logEventWithConnection(context, bundle8, "earth_3d_opened");
                            break dispatch;
                        }
                        // The parentheses survive normalization, because only spaces are replaced.
                        if ("reset_view_(center_on_iss)".equals(event)) {
                            Bundle bundle9 = createBaseBundle(context);
                            bundle9.putString("action", "reset_view");
                            logEventWithConnection(context, bundle9, "earth_3d_control");
                            break dispatch;
                        }
                        // Checked on the lowercased raw name, because the slash and the text after
                        // it mean the normalized form would not match a simple equality.
                        if (rawName.toLowerCase(Locale.US).startsWith("toggle day/night")) {
                            Bundle bundle10 = createBaseBundle(context);
                            bundle10.putString("action", "toggle_day_night");
                            logEventWithConnection(context, bundle10, "earth_3d_control");
                            break dispatch;
                        }
                        if ("enter_pip".equals(event) || "enter_pip_mode".equals(event)) {
                            Bundle bundle11 = createBaseBundle(context);
                            bundle11.putString("action", "enter");
                            bundle11.putString("screen", "video");
                            logEventWithConnection(context, bundle11, "pip_mode_changed");
                            break dispatch;
                        }
                        if ("exit_from_pip_mode".equals(event) || "xcp_exit_from_pip_mode".equals(event)) {
                            Bundle bundle12 = createBaseBundle(context);
                            bundle12.putString("action", "exit");
                            bundle12.putString("screen", "video");
                            logEventWithConnection(context, bundle12, "pip_mode_changed");
                            break dispatch;
                        }
                        // Leaves only the switch, not the labeled block, so execution continues to
                        // the legacy_action logging below.
                        break;
                    }
                }
            } catch (Exception e) {
                // A failure inside the mapping is recorded and not rethrown. The event is still
                // reported below as legacy_action.
                CrashReporter.getInstance().recordException(e);
            }
            // Events that are not mapped (or failed while mapping) are reported as legacy actions
            Bundle bundleForLegacy = createBaseBundle(context);
            // The action keeps the normalized name, cut to 100 characters; logEvent would apply
            // the same limit again.
            bundleForLegacy.putString("action", truncate(100, event));
            logEventWithConnection(context, bundleForLegacy, "legacy_action");
        }
        try {
            ApplicationCompanion companion = IssHdLiveApplication.companion;
            // Runs for every non-null event, mapped or not. Any failure here is recorded instead
            // of reaching the caller.
            AppPreferences.recordUserActivity(context);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * A non-empty source overwrites both paywallSource and purchaseSource, so a later purchase is
     * credited to this paywall. An empty source keeps the old values, but the event still carries
     * it as an empty string.
     */
    public void logPaywallViewed(Activity activity, String source) {
        if (!source.isEmpty()) {
            this.paywallSource = source;
            this.purchaseSource = source;
        }
        // Starts timing for logPaywallDismissed. A second view before a dismissal simply restarts
        // the clock.
        paywallViewStart = System.currentTimeMillis();
        Bundle bundle = createBaseBundle(activity);
        bundle.putString("source", source);
        logEventWithConnection(activity, bundle, "paywall_viewed");
        // Also goes through logScreenEvent, so a second paywall view within two seconds gets
        // paywall_viewed but no new screen_view.
        logScreenEvent(activity, "paywall", "PaywallActivity");
    }

    /**
     * Uses paywallSource, not purchaseSource, so a setPurchaseSource call after the view does not
     * change which source the dismissal reports.
     */
    public void logPaywallDismissed(Context context) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("source", paywallSource);
        if (paywallViewStart > 0) {
            // Integer division floors the time: a start at 10,000 ms and a dismissal at 25,900 ms
            // send 15.
            long timeMs = System.currentTimeMillis() - paywallViewStart;
            bundle.putLong("time_on_screen_sec", timeMs / 1000);
        }
        logEventWithConnection(context, bundle, "paywall_dismissed");
        // Clearing the start time means a second dismissal without a new view leaves out the time
        // field instead of counting from the old view.
        paywallViewStart = 0L;
    }

    /**
     * Price and purchase channel are optional: a null price and a null or empty channel are left
     * out.
     */
    public void logPurchaseTapped(Context context, String price, String purchaseChannel) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("source", purchaseSource);
        bundle.putString("sku", "isshdlive.proversion.purchased");
        if (price != null) {
            bundle.putString("price_displayed", price);
        }
        addPurchaseChannel(bundle, purchaseChannel);
        logEventWithConnection(context, bundle, "purchase_button_tapped");
    }

    public void logPurchaseSuccess(AppCompatActivity activity, String currency, double value) {
        Bundle bundle = createBaseBundle(activity);
        bundle.putString("sku", "isshdlive.proversion.purchased");
        bundle.putString("source", purchaseSource);
        bundle.putString("currency", currency);
        bundle.putDouble("value", value);
        addPurchaseChannel(bundle, "google_play");
        logEventWithConnection(activity, bundle, "purchase_success");
        // Marks the user as pro through a user property as well as through this event.
        setUserPropertySafe(activity, "is_pro", "true");
    }

    /**
     * Shared by both purchase events so that a null or empty channel is left out instead of being
     * sent blank.
     */
    public static void addPurchaseChannel(Bundle bundle, String purchaseChannel) {
        if (purchaseChannel != null && !purchaseChannel.isEmpty()) {
            bundle.putString("purchase_channel", purchaseChannel);
        }
    }

    /**
     * Any direction of zero or more counts as "next", and only negatives count as "previous". A
     * negative channelId leaves out channel_id.
     */
    public void logChannelZap(TvMainActivity tvMain, int direction, String source, int channelId) {
        Bundle bundle = createBaseBundle(tvMain);
        bundle.putString("action", direction >= 0 ? "next" : "previous");
        bundle.putString("target_type", source);
        if (channelId >= 0) {
            bundle.putString("channel_id", String.valueOf(channelId));
        }
        logEventWithConnection(tvMain, bundle, "tv_channel_zap");
    }

    public void logVideoPlaybackAction(Context context, String action, int channelId) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("action", action);
        bundle.putString("channel_id", String.valueOf(channelId));
        logEventWithConnection(context, bundle, "video_playback_action");
    }

    /**
     * The passed errorType applies unless debugDetails carries a status. In that case the status
     * overrides it: LOGIN_REQUIRED becomes the bot-check or login type, UNPLAYABLE and
     * EMPTY_RESPONSE get their own names, OK keeps the caller's type, and any other status becomes
     * "youtube_" plus the lowercased status, for example "ERROR" becomes "youtube_error".
     */
    public void logVideoError(Context context, int channelId, String errorType, String resolution, String errorMessage, String proxyHost, LifecycleHelper debugDetails) {
        if (debugDetails != null) {
            String status = (String) debugDetails.status;
            if (status != null && !status.isEmpty()) {
                if ("LOGIN_REQUIRED".equalsIgnoreCase(status)) {
                    String reason = (String) debugDetails.reason;
                    String validationReason = reason != null ? reason : "";
                    String playerError = (String) debugDetails.playerError;
                    // Reason and player error are joined so that the word "bot" in either one, or
                    // the BOT_SUSPECTED marker, picks the bot-check type.
                    String joined = validationReason.concat(playerError != null ? playerError : "");
                    if (joined.toLowerCase().contains("bot") || "BOT_SUSPECTED".equals((String) debugDetails.marker)) {
                        errorType = "youtube_bot_check";
                    } else {
                        errorType = "youtube_login_required";
                    }
                } else if ("UNPLAYABLE".equalsIgnoreCase(status)) {
                    errorType = "youtube_unplayable";
                } else if ("EMPTY_RESPONSE".equalsIgnoreCase(status)) {
                    errorType = "youtube_empty_response";
                } else if (!"OK".equalsIgnoreCase(status)) {
                    errorType = "youtube_" + status.toLowerCase();
                }
            }
        }
        Bundle bundle = createBaseBundle(context);
        bundle.putString("channel_id", String.valueOf(channelId));
        bundle.putString("error_type", errorType != null ? errorType : "unknown");
        if (resolution != null) {
            bundle.putString("resolution", resolution);
        }
        // error_message is sent only without debug details. When details exist, their reason and
        // player error fields carry that information instead.
        if (debugDetails == null && errorMessage != null && !errorMessage.isEmpty()) {
            bundle.putString("error_message", truncate(100, errorMessage));
        }
        addProxyParams(context, bundle, proxyHost);
        if (debugDetails != null) {
            String videoId = (String) debugDetails.videoId;
            if (videoId != null && !videoId.isEmpty()) {
                bundle.putString("youtube_video_id", truncate(20, videoId));
            }
            String status = (String) debugDetails.status;
            // youtube_status is added only when the status did not already decide the error type,
            // which happens for "OK" or when the caller passed no usable type.
            if ((errorType == null || errorType.isEmpty() || "unknown".equals(errorType)) && status != null && !status.isEmpty()) {
                bundle.putString("youtube_status", truncate(40, status));
            }
            String reason = (String) debugDetails.reason;
            if (reason != null && !reason.isEmpty()) {
                bundle.putString("youtube_reason", truncate(100, reason));
            }
            String playerError = (String) debugDetails.playerError;
            if (playerError != null && !playerError.isEmpty()) {
                bundle.putString("youtube_player_error", truncate(100, playerError));
            }
            String marker = (String) debugDetails.marker;
            // Skips a marker that repeats the status, ignoring case, so the same value is not sent
            // twice.
            if (marker != null && !marker.isEmpty() && (status == null || !marker.equalsIgnoreCase(status))) {
                bundle.putString("youtube_marker", truncate(100, marker));
            }
            String source = (String) debugDetails.source;
            if (!source.isEmpty()) {
                bundle.putString("youtube_source", truncate(40, source));
            }
        }
        logEventWithConnection(context, bundle, "video_error");
    }

    /**
     * The permission state is sent as the string "true" or "false" instead of a boolean, which
     * matches how the other flags are sent.
     */
    public void logMapAction(Context context, String action, boolean hasPermission) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("action", action);
        bundle.putString("has_location_permission", hasPermission ? "true" : "false");
        logEventWithConnection(context, bundle, "map_action");
    }

    public void logProfileAction(Context context, String action, String targetType) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("action", action);
        bundle.putString("target_type", targetType);
        logEventWithConnection(context, bundle, "profile_action");
    }

    public void logChatMenuAction(Context context, String action) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("action", action);
        logEventWithConnection(context, bundle, "chat_menu_action");
    }

    public void logHelpArticleAction(Context context, String topic, String action) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("topic", topic);
        bundle.putString("action", action);
        logEventWithConnection(context, bundle, "help_article_action");
    }

    public void logFeatureOpened(Context context, String feature, String source) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("feature", feature);
        bundle.putString("source", source);
        logEventWithConnection(context, bundle, "feature_opened");
    }

    public void logRatingEvent(Context context, String action, String source) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("action", action);
        bundle.putString("source", source);
        logEventWithConnection(context, bundle, "rating_prompt_event");
    }

    public void logMessageSent(Context context, String type) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("message_type", type);
        logEventWithConnection(context, bundle, "message_sent");
    }

    /**
     * Skips a null or empty screen. The name goes through toEventName, so "Live Chat" is logged as
     * "live_chat".
     */
    public void logScreenEvent(Context context, String screen, String className) {
        if (screen != null && !screen.isEmpty()) {
            String eventName = toEventName(screen);
            long now = System.currentTimeMillis();
            // Repeated views of the same screen within two seconds are ignored
            if (eventName.equals(lastScreenName) && (now - lastScreenViewTime) < 2000) {
                return;
            }
            sendScreenView(context, eventName, className);
            lastScreenViewTime = now;
        }
    }

    /**
     * Same deduplication and conversion as logScreenEvent, typed for AppCompatActivity callers. It
     * shares lastScreenName and lastScreenViewTime with it, so repeats are caught across both
     * methods.
     */
    public void logActivityScreenEvent(AppCompatActivity activity, String screen, String className) {
        if (screen != null && !screen.isEmpty()) {
            String eventName = toEventName(screen);
            long now = System.currentTimeMillis();
            if (eventName.equals(lastScreenName) && (now - lastScreenViewTime) < 2000) {
                return;
            }
            sendScreenView(activity, eventName, className);
            lastScreenViewTime = now;
        }
    }

    /**
     * The screen class is the Activity's simple name, or null for other contexts, so
     * sendScreenView leaves out screen_class. A null screen becomes "" and nothing is logged.
     */
    public void logActivityScreen(Context context, String screen) {
        String className;
        if (context instanceof Activity) {
            className = ((Activity) context).getClass().getSimpleName();
        } else {
            className = null;
        }
        logScreenEvent(context, toEventName(screen), className);
    }

    /**
     * Only the "location" permission, in any case, also updates the has_location_permission user
     * property. Any result other than "granted" counts as not granted.
     */
    public void logPermissionResult(Context context, String permission, String result) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("permission", permission);
        bundle.putString("result", result);
        bundle.putString("screen", "welcome");
        logEventWithConnection(context, bundle, "permission_result");
        if ("location".equalsIgnoreCase(permission)) {
            setUserPropertySafe(context, "has_location_permission", "granted".equals(result) ? "true" : "false");
        }
    }

    /**
     * A null or empty key is ignored. Null values are treated as "", so changing from null to ""
     * sends nothing. For example, old null and new "on" sends only new_value "on".
     */
    public void logSettingChanged(Context context, String category, String preferenceKey, String oldValue, String newValue) {
        if (preferenceKey == null || preferenceKey.isEmpty()) {
            return;
        }
        String safeOld = oldValue != null ? oldValue : "";
        String safeNew = newValue != null ? newValue : "";
        if (safeNew.equals(safeOld)) {
            return;
        }
        Bundle bundle = createBaseBundle(context);
        bundle.putString("setting_key", truncate(100, preferenceKey));
        // The category goes through toEventName, so a null category is sent as an empty string
        // instead of being left out.
        bundle.putString("setting_category", truncate(100, toEventName(category)));
        if (!safeOld.isEmpty()) {
            bundle.putString("previous_value", truncate(100, safeOld));
        }
        if (!safeNew.isEmpty()) {
            bundle.putString("new_value", truncate(100, safeNew));
        }
        logEventWithConnection(context, bundle, "settings_changed");
    }

    /**
     * Reports a tap on a setting, not a change of value, and needs a non-empty key just like
     * logSettingChanged.
     */
    public void logSettingClick(Context context, String category, String preferenceKey) {
        if (preferenceKey == null || preferenceKey.isEmpty()) {
            return;
        }
        Bundle bundle = createBaseBundle(context);
        bundle.putString("setting_key", truncate(100, preferenceKey));
        bundle.putString("setting_category", truncate(100, toEventName(category)));
        bundle.putString("action", "clicked");
        logEventWithConnection(context, bundle, "settings_action");
    }

    /**
     * Convenience form with no mediation flag and no ad source. Every raw banner event in
     * handleAdEvent goes through here.
     */
    public void logBannerAd(Context context, String action, String provider, String placement, String networkName, String errorCode) {
        logBannerAdEvent(context, action, provider, placement, networkName, errorCode, null, null);
    }

    public void logBannerAdEvent(Context context, String action, String provider, String placement, String networkName, String errorCode, String isMediation, String adSource) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("action", action);
        bundle.putString("provider", provider);
        // A null placement falls back to the placement name of the current Activity.
        bundle.putString("placement", placement != null ? placement : getPlacementName(context));
        if (networkName != null && !networkName.isEmpty()) {
            bundle.putString("network_name", truncate(100, networkName));
        }
        if (errorCode != null && !errorCode.isEmpty()) {
            bundle.putString("error_code", truncate(100, errorCode));
        }
        // isMediation is a string, not a boolean, and is forwarded as given when it is not null.
        if (isMediation != null) {
            bundle.putString("is_mediation", isMediation);
        }
        if (adSource != null && !adSource.isEmpty()) {
            bundle.putString("ad_source", truncate(100, adSource));
        }
        logEventWithConnection(context, bundle, "banner_ad_event");
    }

    /**
     * The provider hint is normalized: the first keyword found in the lowercased hint picks a
     * fixed short name. Other hints are lowercased with spaces replaced, so "My Network" becomes
     * "my_network", and a null hint gives "unknown".
     */
    public void logInterstitialAd(Context context, String action, String providerHint, String placement, String networkName, String errorCode) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("action", action);
        String provider = providerHint != null ? providerHint : "unknown";
        String lower = provider.toLowerCase(Locale.US);
        if (lower.contains("admob")) {
            provider = "admob";
        } else if (lower.contains("applovin")) {
            provider = "applovin";
        } else if (lower.contains("levelplay") || lower.contains("ironsource")) {
            provider = "levelplay";
        } else if (lower.contains("yandex")) {
            provider = "yandex";
        } else {
            provider = lower.replace(" ", "_");
        }
        bundle.putString("provider", provider);
        bundle.putString("placement", placement != null ? placement : getPlacementName(context));
        if (networkName != null && !networkName.isEmpty()) {
            bundle.putString("network_name", truncate(100, networkName));
        }
        if (errorCode != null && !errorCode.isEmpty()) {
            bundle.putString("error_code", truncate(100, errorCode));
        }
        logEventWithConnection(context, bundle, "interstitial_ad_event");
    }

    public void logPaidAdImpression(Context context, String adPlatform, String adSource, String adFormat, String adUnitName, Double value) {
        // The impression is logged only with a context, a positive value, and platform and source
        // names that ProfileUtil.isAdNetworkName rejects. Everything else goes only to the debug
        // log as a skip.
        if (context != null && !(value <= 0.0d) && !ProfileUtil.isAdNetworkName(adPlatform) && !ProfileUtil.isAdNetworkName(adSource)) {
            Bundle bundle = createBaseBundle(context);
            if (!adPlatform.isEmpty()) {
                bundle.putString("ad_platform", truncate(100, adPlatform));
            }
            if (adSource != null && !adSource.isEmpty()) {
                bundle.putString("ad_source", truncate(100, adSource));
            }
            if (!adFormat.isEmpty()) {
                bundle.putString("ad_format", truncate(100, adFormat));
            }
            if (adUnitName != null && !adUnitName.isEmpty()) {
                bundle.putString("ad_unit_name", truncate(100, adUnitName));
            }
            // The value is sent as a double, and the currency is always set to "USD" whatever the
            // platform reports.
            bundle.putDouble("value", value);
            bundle.putString("currency", "USD");
            IssLiveUtils.logDebug("PaidAdImpression", "ad_impression platform=" + adPlatform + " source=" + adSource + " format=" + adFormat + " value=" + value);
            logEventWithConnection(context, bundle, "ad_impression");
            return;
        }
        IssLiveUtils.logDebug("PaidAdImpression", "skip platform=" + adPlatform + " source=" + adSource + " format=" + adFormat + " value=" + value);
    }

    /**
     * The channel id comes first in the parameters. A negative id leaves out both the id and the
     * channel name. Any failure is recorded, and a null context logs nothing.
     */
    public void logCastAction(int channelId, Context context, String action, String contentType, String resolution, String errorType) {
        if (context != null) {
            try {
                Bundle bundle = createBaseBundle(context);
                bundle.putString("action", action);
                if (channelId >= 0) {
                    bundle.putString("channel_id", String.valueOf(channelId));
                    bundle.putString("channel_name", getChannelName(channelId));
                }
                if (contentType != null && !contentType.isEmpty()) {
                    bundle.putString("content_type", contentType);
                }
                if (resolution != null && !resolution.isEmpty()) {
                    bundle.putString("resolution", resolution);
                }
                if (errorType != null && !errorType.isEmpty()) {
                    bundle.putString("error_type", truncate(100, errorType));
                }
                logEventWithConnection(context, bundle, "cast_action");
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    public void logCastMediaLoaded(Context context, int channelId, String contentType, boolean isHd) {
        logCastAction(channelId, context, "media_loaded", contentType, isHd ? "hd" : "sd", null);
        // Non-Activity contexts report "MainActivity" as the screen class. The screen_view goes
        // through the same two-second deduplication as other screens.
        logScreenEvent(context, "casting", context instanceof Activity ? ((Activity) context).getClass().getSimpleName() : "MainActivity");
    }

    /**
     * Successes, in any case, are not reported, so this event only records failures and other
     * results. The attempt number is sent as a string.
     */
    public void logFcmTopicResult(int attempt, Context context, String topic, String action, String result, String errorMessage) {
        if ("success".equalsIgnoreCase(result)) {
            return;
        }
        Bundle bundle = createBaseBundle(context);
        bundle.putString("topic", truncate(100, topic));
        bundle.putString("action", action);
        bundle.putString("result", result);
        bundle.putString("attempt", String.valueOf(attempt));
        if (errorMessage != null && !errorMessage.isEmpty()) {
            bundle.putString("error_message", truncate(100, errorMessage));
        }
        logEventWithConnection(context, bundle, "fcm_topic_result");
    }

    /**
     * An empty action logs nothing. Only "login" and "logout" also change the has_chat_account
     * user property, and other actions just send the event.
     */
    public void logChatAuth(Context context, String action, String source) {
        if (action.isEmpty()) {
            return;
        }
        Bundle bundle = createBaseBundle(context);
        bundle.putString("action", action);
        bundle.putString("provider", "google");
        if (source != null && !source.isEmpty()) {
            bundle.putString("source", truncate(100, source));
        }
        logEventWithConnection(context, bundle, "chat_auth");
        if ("login".equals(action)) {
            setUserPropertySafe(context, "has_chat_account", "true");
        } else if ("logout".equals(action)) {
            setUserPropertySafe(context, "has_chat_account", "false");
        }
    }

    public void logNotificationReceived(Context context, String type, String source, String delivery, int notificationId, String targetActivity, String title, String text, long scheduledTimestamp) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("type", normalizeNotificationType(type));
        bundle.putString("notification_source", source);
        bundle.putString("delivery", delivery);
        bundle.putString("notification_id", String.valueOf(notificationId));
        long currentTimestamp;
        try {
            // Uses the app clock, and any exception falls back to the system clock, so the
            // timestamp is always set.
            currentTimestamp = Clock2.getClock().getCalendar().getTimeInMillis();
        } catch (Exception e) {
            currentTimestamp = System.currentTimeMillis();
        }
        bundle.putString("notification_timestamp", String.valueOf(currentTimestamp));
        // Zero or a negative value means "not scheduled", and scheduled_timestamp is then left
        // out.
        if (scheduledTimestamp > 0) {
            bundle.putString("scheduled_timestamp", String.valueOf(scheduledTimestamp));
        }
        if (targetActivity != null && !targetActivity.isEmpty()) {
            bundle.putString("target_activity", targetActivity);
        }
        StringBuilder details = new StringBuilder();
        if (title != null && !title.isEmpty()) {
            details.append("title=\"").append(truncate(80, title)).append("\"");
        }
        if (text != null && !text.isEmpty()) {
            if (details.length() > 0) {
                details.append(" ");
            }
            details.append("text=\"").append(truncate(200, text)).append("\"");
        }
        logEventWithConnection(context, bundle, "notification_received");
    }

    /**
     * A null status is sent as an empty string. The campaign goes into both utm_campaign and
     * campaign_id, and click and install times are sent only when positive.
     */
    public void logInstallReferrer(Context context, String referrer, String utmSource, String utmMedium, String campaign, String status, long clickSeconds, long installSeconds) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("status", status != null ? status : "");
        if (referrer != null && !referrer.isEmpty()) {
            bundle.putString("referrer", truncate(100, referrer));
        }
        if (!utmSource.isEmpty()) {
            bundle.putString("utm_source", truncate(100, utmSource));
        }
        if (!utmMedium.isEmpty()) {
            bundle.putString("utm_medium", truncate(100, utmMedium));
        }
        if (!campaign.isEmpty()) {
            bundle.putString("utm_campaign", truncate(100, campaign));
            bundle.putString("campaign_id", truncate(100, campaign));
        }
        if (clickSeconds > 0) {
            bundle.putLong("click_seconds", clickSeconds);
        }
        if (installSeconds > 0) {
            bundle.putLong("install_seconds", installSeconds);
        }
        logEventWithConnection(context, bundle, "install_referrer");
        // The user properties come from stored preferences, not from these arguments, so they are
        // set only once install_referrer_captured has been saved.
        sendAcquisitionEvents(context);
    }

    /**
     * Copies the stored acquisition values into the user properties, skipping empty ones. Nothing
     * happens without a context or before the captured flag is true, and failures are recorded.
     */
    public void sendAcquisitionEvents(Context context) {
        if (context != null && AppPreferences.getBooleanPreference(context, "install_referrer_captured", false)) {
            try {
                FirebaseAnalytics analytics = getAnalytics(context);
                String source = AppPreferences.getStringPreference(context, "install_referrer_utm_source", "");
                String medium = AppPreferences.getStringPreference(context, "install_referrer_utm_medium", "");
                String campaign = AppPreferences.getStringPreference(context, "install_referrer_utm_campaign", "");
                if (!source.isEmpty()) {
                    setUserPropertyOn(analytics, "acq_source", source);
                }
                if (!medium.isEmpty()) {
                    setUserPropertyOn(analytics, "acq_medium", medium);
                }
                if (!campaign.isEmpty()) {
                    setUserPropertyOn(analytics, "acq_campaign", campaign);
                }
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Rebuilds the bundle with supported types only: strings are cut to 100 characters, and
     * booleans become "true" or "false". Other non-null values are turned into strings. An empty
     * input sends an empty bundle.
     */
    public void logEvent(Context context, Bundle bundle, String eventName) {
        Bundle params;
        if (bundle.isEmpty()) {
            params = new Bundle();
        } else {
            Bundle safeBundle = new Bundle();
            int paramCount = 0;
            for (String key : bundle.keySet()) {
                // Firebase accepts at most 25 parameters per event
                if (paramCount >= 25) {
                    break;
                } else if (!(key == null || key.isEmpty())) {
                    Object value = bundle.get(key);
                    if (value instanceof String) {
                        safeBundle.putString(key, truncate(100, (String) value));
                    } else if (value instanceof Integer) {
                        safeBundle.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        safeBundle.putLong(key, (Long) value);
                    } else if (value instanceof Double) {
                        safeBundle.putDouble(key, (Double) value);
                    } else if (value instanceof Float) {
                        safeBundle.putFloat(key, (Float) value);
                    } else if (value instanceof Boolean) {
                        safeBundle.putString(key, (Boolean) value ? "true" : "false");
                    } else if (value != null) {
                        safeBundle.putString(key, truncate(100, String.valueOf(value)));
                    }
                    paramCount++;
                }
            }
            params = safeBundle;
        }
        // Event names are cut to 40 characters; the names used in this class are shorter than
        // that.
        String safe = truncate(40, eventName);
        try {
            getAnalytics(context).logEvent(safe, params);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The connection is checked before every event. The first call only stores the type. After
     * that, a change such as "wifi" to "cellular" first updates the connection_type user property
     * and emits connection_changed, with the new and previous types, before the requested event.
     */
    public void logEventWithConnection(Context context, Bundle bundle, String eventName) {
        // The flag keeps the connection change event from triggering itself
        if (!isLoggingConnection) {
            String currentConnection = HttpUtils.getConnectionType(context);
            String previous = previousConnectionType;
            if (previous != null && !previous.equals(currentConnection)) {
                Bundle connectionBundle = new Bundle();
                connectionBundle.putString("connection_type", currentConnection);
                connectionBundle.putString("connection_previous", previousConnectionType);
                setUserPropertySafe(context, "connection_type", currentConnection);
                isLoggingConnection = true;
                try {
                    logEvent(context, connectionBundle, "connection_changed");
                } finally {
                    isLoggingConnection = false;
                }
            }
            // Updated even when nothing changed, so each transition is reported only once.
            previousConnectionType = currentConnection;
        }
        logEvent(context, bundle, eventName);
    }

    /**
     * Reads lastScreenName before replacing it, so the sequence "map" then "chat" sends
     * previous_screen "map" with the chat view.
     */
    public void sendScreenView(Context context, String screenName, String screenClass) {
        Bundle bundle = createBaseBundle(context);
        bundle.putString("screen_name", screenName);
        if (screenClass != null && !screenClass.isEmpty()) {
            bundle.putString("screen_class", screenClass);
        }
        if (!lastScreenName.isEmpty()) {
            bundle.putString("previous_screen", lastScreenName);
        }
        logEventWithConnection(context, bundle, "screen_view");
        lastScreenName = screenName;
    }

    /**
     * The value is cut to 36 characters, and a null value becomes "". An empty name is ignored.
     */
    public static void setUserPropertyOn(FirebaseAnalytics analytics, String name, String value) {
        if (name.isEmpty()) {
            return;
        }
        analytics.setUserProperty(name, truncate(36, value));
    }

    /**
     * Wraps the property write so that any failure in getting or using the analytics instance is
     * recorded instead of thrown.
     */
    public void setUserPropertySafe(Context context, String name, String value) {
        try {
            setUserPropertyOn(getAnalytics(context), name, value);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * An empty source keeps the current purchaseSource. Unlike logPaywallViewed, it leaves
     * paywallSource alone.
     */
    public void setPurchaseSource(String source) {
        if (!source.isEmpty()) {
            this.purchaseSource = source;
        }
    }

    /**
     * Builds the common parameters that every event starts from, leaving out empty country and SIM
     * values. The IP country falls back to the default locale's country, lowercased, so "US"
     * becomes "us".
     */
    public static Bundle createBaseBundle(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("app_version", AppInfoUtils.getVersionName(context));
        bundle.putString("is_pro", AppPreferences.isProUser(context) ? "true" : "false");
        String countryByIp = AppPreferences.getLastCountryByIp(context);
        if (countryByIp == null || countryByIp.isEmpty()) {
            countryByIp = Locale.getDefault().getCountry();
        }
        String normalizedCountry = (countryByIp != null ? countryByIp.toLowerCase(Locale.US) : "");
        if (!normalizedCountry.isEmpty()) {
            bundle.putString("country_by_ip", normalizedCountry);
        }
        String simCountry = LocationUtils.getSimCountryCode(context);
        if (!simCountry.isEmpty()) {
            bundle.putString("sim_country", simCountry);
        }
        String simOperator = LocationUtils.getSimOperatorName(context);
        if (!simOperator.isEmpty()) {
            bundle.putString("sim_operator", truncate(100, simOperator));
        }
        bundle.putString("is_vpn", HttpUtils.isVpnActive(context) ? "true" : "false");
        bundle.putString("is_adguard", isAdGuardEnabled(context) ? "true" : "false");
        bundle.putString("connection_type", HttpUtils.getConnectionType(context));
        bundle.putString("form_factor", LocationUtils.isTelevision(context) ? "tv" : "phone");
        // UTM values come from preferences and are added only after the captured flag is set and
        // when they are not empty.
        if (context != null && AppPreferences.getBooleanPreference(context, "install_referrer_captured", false)) {
            String source = AppPreferences.getStringPreference(context, "install_referrer_utm_source", "");
            String medium = AppPreferences.getStringPreference(context, "install_referrer_utm_medium", "");
            String campaign = AppPreferences.getStringPreference(context, "install_referrer_utm_campaign", "");
            if (!source.isEmpty()) {
                bundle.putString("utm_source", truncate(100, source));
            }
            if (!medium.isEmpty()) {
                bundle.putString("utm_medium", truncate(100, medium));
            }
            if (!campaign.isEmpty()) {
                bundle.putString("utm_campaign", truncate(100, campaign));
            }
        }
        return bundle;
    }

    /**
     * The AdGuardDnsDetector check runs at most once per process. A failure is recorded and cached
     * as false, so it is not retried.
     */
    public static boolean isAdGuardEnabled(Context context) {
        if (adGuardDetected != null) {
            return adGuardDetected;
        }
        try {
            adGuardDetected = new AdGuardDnsDetector(context.getApplicationContext()).usesAdGuardDns();
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            adGuardDetected = Boolean.FALSE;
        }
        return adGuardDetected;
    }

    /**
     * Either fine or coarse location counts. A result of 0 is PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    /**
     * is_proxy is always added. proxy_host is added only when a proxy is needed, and "not_loaded"
     * stands in when no host is known.
     */
    public static void addProxyParams(Context context, Bundle bundle, String proxyHost) {
        boolean isProxy = LocationUtils.isProxyNeeded(context);
        bundle.putString("is_proxy", isProxy ? "true" : "false");
        if (!isProxy) {
            return;
        }
        if (proxyHost == null || proxyHost.isEmpty()) {
            bundle.putString("proxy_host", "not_loaded");
        } else {
            bundle.putString("proxy_host", truncate(100, proxyHost));
        }
    }

    /**
     * An id inside the registry bounds with a non-empty name gives that name, lowercased with
     * spaces replaced. Out-of-range ids and empty names fall back to ErrorLogger.withPrefix with
     * the "channel_" prefix.
     */
    public static String getChannelName(int channelId) {
        if (channelId >= 0 && channelId < ChannelRegistry.channelList.length) {
            String name = ChannelRegistry.channelList[channelId].name;
            if (name != null && !name.isEmpty()) {
                return name.replace(" ", "_").toLowerCase(Locale.US);
            }
        }
        return ErrorLogger.withPrefix(channelId, "channel_");
    }

    /**
     * Null becomes "". Otherwise the value keeps its first maxLength characters, so truncate(3,
     * "abcdef") gives "abc".
     */
    public static String truncate(int maxLength, String value) {
        if (value == null) {
            return "";
        }
        return value.length() <= maxLength ? value : value.substring(0, maxLength);
    }

    /**
     * Uses the application context, so the cached instance does not keep an Activity alive after
     * it closes.
     */
    public FirebaseAnalytics getAnalytics(Context context) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }
        return firebaseAnalytics;
    }

    /**
     * Returns true once it has logged the event, which stops logRawEvent from trying later
     * handlers. Most actions are tied to the last menu selection as the channel.
     */
    public boolean handleVideoAction(Context context, String normalizedEvent) {
        switch (normalizedEvent) {
            case "capture_screen":
            case "captuire_image_tapped": {
                // "captuire_image_tapped" is reported as "capture_image", and only the exact
                // "capture_screen" keeps its own name.
                String action = !"capture_screen".equals(normalizedEvent) ? "capture_image" : "capture_screen";
                int channelId = AppPreferences.getLastMenuSelection(context);
                Bundle bundle = createBaseBundle(context);
                bundle.putString("action", action);
                bundle.putString("channel_id", String.valueOf(channelId));
                logEventWithConnection(context, bundle, "video_capture");
                return true;
            }
            case "volume_off_tapped":
                logVideoPlaybackAction(context, "volume_off", AppPreferences.getLastMenuSelection(context));
                return true;
            case "play_tapped":
                logVideoPlaybackAction(context, "play", AppPreferences.getLastMenuSelection(context));
                return true;
            case "feed_unavailable_-_watch_4k_clicked": {
                int channelId = AppPreferences.getLastMenuSelection(context);
                Bundle bundle = createBaseBundle(context);
                bundle.putString("action", "watch_4k");
                bundle.putString("channel_id", String.valueOf(channelId));
                logEventWithConnection(context, bundle, "video_feed_unavailable_action");
                return true;
            }
            case "rotate_video_tapped":
                logVideoPlaybackAction(context, "rotate", AppPreferences.getLastMenuSelection(context));
                return true;
            case "feed_unavailable_-_learn_more_clicked": {
                int channelId = AppPreferences.getLastMenuSelection(context);
                Bundle bundle = createBaseBundle(context);
                bundle.putString("action", "learn_more");
                bundle.putString("channel_id", String.valueOf(channelId));
                logEventWithConnection(context, bundle, "video_feed_unavailable_action");
                return true;
            }
            case "volume_on_tapped":
                logVideoPlaybackAction(context, "volume_on", AppPreferences.getLastMenuSelection(context));
                return true;
            case "enter_full_screen":
                logVideoPlaybackAction(context, "enter_fullscreen", AppPreferences.getLastMenuSelection(context));
                return true;
            case "pause_tapped":
                logVideoPlaybackAction(context, "pause", AppPreferences.getLastMenuSelection(context));
                return true;
            case "exit_full_screen":
                logVideoPlaybackAction(context, "exit_fullscreen", AppPreferences.getLastMenuSelection(context));
                return true;
            default:
                return false;
        }
    }

    /**
     * Most map actions go to logMapAction with the current location permission. Pass alarms, chat
     * and feature openings send their own events instead.
     */
    public boolean handleMapAction(Context context, String normalizedEvent) {
        switch (normalizedEvent) {
            case "map_settings":
                logMapAction(context, "settings", hasLocationPermission(context));
                return true;
            case "map_collapsed":
                logMapAction(context, "collapse", hasLocationPermission(context));
                return true;
            case "set_clouds_visible":
                logMapAction(context, "clouds_on", hasLocationPermission(context));
                return true;
            case "set_clouds_invisible":
                logMapAction(context, "clouds_off", hasLocationPermission(context));
                return true;
            case "expand_map":
                logMapAction(context, "expand", hasLocationPermission(context));
                return true;
            case "change_location_from_map":
                logMapAction(context, "change_location", hasLocationPermission(context));
                return true;
            case "scheduled_pass_alarm":
                boolean hasPermission = hasLocationPermission(context);
                Bundle bundle = createBaseBundle(context);
                bundle.putString("has_location_permission", hasPermission ? "true" : "false");
                bundle.putString("source", "map");
                logEventWithConnection(context, bundle, "pass_alarm_scheduled");
                return true;
            case "understand_map_not_live":
                logMapAction(context, "not_live_info", hasLocationPermission(context));
                return true;
            case "open_chat_from_map":
                Bundle chatBundle = createBaseBundle(context);
                chatBundle.putString("source", "map");
                logEventWithConnection(context, chatBundle, "chat_opened");
                return true;
            case "add_custom_marker":
                logMapAction(context, "add_marker", hasLocationPermission(context));
                return true;
            case "add_custom_marker_simple":
                logMapAction(context, "add_marker_simple", hasLocationPermission(context));
                return true;
            case "open_menu_from_map":
                logMapAction(context, "open_menu", hasLocationPermission(context));
                return true;
            case "passes_from_map":
                logFeatureOpened(context, "passes", "map");
                return true;
            case "iss_detector_from_map":
            // This label spells the name with U+0131, the dotless i, so both spellings map to the
            // same feature event.
            case "\u0131ss_detector_from_map":
                logFeatureOpened(context, "iss_detector", "map");
                return true;
            default:
                return false;
        }
    }

    /**
     * Profile actions on another user use target "other", and actions on the user's own profile
     * use "self". Menu-only actions go to chat_menu_action.
     */
    public boolean handleChatMenuAction(Context context, String normalizedEvent) {
        switch (normalizedEvent) {
            case "show_chat_rules_from_profile":
                logProfileAction(context, "rules", "self");
                return true;
            case "show_chat_style_picker":
                logChatMenuAction(context, "style_picker");
                return true;
            case "show_user_profile":
                logProfileAction(context, "view", "other");
                return true;
            case "terms_and_conditions_from_profile":
                logProfileAction(context, "terms", "self");
                return true;
            case "report_abuse_tapped":
                logProfileAction(context, "report_abuse", "other");
                return true;
            case "remove_from_contacts_tapped":
            case "remove_contact_from_profile":
                logProfileAction(context, "remove_contact", "other");
                return true;
            case "show_live_chat": {
                Bundle bundle = createBaseBundle(context);
                bundle.putString("source", "toolbar");
                logEventWithConnection(context, bundle, "chat_opened");
                return true;
            }
            case "show_chat_contacts":
                logChatMenuAction(context, "contacts");
                return true;
            case "block_user_tapped":
            case "block_user":
                logProfileAction(context, "block", "other");
                return true;
            case "privacy_policy_from_profile":
                logProfileAction(context, "privacy", "self");
                return true;
            case "chat_user_gallery":
                logProfileAction(context, "gallery", "other");
                return true;
            case "show_chat_rules":
                logChatMenuAction(context, "rules");
                return true;
            case "sign_out":
                logChatMenuAction(context, "sign_out");
                return true;
            case "show_chat_translator_picker":
                logChatMenuAction(context, "translator_picker");
                return true;
            case "show_chat_violations":
                logChatMenuAction(context, "violations");
                return true;
            case "show_unread_messages":
                logChatMenuAction(context, "unread");
                return true;
            case "add_to_contacts_tapped":
                logProfileAction(context, "add_contact", "other");
                return true;
            case "change_profile_picture":
                logProfileAction(context, "change_picture", "self");
                return true;
            case "unblock_user_tapped":
                logProfileAction(context, "unblock", "other");
                return true;
            case "show_blocked_users":
                logChatMenuAction(context, "blocked_users");
                return true;
            default:
                return false;
        }
    }

    /**
     * Most entries report a feature opened from the drawer or toolbar. The remove_ads_* cases
     * return true after only setting the purchase source, so they produce no event and no
     * legacy_action.
     */
    public boolean handleDrawerAction(Context context, String normalizedEvent) {
        switch (normalizedEvent) {
            case "events_tapped":
            case "events_tapped_toolbar":
                logFeatureOpened(context, "events", "toolbar");
                return true;
            case "iss_detector_tapped":
            case "\u0131ss_detector_tapped":
                logFeatureOpened(context, "iss_detector", "drawer");
                return true;
            case "artemis_ii_tracker_tapped":
                logFeatureOpened(context, "artemis_tracker", "drawer");
                return true;
            case "quick_iss_finder_tapped":
            case "quick_\u0131ss_finder_tapped":
                logFeatureOpened(context, "quick_iss_finder", "drawer");
                return true;
            case "preferences_tapped":
                logFeatureOpened(context, "preferences", "drawer");
                return true;
            case "sen_website":
                logFeatureOpened(context, "sen_website", "menu");
                return true;
            case "iss_tour_tapped":
            case "\u0131ss_tour_tapped":
                logFeatureOpened(context, "iss_tour", "drawer");
                return true;
            case "nasa_plus_tapped":
                logFeatureOpened(context, "nasa_plus", "drawer");
                return true;
            case "show_map":
                // Goes through logScreenEvent with no class, so the two-second deduplication
                // applies and screen_class is left out.
                logScreenEvent(context, "map", null);
                return true;
            case "telescopes_tapped":
                logFeatureOpened(context, "telescopes", "drawer");
                return true;
            case "help_and_feedback_tapped":
                logFeatureOpened(context, "help", "drawer");
                return true;
            case "share_app_tapped":
                Bundle appBundle = createBaseBundle(context);
                appBundle.putString("content_type", "app");
                appBundle.putString("source", "drawer");
                logEventWithConnection(context, appBundle, "share_action");
                return true;
            case "share_fact":
                Bundle factBundle = createBaseBundle(context);
                factBundle.putString("content_type", "fact");
                factBundle.putString("source", "unknown");
                logEventWithConnection(context, factBundle, "share_action");
                return true;
            case "remove_ads_navigation_drawer":
                setPurchaseSource("drawer");
                return true;
            case "remove_ads_from_tool_bar":
                setPurchaseSource("toolbar");
                return true;
            case "remove_ads_from_help_screen":
                setPurchaseSource("help");
                return true;
            case "gallery_opened_from_navigation_drawer":
                logFeatureOpened(context, "gallery", "drawer");
                return true;
            default:
                return false;
        }
    }

    /**
     * The placement is computed once up front. Literal names are checked first, and then the
     * LevelPlay patterns are tried on the raw event, where the spaces they need are still present.
     */
    public boolean handleAdEvent(Context context, String normalizedEvent, String rawEvent) {
        String placement = getPlacementName(context);
        if ("banner_loaded".equals(normalizedEvent)) {
            logBannerAd(context, "loaded", "admob", placement, null, null);
            return true;
        } else if ("banner_failed_to_load".equals(normalizedEvent)) {
            logBannerAd(context, "failed", "admob", placement, null, null);
            return true;
        } else if ("ad_clicked_banner".equals(normalizedEvent)) {
            logBannerAd(context, "clicked", "admob", placement, null, null);
            return true;
        } else if ("applovin_banner_loaded".equals(normalizedEvent)) {
            logBannerAd(context, "loaded", "applovin", placement, null, null);
            return true;
        } else if ("native_ad_app_install_banner_loaded".equals(normalizedEvent)) {
            logBannerAd(context, "loaded", "native_install", placement, null, null);
            return true;
        } else if ("native_ad_content_banner_loaded".equals(normalizedEvent)) {
            logBannerAd(context, "loaded", "native_content", placement, null, null);
            return true;
        } else if ("click_in_house_banner_ads".equals(normalizedEvent)) {
            logBannerAd(context, "clicked", "in_house", placement, null, null);
            return true;
        } else if ("ad_banner_native_fail".equals(normalizedEvent)) {
            logBannerAd(context, "failed", "native_content", placement, null, null);
            return true;
        } else if ("interstitial_shown".equals(normalizedEvent) || "\u0131nterstitial_shown".equals(normalizedEvent)) {
            // Both the plain and dotless-i spellings count as a shown interstitial with an
            // "unknown" provider hint.
            logInterstitialAd(context, "shown", "unknown", placement, null, null);
            return true;
        } else if ("ad_interstitial_request".equals(normalizedEvent)) {
            logInterstitialAd(context, "requested", "unknown", placement, null, null);
            return true;
        } else if ("ad_interstitial_matched".equals(normalizedEvent)) {
            logInterstitialAd(context, "loaded", "unknown", placement, null, null);
            return true;
        } else if ("ad_interstitial_shown".equals(normalizedEvent)) {
            logInterstitialAd(context, "shown", "unknown", placement, null, null);
            return true;
        } else {
            Matcher bannerLoadedMatcher = LEVEL_PLAY_BANNER_LOADED.matcher(rawEvent);
            if (bannerLoadedMatcher.find()) {
                // The captured network name is trimmed and sent as network_name, cut to 100
                // characters in logBannerAdEvent.
                logBannerAd(context, "loaded", "levelplay", placement, bannerLoadedMatcher.group(1).trim(), null);
                return true;
            }
            Matcher bannerClickedMatcher = LEVEL_PLAY_BANNER_CLICKED.matcher(rawEvent);
            if (bannerClickedMatcher.find()) {
                logBannerAd(context, "clicked", "levelplay", placement, bannerClickedMatcher.group(1).trim(), null);
                return true;
            }
            return false;
        }
    }

    /**
     * Handles rating prompts, help-article feedback and feedback sending. It runs only after the
     * other handlers have declined the event.
     */
    public boolean handleRatingAction(Context context, String event) {
        switch (event) {
            case "app_rating":
                logRatingEvent(context, "shown_dialog", "toolbar");
                return true;
            case "dialog_rate_shown":
                logRatingEvent(context, "shown_dialog", "unknown");
                return true;
            case "dialog_rate_clicked":
            case "rating_snackbar_clicked":
                logRatingEvent(context, "clicked", "unknown");
                return true;
            case "snackbar_rate_shown":
            case "showing_rating_snackbar":
                logRatingEvent(context, "shown_snackbar", "unknown");
                return true;
            case "rating_snackbar_dismissed":
                logRatingEvent(context, "dismissed", "unknown");
                return true;
            case "app_rating_not_allowed":
                logRatingEvent(context, "not_allowed", "toolbar");
                return true;
            case "black_screen_helpful":
                logHelpArticleAction(context, "black_screen", "helpful");
                return true;
            case "stars_helpful":
                logHelpArticleAction(context, "stars", "helpful");
                return true;
            case "timelapse_helpful":
                logHelpArticleAction(context, "timelapse", "helpful");
                return true;
            case "real_app_helpful":
                logHelpArticleAction(context, "real_app", "helpful");
                return true;
            case "blue_screen_helpful":
                logHelpArticleAction(context, "blue_screen", "helpful");
                return true;
            case "black_screen_report_error":
                logHelpArticleAction(context, "black_screen", "report_error");
                return true;
            case "send_feedback_from_floating_actionbutton":
                Bundle feedbackFabBundle = createBaseBundle(context);
                feedbackFabBundle.putString("source", "help_fab");
                logEventWithConnection(context, feedbackFabBundle, "feedback_sent");
                return true;
            case "report_error_from_static_card":
                Bundle feedbackStaticBundle = createBaseBundle(context);
                feedbackStaticBundle.putString("source", "static_card");
                logEventWithConnection(context, feedbackStaticBundle, "feedback_sent");
                return true;
            default:
                return false;
        }
    }
}
