/*
 * Stateless static helpers: blocking HTTP calls (fetch with its many same-behaviour aliases, and
 * an FCM push sender), connectivity checks read from ConnectivityManager, window and insets setup
 * for activities, and bitmap output to the cache dir or from a view. Every network method blocks
 * the calling thread, so callers must run it off the main thread. The aliases only delegate, so
 * changing fetch, isNetworkAvailable, isVpnActive, initHttp or applyWindowInsets changes every
 * alias with it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's small helpers for HTTP GETs, network state, window setup and insets, and bitmap files.
 */
public final class HttpUtils {

    /**
     * Only static methods; no instance is ever made.
     */
    private HttpUtils() {
    }

    /**
     * GETs a URL and returns its body as text; "" when the request fails or the server answers
     * with an error status.
     */
    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            // openConnection does not contact the server yet; the request goes out at
            // getResponseCode.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect and each read may wait up to 15 s, so a stalled server can hold the
            // caller at least that long.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json, text/plain, */*");
            // Any failure to connect, including timeouts and unknown hosts, throws here and ends
            // in the catch below with an empty result.
            int code = connection.getResponseCode();
            // Only 2xx counts. A 404, or a redirect that was not followed, is logged and returns
            // "", the same as a network error or an empty body, so callers can't tell these apart.
            if (code < 200 || code >= 300) {
                IssLiveUtils.logDebug("HttpUtils", "GET " + url + " -> " + code);
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1 at the end of the stream; the whole body
            // is held in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            IssLiveUtils.logDebug("HttpUtils", "GET " + url + " failed: " + e.getMessage());
            return "";
        } finally {
            // connection is still null only when the URL could not be parsed or opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The lines of the playlist at url, fetched directly; empty when it can't be read. */
    public static java.util.List<String> extractUrls(String url) {
        // A failed fetch arrives as "", so splitLines gets the same input for an unreadable
        // playlist as for an empty one.
        return PlaylistUtils.splitLines(fetch(url));
    }

    /**
     * This getter and the ones below only delegate to fetch, so they share its timeouts and its ""
     * on failure.
     */
    public static String get(String url) {
        return fetch(url);
    }

    public static String getString(String url) {
        return fetch(url);
    }

    public static String fetchString(String url) {
        return fetch(url);
    }

    public static String fetchUrl(String url) {
        return fetch(url);
    }

    public static String fetchBody(String url) {
        return fetch(url);
    }

    public static String fetchPage(String url) {
        return fetch(url);
    }

    public static String fetchConfig(String url) {
        return fetch(url);
    }

    public static String getContent(String url) {
        return fetch(url);
    }

    /**
     * Sends an FCM data message (type, message, title) to a topic or token with the given server
     * key. Throws when the request cannot be made or the server answers with an error status.
     */
    public static void sendPushNotification(String serverKey, String to, String type, String message, String title) throws Exception {
        // The data block carries the three strings for the receiving app. "to" is a device token
        // or a topic path and is sent as given.
        org.json.JSONObject data = new org.json.JSONObject();
        data.put("type", type);
        data.put("message", message);
        data.put("title", title);
        org.json.JSONObject body = new org.json.JSONObject();
        body.put("to", to);
        body.put("data", data);
        // The request goes to FCM's legacy send endpoint, which checks the server key in the
        // Authorization header below.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://fcm.googleapis.com/fcm/send").openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            // Needed before getOutputStream, which otherwise throws instead of sending a body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "key=" + serverKey);
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            // Sends the request and waits for the status; network errors propagate to the caller
            // as exceptions.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("Push send failed: " + code);
            }
        } finally {
            // Runs whether the send succeeded or threw.
            connection.disconnect();
        }
    }

    /** True when the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // True only for a network that is fully connected, not one that is still connecting.
        android.net.NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * isOnline, isConnected and isNetworkConnected only delegate to isNetworkAvailable.
     */
    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when a TCP connection to www.google.com:443 opens within 3 s; blocks, so call it off the main thread. */
    public static boolean canConnectToGoogle(Context context) {
        // The cheap local check comes first, so there is no 3 s socket wait when there is no
        // network at all.
        if (!isNetworkAvailable(context)) {
            return false;
        }
        // try-with-resources closes the socket on both outcomes; nothing is sent over it.
        try (java.net.Socket socket = new java.net.Socket()) {
            // The host name is resolved when the address is built, before the 3 s timeout starts,
            // so a slow lookup adds to the wait. A name that can't be resolved makes connect
            // throw, which gives false.
            socket.connect(new java.net.InetSocketAddress("www.google.com", 443), 3000);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when the active network goes through a VPN. */
    public static boolean isVpnActive(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /**
     * isVpnConnected and isConnectedToVpn only delegate to isVpnActive.
     */
    public static boolean isVpnConnected(Context context) {
        return isVpnActive(context);
    }

    public static boolean isConnectedToVpn(Context context) {
        return isVpnActive(context);
    }

    /** The kind of the active network, as the analytics events report it. */
    public static String getConnectionType(Context context) {
        // "unknown" means the system service could not be asked; "none" below means it answered
        // that there is no active network.
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "unknown";
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return "none";
        }
        // The first match wins, so a network that reports several transports is named by the
        // earliest check: wifi plus cellular reports "wifi".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        // Any other transport, such as a VPN alone or Bluetooth, reports "other".
        return "other";
    }

    /**
     * Window setup of the TV screens, run before super.onCreate: the screen stays on and the
     * window is full screen.
     */
    public static void initHttp(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Value and mask are the same, so FULLSCREEN is set and no other window flag changes.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Lets the window draw behind the system bars (edge to edge); the insets are applied by the screen. */
    public static void configureWindow(android.view.Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /** The ad-server probe only tells whether ads can load: users without ads skip it. */
    public static boolean shouldSkipServerCheck(Context context) {
        return AppPreferences.isAdFree(context);
    }

    /**
     * init and configure are plain aliases of initHttp.
     */
    public static void init(Activity activity) {
        initHttp(activity);
    }

    public static void configure(Activity activity) {
        initHttp(activity);
    }

    /**
     * Draws the activity edge to edge and pads the views by the system bars: the top view by the
     * status bar, the side view by the side insets and the bottom view by the navigation bar. An
     * id of 0 is skipped.
     */
    public static void applyWindowInsets(Activity activity, int topViewId, int sideViewId, int bottomViewId, boolean edgeToEdge) {
        // When false, the window keeps its current fitting, but the paddings below are still
        // applied from the insets.
        if (edgeToEdge) {
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        }
        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        // Views are looked up once here. An id of 0, or one not found in this layout, leaves that
        // view untouched.
        final View top = topViewId != 0 ? activity.findViewById(topViewId) : null;
        final View side = sideViewId != 0 ? activity.findViewById(sideViewId) : null;
        final View bottom = bottomViewId != 0 ? activity.findViewById(bottomViewId) : null;
        // The base paddings are captured once, outside the listener, so every insets pass adds to
        // the layout's own value instead of piling up: a top padding of 8 with a 24 px status bar
        // gives 32 on every pass, not 32 and then 56.
        final int topPad = top != null ? top.getPaddingTop() : 0;
        final int bottomPad = bottom != null ? bottom.getPaddingBottom() : 0;
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            if (top != null) {
                top.setPadding(top.getPaddingLeft(), topPad + bars.top, top.getPaddingRight(), top.getPaddingBottom());
            }
            if (side != null) {
                // Left and right padding are replaced by the side insets alone; the layout's own
                // side padding is not kept.
                side.setPadding(bars.left, side.getPaddingTop(), bars.right, side.getPaddingBottom());
            }
            if (bottom != null) {
                bottom.setPadding(bottom.getPaddingLeft(), bottom.getPaddingTop(), bottom.getPaddingRight(), bottomPad + bars.bottom);
            }
            // Returned as received, so the root's children still get the same insets.
            return windowInsets;
        });
        // Asks for a fresh insets pass, so the listener runs even if the insets were dispatched
        // before it was set.
        ViewCompat.requestApplyInsets(root);
    }

    /**
     * applyScrollingInsets, setupLayout and edgeToEdge only pass the same arguments on to
     * applyWindowInsets.
     */
    public static void applyScrollingInsets(Activity activity, int topViewId, int sideViewId, int bottomViewId, boolean edgeToEdge) {
        applyWindowInsets(activity, topViewId, sideViewId, bottomViewId, edgeToEdge);
    }

    public static void setupLayout(Activity activity, int topViewId, int sideViewId, int bottomViewId, boolean edgeToEdge) {
        applyWindowInsets(activity, topViewId, sideViewId, bottomViewId, edgeToEdge);
    }

    public static void edgeToEdge(Activity activity, int topViewId, int sideViewId, int bottomViewId, boolean edgeToEdge) {
        applyWindowInsets(activity, topViewId, sideViewId, bottomViewId, edgeToEdge);
    }

    /** Shows the status and navigation bars again after full screen. */
    public static void restoreSystemBars(Activity activity) {
        // Only shows the bars; the FULLSCREEN window flag set by initHttp is not cleared here.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.show(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Writes the bitmap to the app's cache dir as name.jpg or name.png and returns its path; null
     * when it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        // Any format other than PNG, WEBP included, gets a .jpg name, and an existing file with
        // the same name is overwritten.
        File file = new File(context.getCacheDir(), name + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to lossy formats; PNG ignores it.
            bitmap.compress(format, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, such as a full disk or a missing cache dir, is logged and gives null.
            IssLiveUtils.logDebug("HttpUtils", "saveBitmap failed: " + e.getMessage());
            return null;
        }
    }

    /** Lets the activity's window draw behind the system bars. */
    public static void enableEdgeToEdge(Activity activity) {
        // Both overloads only delegate to configureWindow.
        configureWindow(activity.getWindow());
    }

    public static void enableEdgeToEdge(android.view.Window window) {
        configureWindow(window);
    }

    /** The platform's status bar height in pixels, 0 when the platform names none. */
    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    /** The platform's navigation bar height in pixels, 0 when the platform names none. */
    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    private static int systemDimension(Context context, String name) {
        // Looks the name up among the platform's own dimens; an id of 0 means no such resource
        // exists on this device.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The image a view shows, as a bitmap (a small avatar handed on to a profile dialog): an
     * ImageView's bitmap drawable as it is, else the view drawn at its size; null for a view with no
     * size yet.
     */
    public static Bitmap getBitmapFromView(View view) {
        // The drawable's own bitmap is returned, not a copy, so recycling it would also break the
        // ImageView.
        if (view instanceof android.widget.ImageView
                && ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) view).getDrawable()).getBitmap();
        }
        // Also reached for an ImageView whose drawable is not a bitmap. A view that has not been
        // laid out yet has size 0 and gives null.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 96×96 view makes a 36,864-byte bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view as it looks now, background and children included, onto the new bitmap.
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
