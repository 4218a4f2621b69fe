/*
 * Runs connectivity and playback probes for configured video sources, builds text diagnostic
 * reports, and classifies camera frames by sampling their pixels. testSource dispatches on a
 * source's type to a checker. Each checker appends trace lines to the caller's list and ends every
 * outcome with a line prefixed USER_HINT:, added directly or through
 * CommonHelpers.addStringResource, then returns whether the source looked playable.
 * buildChannelSummary later reads the first such hint. Requests go through httpFetch or
 * httpGetString, which use an OkHttp client from Service2 when LocationUtils.isProxyNeeded is true
 * and a direct HttpURLConnection otherwise. analyzePixels checks a nine-point no-signal pattern
 * first and falls back to day/night brightness rules; since Android forbids network access on the
 * main thread, the blocking probes must run on a worker thread.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.protobuf.ByteString
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.MaterialShapeUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.talnotor.iss_free.R
import com.talnotor.iss_free.activies.MainActivity
import com.talnotor.iss_free.entity.RemoteEventsValue

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.IDN
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.Arrays
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ConnectivityDiagnostics {

    @JvmField
    var stringTable: Array<String?>? = null

    @JvmField
    val TRANSFORM_MATRIX = arrayOf(
        doubleArrayOf(-0.0548755604162154, -0.873437090234885, -0.4838350155487132),
        doubleArrayOf(0.4941094278755837, -0.4448296299600112, 0.746982244497219),
        doubleArrayOf(-0.8676661490190047, -0.1980763734312015, 0.4559837761750669)
    )

    @JvmStatic
    fun isSpaceLike(c: Char): Boolean {
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }

    /**
     * cameraType 0 is labelled HD and any other value SD, the same split matchesNoSignalPattern
     * uses to choose its reference pattern. String.format here uses the default locale, so on some
     * devices the decimals print with a comma.
     */
    @JvmStatic
    fun logPixelMetrics(metrics: PixelMetrics, cameraType: Int) {
        IssLiveUtils.logDebug("PixelAnalysisUtil", "=== PIXEL METRICS - " + (if (cameraType == 0) "HD" else "SD") + " CAMERA ===")
        IssLiveUtils.logDebug("PixelAnalysisUtil", "Average Brightness: " + String.format("%.2f", metrics.averageBrightness))
        IssLiveUtils.logDebug("PixelAnalysisUtil", "Dark Pixel Ratio: " + String.format("%.3f", metrics.darkPixelRatio))
        IssLiveUtils.logDebug("PixelAnalysisUtil", "Contrast Range: " + metrics.minBrightness + " - " + metrics.maxBrightness + " (" + metrics.contrast + ")")
        IssLiveUtils.logDebug("PixelAnalysisUtil", "Total Samples: " + metrics.totalSamples)
    }

    /**
     * Expects map.pixels and map.brightness to be non-null arrays with at least nine entries, as
     * buildNoSignalMap produces; the casts and indexing throw otherwise. The hex column masks off
     * the alpha byte with 0xffffff, so an opaque pixel 0xFF123456 prints as #123456.
     */
    @JvmStatic
    fun logNoSignalMap(map: NoSignalMap, cameraType: Int) {
        IssLiveUtils.logDebug("PixelAnalysisUtil", "=== NO SIGNAL MAP - " + (if (cameraType == 0) "HD" else "SD") + " CAMERA ===")
        IssLiveUtils.logDebug("PixelAnalysisUtil", "Resolution: " + map.width + "x" + map.height)
        for (i in 0 until 9) {
            val pixels = map.pixels as IntArray
            val pixel = pixels[i]
            val brightness = (map.brightness as IntArray)[i]
            val red = Color.red(pixel)
            val green = Color.green(pixel)
            val blue = Color.blue(pixel)
            IssLiveUtils.logDebug(
                "PixelAnalysisUtil",
                String.format("Sample[%d]: RGB(%d,%d,%d) Brightness=%d Hex=#%06X", i, red, green, blue, brightness, pixel and 0xffffff)
            )
        }
        IssLiveUtils.logDebug("PixelAnalysisUtil", "=== END NO SIGNAL MAP ===")
    }

    /**
     * Maps the integer values of Android's tintMode XML attribute to PorterDuff modes; any other
     * value, including 0, returns defaultMode unchanged, which may itself be null.
     */
    @JvmStatic
    fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
        return when (value) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> defaultMode
        }
    }

    /**
     * Probes a plain or HLS stream URL with one GET through httpFetch and records the status line
     * and any exception text. It returns true only when the response is 2xx or 3xx with a
     * plausible body. Every failure path falls through to the single addStringResource call at the
     * end, with the hint chosen by the branch taken.
     */
    @JvmStatic
    fun checkDirectStream(context: Context, url: String?, stepName: String, list: ArrayList<String>): Boolean {
        list.add("Step: $stepName")
        val builder: StringBuilder
        val hintId: Int
        if (TextUtils.isEmpty(url)) {
            builder = StringBuilder("USER_HINT:")
            hintId = R.string.connectivity_diag_hint_missing_url
        } else {
            val result = httpFetch(context, url!!)
            list.add("HTTP " + result.code + " " + result.message)
            if ((result.error as String?) != null) {
                list.add("Exception: " + (result.error as String?))
            }
            val code = result.code
            // A body counts as a stream when it is non-empty and either holds the #EXTM3U playlist
            // header, comes from a URL containing .m3u8, or is longer than 10 characters. A 200
            // response with body "OK" from a URL without .m3u8 fails all three and ends up with
            // the stream_unreadable hint.
            if (code >= 200 && code < 400) {
                val body = result.body
                if (body != null && body.length > 0
                    && (body.contains("#EXTM3U") || url.contains(".m3u8") || body.length > 10)
                ) {
                    CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_stream_reachable, StringBuilder("USER_HINT:"), list)
                    return true
                }
            }
            // Timeout is tested before the status code because httpFetch sets code -1 on a timeout
            // as well, which would otherwise be reported as a network path problem.
            if (result.timedOut) {
                builder = StringBuilder("USER_HINT:")
                hintId = R.string.connectivity_diag_hint_timeout
            } else {
                val failedCode = result.code
                // 401 and 403 mean access denied. Otherwise 500 and above mean the server is busy.
                // A code of 0 or below, which httpFetch sets to -1 on any non-timeout exception,
                // points at the network path. Any remaining code, such as 404 or a 2xx with an
                // unusable body, gets the unreadable-stream hint.
                if (failedCode != 401 && failedCode != 403) {
                    if (failedCode >= 500) {
                        builder = StringBuilder("USER_HINT:")
                        hintId = R.string.connectivity_diag_hint_server_busy
                    } else if (failedCode <= 0) {
                        builder = StringBuilder("USER_HINT:")
                        hintId = R.string.connectivity_diag_hint_network_path
                    } else {
                        builder = StringBuilder("USER_HINT:")
                        hintId = R.string.connectivity_diag_hint_stream_unreadable
                    }
                } else {
                    builder = StringBuilder("USER_HINT:")
                    hintId = R.string.connectivity_diag_hint_access_denied
                }
            }
        }
        CommonHelpers.addStringResource(context, hintId, builder, list)
        return false
    }

    /**
     * Fetches the player configuration URL and treats any 2xx or 3xx response whose body contains
     * a '{' as success. Only the status code is logged, not the message or exception text, and
     * every failure, including an empty or missing URL, gets either the missing-URL hint or the
     * same config-fail hint.
     */
    @JvmStatic
    fun checkVimeoConfig(context: Context, configUrl: String?, list: ArrayList<String>): Boolean {
        list.add("Step: Vimeo configuration URL")
        val builder: StringBuilder
        val hintId: Int
        if (TextUtils.isEmpty(configUrl)) {
            builder = StringBuilder("USER_HINT:")
            hintId = R.string.connectivity_diag_hint_missing_url
        } else {
            val result = httpFetch(context, configUrl!!)
            list.add("HTTP " + result.code)
            val code = result.code
            if (code >= 200 && code < 400) {
                val body = result.body
                // The '{' test is only a cheap sign that the body looks like JSON. The body is not
                // parsed, so a truncated or invalid JSON document still passes.
                if (body != null && body.contains("{")) {
                    CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_vimeo_config_ok, StringBuilder("USER_HINT:"), list)
                    return true
                }
            }
            builder = StringBuilder("USER_HINT:")
            hintId = R.string.connectivity_diag_hint_vimeo_config_fail
        }
        CommonHelpers.addStringResource(context, hintId, builder, list)
        return false
    }

    /**
     * Checks a YouTube video the same way the app player requests it. It posts a player request
     * built by buildPlayerRequestBody, reads playabilityStatus from the JSON reply, and extracts a
     * stream URL with ChannelRegistry.extractVideoUrl. When a stream URL is found, it confirms it
     * with a GET through httpFetch. Proxy and direct transports both fill a ChannelResult, so the
     * evaluation below is shared.
     */
    @JvmStatic
    fun checkYouTubePlayer(context: Context, videoIdRaw: String?, list: ArrayList<String>): Boolean {
        list.add("Step: YouTube inner API (same as app player)")
        if (TextUtils.isEmpty(videoIdRaw)) {
            CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_missing_url, StringBuilder("USER_HINT:"), list)
            return false
        }
        // Drops everything from the first '?' and trims the rest, so "abc123?t=5" becomes
        // "abc123". A raw value that starts with '?' yields an empty id, which is still sent in
        // the request.
        val parts = videoIdRaw!!.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val videoId = if (parts.isNotEmpty()) parts[0].trim { it <= ' ' } else videoIdRaw
        val useProxyPath = LocationUtils.isProxyNeeded(context)
        list.add("useProxyPath=$useProxyPath")
        val payload: String
        try {
            payload = buildPlayerRequestBody(videoId)
        } catch (e: Exception) {
            list.add("Payload error: " + e.message)
            CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_youtube_bad_response, StringBuilder("USER_HINT:"), list)
            return false
        }

        val wrapper = ChannelResult()
        if (useProxyPath) {
            try {
                // On the proxy path only the response body is available, so any non-empty body is
                // recorded as code 200 and an empty one as -2. A later JSON error therefore always
                // gets the bad-response hint on this path, because -2 is below 400.
                val body = Service2.postPlayerRequest(payload)
                if (!body.isEmpty()) {
                    wrapper.code = 200
                    wrapper.body = body
                } else {
                    wrapper.code = -2
                    wrapper.error = "empty_or_proxy_error"
                }
            } catch (e: Exception) {
                wrapper.error = e.message
                wrapper.code = -1
            }
        } else {
            var conn: HttpURLConnection? = null
            try {
                // The User-Agent and client headers name the same client and version that
                // buildPlayerRequestBody puts in the JSON context. Change them together, or the
                // server may reply differently from what the app player gets.
                conn = (FirebasePerfUrlConnection.instrument(URL("https://www.youtube.com/youtubei/v1/player?prettyPrint=false").openConnection()) as HttpURLConnection).apply {
                    doOutput = true
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                    setRequestProperty("User-Agent", "com.google.android.youtube/20.10.38 (Linux; U; Android 11) gzip")
                    setRequestProperty("X-Youtube-Client-Name", "ANDROID")
                    setRequestProperty("X-Youtube-Client-Version", "20.10.38")
                    setRequestProperty("Origin", "https://www.youtube.com")
                    setRequestProperty("Sec-Fetch-Mode", "navigate")
                    readTimeout = 25000
                    connectTimeout = 20000
                }
                // The body is written after connect and the output stream is closed before
                // responseCode is read, because reading the code completes the request.
                conn.connect()
                val out: OutputStream = conn.outputStream
                out.write(payload.toByteArray(StandardCharsets.UTF_8))
                out.close()
                val code = conn.responseCode
                wrapper.code = code
                // Non-2xx replies are read from the error stream so their JSON error body can
                // still be parsed below. When that stream is null, readStreamFully returns an
                // empty string, which leads to the empty-response hint.
                wrapper.body = readStreamFully(if (code >= 200 && code < 300) conn.inputStream else conn.errorStream)
            } catch (e: SocketTimeoutException) {
                wrapper.timedOut = true
                wrapper.error = e.message
                wrapper.code = -1
            } catch (e: Exception) {
                wrapper.error = e.message
                wrapper.code = -1
            } finally {
                conn?.disconnect()
            }
        }

        val loggedBody = wrapper.body as String?
        list.add(StringBuilder("YouTube POST HTTP ").append(wrapper.code).append(" bodyLength=").append(loggedBody?.length ?: 0).toString())
        if ((wrapper.error as String?) != null) {
            list.add("Transport: " + (wrapper.error as String?))
        }
        var status = ""
        // A null body becomes an empty string here, so the emptiness check below also covers the
        // case where nothing was read.
        if ((wrapper.body as String?) == null) {
            wrapper.body = ""
        }
        val body = wrapper.body as String?
        val code = wrapper.code

        // Order matters: timeout first, then an empty body, then JSON parsing. A timed-out request
        // has no body, so it would otherwise be reported as empty.
        if (wrapper.timedOut) {
            CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_timeout, StringBuilder("USER_HINT:"), list)
            return false
        }
        if (body == null || body.isEmpty()) {
            CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_youtube_empty, StringBuilder("USER_HINT:"), list)
            return false
        }
        try {
            // optJSONObject and optString return null or the given default instead of throwing, so
            // a reply without playabilityStatus leaves status empty. Such a reply still goes on to
            // stream URL extraction.
            val playability = JSONObject(body).optJSONObject("playabilityStatus")
            if (playability != null) {
                status = playability.optString("status", "")
                val reason = playability.optString("reason", "")
                list.add("playabilityStatus: $status")
                if (!TextUtils.isEmpty(reason)) {
                    list.add("reason: $reason")
                }
            }
            // A found stream URL takes priority over any status value. Its GET result alone
            // decides the outcome: 2xx or 3xx with a body is success, then timeout, then 401 or
            // 403 as access denied, and anything else as unreadable.
            val streamUrl = ChannelRegistry.extractVideoUrl(body)
            if (streamUrl != null && !streamUrl.isEmpty()) {
                list.add("Stream URL extracted, length=" + streamUrl.length)
                val stream = httpFetch(context, streamUrl)
                list.add(StringBuilder("Stream URL GET -> HTTP ").append(stream.code).append(" bytes~=").append(stream.body?.length ?: 0).toString())
                val streamCode = stream.code
                if (streamCode >= 200 && streamCode < 400) {
                    val streamBody = stream.body
                    if (streamBody != null && !streamBody.isEmpty()) {
                        list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_youtube_ok))
                        return true
                    }
                }
                if (stream.timedOut) {
                    list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_timeout))
                    return false
                }
                val failedCode = stream.code
                if (failedCode != 401 && failedCode != 403) {
                    list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_stream_unreadable))
                    return false
                }
                list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_access_denied))
                return false
            }
            // With no stream URL, the status picks the hint, compared case-insensitively.
            // LOGIN_REQUIRED gets the restricted hint, the four statuses listed below get the
            // unplayable hint, and any other value, including OK or an empty status, gets the
            // no-stream hint with a 500-character body sample.
            if ("LOGIN_REQUIRED".equals(status, ignoreCase = true)) {
                list.add("Marker: playabilityStatus=LOGIN_REQUIRED (no stream URL)")
                list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_youtube_restricted))
                return false
            }
            if (!"UNPLAYABLE".equals(status, ignoreCase = true)
                && !"ERROR".equals(status, ignoreCase = true)
                && !"CONTENT_CHECK_REQUIRED".equals(status, ignoreCase = true)
                && !"LIVE_STREAM_OFFLINE".equals(status, ignoreCase = true)
            ) {
                list.add("No streaming URL in JSON (streamingData empty or blocked)")
                list.add("Body sample: " + singleLinePreview(500, body))
                list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_youtube_no_stream))
                return false
            }
            list.add("Marker: playabilityStatus=$status (no stream URL)")
            list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_youtube_unplayable))
            return false
        } catch (e: JSONException) {
            list.add("JSON error: " + e.message)
            list.add("Body sample: " + singleLinePreview(400, body))
            if (code >= 400) {
                CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_youtube_http_error, StringBuilder("USER_HINT:"), list)
            } else {
                CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_youtube_bad_response, StringBuilder("USER_HINT:"), list)
            }
            return false
        }
    }

    // Reads at most maxChars characters; any read failure yields an empty string.
    @JvmStatic
    fun readStreamLimited(raw: InputStream?, maxChars: Int): String {
        // Reads in chunks of at most 8192 characters, and the last read asks only for what
        // remains. With maxChars 24576, the loop reads three full chunks and stops, even if the
        // stream has more data. A null stream returns an empty string without reading.
        if (raw != null) {
            try {
                val reader = BufferedReader(InputStreamReader(raw, StandardCharsets.UTF_8))
                val chunk = CharArray(8192)
                val sb = StringBuilder()
                var total = 0
                while (total < maxChars) {
                    val n = reader.read(chunk, 0, Math.min(8192, maxChars - total))
                    if (n == -1) break
                    sb.append(chunk, 0, n)
                    total += n
                }
                reader.close()
                return sb.toString()
            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }

    /**
     * readLine drops the line terminators, so "a\nb" comes back as "ab". Length checks and
     * previews of the result therefore see joined lines. Read errors propagate as IOException, and
     * there is no size limit.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStreamFully(raw: InputStream?): String {
        if (raw == null) return ""
        val reader = BufferedReader(InputStreamReader(raw, StandardCharsets.UTF_8))
        val sb = StringBuilder()
        while (true) {
            val line = reader.readLine() ?: break
            sb.append(line)
        }
        reader.close()
        return sb.toString()
    }

    /**
     * Picks a checker by source.type, with source.token as the URL or id. d and h go to the direct
     * stream check, j to the two-step JSON API, l to YouTube, w to a web page load, ls to the
     * Livestream stream_info endpoint, pl to the current playlist video, vm to a Vimeo config URL,
     * and vm2 to the ESA schedule feeding a Vimeo check. Any other type, null included, gets the
     * inactive-source hint.
     */
    @JvmStatic
    fun testSource(context: Context, source: ChannelInputType, list: ArrayList<String>): Boolean {
        val type = source.type
        TextUtils.isEmpty(type)
        var body = ""
        var conn: HttpURLConnection? = null
        val url = source.token
        when (type) {
            "d" -> return checkDirectStream(context, url, "Direct video URL", list)
            "h" -> return checkDirectStream(context, url, "HLS / direct stream URL", list)
            "j" -> {
                // Two chained GETs. Step 1 fills the first URL template and reads a host and a
                // connection id from the JSON reply. Step 2 fills the second template with those
                // values and expects a playlist URL back. The templates come from u_parameters,
                // and the JSON keys and placeholders from j_parameters.
                list.add("Step: Live feed JSON API (step 1 \u2014 channel info, same as UrlHandler type j)")
                val uParams = AppPreferences.getStringPreference(context, "u_parameters", "")
                val urlStep1: String?
                val urlStep2: String?
                if (uParams != null && !TextUtils.isEmpty(uParams)) {
                    // u_parameters holds up to four ';'-separated segments (indexes 0 to 3). A
                    // missing segment reads as null. Trailing empty segments are dropped before
                    // indexing.
                    val uParts = uParams.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val urlHls = uParts.getOrNull(0)
                    urlStep1 = uParts.getOrNull(1)
                    urlStep2 = uParts.getOrNull(2)
                    val urlWeb = uParts.getOrNull(3)
                } else {
                    urlStep2 = null
                    urlStep1 = null
                }
                val jParams = AppPreferences.getStringPreference(context, "j_parameters", "")
                val argsKey: String?
                val hostKey: String?
                val connectionIdKey: String?
                val streamKey: String?
                val urlKey: String?
                val hostPlaceholder: String?
                val channelPlaceholder: String?
                val connectionIdPlaceholder: String?
                if (jParams != null && !TextUtils.isEmpty(jParams)) {
                    val jParts = jParams.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    argsKey = jParts[0]
                    hostKey = jParts[1]
                    connectionIdKey = jParts[2]
                    streamKey = jParts[3]
                    urlKey = jParts[4]
                    hostPlaceholder = jParts[5]
                    channelPlaceholder = jParts[6]
                    connectionIdPlaceholder = jParts[7]
                } else {
                    hostPlaceholder = null
                    argsKey = null
                    channelPlaceholder = null
                    hostKey = null
                    connectionIdKey = null
                    connectionIdPlaceholder = null
                    streamKey = null
                    urlKey = null
                }

                // Both URL templates must be non-empty to run the probe. Otherwise the
                // missing-backend-config hint is added at the end of this branch.
                if (!TextUtils.isEmpty(urlStep1) && !TextUtils.isEmpty(urlStep2)) {
                    // In the step 1 template, the host placeholder is replaced with a fresh
                    // AppPreferences.generateRandomId() value and the channel placeholder with the
                    // source token. String.replace swaps every occurrence, not just the first.
                    val step1Request = urlStep1!!.replace(hostPlaceholder!!, AppPreferences.generateRandomId()).replace(channelPlaceholder!!, url)
                    list.add("GET (step1): $step1Request")
                    // httpGetString returns an empty string on failure and, on the direct path,
                    // returns error-page bodies as well. An empty result means no response, while
                    // a non-JSON error page shows up as the step 1 parse error.
                    val step1Response = httpGetString(context, step1Request, 20000, 25000, true)
                    val res1: String = step1Response ?: ""
                    list.add("Step1 body length: " + res1.length)
                    if (res1.isEmpty()) {
                        CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_ustream_no_response, StringBuilder("USER_HINT:"), list)
                        return false
                    }
                    // A plain substring test for geoLock anywhere in the body. It runs before
                    // parsing, so a geo-blocked reply is reported as blocked rather than as bad
                    // JSON.
                    if (res1.contains("geoLock")) {
                        list.add("Response contains geo lock token")
                        CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_geo_blocked, StringBuilder("USER_HINT:"), list)
                        return false
                    }

                    val extractedHost: String
                    val extractedConnId: String?
                    try {
                        // Expected shape: a top-level array whose first object holds an array
                        // under argsKey, and the first element of that array holds hostKey and
                        // connectionIdKey. getString throws when a key is absent, which lands in
                        // the parse-error branch.
                        val entry = JSONArray(res1).getJSONObject(0).getJSONArray(argsKey).getJSONObject(0)
                        extractedHost = entry.getString(hostKey)
                        extractedConnId = entry.getString(connectionIdKey)
                        list.add(StringBuilder("Step1 OK: host=").append(extractedHost).append(" connectionId(len)=")
                            .append(extractedConnId?.length ?: 0).toString())
                    } catch (e: Exception) {
                        list.add("Step1 parse error: " + e.message)
                        list.add("Body sample: " + singleLinePreview(400, res1))
                        CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_ustream_bad_json, StringBuilder("USER_HINT:"), list)
                        return false
                    }

                    list.add("Step: Live feed JSON API (step 2 \u2014 playlist URL)")
                    // Step 2 reuses the host placeholder, now replaced with the host from step 1,
                    // and replaces the connection-id placeholder with the extracted id.
                    val step2Request = urlStep2!!.replace(hostPlaceholder, extractedHost).replace(connectionIdPlaceholder!!, extractedConnId!!)
                    list.add("GET (step2): $step2Request")
                    val res2 = httpGetString(context, step2Request, 20000, 25000, true)
                    if (res2 != null) {
                        body = res2
                    }
                    list.add("Step2 body length: " + body.length)
                    if (body.isEmpty()) {
                        CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_ustream_step2_no_response, StringBuilder("USER_HINT:"), list)
                        return false
                    }
                    if (body.contains("geoLock")) {
                        CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_geo_blocked, StringBuilder("USER_HINT:"), list)
                        return false
                    }

                    // The playlist URL sits one level deeper than the step 1 values: [0], then
                    // argsKey[0], then streamKey[0], then urlKey. Only its length is logged, and
                    // reaching this line without an exception counts as success.
                    try {
                        list.add("Playlist URL found, length=" + JSONArray(body).getJSONObject(0).getJSONArray(argsKey)
                            .getJSONObject(0).getJSONArray(streamKey).getJSONObject(0).getString(urlKey).length)
                        list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_ustream_ok))
                        return true
                    } catch (e: Exception) {
                        list.add("Step2 parse error: " + e.message)
                        list.add("Body sample: " + singleLinePreview(400, body))
                        CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_ustream_playlist_failed, StringBuilder("USER_HINT:"), list)
                        return false
                    }
                }
                CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_missing_backend_config, StringBuilder("USER_HINT:"), list)
                return false
            }
            "l" -> return checkYouTubePlayer(context, url, list)
            "w" -> {
                // The check passes when the page returns 2xx or 3xx with more than 200 characters
                // of body. httpFetch caps the body at 24576 characters, so large pages still pass.
                list.add("Step: Embedded web page (simplified check)")
                if (TextUtils.isEmpty(url)) {
                    CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_missing_url, StringBuilder("USER_HINT:"), list)
                    return false
                }
                val sf = httpFetch(context, url!!)
                list.add(StringBuilder("HTTP ").append(sf.code).append(" bytes~=").append(sf.body?.length ?: 0).toString())
                val code = sf.code
                if (code >= 200 && code < 400) {
                    val pageBody = sf.body
                    if (pageBody != null && pageBody.length > 200) {
                        list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_web_page_loaded))
                        list.add("Note: Full playback uses an embedded browser; this only checks if the page loads.")
                        return true
                    }
                }
                if (sf.timedOut) {
                    CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_timeout, StringBuilder("USER_HINT:"), list)
                    return false
                }
                CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_web_unreachable, StringBuilder("USER_HINT:"), list)
                return false
            }
            "ls" -> {
                list.add("Step: Livestream API (stream_info)")
                if (TextUtils.isEmpty(url)) {
                    CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_missing_url, StringBuilder("USER_HINT:"), list)
                    return false
                }
                val requestUrl = url!! + (if (url.endsWith("/")) "stream_info" else "/stream_info")
                val sf = httpFetch(context, requestUrl)
                list.add(StringBuilder("GET ").append(requestUrl).append(" -> HTTP ").append(sf.code).toString())
                val responseBody = sf.body
                // Any non-empty body is parsed, whatever the status code. The timeout and no-data
                // hints are used only when the body is empty.
                if (responseBody != null && !responseBody.isEmpty()) {
                    try {
                        // get throws JSONException when m3u8_url is absent. A JSON null turns into
                        // the string "null", and a value of 4 characters or fewer also fails, so
                        // both lead to the bad-JSON hint.
                        val mUrl = JSONObject(responseBody).get("m3u8_url").toString()
                        if (mUrl.length > 4 && "null" != mUrl) {
                            list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_livestream_ok))
                            return true
                        }
                    } catch (e: JSONException) {
                        list.add("JSON parse: " + e.message)
                    }
                    CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_livestream_bad_json, StringBuilder("USER_HINT:"), list)
                    return false
                }
                if (sf.timedOut) {
                    CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_timeout, StringBuilder("USER_HINT:"), list)
                    return false
                }
                CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_livestream_no_data, StringBuilder("USER_HINT:"), list)
                return false
            }
            "pl" -> {
                list.add("Step: YouTube playlist (current slot)")
                try {
                    // CoroutineUtils.parsePlaylist resolves the video for the current slot. Any
                    // exception it throws, such as from a null or malformed token, gets the
                    // playlist-parse hint instead of a YouTube check.
                    val videoId = CoroutineUtils.parsePlaylist(url).currentVideoId
                    list.add("Resolved current videoId=$videoId")
                    return checkYouTubePlayer(context, videoId, list)
                } catch (e: Exception) {
                    list.add("Playlist parse error: " + e.message)
                    CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_playlist_parse, StringBuilder("USER_HINT:"), list)
                    return false
                }
            }
            "vm" -> return checkVimeoConfig(context, url, list)
            "vm2" -> {
                // Posts a fixed form action to the ESA endpoint and reads at most 65536 characters
                // of the reply. WebTvFeedParser.findNextLiveEventId turns that reply into an id,
                // and the id goes into the Vimeo player config URL checked by checkVimeoConfig.
                // Every failure, including exceptions, gets the Vimeo config-fail hint.
                list.add("Step: ESA Web TV (schedule ajax)")
                try {
                    conn = (FirebasePerfUrlConnection.instrument(URL("https://watch.esa.int/wp-admin/admin-ajax.php").openConnection()) as HttpURLConnection).apply {
                        doOutput = true
                        requestMethod = "POST"
                        connectTimeout = 20000
                        readTimeout = 25000
                        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                        setRequestProperty("User-Agent", "Android")
                    }
                    val bytes = "action=get_webtv_prerecorded_events_all_async".toByteArray(charset("UTF-8"))
                    conn.outputStream.write(bytes)
                    val code = conn.responseCode
                    list.add("ESA ajax HTTP $code")
                    // A non-2xx reply is still read from the error stream for the log, but the
                    // check below requires 2xx before any id is looked up.
                    val stream = if (code >= 200 && code < 300) conn.inputStream else conn.errorStream
                    if (stream != null) {
                        body = readStreamLimited(stream, 65536)
                    }
                    if (code >= 200 && code < 300 && !TextUtils.isEmpty(body)) {
                        val vmId = WebTvFeedParser.findNextLiveEventId(body)
                        list.add("Resolved videoId=" + (vmId ?: "(null)"))
                        if (TextUtils.isEmpty(vmId)) {
                            list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_vimeo_config_fail))
                            return false
                        }
                        return checkVimeoConfig(context, "https://player.vimeo.com/video/$vmId/config", list)
                    }
                    list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_vimeo_config_fail))
                    return false
                } catch (e: Exception) {
                    list.add("ESA probe error: " + e.message)
                    list.add("USER_HINT:" + context.getString(R.string.connectivity_diag_hint_vimeo_config_fail))
                    return false
                } finally {
                    conn?.disconnect()
                }
            }
            else -> {
                // Unknown or missing types land here without any network request.
                list.add("Step: configuration")
                CommonHelpers.addStringResource(context, R.string.connectivity_diag_hint_inactive_source, StringBuilder("USER_HINT:"), list)
                return false
            }
        }
    }

    /**
     * Replaces only '\n', so '\r' characters stay. With maxLen 5, "ab\ncdefg" becomes "ab cd"
     * followed by an ellipsis, which makes the result one character longer than maxLen.
     */
    @JvmStatic
    fun singleLinePreview(maxLen: Int, s: String): String {
        val t = s.replace('\n', ' ')
        if (t.length <= maxLen) return t
        return t.substring(0, maxLen) + "\u2026"
    }

    /**
     * Writes the list with Java serialization to the app-private file name.ser. Mode 0 is
     * Context.MODE_PRIVATE, which replaces an existing file. Every element must be Serializable;
     * otherwise writeObject throws, and the exception is printed and sent to CrashReporter instead
     * of reaching the caller.
     */
    @JvmStatic
    fun saveListToFile(context: Context, name: String, list: ArrayList<*>) {
        val fileName = "$name.ser"
        try {
            val stream = context.openFileOutput(fileName, 0)
            val objectStream = ObjectOutputStream(stream)
            objectStream.writeObject(list)
            objectStream.close()
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
        }
    }

    @JvmStatic
    fun serializerForType(module: SerializersModule, type: KType, strict: Boolean): KSerializer<Any?>? {
        // Serializer lookup is kotlinx.serialization's.
        return module.serializerOrNull(type)
    }

    @JvmStatic
    fun updateParentElevation(view: View, drawable: MaterialShapeDrawable) {
        // Material computes the summed parent elevation and updates the shadow.
        MaterialShapeUtils.setParentAbsoluteElevation(view, drawable)
    }

    @JvmStatic
    fun trimUrlForLog(url: String?) {
        var s = url ?: return
        val q = s.indexOf('?')
        if (q > 0) {
            s = s.substring(0, q)
        }
        if (s.length <= 96) return
        s.substring(0, 96)
    }

    /**
     * Returns NO_SIGNAL when the nine-point probe matches the reference pattern for cameraType.
     * Otherwise it returns classifyDayNight's verdict, which may be null. It also returns null for
     * a recycled bitmap or any exception. A luminance below 40 counts as dark.
     */
    @JvmStatic
    fun analyzePixels(bitmap: Bitmap, cameraType: Int): CameraStatus? {
        if (bitmap.isRecycled) {
            IssLiveUtils.logDebug("PixelAnalysisUtil", "Bitmap is null or recycled")
            return null
        }
        try {
            val width = bitmap.width
            val height = bitmap.height
            var sum = 0L
            var samples = 0
            var darkSamples = 0
            var minBrightness = 255
            var maxBrightness = 0
            // Samples every 8th pixel in both directions.
            for (y in 0 until height step 8) {
                for (x in 0 until width step 8) {
                    val lum = luminance(bitmap.getPixel(x, y))
                    sum += lum.toLong()
                    samples++
                    if (lum < 40) {
                        darkSamples++
                    }
                    if (lum < minBrightness) {
                        minBrightness = lum
                    }
                    if (lum > maxBrightness) {
                        maxBrightness = lum
                    }
                }
            }
            // For a 640x480 frame the grid gives 80 x 60 = 4800 samples. A zero-sized bitmap gives
            // no samples, so 0/0.0 makes the averages NaN. Every comparison in classifyDayNight is
            // then false, and it returns null.
            val count = samples.toDouble()
            val metrics = PixelMetrics(sum / count, darkSamples / count, maxBrightness - minBrightness, minBrightness, maxBrightness, samples)
            logPixelMetrics(metrics, cameraType)
            // The no-signal check runs before the day/night rules because a no-signal frame can be
            // dark enough to pass the night rules.
            val map = buildNoSignalMap(bitmap)
            logNoSignalMap(map, cameraType)
            if (matchesNoSignalPattern(map, cameraType)) {
                IssLiveUtils.logDebug("PixelAnalysisUtil", "Detected NO_SIGNAL pattern via pixel mapping")
                return CameraStatus.NO_SIGNAL
            }
            return classifyDayNight(metrics)
        } catch (e: Exception) {
            ErrorLogger.logError(e, StringBuilder("Error in pixel analysis: "), "PixelAnalysisUtil")
            return null
        }
    }

    /**
     * Appends a plain-text report: the fixed URLs the probes use, drawer visibility prefs, the
     * parsed remote-events snapshot, both parameter strings split by index, the three per-slot
     * keys for slots 0 to 9, the proxy list and the config-loaded flag. remoteSnapshot may be
     * null, and this method makes no database read of its own.
     */
    @JvmStatic
    fun appendDiagnosticsSnapshot(
        context: Context,
        sb: StringBuilder,
        remoteSnapshot: DataSnapshot?
    ) {
        sb.append("\n=== URLs & SharedPreferences snapshot ===\n")
        sb.append("Built-in URLs used by diagnostics code:\n")
        sb.append("- YouTube Inner Tube (POST): ").append("https://www.youtube.com/youtubei/v1/player?prettyPrint=false").append("\n")
        sb.append("- Public IP (GET JSON): ").append("https://api.ipify.org?format=json").append(" (ipify.org)\n")
        sb.append("- Livestream-type channels: probe uses {baseUrl}/stream_info (base from channel config, not a single fixed host).\n\n")
        sb.append("Navigation drawer (live video items):\n")
        sb.append("- Code reference DRAWER_VIDEO_ORDERS: ").append("0,1,3,4,5,6,7,8,9").append(" (order 2 = Sen 4K / external, not probed here).\n")
        val maskedOrders: List<*> = AppHelpers.getVisibleNavigationItems(context)
        sb.append("- Visible orders with current prefs: ").append(maskedOrders.toString()).append("\n")
        sb.append("- SharedPreferences key \"").append("hide_navigation_drawer_items")
            .append("\" (semicolon-separated hidden menu indices): ")
            .append(truncateWithEllipsis(2000, AppPreferences.getStringPreference(context, "hide_navigation_drawer_items", "")))
            .append("\n")
        sb.append("- isShowExtraCameras: ").append(AppPreferences.getBooleanPreference(context, "show_extra_cameras",
            false)).append("\n")
        sb.append("- isXcp: ").append(AppPreferences.isXpc(context)).append("\n")
        sb.append("- isUseNewCameraNames: ").append(AppPreferences.shouldUseNewCamerasNames(
            context)).append("\n\n")

        val remoteRoot = "remote-events"
        sb.append("=== Firebase Realtime Database \u2014 \"").append(remoteRoot).append("\" ===\n")
        sb.append("Purpose: live / \"Eventual\" menu stream is pushed here; app mirrors channelInputUrl into SharedPreferences for the given channel index.\n")
        sb.append("MainActivity.initRemoteEvents is skipped when isXcp: ").append(AppPreferences.isXpc(context)).append("\n")
        sb.append("Diagnostics uses the same single read as the run (no second RTDB fetch here).\n\n")

        // Tries to map the snapshot onto RemoteEventsValue. When the mapping returns null or
        // throws, each direct child is printed raw instead, so the report still shows what the
        // node held.
        if (remoteSnapshot != null && remoteSnapshot.exists()) {
            try {
                val rev = remoteSnapshot.getValue(RemoteEventsValue::class.java) as RemoteEventsValue?
                if (rev == null) {
                    sb.append("Parsed entity: null \u2014 raw child values:\n")
                    appendRawChildValues(sb, remoteSnapshot)
                    sb.append("\n")
                } else {
                    sb.append("Parsed ").append("RemoteEventsValue").append(":\n")
                    sb.append("  id: ").append(rev.id).append("\n")
                    sb.append("  channelNumber: ").append(rev.channelNumber).append("\n")
                    sb.append("  channelInputUrl (integral): ").append(rev.channelInputUrl ?: "").append("\n")
                    sb.append("  channelTitle: ").append(rev.channelTitle ?: "").append("\n")
                    sb.append("  forcePlayChannel: ").append(rev.isForcePlayChannel).append("\n")
                    sb.append("  previousChannelInputUrl (integral): ").append(rev.previousChannelInputUrl ?: "").append("\n")
                    sb.append("  title: ").append(rev.title ?: "").append("\n")
                    sb.append("  text (integral): ").append(rev.text ?: "").append("\n")
                    sb.append("\n")
                    // The stored and remote URLs are compared only for channel numbers 0 to 9.
                    // Both sides use the empty string for a missing remote URL, so an absent
                    // remote URL matches an empty stored one.
                    val slot = rev.channelNumber.toInt()
                    if (slot >= 0 && slot < 10) {
                        val same = TextUtils.equals(AppPreferences.getInputUrlForCamera(context, slot), rev.channelInputUrl ?: "")
                        sb.append("Compare: getCameraInputUrl(").append(slot).append(") vs RTDB channelInputUrl: ")
                            .append(if (same) "match" else "DIFFER").append("\n\n")
                    }
                }
            } catch (e: Exception) {
                sb.append("Parse error: ").append(e.message ?: e.toString()).append("\n")
                sb.append("Raw child values:\n")
                appendRawChildValues(sb, remoteSnapshot)
                sb.append("\n")
            }
        } else {
            sb.append("Snapshot: not available (timeout, error, or empty node).\n\n")
        }

        run {
            val uKey = "u_parameters"
            val uRaw: String? = AppPreferences.getStringPreference(context, uKey, "")
            sb.append("SharedPreferences key \"").append(uKey).append("\" (raw integral, semicolon-separated):\n")
            sb.append(uRaw ?: "").append("\n")
            sb.append("U parameters (parsed by index; same as ").append(Service2::class.java.simpleName).append("):\n")
            if (uRaw.isNullOrEmpty()) {
                sb.append("  (empty)\n\n")
            } else {
                // Missing segments print as empty here, so a short value never throws.
                val parts = uRaw.split(";")
                sb.append("  [0] urlHls: ").append(if (parts.isNotEmpty()) parts[0] else "").append("\n")
                sb.append("  [1] urlJson: ").append(if (parts.size > 1) parts[1] else "").append("\n")
                sb.append("  [2] secondUrlJson: ").append(if (parts.size > 2) parts[2] else "").append("\n")
                sb.append("  [3] urlWeb: ").append(if (parts.size > 3) parts[3] else "").append("\n")
                if (parts.size > 4) {
                    sb.append("  extra semicolon segments after [3]: ").append(parts.size - 4).append("\n")
                }
                sb.append("\n")
            }
        }

        run {
            val jKey = "j_parameters"
            val jRaw: String? = AppPreferences.getStringPreference(context, jKey, "")
            sb.append("SharedPreferences key \"").append(jKey).append("\" (raw integral, semicolon-separated):\n")
            sb.append(jRaw ?: "").append("\n")
            sb.append("J parameters (parsed by index; same as ").append(JParameterTemplate::class.java.simpleName).append("):\n")
            if (jRaw.isNullOrEmpty()) {
                sb.append("  (empty)\n\n")
            } else {
                // Always prints eight labelled rows and fills missing segments with empty text.
                // For "a;b;c" it prints three values and five blanks, then notes that the segment
                // count is 3, not 8.
                val parts = jRaw.split(";")
                val names = arrayOf(
                    "args",
                    "host",
                    "connectionId",
                    "stream",
                    "url",
                    "hostPlaceholder",
                    "channelPlaceholder",
                    "getConnectionIdPlaceholder"
                )
                for (i in 0 until 8) {
                    sb.append("  [").append(i).append("] ").append(names[i]).append(": ")
                        .append(if (i < parts.size) parts[i] else "").append("\n")
                }
                if (parts.size > 8) {
                    sb.append("  extra semicolon segments: ").append(parts.size - 8).append("\n")
                } else if (parts.size < 8) {
                    sb.append("  (segment count ").append(parts.size).append("; expected 8 for full J template)\n")
                }
                sb.append("\n")
            }
        }

        // Per-slot camera URL, fixed URL template and fixed URL flag.
        val sp = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        sb.append("Per-camera SharedPreferences (integral; \"not stored\" means key absent \u2014 defaults apply):\n\n")
        // Slots 0 to 9 are listed, matching the channel range used in matchesChannel and in the
        // comparison above.
        for (slot in 0 until 10) {
            val drawerLabel = AppHelpers.getNavigationTitle(context, slot)
            sb.append("--- Channel ").append(slot).append(" \u2014 ").append(drawerLabel).append(" ---\n")
            if (slot == 7) {
                sb.append("Source: Firebase RTDB path \"").append(remoteRoot)
                    .append("\" field channelInputUrl \u2192 MainActivity.setChannelInputUrl \u2192 this key (not synced when isXcp).\n")
            }
            val keyCam = "input_url_camera_$slot"
            sb.append("Key \"").append(keyCam).append("\": ")
            // contains tells an absent key apart from one stored as an empty string, which
            // getString alone cannot do, since both would yield "".
            if (!sp.contains(keyCam)) {
                sb.append("not stored (getString fallback: built-in VIDEO_SOURCES default)\n")
            } else {
                val v = sp.getString(keyCam, "")
                sb.append("stored, length=").append(v?.length ?: 0).append("\n")
                sb.append(v ?: "").append("\n")
            }
            val eff = AppPreferences.getInputUrlForCamera(context, slot)
            sb.append("Effective getCameraInputUrl (full): ").append(eff ?: "").append("\n")

            val keyFixed = "camera_fixed_url_position_$slot"
            sb.append("Key \"").append(keyFixed).append("\": ")
            if (!sp.contains(keyFixed)) {
                sb.append("not stored (built-in default template)\n")
            } else {
                val v = sp.getString(keyFixed, "")
                sb.append("stored, length=").append(v?.length ?: 0).append("\n")
                sb.append(v ?: "").append("\n")
            }

            val keyFlag = "is_camera_fixed_url_position_$slot"
            sb.append("Key \"").append(keyFlag).append("\": ")
            if (!sp.contains(keyFlag)) {
                sb.append("not stored (default false)\n")
            } else {
                sb.append(sp.getBoolean(keyFlag, false)).append("\n")
            }
            sb.append("\n")
        }

        run {
            val prKey = "proxy_list_json"
            // Only the proxy list is cut to 8000 characters; the hidden drawer items are cut to
            // 2000, and the other values are printed in full.
            val prRaw: String? = AppPreferences.getProxyListJson(context)
            sb.append("SharedPreferences key \"").append(prKey).append("\" (truncated): ")
                .append(if (prRaw.isNullOrEmpty()) "(empty)" else truncateWithEllipsis(8000, prRaw))
                .append("\n")
        }

        sb.append("Remote config flag key \"").append("config_loaded").append("\": ")
            .append(AppPreferences.isConfigLoaded(context)).append("\n")
        sb.append("\n")
        maskedOrders.toString()
    }

    /**
     * Prints each direct child as two spaces, the key, a colon and the value. A null value leaves
     * the text after the colon empty. Nested values print through their own toString, so maps and
     * lists show in their default form.
     */
    @JvmStatic
    fun appendRawChildValues(sb: StringBuilder, snapshot: DataSnapshot) {
        for (child in snapshot.children) {
            val nodeVal = child.value
            sb.append("  ")
            sb.append(child.key)
            sb.append(": ")
            if (nodeVal is String) {
                sb.append(nodeVal)
            } else if (nodeVal != null) {
                sb.append(nodeVal.toString())
            }
            sb.append("\n")
        }
    }

    /**
     * The frame is hidden only when the activity is a MainActivity whose shouldHideFrame returns
     * true. Any other activity, including a null one, makes it visible, and a null layout is
     * ignored.
     */
    @JvmStatic
    fun updateVisibility(layout: FrameLayout?, activity: Activity?) {
        if (layout == null) return
        layout.visibility = if (activity is MainActivity && activity.shouldHideFrame()) View.GONE else View.VISIBLE
    }

    /**
     * Builds one line for a checked channel. A passing channel gets the OK text. Otherwise the
     * text of the first USER_HINT: line is used, and when there is none, a generic issue text.
     * Every list element is cast to String, so a non-string element throws ClassCastException.
     */
    @JvmStatic
    fun buildChannelSummary(context: Context, channelName: String, ok: Boolean, list: ArrayList<*>): String {
        if (ok) {
            return context.getString(R.string.connectivity_diag_channel_ok, channelName)
        }
        var hint = ""
        for (item in list) {
            val line = item as String
            if (line.startsWith("USER_HINT:")) {
                // 10 is the length of "USER_HINT:", so only the hint text remains. For "USER_HINT:
                // Try again" the result after trimming is "Try again".
                hint = line.substring(10).trim { it <= ' ' }
                break
            }
        }
        if (!hint.isEmpty()) {
            return context.getString(R.string.connectivity_diag_channel_issue_hint, channelName, hint)
        }
        return context.getString(R.string.connectivity_diag_channel_issue_generic, channelName)
    }

    /**
     * Produces {"context":{"client":{...}},"videoId":...}. The client fields must stay in step
     * with the headers sent by checkYouTubePlayer. A JSONException is rethrown as
     * RuntimeException, which checkYouTubePlayer catches as a payload error.
     */
    @JvmStatic
    fun buildPlayerRequestBody(videoId: String): String {
        try {
            val client = JSONObject().apply {
                put("clientName", "ANDROID")
                put("clientVersion", "20.10.38")
                put("androidSdkVersion", 30)
                put("userAgent", "com.google.android.youtube/20.10.38 (Linux; U; Android 11) gzip")
                put("hl", "en")
                put("timeZone", "UTC")
                put("utcOffsetMinutes", 0)
                put("osName", "Android")
                put("osVersion", "11")
            }
            val context = JSONObject().apply {
                put("client", client)
            }
            val root = JSONObject().apply {
                put("context", context)
                put("videoId", videoId)
            }
            return root.toString()
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Weighted sum of the channels using the 0.299, 0.587 and 0.114 luma weights, truncated toward
     * zero. Pure red, 0xFFFF0000, gives 255 x 0.299 = 76.245, which becomes 76. The alpha byte is
     * ignored.
     */
    @JvmStatic
    fun luminance(color: Int): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        return (Color.blue(color) * 0.114 + (green * 0.587 + red * 0.299)).toInt()
    }

    /**
     * A null string becomes "". With max 3, "abcdef" becomes "abc" plus an ellipsis. Unlike
     * singleLinePreview, line breaks are left as they are.
     */
    @JvmStatic
    fun truncateWithEllipsis(max: Int, s: String?): String {
        if (s == null) return ""
        if (s.length <= max) return s
        return s.substring(0, max) + "\u2026"
    }

    /**
     * Collects network, VPN, proxy, region and SIM facts and fetches the public IP. It appends
     * them as report lines and returns the same values in an EnvironmentInfo. Each lookup that can
     * fail degrades to an empty string, so the report is always written.
     */
    @JvmStatic
    fun appendEnvironment(context: Context, builder: StringBuilder): EnvironmentInfo {
        val connected = HttpUtils.isNetworkConnected(context)
        val vpnActive = isVpnActive(context)
        val proxyPath = LocationUtils.isProxyNeeded(context)
        val regionFlag = LocationUtils.isRuOrBy(context)
        // The SIM country is uppercased with Locale.US, so a device locale such as Turkish cannot
        // change the letters. A missing service, a null ISO or any exception gives "".
        val simCountry: String = try {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (telephony != null) {
                val iso = telephony.simCountryIso
                if (iso != null) iso.uppercase(Locale.US) else ""
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
        var lastCountry = AppPreferences.getLastCountryByIp(context)
        if (lastCountry == null) {
            lastCountry = ""
        }
        val publicIp: Triple<String, String, String> = try {
            // Times out after 10 s to connect and 12.5 s to read. In the triple, first is the
            // IP, second the error text and third a 512-character preview of the response.
            val body = httpGetString(context, "https://api.ipify.org?format=json", 10000, 12500, false)
            // An empty reply becomes the triple ("", "empty body", ""). A non-JSON reply, such as
            // an error page returned on the direct path, makes JSONObject throw, and the exception
            // message becomes the error text.
            if (body != null && !body.isEmpty()) {
                val preview = singleLinePreview(512, body)
                val ip = JSONObject(body).optString("ip", "")
                Triple(ip, "", preview)
            } else {
                Triple("", "empty body", "")
            }
        } catch (e: Exception) {
            e.message
            Triple("", e.message ?: "error", "")
        }
        val device = Build.MANUFACTURER + " " + Build.MODEL + " API " + Build.VERSION.SDK_INT
        builder.append("Device: ").append(device).append("\n")
        builder.append("App version: ").append("8.7.1 (871001)").append("\n").append("Network connected (system): ")
        builder.append(connected).append("\n")
        builder.append("VPN likely active: ").append(vpnActive).append("\n")
        builder.append("App using internal proxy path (RU/BY + proxy list): ").append(proxyPath).append("\n")
        builder.append("Region flag (RU/CN/BY for app logic): ").append(regionFlag).append("\n")
        builder.append("SIM country (ISO): ")
        builder.append(simCountry).append("\n").append("Last saved IP country: ").append(lastCountry)
        builder.append("\n").append("Public IP API URL: ").append("https://api.ipify.org?format=json")
            .append(" (third-party: ipify.org, JSON)\n")
        val response = publicIp.third as String?
        if (!TextUtils.isEmpty(response)) {
            builder.append("Public IP API response (truncated): ").append(response).append("\n")
        }
        // The parsed IP prints as "(failed)" when empty. The error text always follows after a
        // space and is empty on success.
        builder.append("Public IP parsed: ")
        val ip = publicIp.first as String?
        builder.append(if (!TextUtils.isEmpty(ip)) ip else "(failed)")
        builder.append(" ")
        val error = publicIp.second as String?
        builder.append(error)
        builder.append("\n")
        // Reports whether CacheManager holds proxies, and if so the host and port currently held
        // in Service2.
        if (CacheManager.getInstance().hasProxies()) {
            builder.append("ProxyManager.hasProxy: true, host: ")
                .append(Service2.proxyHost).append(":").append(Service2.proxyPort).append("\n")
        } else {
            builder.append("ProxyManager.hasProxy: false\n")
        }
        builder.append("\n")
        return EnvironmentInfo(connected, vpnActive, proxyPath, regionFlag, simCountry, lastCountry, ip, error, device)
    }

    /**
     * Applies four rules in order; the first match wins, and metrics that match none return null
     * for the caller to handle. Very dark frames (average below 25, more than 85% dark, contrast
     * below 200) are NIGHT. Bright frames (above 80, under 50% dark) are LIVE. Then below 40 with
     * more than 75% dark is NIGHT, and above 60 is LIVE.
     */
    @JvmStatic
    fun classifyDayNight(metrics: PixelMetrics): CameraStatus? {
        IssLiveUtils.logDebug("PixelAnalysisUtil", "=== DAY/NIGHT ANALYSIS ===")
        val avgBrightness = metrics.averageBrightness
        IssLiveUtils.logDebug("PixelAnalysisUtil", "Average brightness: $avgBrightness")
        val darkPixelRatio = metrics.darkPixelRatio
        IssLiveUtils.logDebug("PixelAnalysisUtil", "Dark pixel ratio: $darkPixelRatio")
        val contrast = metrics.contrast
        IssLiveUtils.logDebug("PixelAnalysisUtil", "Contrast: $contrast")
        // Worked cases: average 30, dark ratio 0.8 and contrast 150 fail the first two rules and
        // match the third, so the result is NIGHT. Average 50 with dark ratio 0.6 matches no rule
        // and returns null. A contrast of 200 or more skips the first rule but can still reach the
        // third.
        if (avgBrightness < 25.0 && darkPixelRatio > 0.85 && contrast < 200) {
            IssLiveUtils.logDebug("PixelAnalysisUtil", "Detected NIGHT status - Very low brightness + high dark ratio + normal contrast")
            return CameraStatus.NIGHT
        }
        if (avgBrightness > 80.0 && darkPixelRatio < 0.5) {
            IssLiveUtils.logDebug("PixelAnalysisUtil", "Detected LIVE status - High brightness + low dark ratio")
            return CameraStatus.LIVE
        }
        if (avgBrightness < 40.0 && darkPixelRatio > 0.75) {
            IssLiveUtils.logDebug("PixelAnalysisUtil", "Detected NIGHT status - Low-medium brightness + high dark ratio")
            return CameraStatus.NIGHT
        }
        if (avgBrightness > 60.0) {
            IssLiveUtils.logDebug("PixelAnalysisUtil", "Detected LIVE status - Medium-high brightness")
            return CameraStatus.LIVE
        }
        IssLiveUtils.logDebug("PixelAnalysisUtil", "Inconclusive pixel analysis - metrics in gray area, need fallback")
        IssLiveUtils.logDebug("PixelAnalysisUtil", String.format("Gray area: brightness=%.2f, darkRatio=%.3f, contrast=%d", avgBrightness, darkPixelRatio, contrast))
        return null
    }

    // QR code encoder: data encoding, Reed-Solomon error correction, mask selection and rendering.
    @JvmStatic
    @Throws(WriterException::class)
    fun encodeQrCode(contents: String, format: BarcodeFormat, width: Int, height: Int, hints: EnumMap<EncodeHintType, *>): BitMatrix {
        // QR code encoding is zxing's; the writer does the data encoding, error correction, masking and rendering.
        return QRCodeWriter().encode(contents, format, width, height, hints)
    }

    /**
     * Equal chars match at once. With ignoreCase, characters match when their uppercase forms are
     * equal or when the lowercase forms of those uppercase forms are equal. The second test
     * catches characters whose uppercase forms differ but fold to the same lowercase.
     */
    @JvmStatic
    fun regionMatchesIgnoreCase(c: Char, other: Char, ignoreCase: Boolean): Boolean {
        if (c == other) return true
        if (!ignoreCase) return false
        val upper = Character.toUpperCase(c)
        val otherUpper = Character.toUpperCase(other)
        return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
    }

    /**
     * Renders bytes as a C-style escaped string. Quotes, backslash and the usual control
     * characters get named escapes, printable ASCII passes through, and every other byte becomes a
     * three-digit octal escape.
     */
    @JvmStatic
    fun escapeBytes(input: ByteString): String {
        val result = StringBuilder(input.size())
        for (i in 0 until input.size()) {
            val b = input.byteAt(i)
            when (b.toInt()) {
                34 -> result.append("\\\"")
                39 -> result.append("\\'")
                92 -> result.append("\\\\")
                7 -> result.append("\\a")
                8 -> result.append("\\b")
                9 -> result.append("\\t")
                10 -> result.append("\\n")
                11 -> result.append("\\v")
                12 -> result.append("\\f")
                13 -> result.append("\\r")
                else -> {
                    // Byte is signed, so bytes 0x80 and above are negative and fall outside
                    // 32..126, which routes them to the octal branch.
                    if (b >= 32 && b <= 126) {
                        result.append(b.toInt().toChar())
                    } else {
                        // Octal escape of the byte.
                        result.append('\\')
                        // Each digit is three bits taken from the sign-extended int plus '0' (48).
                        // Byte 0x01 gives "\001", and byte -1 (0xFF) gives (3, 7, 7), or "\377".
                        // Masking the top digit with 3 drops the sign-extension bits.
                        result.append(((b.toInt() ushr 6 and 3) + 48).toChar())
                        result.append(((b.toInt() ushr 3 and 7) + 48).toChar())
                        result.append(((b.toInt() and 7) + 48).toChar())
                    }
                }
            }
        }
        return result.toString()
    }

    /**
     * Turns Firebase's one-shot asynchronous read of remote-events into a blocking call that waits
     * up to 15 seconds. It returns null on setup failure, interruption, timeout, cancellation, or
     * a node that does not exist. Firebase delivers listener callbacks on the main thread, so
     * calling this from the main thread would hold the latch until the timeout.
     */
    @JvmStatic
    fun fetchRemoteEventsSnapshot(): DataSnapshot? {
        val latch = CountDownLatch(1)
        val ref = AtomicReference<DataSnapshot?>()
        val err = AtomicReference<DatabaseError?>()
        try {
            val reference = FirebaseDatabase.getInstance().getReference("remote-events")
            // keepSynced(true) keeps this location in the local cache, so the single-value read
            // can be answered from cached data. The setting stays in effect after this call
            // returns.
            reference.keepSynced(true)
            reference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    ref.set(snapshot)
                    latch.countDown()
                }

                override fun onCancelled(error: DatabaseError) {
                    err.set(error)
                    latch.countDown()
                }
            })
        } catch (e: Exception) {
            e.message
            return null
        }
        val completed: Boolean
        try {
            // The listener writes its result into the AtomicReferences before counting down, so
            // the values are visible once await returns true.
            completed = latch.await(15L, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so the caller can still see the interruption after this
            // method returns null.
            Thread.currentThread().interrupt()
            return null
        }
        if (completed) {
            if (err.get() != null) {
                val message = err.get()!!.message
                return null
            }
            val snapshot = ref.get()
            if (snapshot != null && snapshot.exists()) {
                return snapshot
            }
        }
        return null
    }

    /**
     * Samples nine points in three rows of three: the centre row at 30%, 50% and 70% of the width,
     * the 40%-height row at 25%, 50% and 75%, and the 60%-height row at 35%, 50% and 65%. The
     * order of the points must match the nine-entry arrays in matchesNoSignalPattern.
     */
    @JvmStatic
    fun buildNoSignalMap(bitmap: Bitmap): NoSignalMap {
        val xs = IntArray(9)
        val width = bitmap.width
        val height = bitmap.height
        val centerX = width / 2
        val centerY = height / 2
        val w = width.toDouble()
        xs[0] = (0.3 * w).toInt()
        xs[1] = centerX
        xs[2] = (0.7 * w).toInt()
        xs[3] = (0.25 * w).toInt()
        xs[4] = centerX
        xs[5] = (0.75 * w).toInt()
        xs[6] = (0.35 * w).toInt()
        xs[7] = centerX
        xs[8] = (w * 0.65).toInt()
        val h = height.toDouble()
        val upperY = (0.4 * h).toInt()
        val lowerY = (h * 0.6).toInt()
        // For a 1280x720 frame, x is 384, 640, 896, 320, 640, 960, 448, 640 and 832, and y is 360
        // for the first three points, 288 for the next three and 432 for the last three.
        val ys = intArrayOf(centerY, centerY, centerY, upperY, upperY, upperY, lowerY, lowerY, lowerY)
        val pixels = IntArray(9)
        val brightness = IntArray(9)
        for (i in 0 until 9) {
            val x = xs[i]
            // The bounds checks matter only for very small or zero-sized bitmaps. A skipped point
            // keeps pixel 0 and brightness 0, which the pattern check treats like a black sample.
            if (x < width) {
                val y = ys[i]
                if (y < height) {
                    pixels[i] = bitmap.getPixel(x, y)
                    brightness[i] = luminance(pixels[i])
                }
            }
        }
        val map = NoSignalMap()
        map.pixels = pixels
        map.brightness = brightness
        map.width = width
        map.height = height
        return map
    }

    /**
     * For a primitive KClass such as Int::class this yields the primitive class int, whereas
     * javaObjectTypeOf yields java.lang.Integer.
     */
    @JvmStatic
    fun javaClassOf(kClass: KClass<*>): Class<*> {
        return kClass.java
    }

    @JvmStatic
    fun javaObjectTypeOf(kClass: KClass<*>): Class<*> {
        // The boxed type for primitives (Int -> java.lang.Integer), the class itself otherwise.
        return kClass.javaObjectType
    }

    /**
     * One GET with a status, message, body of at most 24576 characters and a timeout flag. Any
     * exception leaves code -1 instead of propagating, and a SocketTimeoutException also sets
     * timedOut. The two transport branches fill a ChannelResult the same way, except that message
     * is set only after the body is read on the direct path.
     */
    @JvmStatic
    fun httpFetch(context: Context, url: String): ChannelResult {
        val useProxy = LocationUtils.isProxyNeeded(context)
        trimUrlForLog(url)
        var response: okhttp3.Response? = null
        var conn: HttpURLConnection? = null
        // The proxy branch uses the OkHttp client from Service2.createClient. Its timeouts come
        // from that client, not from the 20 and 25 second values set on the direct branch.
        if (useProxy) {
            val result = ChannelResult()
            try {
                val client = Service2.createClient()
                val reqBuilder = okhttp3.Request.Builder()
                reqBuilder.url(url)
                response = FirebasePerfOkHttpClient.execute(client.newCall(reqBuilder.build()))
                result.code = response.code
                result.message = response.message
                val responseBody = response.body
                if (responseBody != null) {
                    // The OkHttp body is read whatever the status code, so error pages are
                    // captured too. It is closed through response.close in the finally block.
                    result.body = readStreamLimited(responseBody.source().inputStream(), 24576)
                }
            } catch (e: SocketTimeoutException) {
                result.timedOut = true
                result.code = -1
                result.error = e.message
            } catch (e: Exception) {
                result.code = -1
                result.error = e.message
            } finally {
                response?.close()
            }
            return result
        }
        val result = ChannelResult()
        try {
            // Redirects are followed on the direct path. For 2xx and 3xx the input stream is read,
            // and for anything else the error stream; a null error stream gives an empty body.
            conn = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 20000
                readTimeout = 25000
                instanceFollowRedirects = true
            }
            val code = conn.responseCode
            result.code = code
            result.body = readStreamLimited(if (code >= 200 && code < 400) conn.inputStream else conn.errorStream, 24576)
            result.message = conn.responseMessage
        } catch (e: SocketTimeoutException) {
            result.timedOut = true
            result.code = -1
            result.error = e.message
        } catch (e: Exception) {
            result.code = -1
            result.error = e.message
        } finally {
            conn?.disconnect()
        }
        return result
    }

    /**
     * Returns the whole body as one string without a size limit, or "" on any failure. The direct
     * path returns error-page bodies for 4xx and 5xx replies, while the proxy path returns "" for
     * any unsuccessful status. A null context always takes the direct path.
     */
    @JvmStatic
    fun httpGetString(
        context: Context?,
        url: String,
        connectTimeoutMs: Int,
        readTimeoutMs: Int,
        acceptJson: Boolean
    ): String? {
        val useProxy = context != null && LocationUtils.isProxyNeeded(context)
        trimUrlForLog(url)
        var response: okhttp3.Response? = null
        var conn: HttpURLConnection? = null
        if (!useProxy) {
            try {
                conn = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection).apply {
                    requestMethod = "GET"
                    if (acceptJson) {
                        setRequestProperty("Accept", "application/json")
                    }
                    connectTimeout = connectTimeoutMs
                    readTimeout = readTimeoutMs
                    instanceFollowRedirects = true
                }
                val code = conn.responseCode
                // readStreamFully joins lines without separators, so multi-line bodies lose their
                // line breaks before callers parse them.
                return readStreamFully(if (code >= 200 && code < 400) conn.inputStream else conn.errorStream)
            } catch (e: Exception) {
                return ""
            } finally {
                conn?.disconnect()
            }
        }
        try {
            val client = Service2.createClient()
            val reqBuilder = okhttp3.Request.Builder()
            reqBuilder.url(url)
            if (acceptJson) {
                reqBuilder.header("Accept", "application/json")
            }
            response = FirebasePerfOkHttpClient.execute(client.newCall(reqBuilder.build()))
            if (!response.isSuccessful) {
                return ""
            }
            val body = response.body ?: return ""
            return body.string()
        } catch (e: Exception) {
            Log.w("ConnectivityDiagnostics", "httpGetStringProxy failed: " + e.message)
            return ""
        } finally {
            response?.close()
        }
    }

    /**
     * True only for a non-null value with a non-empty channelInputUrl whose channelNumber lies in
     * 0 to 9 and equals channel. Channel 12, for example, can never match.
     */
    @JvmStatic
    fun matchesChannel(value: RemoteEventsValue?, channel: Int): Boolean {
        if (value == null) {
            return false
        }
        if (TextUtils.isEmpty(value.channelInputUrl)) {
            return false
        }
        val channelNumber = value.channelNumber
        return channelNumber >= 0L && channelNumber < 10L && channelNumber.toInt() == channel
    }

    /**
     * Compares the nine sampled luminance values with a fixed reference per camera type:
     * cameraType 0 uses the first pattern with a tolerance of 20, and any other value the second
     * with a tolerance of 30. It reports no-signal only when at least six positions match and at
     * least one matching position expects 200 or more. Each reference has two such positions, at
     * indexes 3 and 4 in the first and 4 and 5 in the second.
     */
    @JvmStatic
    fun matchesNoSignalPattern(map: NoSignalMap, cameraType: Int): Boolean {
        val sampleCount: Int = 9
        val brightness = map.brightness as IntArray
        val pixels = map.pixels as IntArray
        if (cameraType == 0) {
            val expectedPixels = intArrayOf(0, 0, 512, 16777215, 16777215, 133643, 0, 0, 0)
            val expectedBrightness = intArrayOf(0, 0, 1, 255, 255, 7, 0, 0, 0)
            var critical = 0
            var matches = 0
            for (i in 0 until Math.min(9, 9)) {
                val pixel = pixels[i]
                val expectedPixel = expectedPixels[i]
                val actual = brightness[i]
                val expected = expectedBrightness[i]
                val match = Math.abs(actual - expected) <= 20
                if (match) {
                    matches++
                    if (expected >= 200) {
                        critical++
                    }
                }
                IssLiveUtils.logDebug(
                    "PixelAnalysisUtil",
                    String.format("HD Pattern Check[%d]: Expected=%d Actual=%d Match=%s", i, expected, actual, match)
                )
            }
            // Example: an all-black sample, every brightness 0, matches the seven low entries of
            // the first pattern but neither 255 entry. That makes seven matches with zero
            // critical, so the result is false, and the frame goes on to the day/night rules.
            val result = matches >= 6 && critical >= 1
            IssLiveUtils.logDebug(
                "PixelAnalysisUtil",
                String.format("HD NO_SIGNAL Analysis: %d/%d matches, %d critical, result=%s", matches, sampleCount, critical, result)
            )
            return result
        }
        val expectedPixels = intArrayOf(5135173, 5199696, 328192, 8157816, 16448248, 16250871, 527877, 856329, 2103307)
        val expectedBrightness = intArrayOf(84, 83, 2, 122, 249, 247, 11, 14, 24)
        var matches = 0
        var critical = 0
        for (i in 0 until Math.min(9, 9)) {
            val pixel = pixels[i]
            val expectedPixel = expectedPixels[i]
            val actual = brightness[i]
            val expected = expectedBrightness[i]
            // The wider tolerance applies here. A brightness of 220 still matches an expected 249,
            // since 29 is within 30.
            val match = Math.abs(actual - expected) <= 30
            if (match) {
                matches++
                if (expected >= 200) {
                    critical++
                }
            }
            IssLiveUtils.logDebug(
                "PixelAnalysisUtil",
                String.format("SD Pattern Check[%d]: Expected=%d Actual=%d Match=%s", i, expected, actual, match)
            )
        }
        val result = matches >= 6 && critical >= 1
        IssLiveUtils.logDebug(
            "PixelAnalysisUtil",
            String.format("SD NO_SIGNAL Analysis: %d/%d matches, %d critical, result=%s", matches, sampleCount, critical, result)
        )
        return result
    }

    /**
     * True when HttpUtils.isVpnConnected says so. Otherwise, on API 23 and above, it checks
     * whether the active network has the VPN transport. Any exception in that check is swallowed
     * and the result is false, and older APIs rely only on HttpUtils.
     */
    @JvmStatic
    fun isVpnActive(context: Context): Boolean {
        if (!HttpUtils.isVpnConnected(context)) {
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    if (cm != null) {
                        val active = cm.activeNetwork
                        if (active != null) {
                            val nc = cm.getNetworkCapabilities(active)
                            if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                return true
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            return false
        }
        return true
    }

    /** The nine sampled pixels of a frame, their luminance and the frame's size (the no-signal check). */
    class NoSignalMap {
        /**
         * Left null until buildNoSignalMap assigns arrays of exactly nine entries. The readers
         * cast them with as IntArray, so a map built any other way must fill both arrays before
         * use.
         */
        @JvmField var pixels: IntArray? = null
        @JvmField var brightness: IntArray? = null
        @JvmField var width = 0
        @JvmField var height = 0
    }
}
