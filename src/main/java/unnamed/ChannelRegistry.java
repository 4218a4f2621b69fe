/*
 * Turns a channel entry stored in preferences into a playable URL and hands it to a UrlListener.
 * loadChannel splits the entry at "<div>" into a link and a type marker. It then either reports a
 * URL at once through openUrl or starts a background worker, such as a WebView scrape, a JSON
 * fetch, a YouTube player lookup, a Vimeo config read or an ESA feed read, and passes that worker
 * this instance. The instance keeps references to the running tasks and to a polling Handler, so
 * cancelProcessing and stopPolling can halt them. Static helpers build and post YouTube player
 * requests, pick a stream URL from the reply, log playability diagnostics and pull ids out of
 * YouTube and Vimeo links.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves input URL entries into playable media strings and handles polling/refresh logic.
 */
public final class ChannelRegistry {

    /**
     * Twelve entries: the first four use the three-argument constructor with 2 and false, the rest
     * pass 0, and the last three have empty names.
     */
    public static final ChannelInfo[] channelList = new ChannelInfo[]{
        new ChannelInfo("Cameras HD", 2, false),
        new ChannelInfo("Cameras SD", 2, false),
        new ChannelInfo("NASA TV", 2, false),
        new ChannelInfo("NASA TV Media", 2, false),
        new ChannelInfo("Spacewalk (Recorded)", 0),
        new ChannelInfo("Earth at Night (Timelapse)", 0),
        new ChannelInfo("Inside the ISS (Recorded)", 0),
        new ChannelInfo("Eventual", 0),
        new ChannelInfo("ESA TV", 0),
        new ChannelInfo("", 0),
        new ChannelInfo("", 0),
        new ChannelInfo("", 0),
    };

    /**
     * Used for every preference read and write, for creating the WebView in loadWebView and for
     * the error toast in loadChannel.
     */
    public final Activity activity;
    /**
     * Holds a "<channel>" placeholder that loadChannel fills with the entry's link for listed "j"
     * channels in modes 301 and 302.
     */
    public final String sourceUrl;   // primary parameter
    /**
     * Template that loadUstream fills by replacing the configured user-id and channel tokens
     * before starting the first request.
     */
    public final String masterUrl;   // secondary parameter
    /**
     * Copied unchanged into the helper's url field by loadUstream.
     */
    public final String secondaryUrl; // third parameter
    /**
     * Set on every loadChannel call; 301 and 302 change how the entry is routed, and 302 also
     * makes startPolling do nothing.
     */
    public int mode;
    /**
     * Receives every result from openUrl; when it is null the URL is still saved to
     * last_master_url but nobody is told.
     */
    public UrlListener listener;
    /**
     * Kept so cancelProcessing can set its parsed flag; replaced on each loadWebView call.
     */
    public CssParser webTask;
    /**
     * Replaced on each loadUstream call; cancelProcessing cancels both of its tasks through this
     * reference.
     */
    public ConnectionInfoRetriever ustreamTask;
    /**
     * Non-null only between startPolling and stopPolling.
     */
    public DispatchTask2 pollTask;
    /**
     * Created lazily by startPolling on the thread that calls it, and dropped again by
     * stopPolling.
     */
    public Handler handler;

    /**
     * Reads the URL templates once, so later changes to u_parameters take effect only for a new
     * registry.
     */
    public ChannelRegistry(final Activity activity) {
        String string = AppPreferences.getStringPreference(activity, "u_parameters", "");
        String substring1 = null;
        String substring2 = null;
        String substring3 = null;

        if(string == null || TextUtils.isEmpty(string)) {

        } else {
            // u_parameters is ";"-separated with at least three fields. The first three become
            // sourceUrl, masterUrl and secondaryUrl, and all three stay null when the preference
            // is empty.
            String[] split = string.split(";");
            // A preference with fewer than three fields throws here and the constructor fails.
            substring1 = split[0];
            substring2 = split[1];
            substring3 = split[2];

        }
        this.activity = activity;
        this.sourceUrl = substring1;
        this.masterUrl = substring2;
        this.secondaryUrl = substring3;
        // Runs on every construction, before any channel is loaded.
        new MultiCallbackHolder(activity).cleanExpiredCache();
    }

    /**
     * Stops everything started by loadUstream, loadWebView and startPolling. cancel(true) also
     * interrupts a task that is already running. The WebView task is only flagged, so its WebView
     * is not destroyed here. The worker threads started for "l" and "pl" entries are not reachable
     * from here.
     */
    public final void cancelProcessing() {
        if (this.ustreamTask != null) {
            if (this.ustreamTask.firstTask != null) this.ustreamTask.firstTask.cancel(true);
            if (this.ustreamTask.secondTask != null) this.ustreamTask.secondTask.cancel(true);
        }
        if (this.webTask != null) {
            this.webTask.parsed = true;
        }
        this.stopPolling();
    }

    /**
     * Resolves channel n and reports the result through openUrl, either at once or later from a
     * worker. Example: the entry "cam/abc<div>d" splits into ["cam/abc", "d"]. index becomes 1,
     * the link is "cam/abc" and the marker is "d", so openUrl is called with that link and true.
     * Any exception falls into the catch below, which still reports an empty URL.
     */
    public final void loadChannel(int n, int mode) {
        Activity activity = this.activity;
        try {
            this.mode = mode;
            String inputUrlForCamera = AppPreferences.getInputUrlForCamera(activity, n);
            IssLiveUtils.logDebug("UrlRetriever", "Retrieving channel " + n + " url: " + inputUrlForCamera);
            // An empty entry returns without calling openUrl, so the listener hears nothing for
            // this channel.
            if (inputUrlForCamera.isEmpty()) {
                return;
            }
            String[] split = inputUrlForCamera.split("<div>");
            // By default the last pair is used: the last segment is the marker and the one before
            // it is the link. Example: "a<div>l<div>b<div>d" gives index 3, link "b" and marker
            // "d". With isXpc the index is forced to 1, which gives link "a" and marker "l".
            int index = split.length - 1;
            if (AppPreferences.isXpc(activity)) index = 1;
            // An entry with no "<div>" yields one segment, so index is 0 and this read throws; the
            // catch then reports an empty URL.
            String trim = split[index - 1]; // link preceding the type marker
            String s = split[index]; // type marker
            if (trim != null) {
                trim = trim.trim();
            } else {
                trim = "";
            }
            if (s != null) {
                s = s.trim();
            } else {
                s = "";
            }
            // Modes 301 and 302 ignore the index chosen above and always use the first pair.
            if (mode == 301 || mode == 302) {
                trim = split[0].trim();
                s = split[1].trim();
                boolean listed = false;
                try {
                    // The channel counts as listed when its decimal number equals one field
                    // exactly. Example: n = 2 with the default "0;1;2;3" is listed, and n = 12 is
                    // not.
                    final String[] split2 = AppPreferences.getStringPreference(activity, "h_channels", "0;1;2;3").split(";");
                    for (int pos = 0; pos < split2.length; pos++) {
                        if (String.valueOf(n).equals(split2[pos])) {
                            listed = true;
                            break;
                        }
                    }
                } catch (Exception ignored) {
                    // an unreadable channel list counts as not listed
                }
                // Listed "j" channels skip loadUstream entirely and report sourceUrl with the link
                // substituted, flagged false.
                if (listed && s.equalsIgnoreCase("j")) {
                    this.openUrl(activity, this.sourceUrl.replace("<channel>", trim), false);
                    return;
                }
            }
            // In mode 301, YouTube links and playlists report only the extracted id, flagged true,
            // and no worker is started. Example: a watch link ending in "v=abc&t=1" reports "abc".
            if (mode == 301 && ("l".equalsIgnoreCase(s) || "pl".equalsIgnoreCase(s))) {
                this.openUrl(activity, extractIdFromUrl(trim), true);
                return;
            }
            if (mode == 301) {
                // A link with no recognisable Vimeo id reports an empty string rather than falling
                // through to the switch.
                if ("vm".equalsIgnoreCase(s) || "vm2".equalsIgnoreCase(s)) {
                    final String videoId = extractVideoId(trim);
                    this.openUrl(activity, videoId != null ? videoId : "", true);
                    return;
                }
            }
            // The switch compares markers with exact case, unlike the equalsIgnoreCase checks
            // above, so "J" or "W" reaches the default branch.
            switch (s) {
                // Ustream channel
                case "j":
                    // Result arrives later through the helper's callbacks.
                    loadUstream(trim);
                    break;
                // Web page parsed in a WebView
                case "w":

                    // Result arrives later, once the page has been parsed in the WebView.
                    loadWebView(trim);
                    break;
                // Direct URL
                case "d":
                    // "d" and "h" both pass the link unchanged; they differ only in the flag
                    // handed to the listener.
                    this.openUrl(activity, trim, true);
                    break;
                // Direct URL
                case "h":
                    this.openUrl(activity, trim, false);
                    break;
                // Link to a YouTube video
                case "l": {
                    // The worker gets only a weak reference, so a pending lookup does not keep
                    // this registry alive.
                    final WeakReference<ChannelRegistry> registryRef = new WeakReference<>(this);
                    // Drops the query string: "youtu.be/abc?t=5" becomes "youtu.be/abc". A link
                    // made only of "?" characters splits to an empty array, which is why the
                    // fallback keeps the whole link.
                    final String[] split4 = trim.split("\\?");
                    String string3;
                    if (split4.length > 0) {
                        string3 = split4[0];
                    } else {
                        string3 = trim;
                    }
                    // Runs on a plain thread, not an executor, so cancelProcessing cannot stop it.
                    BackgroundTask3 worker = new BackgroundTask3(this, string3, registryRef, 25);
                    new Thread(worker).start();
                    break;
                }
                // Link to a live stream
                case "ls": {
                    // The holder carries the callback that receives the result; the task keeps
                    // only a weak reference to the holder, and the link is its single parameter.
                    final ConfigHolder4 configHolder = new ConfigHolder4();
                    configHolder.config = new MultiHandler2(this, 17);
                    final MultiPurposeAsyncTask task = new MultiPurposeAsyncTask(0);
                    task.owner = new WeakReference<>(configHolder);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, trim);
                    break;
                }
                // Playlist
                case "pl":
                    final WeakReference<ChannelRegistry> registryRef = new WeakReference<>(this);
                    // The parsed start offset is passed on so playback can begin partway into the
                    // playlist.
                    final ParsedPlaylist parsed = CoroutineUtils.parsePlaylist(trim);
                    String.valueOf(parsed.index);
                    long startTime = parsed.startOffset;
                    String theId = parsed.id;
                    final PlaylistResolveTask worker2 = new PlaylistResolveTask(this, theId, startTime, registryRef);
                    new Thread(worker2).start();
                    break;
                // Vimeo link
                case "vm":
                    // The client reads the link given here, and CallbackAdapter4 receives its
                    // result for this registry.
                    final VimeoConfigClient task2 = new VimeoConfigClient(activity, trim);
                    task2.callback = new CallbackAdapter4(this);
                    new BackgroundTask2(task2, 5, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                // Vimeo channel resolved through the ESA web TV feed
                case "vm2":
                    // The link is not passed to this parser at all; the video comes from the feed
                    // alone.
                    WebTvFeedParser exe = new WebTvFeedParser();
                    exe.settings = new ButtonRevealCallback(this, 17);
                    new BackgroundTask2(exe, 1, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                // Unknown type
                default: {
                    // Unknown markers still answer the listener, with an empty URL.
                    this.openUrl(activity, "", false);
                    break;
                }
            }
        } catch (final Exception ex) {
            // Every failure path ends the same way: the error is recorded, its message is shown as
            // a long toast (duration 1), an empty URL is reported and the raw entry is logged.
            CrashReporter.getInstance().recordException(ex);
            Toast.makeText(activity, ex.getMessage(), 1).show();
            IssLiveUtils.logDebug("InternetConnectivity", ex.getMessage());
            this.openUrl(activity, "", false);
            // The entry is read again here because the local copy is out of scope inside the
            // catch.
            IssLiveUtils.logNetworkError(ex, AppPreferences.getInputUrlForCamera(activity, n));
        }
    }

    /**
     * Builds the JSON retriever from j_parameters, fills masterUrl with a fresh random user id and
     * the channel id, and starts the first request. Results reach this registry through the
     * MultiRoleListener set below.
     */
    public final void loadUstream(String channelId) {

        // STARTING THE CLASS TO LOAD THE LIVE VIDEO
        ConnectionInfoRetriever ustreamHelper = new ConnectionInfoRetriever();

        Activity mActivity = this.activity;
        // The reference is dereferenced at once, so mActivity is still the same activity.
        final WeakReference<Activity> activityRef = new WeakReference<>(mActivity);
        mActivity = activityRef.get();
        // retrieving preferences
        String jParameters = AppPreferences.getStringPreference(mActivity,"j_parameters", "");

        JParameterTemplate template = new JParameterTemplate();

        if(jParameters == null || TextUtils.isEmpty(jParameters)) {

        } else {
            // Needs at least eight ";" fields, mapped in order onto the template; fewer fields
            // throw and surface in loadChannel's catch.
            String[] split = jParameters.split(";");
            template.hostPlaceholder = split[0];
            template.connectionPlaceholder = split[1];
            template.rootKey = split[2];
            template.playlistKey = split[3];
            template.urlKey = split[4];
            template.userIdToken = split[5];
            template.channelToken = split[6];
            template.part7 = split[7];
        }
        ustreamHelper.parameterTemplate = template;
        // Stored before any task starts, so a cancelProcessing call made right after this can
        // reach the tasks.
        this.ustreamTask = ustreamHelper;
        ustreamHelper.jsonKeys = new MultiRoleListener(this,17);

        String masterUrl = this.masterUrl;
        String backup = this.secondaryUrl;

        CrashReporter.getInstance()
                .logMessage("UstreamJson: masterUrl: " + masterUrl
                        + " secondaryUrl: " + backup
                        + " channelId: " + channelId);

        if (ustreamHelper.firstTask != null) {
            ustreamHelper.firstTask.cancel(true);
        }
        if (ustreamHelper.secondTask != null) {
            ustreamHelper.secondTask.cancel(true);
        }
        // The secondary template goes to the helper unchanged; only masterUrl is filled in here.
        ustreamHelper.url = backup;
        // One-element array because executeOnExecutor takes its parameters as varargs.
        String[] newMasterCopy = new String[1];

        // getting user / device data

        String userId = AppPreferences.generateRandomId();
        // String.replace swaps every occurrence. Example: masterUrl "h/api?u=UID&c=CID" with
        // tokens "UID" and "CID" and channel "123" becomes "h/api?u=<random id>&c=123".
        String transformedUrl = masterUrl.replace((String) template.userIdToken, userId);
        // getting channel data
        transformedUrl = transformedUrl.replace((String) template.channelToken, channelId);
        newMasterCopy[0] = transformedUrl;
        CrashReporter.getInstance().logMessage("UstreamJson: " + " transformedUrl: " + transformedUrl);
        // Recorded as firstTask so cancelProcessing can cancel it; the task refers back to the
        // helper only weakly.
        final MultiPurposeAsyncTask task = new MultiPurposeAsyncTask(4);
        task.owner = new WeakReference<Object>(ustreamHelper);
        ustreamHelper.firstTask = task;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newMasterCopy);
    }

    /**
     * Loads the page in an off-screen WebView with JavaScript on and the cache off (cache mode 2,
     * LOAD_NO_CACHE). The WebViewClient and the HTMLOUT bridge pass the page content back to the
     * CssParser, which reports to this registry through AppCallbacks. A WebView must be created on
     * a thread with a Looper, so "w" entries must be loaded from such a thread.
     */
    public final void loadWebView(String url) {
        CssParser runnable = new CssParser(8);
        Activity activity = this.activity;
        // Replaces any earlier parser, so cancelProcessing only flags the newest one.
        this.webTask = runnable;
        runnable.store = new AppCallbacks(this, 17);
        runnable.parsed = false;
        if (runnable.source != null) {
            ((WebView) runnable.source).destroy();
        }
        // Layer type 2 further down is View.LAYER_TYPE_HARDWARE.
        runnable.source = new WebView(activity);
        ((WebView) runnable.source).setWebChromeClient(new ConsoleLogChromeClient(1));
        ((WebView) runnable.source).getSettings().setJavaScriptEnabled(true);
        ((WebView) runnable.source).getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        ((WebView) runnable.source).getSettings().setCacheMode(2);
        ((WebView) runnable.source).setLayerType(2, null);
        ((WebView) runnable.source).addJavascriptInterface(new HtmlOutputBridge(runnable), "HTMLOUT");
        ((WebView) runnable.source).setWebViewClient(new ConfiguredWebViewClient(runnable, 3));
        ((WebView) runnable.source).loadUrl(url);
    }

    /**
     * Single exit for every resolved URL. null becomes "", the value is saved as last_master_url
     * before the listener runs, and the listener is called on the calling thread, which may be a
     * worker thread. The boolean is passed through untouched.
     */
    public final void openUrl(final Activity activity, String string, final boolean u) {
        if (string == null) {
            string = "";
        }
        CrashReporter.getInstance().logCondition("url null?",false);
        CrashReporter.getInstance().logCondition("activity null?", activity == null);
        // A failed lookup therefore overwrites the last saved URL with "".
        AppPreferences.setStringPreference(activity, "last_master_url", string);
        // notify listener that url is ready
        final UrlListener listener = this.listener;
        if (listener != null) {
            listener.onUrlRetrieved(string, u);
        }
    }

    /**
     * Skipped in mode 302. Any earlier poll is stopped first, so only one chain is ever scheduled.
     * The Handler binds to the calling thread's Looper, and the first DispatchTask2 runs
     * synchronously inside this call.
     */
    public static void startPolling(ChannelRegistry registry, final String s) {
        if (registry.mode == 302) {
            return;
        }
        registry.stopPolling();
        IssLiveUtils.logDebug("UrlRetriever", "Starting video polling...");
        if (registry.handler == null) {
            registry.handler = new Handler();
        }
        (registry.pollTask = new DispatchTask2(registry, s, false, 15)).run();
    }

    public final void stopPolling() {
        // Does nothing unless both exist, so a Handler left without a task stays in place.
        if (this.handler != null && this.pollTask != null) {
            IssLiveUtils.logDebug("UrlRetriever", "Stopping video polling...");
            // Passing null clears every callback and message queued on this handler.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.removeCallbacksAndMessages((Object) this.pollTask);
            // Dropping the handler makes the next startPolling bind a new one to its own thread.
            this.handler = null;
            this.pollTask = null;
        }
    }

    /**
     * Builds {"context": {"client": {...}}, "videoId": id}. The client name and version match the
     * headers sent by postPlayerRequest.
     */
    public static JSONObject buildPlayerRequest(String videoId) throws JSONException {
        JSONObject client = new JSONObject();
        client.put("clientName", "ANDROID");
        client.put("clientVersion", "20.10.38");
        client.put("androidSdkVersion", 30);
        client.put("userAgent", "com.google.android.youtube/20.10.38 (Linux; U; Android 11) gzip");
        client.put("hl", "en");
        client.put("timeZone", "UTC");
        client.put("utcOffsetMinutes", 0);
        client.put("osName", "Android");
        client.put("osVersion", "11");

        JSONObject context = new JSONObject();
        context.put("client", client);

        JSONObject body = new JSONObject();
        body.put("context", context);
        body.put("videoId", videoId);
        return body;
    }

    /**
     * Example: a YouTube short link "youtu.be/abc?t=3" with type "L" gives BitSetNode("abc", 0).
     * Type "pl" gives the trimmed playlist id with its parsed start offset. An empty id and any
     * other type give null.
     */
    public static BitSetNode resolveLink(String url, String linkType) {
        if (url == null || url.isEmpty() || linkType == null) {
            return null;
        }
        if ("l".equalsIgnoreCase(linkType)) {
            String videoId = extractIdFromUrl(url);
            return videoId.isEmpty() ? null : new BitSetNode(videoId, 0L);
        }
        if ("pl".equalsIgnoreCase(linkType)) {
            ParsedPlaylist playlist = CoroutineUtils.parsePlaylist(url);
            final String id = playlist.id;
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            return new BitSetNode(id.trim(), playlist.startOffset);
        }
        // Other link types are not handled here.
        return null;
    }

    /**
     * Tries three sources in order and returns the first non-empty result: the HLS manifest, the
     * best combined format, then the best video-only adaptive format. It returns null when none
     * gives a URL or the text is not JSON.
     */
    public static String extractVideoUrl(String jsonResponse) {
        try {
            JSONObject root = new JSONObject(jsonResponse);
            JSONObject streamingData = root.optJSONObject("streamingData");
            if (streamingData == null) return null;

            // First look for HLS manifest URL
            String hlsManifestUrl = streamingData.optString("hlsManifestUrl", null);
            if (hlsManifestUrl != null && !hlsManifestUrl.isEmpty()) {
                IssLiveUtils.logDebug("UrlHandler", "Found hlsManifestUrl: " + hlsManifestUrl);
                return hlsManifestUrl;
            }

            // Then look for direct URL in formats array
            JSONArray formats = streamingData.optJSONArray("formats");
            if (formats != null && formats.length() > 0) {
                String url = bestFormatUrl(formats, true);
                if (url != null && !url.isEmpty()) {
                    IssLiveUtils.logDebug("UrlHandler", "Found format URL: " + url);
                    return url;
                }
            }

            // Then look in adaptiveFormats
            JSONArray adaptiveFormats = streamingData.optJSONArray("adaptiveFormats");
            if (adaptiveFormats != null && adaptiveFormats.length() > 0) {
                String url = bestFormatUrl(adaptiveFormats, false);
                if (url != null && !url.isEmpty()) {
                    IssLiveUtils.logDebug("UrlHandler", "Found adaptiveFormat URL: " + url);
                    return url;
                }
            }

        } catch (JSONException e) {
            IssLiveUtils.logDebug("UrlHandler", "Error extracting video URL: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
        }
        return null;
    }

    // Helper method to extract direct URL from formats
    public static String bestFormatUrl(JSONArray formats, boolean preferCombined) {
        // The highest height wins and bitrate breaks ties; on a full tie the earlier entry stays.
        // Example: {720, 1M}, {720, 2M}, {1080, 500k} picks the 1080 entry. A format with height 0
        // and bitrate 0 can never beat the starting zeros, so it is never returned.
        try {
            String bestUrl = null;
            int bestHeight = 0;
            int bestBitrate = 0;

            for (int i = 0; i < formats.length(); i++) {
                JSONObject format = formats.getJSONObject(i);

                // Check for direct URL
                String url = format.optString("url", null);
                if (url == null || url.isEmpty()) {
                    // Check for cipher (encrypted URL)
                    String cipher = format.optString("cipher", null);
                    String signatureCipher = format.optString("signatureCipher", null);

                    // cipher is checked before signatureCipher, and a format with neither field
                    // and no url is skipped.
                    if (cipher != null && !cipher.isEmpty()) {
                        url = extractUrlFromCipher(cipher);
                    } else if (signatureCipher != null && !signatureCipher.isEmpty()) {
                        url = extractUrlFromCipher(signatureCipher);
                    }

                    if (url == null || url.isEmpty()) continue;
                }

                // Skip audio-only streams among adaptive formats
                if (!preferCombined) {
                    // MIME type check - only video
                    String mimeType = format.optString("mimeType", "");
                    // Only applies to adaptive formats. "audio/mp4" is skipped and "video/mp4" is
                    // kept; an empty mimeType passes both checks.
                    if (mimeType.startsWith("audio/")) continue;
                    if (!mimeType.contains("video") && mimeType.contains("audio")) continue;
                }

                // Prefer highest resolution
                int height = format.optInt("height", 0);
                int bitrate = format.optInt("bitrate", 0);

                if (height > bestHeight || (height == bestHeight && bitrate > bestBitrate)) {
                    bestHeight = height;
                    bestBitrate = bitrate;
                    bestUrl = url;
                }
            }
            return bestUrl;
        } catch (JSONException e) {
            IssLiveUtils.logDebug("UrlHandler", "Error extracting best format URL: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
            return null;
        }
    }

    // Helper to extract URL from cipher
    public static String extractUrlFromCipher(String cipher) {
        try {
            String[] parts = cipher.split("&");
            for (String part : parts) {
                if (part.startsWith("url=")) {
                    return URLDecoder.decode(part.substring(4), "UTF-8");
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Error extracting URL from cipher: "), "UrlHandler");
        }
        return null;
    }

    // Posts the player request either through the proxy or straight to YouTube with Android client headers.
    public static String postPlayerRequest(String requestBody, boolean isDebugVersion) {
        // The debug path sends the body through the relay service and returns its reply; an
        // IOException there becomes "".
        if(isDebugVersion) {
            try {
                return Service2.postPlayerRequest(requestBody);
            } catch (java.io.IOException e) {
                // A failed relay request answers like an empty response.
                return "";
            }
        }

        StringBuilder response = new StringBuilder();
        final String ua1 = "com.google.android.youtube/20.10.38 (Linux; U; Android 11) gzip";

        URL url = null;
        HttpURLConnection conn = null;

        try {
            // The direct path always posts to this endpoint with 60-second connect and read
            // timeouts.
            url = new URL("https://www.youtube.com/youtubei/v1/player?prettyPrint=false");

            HttpURLConnection connection =
                    (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn = connection;
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("User-Agent", ua1);
            conn.setRequestProperty("X-Youtube-Client-Name", "ANDROID");

            conn.setRequestProperty("X-Youtube-Client-Version", "20.10.38");
            conn.setRequestProperty("Origin", "https://www.youtube.com");
            conn.setRequestProperty("Sec-Fetch-Mode", "navigate");
            conn.setReadTimeout(60000);
            conn.setConnectTimeout(60000);
            // connect is called before getOutputStream, so the headers above must all be set by
            // this point.
            conn.connect();

            OutputStream os = conn.getOutputStream();
            os.write(requestBody.getBytes("UTF-8"));
            os.close();

            int httpStatus = conn.getResponseCode();

            InputStream streamResponse;
            // Both success and error bodies are read, so the caller gets text even for a non-2xx
            // status.
            if(httpStatus >= 200 && httpStatus < 300) {
                streamResponse = conn.getInputStream();
            } else {
                streamResponse = conn.getErrorStream();
                IssLiveUtils.logDebug("UrlHandler", "doPostWithAndroidHeadersDirect httpError code="
                        + httpStatus + " url=" + truncate(80, "https://www.youtube.com/youtubei/v1/player?prettyPrint=false"));
            }

            // No charset is given, so the reader uses the platform default, which is UTF-8 on
            // Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(streamResponse));
            String line;
            while((line = reader.readLine()) != null) {
                 response.append(line);
            }
            reader.close();
            streamResponse.close();

            String outcome = response.toString();

            // Error bodies go through handleResponse with videoId "n/a" for diagnostics and are
            // still returned.
            if(httpStatus >= 200 && httpStatus < 300) {
                return outcome;
            }
            // error bodies are logged and still returned to the caller
            handleResponse("doPostWithAndroidHeadersDirect", "n/a", outcome);
            return outcome;
        } catch(Exception e) {
            IssLiveUtils.logDebug("UrlHandler", "doPostWithAndroidHeaders error: " + e.getLocalizedMessage());
            CrashReporter.getInstance().recordException(e);
        } finally {
            if(conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after an exception; the caller cannot tell this apart from an empty reply.
        return "";
    }

    /**
     * Reads a text node in either form: simpleText when non-empty, else all runs joined. Example:
     * {"runs":[{"text":"Sign "},{"text":"in"}]} gives "Sign in".
     */
    public static String extractText(JSONObject obj) {
        if (obj == null) return "";
        String simple = obj.optString("simpleText", "");
        if (!simple.isEmpty()) return simple;
        JSONArray runs = obj.optJSONArray("runs");
        if (runs == null || runs.length() == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < runs.length(); i++) {
            JSONObject run = runs.optJSONObject(i);
            if (run != null) sb.append(run.optString("text", ""));
        }
        return sb.toString();
    }

    /**
     * Returns true when the type marker of the channel's last entry is a Vimeo link ("vm" or "vm2").
     */
    public static boolean isVimeoEntry(Context context, int channelIndex) {
        try {
            final String inputUrl = AppPreferences.getInputUrlForCamera(context, channelIndex);
            // Unlike loadChannel, this ignores isXpc and looks only at the last marker; any
            // exception also gives false.
            if (inputUrl == null || inputUrl.isEmpty()) return false;
            final String[] segments = inputUrl.split("<div>");
            // A lone segment has no marker, so it cannot be a Vimeo entry.
            if (segments.length < 2) return false;
            String type = segments[segments.length - 1] != null
                ? segments[segments.length - 1].trim() : "";
            return "vm".equalsIgnoreCase(type) || "vm2".equalsIgnoreCase(type);
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Logs the status and reason, then records a failure through LifecycleHelper unless the status
     * is OK and streamingData has an HLS URL or a non-empty format list. The recorded code prefers
     * the error-screen reason text over the plain reason. Example: status OK with empty
     * streamingData is still recorded, with status "OK".
     */
    public static void logPlayability(String proxy, JSONObject root,String vid, String marker) {
        JSONObject playabilityStatus = root.optJSONObject("playabilityStatus");
        if (playabilityStatus == null) {
            IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid + " playabilityStatus=missing");
            LifecycleHelper.recordFailure(vid, proxy, "missing", "playabilityStatus missing", null, marker);
            return;
        }
        // "unknown" marks a status object that has no status field.
        String status = playabilityStatus.optString("status", "unknown");
        String reason = playabilityStatus.optString("reason", "");
        String subReason = playabilityStatus.optString("subreason", "");
        IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid + " playabilityStatus=" + status
                + " reason=" + truncate(120, reason)
                + (!subReason.isEmpty() ? " subreason=" + truncate(120, subReason) : ""));
        CrashReporter.getInstance()
            .logMessage("YouTube " + proxy + " videoId=" + vid + " status=" + status + " reason=" + truncate(80, reason));
        String playerError = "";
        String playerErrorSubreason = "";
        JSONObject errorScreen = playabilityStatus.optJSONObject("errorScreen");
        if (errorScreen != null) {
            JSONObject detail = errorScreen.optJSONObject("playerErrorMessageRenderer");
            if (detail != null) {
                playerError = extractText(detail.optJSONObject("reason"));
                playerErrorSubreason = extractText(detail.optJSONObject("subreason"));
                if (!playerError.isEmpty()) {
                    IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid + " playerError reason=" + truncate(160, playerError));
                }
                if (!playerErrorSubreason.isEmpty()) {
                    IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid + " playerError subreason=" + truncate(160, playerErrorSubreason));
                }
            }
        }
        if ("OK".equalsIgnoreCase(status)) {
            JSONObject streamingData = root.optJSONObject("streamingData");
            if (streamingData != null) {
                String hlsUrl = streamingData.optString("hlsManifestUrl", "");
                if (hlsUrl != null && !hlsUrl.isEmpty()) return;
                JSONArray fmts = streamingData.optJSONArray("formats");
                if (fmts != null && fmts.length() > 0) return;
                JSONArray adaptive = streamingData.optJSONArray("adaptiveFormats");
                if (adaptive != null && adaptive.length() > 0) return;
            }
        }
        // An empty error-screen reason falls back to the plain reason, which may itself be "".
        String code = !playerError.isEmpty() ? playerError : reason;
        LifecycleHelper.recordFailure(vid, proxy, status, code, playerErrorSubreason, marker);
    }

    /**
     * The first argument is only a label in the log line, and nothing is sent here. The host shows
     * "direct" unless the debug relay is used, and "not_loaded" when no relay host has been set.
     */
    public static void logRequest(String proxy, String vid, boolean isDebugVersion) {
        String theHost = "direct";
        if (isDebugVersion) {
            theHost = ProxyConfig.proxyHost;
            if (theHost == null || theHost.isEmpty()) theHost = "not_loaded";
        }
        IssLiveUtils.logDebug("UrlHandler", proxy + " request videoId=" + vid + " client=ANDROID/20.10.38"
                + " useProxy=" + isDebugVersion
                + " proxyHost=" + theHost
                + " visitorData=false poToken=false");
    }

    /**
     * Empty text is recorded as EMPTY_RESPONSE and stops there. Otherwise a marker is chosen by
     * the first matching rule. The bot phrases are matched case-insensitively, while
     * LOGIN_REQUIRED and the age text must match exactly. The parsed JSON is then logged by the
     * three helpers below, and text that is not JSON is recorded as INVALID_JSON with its first
     * 100 characters.
     */
    public static void handleResponse(String proxy, String vid, String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid + " response=EMPTY");
            CrashReporter.getInstance().logMessage("YouTube " + proxy + " videoId=" + vid + " response=EMPTY");
            LifecycleHelper.recordFailure(vid, proxy, "EMPTY_RESPONSE", "empty response from YouTube API", null, null);
            return;
        }
        IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid + " responseLen=" + jsonString.length());
        String jsonStrLower = jsonString.toLowerCase();
        String marker = null;
        if (jsonStrLower.contains("confirm you're not a bot")
                || jsonStrLower.contains("confirm you are not a bot")
                || jsonStrLower.contains("unusual traffic")) {
            marker = "BOT_SUSPECTED";
        } else if (jsonString.contains("LOGIN_REQUIRED")) {
            marker = "LOGIN_REQUIRED";
        } else if (jsonString.contains("Sign in to confirm your age")) {
            marker = "AGE_GATE";
        }
        if (marker != null && !marker.isEmpty()) {
            IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid + " marker=" + marker);
        }
        try {
            JSONObject root = new JSONObject(jsonString);
            // The marker goes only to playability logging, which attaches it to any recorded
            // failure.
            logPlayability(proxy, root, vid, marker);
            logStreamingData(proxy, vid, root);
            logVideoDetails(proxy, vid, root);
        } catch (JSONException e) {
            String jsonStrPrefix = jsonString;
            IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid + " responseNotJson=" + truncate(300, jsonStrPrefix));
            LifecycleHelper.recordFailure(vid, proxy, "INVALID_JSON", truncate(100, jsonStrPrefix), null, marker);
        }
    }

    /**
     * The suffix adds three characters: truncate(5, "abcdefg") gives "abcde...", and null gives
     * "".
     */
    public static String truncate(int max, String s) {
        if (s == null) return "";
        if (s.length() <= max) return s;
        return s.substring(0, max) + "...";
    }

    /**
     * Logs only presence and counts, never the URLs themselves.
     */
    public static void logStreamingData(String proxy, String vid, JSONObject root) {
        JSONObject streamingData = root.optJSONObject("streamingData");
        if (streamingData == null) {
            IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid + " streamingData=null");
            return;
        }
        String hlsManifestUrl = streamingData.optString("hlsManifestUrl", "");
        JSONArray formats = streamingData.optJSONArray("formats");
        JSONArray adaptiveFormats = streamingData.optJSONArray("adaptiveFormats");
        IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid
                + " streamingData=present hls=" + !hlsManifestUrl.isEmpty()
                + " formats=" + (formats != null ? formats.length() : 0)
                + " adaptiveFormats=" + (adaptiveFormats != null ? adaptiveFormats.length() : 0));
    }

    /**
     * Missing boolean fields log as false.
     */
    public static void logVideoDetails(String proxy, String vid, JSONObject root) {
        JSONObject videoDetails = root.optJSONObject("videoDetails");
        if (videoDetails == null) return;
        IssLiveUtils.logDebug("UrlHandler", proxy + " videoId=" + vid
                + " title=" + truncate(80, videoDetails.optString("title", ""))
                + " isLive=" + videoDetails.optBoolean("isLive")
                + " isLiveContent=" + videoDetails.optBoolean("isLiveContent")
                + " isPrivate=" + videoDetails.optBoolean("isPrivate"));
    }

    /**
     * Example: ".../video/123456789/config" on the player host gives "123456789". A bare "1234567"
     * is returned as is, while "12345" gives null because it has fewer than six digits.
     */
    public static String extractVideoId(String input) {
        if (input == null) return null;

        String trimmed = input.trim();
        if (trimmed.isEmpty()) return null;

        Matcher matcher = vimeoPattern.matcher(trimmed);
        if (matcher.find()) {
            return matcher.group(1);
        }
        // raw numeric ID of at least six digits
        if (trimmed.matches("\\d{6,}")) {
            return trimmed;
        }
        return null;
    }

    /**
     * Unanchored and used with find, so the id may sit anywhere in the link.
     */
    public static final Pattern vimeoPattern =
            Pattern.compile("player\\.vimeo\\.com/video/(\\d+)");

    /**
     * Finds the first vm/vm2 pair and extracts its Vimeo id. If none matches, it checks the last
     * two segments, which differ from the loop's pairs when the segment count is odd. Example:
     * "a<div>b<div>vm" loops over (a, b) only, and the fallback then finds (b, vm).
     */
    public static String resolveChannelUrl(Context context, int channelIndex) {
        String vimeoId = null;
        try {
            // Channel rows: link + "<div>" + typeMarker pairs.
            String inputUrl = AppPreferences.getInputUrlForCamera(context, channelIndex);
            if (inputUrl != null && !inputUrl.isEmpty()) {
                final String[] segments = inputUrl.split("<div>");
                if (segments.length >= 2) {
                    boolean matched = false;
                    for (int i = 0; i + 1 < segments.length; i += 2) {
                        String pairLink = segments[i] != null ? segments[i].trim() : "";
                        String pairType = segments[i + 1] != null ? segments[i + 1].trim() : "";
                        if ("vm".equalsIgnoreCase(pairType) || "vm2".equalsIgnoreCase(pairType)) {
                            vimeoId = ChannelRegistry.extractVideoId(pairLink);
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        String linkUrl = segments[segments.length - 2] != null
                            ? segments[segments.length - 2].trim() : "";
                        String type = segments[segments.length - 1] != null
                            ? segments[segments.length - 1].trim() : "";
                        if ("vm".equalsIgnoreCase(type) || "vm2".equalsIgnoreCase(type)) {
                            vimeoId = ChannelRegistry.extractVideoId(linkUrl);
                        }
                    }
                }
            }
        } catch (final Exception ex) {
            CrashReporter.getInstance().recordException(ex);
        }

        // The probe reads the first segment, not the matched pair's link. Only a player config URL
        // is fetched; any other link keeps the Vimeo id without a request.
        if (!TextUtils.isEmpty(vimeoId)) {
            // Keep the Vimeo id unless the configured player config has no usable HLS stream.
            try {
                final String input = AppPreferences.getInputUrlForCamera(context, channelIndex);
                final String[] seg = input != null ? input.split("<div>") : new String[0];
                final String linkUrl = seg.length >= 1 ? seg[0].trim() : "";
                if (!linkUrl.contains("player.vimeo.com") || !linkUrl.contains("/config")) {
                    return vimeoId;
                }
                final String configBody = HttpUtils.fetchConfig(linkUrl);
                String hls = null;
                try {
                    if (!TextUtils.isEmpty(configBody)) {
                        hls = VimeoConfigClient.parseConfig(configBody);
                    }
                } catch (final Exception ignored) {
                    // an unparsable config counts as having no HLS
                }
                // A config with an HLS stream ends the search here; no HLS, or a failed probe,
                // falls through to the ESA lookup.
                if (!TextUtils.isEmpty(hls)) {
                    return vimeoId;
                }
                IssLiveUtils.logDebug("UrlRetriever",
                    "Vimeo cast: RC config has no HLS, resolving ESA live id");
            } catch (final Exception e) {
                ErrorLogger.logException(e,
                    new StringBuilder("Vimeo cast: RC config probe failed, trying ESA: "), "UrlRetriever");
            }
        }

        // Prefer the current ESA live event id when one is available.
        String esaId = null;
        try {
            // This lookup also runs for channels with no Vimeo pair, so any channel can resolve to
            // an ESA live id.
            final String payload = WebTvFeedParser.fetchEventsPayload();
            if (!TextUtils.isEmpty(payload)) {
                esaId = WebTvFeedParser.findNextLiveEventId(payload);
            }
        } catch (final Exception e) {
            IssLiveUtils.logNetworkError(e, "EsaWebTvUrlHelper.fetchCurrentVideoId");
        }
        // A found ESA id takes priority over the Vimeo id; otherwise the Vimeo id, possibly null,
        // is returned.
        if (!TextUtils.isEmpty(esaId)) {
            return esaId;
        }
        return vimeoId;
    }

    /**
     * Returns the first pair that resolveLink accepts. For an odd segment count it then tries the
     * last two segments, as resolveChannelUrl does. Null means no usable YouTube link or playlist,
     * or an error, which is recorded.
     */
    public static BitSetNode parseChannelLink(Context context, int index) {
        try {
            String inputUrlForCamera = AppPreferences.getInputUrlForCamera(context, index);
            if (inputUrlForCamera == null || inputUrlForCamera.isEmpty()) {
                return null;
            }

            String[] split = inputUrlForCamera.split("<div>");
            if (split.length < 2) {
                return null;
            }

            for (int i = 0; i + 1 < split.length; i += 2) {
                BitSetNode link = resolveLink(
                        split[i] != null ? split[i].trim() : "",
                        split[i + 1] != null ? split[i + 1].trim() : "");
                if (link != null) {
                    return link;
                }
            }

            return resolveLink(
                    split[split.length - 2] != null ? split[split.length - 2].trim() : "",
                    split[split.length - 1] != null ? split[split.length - 1].trim() : "");
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            return null;
        }
    }

    // --- Helper Methods ---

    /** Extracts the id from a YouTube link, or the last path part of any other link. */
    public static String extractIdFromUrl(String string) {
        // For non-YouTube links, returns the last path segment without query or "&" parts:
        // "host/path/vid?x=1" gives "vid". For YouTube links, "v=" is checked first, then
        // "youtu.be/", then "list=". Example: "...watch?v=abc123&t=10" gives "abc123&t=10", then
        // "abc123"; "youtu.be/xyz?t=5" gives "xyz".
        String result = string;
        if (result == null) {
            return "";
        }
        result = result.trim();
        if (!result.contains("youtube.com") && !result.contains("youtu.be")) {
            if (result.contains("?")) {
                result = result.split("\\?")[0];
            }
            if (result.contains("&")) {
                result = result.split("&")[0];
            }
            if (result.contains("/")) {
                final String[] split = result.split("/");
                result = split[split.length - 1];
            }
            return result.trim();
        }
        try {
            if (result.contains("v=")) {
                result = result.substring(result.indexOf("v=") + 2);
            } else if (result.contains("youtu.be/")) {
                result = result.substring(result.indexOf("youtu.be/") + 9);
            } else if (result.contains("list=")) {
                result = result.substring(result.indexOf("list=") + 5);
            }
        } catch (Exception ex) {
        }
        if (result.contains("?")) {
            result = result.split("\\?")[0];
        }
        if (result.contains("&")) {
            result = result.split("&")[0];
        }
        // split drops trailing empty parts, so "abc/" still yields "abc".
        if (result.contains("/")) {
            final String[] split = result.split("/");
            result = split[split.length - 1];
        }
        return result.trim();
    }
}
