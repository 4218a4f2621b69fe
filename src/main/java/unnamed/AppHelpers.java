/*
 * Static helpers shared across the app, all kept in static fields so their state is process-wide.
 * Drawer support turns the stored preferences into the list of visible navigation ids, and
 * getNavigationTitle turns each id into a label. Other helpers build a transcoder video strategy,
 * convert and de-duplicate scheduled events, and do small checks on intents, bit flags and
 * null-safe equality. The UserGallery log helpers prefix each message with the time since
 * startElapsedTime through getUptimeLabel, so that field must be set before the prefixes appear.
 * The event-name arrays are lookup tables of long names and their short forms.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.components.DependencyCycleException;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ScheduledEventData;
import com.talnotor.iss_free.entity.SpaceDevsLaunchData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.logging.Logger;
import java.util.zip.ZipException;

/**
 * Holder for unrelated static helpers; every member is static and shared process-wide (the
 * library-only members are in AppHelpersLib).
 */
public abstract class AppHelpers {
    /**
     * Elapsed-realtime base for the log prefixes. A value of 0 means it is not set yet, and
     * getUptimeLabel then returns an empty prefix. It is volatile so a value written on one thread
     * is seen by loggers on other threads.
     */
    public static volatile long startElapsedTime;
    public static volatile int pendingCount;
    public static Future pendingFuture;
    public static final MultiCallbackHandler resumeToken = new MultiCallbackHandler("RESUME_TOKEN", 15);
    /**
     * Drawer ids in display order. getVisibleNavigationItems keeps this order, and id 2 is absent,
     * so it never appears in that list.
     */
    public static final int[] navigationDrawerItemIds = {0, 1, 3, 4, 5, 6, 7, 8, 9};
    public static final boolean[] flags = new boolean[3];
    /**
     * Both arrays hold 33 entries and index i pairs a name with its short form, e.g. first_open at
     * index 17 pairs with _f. The four app_store entries keep their full names, and ga_campaign
     * and firebase_campaign share _cmp, so a lookup from short to long form is ambiguous.
     */
    public static final String[] eventNames = {"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
            "adunit_exposure", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
            "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update",
            "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
            "ga_extra_parameter", "app_background", "firebase_campaign"};
    public static final String[] adImpressionEventNames = {"ad_impression"};
    // Short forms of eventNames, in the same order.
    public static final String[] eventShortNames = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug",
            "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai",
            "_vs", "_ep", "_ab", "_cmp"};
    public static final String[] ecommerceEventNames = {"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart",
            "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart",
            "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund",
            "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};

    /**
     * Maps a drawer id to its label. Ids 0 and 1 switch to the alternate string when
     * AppPreferences.shouldUseNewCamerasNames is true. Id 2 and any unknown id skip the resource
     * lookup and return ErrorLogger.withPrefix(id, "Channel ").
     */
    public static String getNavigationTitle(Context context, int navigationItemId) {
        int titleResId = -1;
        switch (navigationItemId) {
            case 0:
                titleResId = AppPreferences.shouldUseNewCamerasNames(context) ? R.string.navigation_drawer_camera_hd_new : R.string.navigation_drawer_camera_hd;
                break;
            case 1:
                titleResId = AppPreferences.shouldUseNewCamerasNames(context) ? R.string.navigation_drawer_camera_sd_new : R.string.navigation_drawer_camera_sd;
                break;
            case 2:
            default:
                return ErrorLogger.withPrefix(navigationItemId, "Channel ");
            case 3:
                titleResId = R.string.navigation_drawer_nasa_tv;
                break;
            case 4:
                titleResId = R.string.navigation_drawer_spacewalk_recorded;
                break;
            case 5:
                titleResId = R.string.navigation_drawer_earth_night;
                break;
            case 6:
                titleResId = R.string.navigation_drawer_inside_the_iss;
                break;
            case 7:
                titleResId = R.string.navigation_drawer_eventual;
                break;
            case 8:
                titleResId = R.string.navigation_drawer_esa_tv;
                break;
            case 9:
                titleResId = R.string.navigation_drawer_launch_pad_cameras;
                break;
        }
        // Every case that reaches this line has set titleResId, so the starting value of -1 is
        // never passed to getString.
        return context.getString(titleResId);
    }

    /**
     * Builds a transcoder strategy that keeps the input size through PassThroughResizer. It
     * re-encodes as "video/avc" (H.264) at 30 frames per second with a key-frame interval of 3.0.
     */
    public static DefaultVideoStrategy createVideoStrategy() {
        PassThroughResizer strategy = new PassThroughResizer();
        DefaultVideoStrategy.Builder videoStrategyBuilder = new DefaultVideoStrategy.Builder(strategy);
        videoStrategyBuilder.frameRate(30);
        videoStrategyBuilder.bitRate(Long.MIN_VALUE);
        videoStrategyBuilder.keyFrameInterval(3.0f);
        videoStrategyBuilder.mimeType("video/avc");
        return videoStrategyBuilder.build();
    }

    /**
     * The identity check also makes two nulls equal. A null first argument with a non-null second
     * gives false; otherwise the result is a.equals(b).
     */
    public static boolean safeEquals(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null) {
            return false;
        }
        return a.equals(b);
    }

    /**
     * Removes each later event whose id and url match an earlier one, keeping the first. The key
     * joins the two with "-", so id 7 with url "x" gives "7-x". The list is changed in place
     * through the iterator, and every element must be a ScheduledEventData.
     */
    public static void removeDuplicateEvents(ArrayList eventsList) {
        HashSet seenIds = new HashSet();
        Iterator it = eventsList.iterator();
        while (it.hasNext()) {
            ScheduledEventData event = (ScheduledEventData) it.next();
            StringBuilder key = new StringBuilder();
            key.append(event.getId());
            key.append("-");
            key.append(event.getUrl());
            if (!seenIds.add(key.toString())) {
                it.remove();
            }
        }
    }

    /**
     * Shortens a media source for logs. Null or empty gives "(empty)". A source starting with "/"
     * or "file:" becomes "LOCAL:" plus the text after the last match of lastIndexOf, or the whole
     * string when there is no match. Up to 64 characters pass unchanged; a longer string keeps
     * only its last 60 characters behind an ellipsis, so a 100-character URL yields 61 characters.
     */
    public static String abbreviateSource(String source) {
        if (source == null || source.isEmpty()) {
            return "(empty)";
        }
        if (source.startsWith("/") || source.startsWith("file:")) {
            int slash = source.lastIndexOf(47);
            StringBuilder sb = new StringBuilder();
            sb.append("LOCAL:");
            sb.append(slash >= 0 ? source.substring(slash + 1) : source);
            return sb.toString();
        } else if (source.length() <= 64) {
            return source;
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("\u2026");
            sb2.append(source.substring(source.length() - 60));
            return sb2.toString();
        }
    }

    /**
     * True only when the intent is non-null, its action is not the direct-boot receive action, it
     * has extras, and the "google.c.a.e" extra is the string "1". Every other case gives false.
     */
    public static boolean hasAnalyticsFlag(Intent intent) {
        if (intent != null && !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            BaseBundle extras = intent.getExtras();
            if (extras == null) {
                return false;
            }
            return "1".equals(extras.getString("google.c.a.e"));
        }
        return false;
    }

    /**
     * All the UserGallery helpers below put the getUptimeLabel prefix before the message, so once
     * startElapsedTime is set each line shows the time since that base.
     */
    public static void logInfo(String msg) {
        Log.i("UserGallery", getUptimeLabel() + msg);
    }

    /** Logs that a dialog over the stories viewer was closed (the viewer then goes on). */
    public static void notifyDialogClosed() {
        logInfo("dialog closed");
    }

    public static void logWarning(String msg) {
        Log.w("UserGallery", getUptimeLabel() + msg);
    }

    public static void logWarningWithError(String msg, Throwable err) {
        Log.w("UserGallery", getUptimeLabel() + msg, err);
    }

    public static void logError(String msg) {
        Log.e("UserGallery", getUptimeLabel() + msg);
    }

    public static void logErrorWithThrowable(String msg, Throwable err) {
        Log.e("UserGallery", getUptimeLabel() + msg, err);
    }

    /**
     * Gives the same output as logErrorWithThrowable; it only delegates.
     */
    public static void logException(String msg, Throwable err) {
        logErrorWithThrowable(msg, err);
    }

    /** Counts gallery viewer sessions opened in this process; numbers the session log lines. */
    public static int loadState;

    /**
     * Verbose trace of the calling method, e.g. "+120ms UserGalleryActivity.compressVideo:1519".
     */
    public static void logTrace() {
        // Returns before a Throwable is built, so the stack walk costs nothing when verbose
        // logging is off for the tag.
        if (!Log.isLoggable("UserGallery", Log.VERBOSE)) {
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            // Index 0 is logTrace itself, so index 1 is the method that called it.
            StackTraceElement caller = stack[1];
            Log.v("UserGallery", getUptimeLabel() + caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }

    public static void logUrlCacheInfo(String msg) {
        // A null message is logged as an empty string.
        Log.i("M3uUrlCache", msg == null ? "" : msg);
    }

    public static String getUptimeLabel() {
        long appStart = startElapsedTime;
        // Example: a base of 5000 with a current elapsed realtime of 5120 gives 120, which is
        // passed to ErrorLogger.formatDuration with "+" and "ms ". An unset base gives -1 and so
        // an empty label.
        long uptime = appStart == 0 ? -1 : SystemClock.elapsedRealtime() - appStart;
        return uptime < 0 ? "" : ErrorLogger.formatDuration(uptime, "+", "ms ");
    }

    /**
     * Builds a one-line cache summary. The cache size is read under CacheStats.lock so the
     * instance and its size are taken together, and a null instance counts as 0. Bytes are divided
     * down to whole megabytes, so 5,500,000 bytes shows as 5MB. A null context leaves the
     * file-cache part out, and any Throwable from the downloader lookup or describeCache is caught
     * and reported as "(error)".
     */
    public static String getCacheDebugInfo(Context context) {
        CacheInstance cacheInst = null;
        long exoCacheBytes = 0;
        synchronized (CacheStats.lock) {
            cacheInst = CacheStats.instance;
            if (cacheInst != null) {
                exoCacheBytes = cacheInst.getCacheSize();
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("exoCache=").append(exoCacheBytes / 1048576).append("MB");
        sb.append(" exoReady=").append(CacheStats.isReady());
        if (context != null) {
            try {
                sb.append(" | fileCache=");
                ServiceHelper downloader = ServiceHelper.getInstance(context);
                sb.append(downloader.describeCache());
            } catch (Throwable th) {
                sb.append(" | fileCache=(error)");
            }
        }
        return sb.toString();
    }

    /**
     * Zero passes. A negative value throws IllegalArgumentException naming the argument, e.g.
     * ("count", -2) gives "count cannot be negative but was: -2". The builder is presized to the
     * name plus room for the fixed text.
     */
    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            int capacity = name.length() + 40;
            String message = new StringBuilder(capacity).append(name).append(" cannot be negative but was: ").append(value).toString();
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Converts launch records into events of type "launch". Null input gives an empty list, and
     * null entries are skipped. Millisecond times become whole seconds as strings, so 90500
     * becomes "90"; the start time fills three of the four time arguments and the end time fills
     * one. Status is copied only when it is non-null and non-empty.
     */
    public static ArrayList convertLaunchesToEvents(List launches) {
        ArrayList events = new ArrayList<>();
        if (launches != null) {
            for (SpaceDevsLaunchData launch : (List<SpaceDevsLaunchData>) launches) {
                ScheduledEventData event;
                if (launch == null) {
                    event = null;
                } else {
                    event = new ScheduledEventData(launch.getId(), launch.getTitle(), launch.getMission(), launch.getImageUrl(),
                            launch.getUrl(), launch.getUrl(), "launch", launch.getVideoUrl(),
                            String.valueOf(launch.getStartdate() / 1000L), String.valueOf(launch.getStartdate() / 1000L),
                            String.valueOf(launch.getEnddate() / 1000L), String.valueOf(launch.getStartdate() / 1000L));
                    if (launch.getStatus() != null && !launch.getStatus().isEmpty()) {
                        event.setStatus(launch.getStatus());
                    }
                }
                if (event != null) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    public static List getVisibleNavigationItems(Context appContext2) {
        // Uses the application context for all the preference reads below.
        appContext2 = appContext2.getApplicationContext();
        List<Integer> items = new ArrayList();
        for (int candidate : navigationDrawerItemIds) {
            boolean itemAvailable = false;
            for (int item : navigationDrawerItemIds) {
                if (item == candidate) {
                    itemAvailable = true;
                    break;
                }
            }
            if (itemAvailable) {
                // Ids 7, 8 and 9 are hidden unless show_extra_cameras is true, and they are hidden
                // whenever AppPreferences.isXpc is true.
                if (!AppPreferences.getBooleanPreference(appContext2, "show_extra_cameras", false) && (candidate == 7 || candidate == 8 || candidate == 9)) {
                    itemAvailable = false;
                    continue;
                } else if (AppPreferences.isXpc(appContext2) && (candidate == 7 || candidate == 8 || candidate == 9)) {
                    itemAvailable = false;
                    continue;
                } else {
                    // hide_navigation_drawer_items holds a semicolon-separated list of ids.
                    // Entries are trimmed, and blank or non-numeric ones are ignored, so "3; 5;x"
                    // hides ids 3 and 5.
                    String hiddenItems = AppPreferences.getStringPreference(appContext2, "hide_navigation_drawer_items", "");
                    if (hiddenItems != null && !hiddenItems.isEmpty()) {
                        for (String itemId : hiddenItems.split(";")) {
                            if (itemId != null) {
                                itemId = itemId.trim();
                                if (!itemId.isEmpty()) {
                                    try {
                                        if (Integer.parseInt(itemId) == candidate) {
                                            itemAvailable = false;
                                            break;
                                        }
                                    } catch (NumberFormatException e) {
                                    }
                                }
                            }
                        }
                    }
                    if (itemAvailable) {
                        items.add(Integer.valueOf(candidate));
                    }
                }
            }
        }
        // The result keeps the order of navigationDrawerItemIds and is read-only, so callers
        // cannot add or remove items.
        return Collections.unmodifiableList(items);
    }

    /**
     * Resolves the media-output settings panel for this package. It starts the first resolved
     * activity whose application flags share any bit with the mask 129. If no activity qualifies,
     * it returns false without starting anything.
     */
    public static boolean startMediaOutputPanel(Context context) {
        Intent startPanelIntent = new Intent().addFlags(268435456).setAction("com.android.settings.panel.action.MEDIA_OUTPUT").putExtra("com.android.settings.panel.extra.PACKAGE_NAME", context.getPackageName());
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(startPanelIntent, 0)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                ApplicationInfo appInfo = activityInfo.applicationInfo;
                if (appInfo != null && (appInfo.flags & 129) != 0) {
                    context.startActivity(startPanelIntent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when every bit of flag is set in a, so a flag of 0 always gives true.
     */
    public static final boolean hasFlag(int a, int flag) {
        return (a & flag) == flag;
    }

    /**
     * Null gives "?", both disk-cache kinds collapse to "DISK", and any other value falls back to
     * its enum name.
     */
    public static String getDataSourceName(DataSource2 source) {
        if (source == null) {
            return "?";
        }
        switch (source) {
            case MEMORY_CACHE:
                return "MEMORY";
            case REMOTE:
                return "NETWORK";
            case DATA_DISK_CACHE:
            case RESOURCE_DISK_CACHE:
                return "DISK";
            case LOCAL:
                return "LOCAL";
            default:
                return source.name();
        }
    }
}
