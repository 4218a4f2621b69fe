/*
 * Converts NASA+ JSON payloads into NasaPlusData items and NasaPlusBrowseResult pages, and holds a
 * few unrelated helpers for hex, paths, messages, ad consent and streams. parseBrowseResult reads
 * the "structured_post_content" object and passes banners, playlists, topics and series to the
 * matching parse functions. Those functions share stripHtml and setTimestampFromDate, and topics
 * reuse parsePlaylistVideos. filterBrowseResult and dedupeByUrl then work on the parsed lists and
 * build new lists rather than changing their inputs. The only shared state read here is the
 * AdsState singleton, which canRequestAds checks under its lock.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.ump.UserMessagingPlatform
import com.iab.gpp.encoder.error.DecodingException
import com.talnotor.iss_free.R
import com.talnotor.iss_free.entity.FriendlyMessage
import com.talnotor.iss_free.entity.NasaPlusBrowseResult
import com.talnotor.iss_free.entity.NasaPlusBrowseSection
import com.talnotor.iss_free.entity.NasaPlusData
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.roundToLong
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.serialization.SerializationException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NasaPlusUtils {

    /**
     * Returns null when the series has no title or featured image after HTML stripping. The title
     * also serves as the id, so two series with the same name get the same id.
     */
    fun parseSeriesData(obj: JSONObject): NasaPlusData? {
        val title = stripHtml(obj.optString("series_name"))
        val img = obj.optString("series_featured_image")
        if (title.isEmpty() || img.isEmpty()) return null
        val item = NasaPlusData().apply {
            setId(title)
            setTitle(title)
            setImage(img)
            val portrait = obj.optString("series_featured_image_portrait")
            if (portrait != null && !portrait.isEmpty()) setImagePortrait(portrait)
            setLink(obj.optString("series_link"))
            setContent(stripHtml(obj.optString("series_description")))
            setEndpoint(obj.optString("series_api_endpoint"))
            type = "series"
        }
        // Each object in "videos" becomes an episode. Entries that are not objects, or that lack a
        // title or image, are skipped.
        val videos = obj.optJSONArray("videos")
        if (videos != null && videos.length() > 0) {
            val episodes = ArrayList<NasaPlusData>()
            for (j in 0 until videos.length()) {
                val video = videos.optJSONObject(j) ?: continue
                val vTitle = stripHtml(video.optString("post_title"))
                val vImg = video.optString("featured_image_url")
                if (vTitle.isEmpty() || vImg.isEmpty()) continue
                val episode = NasaPlusData().apply {
                    // A numeric ID is turned into an integer string, so 42.0 becomes "42". Any
                    // other value is kept as optString text. Without an "ID" key, the id is not
                    // set.
                    if (video.has("ID")) {
                        val episodeIdValue: Any? = video.opt("ID")
                        if (episodeIdValue is Number) {
                            setId(episodeIdValue.toInt().toString())
                        } else {
                            setId(video.optString("ID"))
                        }
                    }
                    setTitle(vTitle)
                    setImage(vImg)
                    setContent(stripHtml(video.optString("post_content")))
                    setUrl(video.optString("video_url"))
                    // The video URL falls back to "youtube_url" when "video_url" is empty.
                    if (url == null || url.isEmpty()) setUrl(video.optString("youtube_url"))
                    var episodeLink = video.optString("permalink")
                    // When "permalink" is empty, "guid" is used as the link.
                    if (episodeLink.isEmpty()) episodeLink = video.optString("guid")
                    setLink(episodeLink)
                    val episodeDate = video.optString("post_date")
                    // The same raw "post_date" string is used for both the date and the timestamp.
                    setDate(episodeDate)
                    setTimestamp(episodeDate)
                    type = "video"
                }
                episodes.add(episode)
            }
            // Episodes are attached only when at least one entry survived, so a series whose
            // videos were all skipped has no episode list set.
            if (episodes.isNotEmpty()) {
                item.setSeriesEpisodes(episodes)
            }
        }
        return item
    }

    /**
     * Returns null without a title or image. A missing "topic_id" gives optInt's default of 0, so
     * the id becomes "0".
     */
    fun parseTopicData(obj: JSONObject): NasaPlusData? {
        val title = stripHtml(obj.optString("topic_name"))
        val img = obj.optString("topic_featured_image")
        if (title.isEmpty() || img.isEmpty()) return null
        val item = NasaPlusData().apply {
            setId(obj.optInt("topic_id").toString())
            setTitle(title)
            setImage(img)
            setLink(obj.optString("topic_link"))
            setEndpoint(obj.optString("topic_api_endpoint"))
            setContent(stripHtml(obj.optString("topic_description")))
            type = "topic"
        }
        // The videos of every playlist are merged into one flat list in playlist order, and the
        // playlist titles are dropped.
        val playlists = obj.optJSONArray("playlists")
        if (playlists != null && playlists.length() > 0) {
            val allVideos = ArrayList<NasaPlusData>()
            for (j in 0 until playlists.length()) {
                val playlist = playlists.optJSONObject(j) ?: continue
                val videos = playlist.optJSONArray("playlist_videos")
                allVideos.addAll(NasaPlusUtils.parsePlaylistVideos(videos))
            }
            if (allVideos.isNotEmpty()) {
                item.setTopicPlaylistItems(allVideos)
            }
        }
        return item
    }

    /**
     * Reads a WordPress-style post: the title from "title.rendered" and the video URL from "meta"
     * ("video-url", then "youtube-url"). The image comes from the first "_embedded" featured media
     * entry, with "featured_image" as a fallback. Title, link and video URL are required, but the
     * image is not.
     */
    fun parseWpVideoData(post: JSONObject): NasaPlusData? {
        val titleObj = post.optJSONObject("title")
        val title = if (titleObj != null) stripHtml(titleObj.optString("rendered")) else ""
        val link = post.optString("link")
        val meta = post.optJSONObject("meta")
        var videoUrl = meta?.optString("video-url") ?: ""
        if (videoUrl.isEmpty()) videoUrl = meta?.optString("youtube-url") ?: ""
        val embedded = post.optJSONObject("_embedded")
        var img = ""
        val mediaArray = embedded?.optJSONArray("wp:featuredmedia")
        if (embedded != null && mediaArray != null && mediaArray.length() > 0) {
            img = mediaArray.optJSONObject(0)?.optString("source_url") ?: ""
        }
        if (img.isEmpty()) img = post.optString("featured_image")
        if (title.isEmpty() || link.isEmpty() || videoUrl.isEmpty()) return null
        return NasaPlusData().apply {
            setId(post.optInt("id").toString())
            setTitle(title)
            // With no image from either source, the post link is stored as the image.
            setImage(if (img.isEmpty()) link else img)
            setLink(link)
            setUrl(videoUrl)
            setContent("")
            type = "video"
            val wpDate = post.optString("date")
            setDate(wpDate)
            setTimestamp(wpDate)
        }
    }

    @JvmStatic
    fun parseWpVideoFeed(body: String?): ArrayList<NasaPlusData> {
        val out = ArrayList<NasaPlusData>()
        if (body != null && !body.trim { it <= ' ' }.isEmpty()) {
            try {
                val array = JSONArray(body)
                for (i in 0 until array.length()) {
                    val post = array.optJSONObject(i) ?: continue
                    val item = parseWpVideoData(post)
                    if (item != null) {
                        out.add(item)
                    }
                }
            } catch (e: JSONException) {
                IssLiveUtils.logDebug("NasaPlusPageParser", "parseWpVideoFeed: " + e.message)
            }
        }
        return out
    }

    /**
     * Filters a NasaPlusBrowseResult by query string.
     */
    @JvmStatic
    fun filterBrowseResult(result: NasaPlusBrowseResult, query: String): NasaPlusBrowseResult {
        // A blank query returns the same result instance, not a copy.
        if (query.trim { it <= ' ' }.isEmpty()) return result
        // The query is trimmed and lowercased once here, so " Mars " becomes "mars" and matches a
        // title such as "Mars Rover". Banners that fail the match are dropped.
        val filter = query.trim { it <= ' ' }.lowercase(Locale.ROOT)
        val heroBanners = ArrayList<NasaPlusData>()
        for (banner in result.getHeroBanners()) {
            if (matchesQuery(banner, filter)) {
                heroBanners.add(banner)
            }
        }
        val sections = ArrayList<NasaPlusBrowseSection>()
        for (section in result.getSections()) {
            val filteredItems = ArrayList<NasaPlusData>()
            for (item in section.getItems()) {
                if (matchesQuery(item, filter)) {
                    filteredItems.add(item)
                }
            }
            // Sections left with no matching items are removed, but the banner list may end up
            // empty.
            if (!filteredItems.isEmpty()) {
                sections.add(NasaPlusBrowseSection(section.getTitle(), filteredItems))
            }
        }
        return NasaPlusBrowseResult(heroBanners, sections)
    }

    /**
     * Returns true if the item's title or content contains the filter string.
     */
    fun matchesQuery(item: NasaPlusData?, filter: String): Boolean {
        // The filter is assumed to be lowercase already, since only the item's text is lowercased
        // here. An empty filter matches any item with a non-null title.
        if (item == null) return false
        if (item.getTitle() != null
            && item.getTitle().lowercase(Locale.ROOT).contains(filter)
        ) {
            return true
        }
        return item.getContent() != null
                && item.getContent().lowercase(Locale.ROOT).contains(filter)
    }
    /**
     * Returns the articles whose URL is not already used by one of the repel items
     * or by an item of the sections. Articles without a URL are always kept.
     */
    @JvmStatic
    fun dedupeByUrl(
        articles: ArrayList<NasaPlusData?>,
        sections: ArrayList<NasaPlusBrowseSection>,
        repels: List<NasaPlusData?>
    ): ArrayList<NasaPlusData?> {
        val seen = HashSet<String>()
        for (repel in repels) {
            val url = repel?.getUrl()
            val key = url?.trim { it <= ' ' }?.lowercase(java.util.Locale.ROOT) ?: ""
            if (!key.isEmpty()) seen.add(key)
        }
        for (section in sections) {
            for (item in section.getItems()) {
                val url = item?.getUrl()
                val key = url?.trim { it <= ' ' }?.lowercase(java.util.Locale.ROOT) ?: ""
                if (!key.isEmpty()) seen.add(key)
            }
        }
        val filtered = ArrayList<NasaPlusData?>()
        // The set is not updated while the articles are scanned, so duplicate URLs among the
        // articles themselves all survive. Null articles are kept because their key is empty.
        for (article in articles) {
            val url = article?.getUrl()
            val key = url?.trim { it <= ' ' }?.lowercase(java.util.Locale.ROOT) ?: ""
            if (key.isEmpty() || !seen.contains(key)) {
                filtered.add(article)
            }
        }
        return filtered
    }

    /**
     * Maps a nibble value to its lowercase hex character by index, so 11 gives 'b'.
     */
    val HEX_DIGITS =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    @JvmStatic
    fun hexDigitValue(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    /**
     * A null or empty path gives "". A path with no leading or trailing slash and no "//" is
     * returned unchanged.
     */
    fun normalizePath(path: String?): String {
        if (TextUtils.isEmpty(path)) return ""
        if (!path!!.startsWith("/") && !path.endsWith("/") && !path.contains("//")) return path
        val sb = StringBuilder()
        // Splitting on "/" and skipping empty segments removes leading, trailing and repeated
        // slashes, so "/a//b/" becomes "a/b" and "/" becomes "".
        for (part in path.split("/")) {
            if (TextUtils.isEmpty(part)) continue
            if (sb.isNotEmpty()) {
                sb.append("/")
                sb.append(part)
            } else {
                sb.append(part)
            }
        }
        return sb.toString()
    }

    /**
     * Only "0" and "1" are accepted. Any other text, including "true", throws DecodingException.
     */
    fun parseBooleanString(string: String): Boolean {
        return when (string) {
            "0" -> false
            "1" -> true
            else -> throw DecodingException("Undecodable Boolean '$string'")
        }
    }

    @JvmStatic
    fun addSuppressedCompat(e: Throwable, suppressed: Throwable) {
        try {
            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java).invoke(e, suppressed)
        } catch (ignored: Exception) {
        }
    }

    /**
     * A missing message, or a missing email on either side, counts as a different sender. So two
     * messages without emails are never treated as coming from the same sender.
     */
    fun isDifferentSender(curr: FriendlyMessage?, prev: FriendlyMessage?): Boolean {
        if (prev == null || curr == null) {
            return true
        }
        val currEmail = curr.getEmail()
        val prevEmail = prev.getEmail()
        return if (TextUtils.isEmpty(currEmail) || TextUtils.isEmpty(prevEmail)) {
            true
        } else currEmail != prevEmail
    }

    @JvmStatic
    fun parseBrowseResult(context: Context, body: String): NasaPlusBrowseResult {
        val heroBanners = ArrayList<NasaPlusData>()
        val sections = ArrayList<NasaPlusBrowseSection>()
        try {
            val root = JSONObject(body)
            val structured = root.optJSONObject("structured_post_content")
            // Without "structured_post_content", an empty result is returned and nothing is
            // logged.
            if (structured == null) {
                return NasaPlusBrowseResult(heroBanners, sections)
            }
            val banners = structured.optJSONArray("banners")
            if (banners != null) {
                for (bi in 0 until banners.length()) {
                    val bannerObj: JSONObject = banners.optJSONObject(bi) ?: continue
                    val bannerItem: NasaPlusData? = parseBannerData(bannerObj)
                    if (bannerItem != null) {
                        heroBanners.add(bannerItem)
                    }
                }
            }
            val playlists = structured.optJSONArray("playlists")
            if (playlists != null) {
                for (pi in 0 until playlists.length()) {
                    val playlistObj: JSONObject = playlists.optJSONObject(pi) ?: continue
                    val title: String = stripHtml(playlistObj.optString("playlist_title"))
                    val playlistVideos: MutableList<NasaPlusData> =
                        parsePlaylistVideos(playlistObj.optJSONArray("playlist_videos"))
                    // A playlist becomes a section only if it has a non-empty stripped title and
                    // at least one usable video.
                    if (!title.isEmpty() && !playlistVideos.isEmpty()) {
                        sections.add(NasaPlusBrowseSection(title, playlistVideos))
                    }
                }
            }
            val topics = structured.optJSONArray("topics")
            if (topics != null && topics.length() > 0) {
                val topicItems = ArrayList<NasaPlusData>()
                for (ti in 0 until topics.length()) {
                    val topicObj: JSONObject = topics.optJSONObject(ti) ?: continue
                    val topic: NasaPlusData? = parseTopicData(topicObj)
                    if (topic != null) {
                        topicItems.add(topic)
                    }
                }
                // The topics section is added only when at least one topic parsed, so an array of
                // invalid topics leaves no empty section.
                if (!topicItems.isEmpty()) {
                    sections.add(
                        NasaPlusBrowseSection(
                            context.getString(R.string.nasa_plus_section_topics),
                            topicItems
                        )
                    )
                }
            }
            val series = structured.optJSONArray("series")
            if (series != null && series.length() > 0) {
                val seriesItems = ArrayList<NasaPlusData>()
                var si = 0
                // Walks the series array by index. Non-object entries and series that fail
                // parseSeriesData are skipped.
                while (si < series.length()) {
                    val seriesObj = series.optJSONObject(si)
                    if (seriesObj != null) {
                        val seriesItem = parseSeriesData(seriesObj)
                        if (seriesItem != null) {
                            seriesItems.add(seriesItem)
                        }
                    }
                    si++
                }
                if (!seriesItems.isEmpty()) {
                    sections.add(
                        NasaPlusBrowseSection(
                            context.getString(R.string.nasa_plus_section_series),
                            seriesItems
                        )
                    )
                }
            }
        } catch (e: JSONException) {
            // When parsing throws, the error is logged and whatever banners and sections were
            // collected before it are still returned.
            val detail = e.message
            Log.e("NasaPlusPageParser", "parse error: " + (detail ?: ""))
        }
        return NasaPlusBrowseResult(heroBanners, sections)
    }

    @JvmStatic
    fun parsePlaylistVideos(array: JSONArray?): ArrayList<NasaPlusData> {
        val out = ArrayList<NasaPlusData>()
        if (array == null) {
            return out
        }

        for (i in 0 until array.length()) {
            val video = array.optJSONObject(i) ?: continue
            val title = stripHtml(video.optString("title"))
            val img = video.optString("featured_image")
            if (title.isEmpty() || img.isEmpty()) {
                continue
            }

            val item = NasaPlusData().apply {
                setId(video.optString("id"))
                setTitle(title)
                setImage(img)
                setLink(video.optString("link"))
                setContent(stripHtml(video.optString("content")))
                setUrl(video.optString("video_url"))
                // The URL falls back to "youtube_url" when "video_url" is missing or empty.
                if (url.isNullOrEmpty()) {
                    setUrl(video.optString("youtube_url"))
                }
                // The timestamp comes from "date". The first-aired value prefers
                // "first_aired_date" and uses "date" only when that is empty. "end_date" is passed
                // on as raw text.
                setTimestampFromDate(this, video)
                var firstAired = video.optString("first_aired_date")
                if (firstAired.isEmpty()) {
                    firstAired = video.optString("date")
                }
                setFirstAiredDateTimestamp(firstAired)
                setEndDateTimestamp(video.optString("end_date"))
                type = "video"
            }
            out.add(item)
        }
        return out
    }

    @JvmStatic
    fun stripHtml(html: String?): String {
        if (html.isNullOrEmpty()) {
            return ""
        }
        return if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim { it <= ' ' }
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html).toString().trim { it <= ' ' }
        }
    }

    /**
     * Returns null without a stripped title or "background_image". The type is always "video",
     * even when the banner has no "video_data".
     */
    fun parseBannerData(obj: JSONObject): NasaPlusData? {
        val title = stripHtml(obj.optString("title"))
        val img = obj.optString("background_image")
        if (title.isEmpty() || img.isEmpty()) return null

        val item = NasaPlusData().apply {
            setId(obj.optString("ID"))
            setTitle(title)
            setImage(img)
            setContent(stripHtml(obj.optString("banner_content")))

            // URL, link and timestamp come only from "video_data". Without it, they are left unset
            // apart from the link fallback below.
            val video = obj.optJSONObject("video_data")
            if (video != null) {
                setUrl(video.optString("video_url"))
                if (url.isNullOrEmpty()) {
                    setUrl(video.optString("youtube_url"))
                }
                setLink(video.optString("link"))
                setTimestampFromDate(this, video)
            }

            // "banner_button_link" is used when "video_data" is missing or has an empty link.
            if (link.isNullOrEmpty()) {
                setLink(obj.optString("banner_button_link"))
            }
            type = "video"
        }
        return item
    }

    fun setTimestampFromDate(item: NasaPlusData, obj: JSONObject) {
        // An absent or JSON-null "date" leaves the timestamp unset. A numeric value is truncated
        // to a long string, so 1234.9 becomes "1234". Any other value is stored as its string
        // form.
        if (!obj.has("date") || obj.isNull("date")) return
        val dateVal = obj.opt("date")
        if (dateVal is Number) {
            item.setTimestamp(dateVal.toLong().toString())
        } else {
            item.setTimestamp(obj.optString("date"))
        }
    }

    @JvmStatic
    fun canRequestAds(activity: Activity?): Boolean {
        if (activity == null) {
            IssLiveUtils.logDebug(
                "AdMobUK",
                "Activity is null - cannot check consent, blocking request"
            )
            return false
        }

        val adsState = AdsState.instance
        if (adsState.isStarted()) {
            // The initialized flag is read while holding the AdsState lock, matching however that
            // flag is written.
            val initialized = synchronized(adsState) {
                adsState.initialized
            }
            if (initialized) {
                try {
                    val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                    val umpCanRequest = consentInformation.canRequestAds()
                    IssLiveUtils.logDebug(
                        "AdMobUK",
                        "UMP request permission: $umpCanRequest, status=${consentInformation.getConsentStatus()}"
                    )
                    return umpCanRequest
                } catch (e: Exception) {
                    Log.e("AdMobUK", "Error checking consent: " + e.message, e)

                    IssLiveUtils.logDebug(
                        "AdMobUK",
                        "Fallback: Blocking ad request due to consent check error (safe mode)"
                    )
                    return false
                }
            }
        }
        IssLiveUtils.logDebug(
            "AdMobUK",
            "MobileAds not ready - blocking ad request to prevent error 10.1"
        )
        return false
    }
}

/**
 * Null input is ignored. Only IOException from close is swallowed, and other exceptions still
 * propagate.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable == null) return
    try {
        closeable.close()
    } catch (ignored: IOException) {
    }
}

@Throws(IOException::class)
fun copyStream(input: InputStream, output: OutputStream, closeStreams: Boolean): Long {
    var count: Long = 0
    try {
        val buffer = ByteArray(1024)
        var len: Int
        while (input.read(buffer, 0, 1024).also { len = it } != -1) {
            count = count + len
            output.write(buffer, 0, len)
        }
        return count
    } finally {
        if (closeStreams) {
            closeQuietly(input)
            closeQuietly(output)
        }
    }
}
