/*
 * Gathers static helpers for an Android app, most of them for two features: chat-champion rank
 * badges and opening screens for news entries. findChatChampionIndex decides whether a message
 * sender gets a rank by checking preferences and the message's opt-out flag, then looking up the
 * current user in a BadgeType's entries; updateRankBadge turns that rank into view visibility,
 * text and tint. openNasaEntry lower-cases an entry's title and links and tests them with
 * isSightingEvent, then isLaunchOrLanding, then a live-view check, in that order, to pick the
 * activity to start. The rest are standalone hex, stream, file, clamp and SDK-level helpers that
 * share no state.
 */
package unnamed

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.talnotor.iss_free.R
import com.talnotor.iss_free.activies.EventsActivity
import com.talnotor.iss_free.activies.MainActivity
import com.talnotor.iss_free.activies.PassesActivity
import com.talnotor.iss_free.entity.FriendlyMessage
import com.talnotor.iss_free.entity.NasaPlusData
import com.talnotor.iss_free.tv.TvMainActivity

import java.io.File
import java.io.InputStreamReader
import java.io.StringWriter
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException

abstract class ChampionBadgeUtil {
    companion object {
        /**
         * Copies the reader into a string in 8192-char chunks until read returns a negative count
         * at end of stream; the reader is left open for the caller.
         */
        fun readAll(inputStreamReader: InputStreamReader): String {
            val out = StringWriter()
            val buf = CharArray(8192)
            var count: Int
            while (inputStreamReader.read(buf).also { count = it } >= 0) {
                out.write(buf, 0, count)
            }
            return out.toString()
        }

        fun <T> singletonSet(t: T): Set<T> {
            val singleton: MutableSet<T> =
                Collections.singleton(t)
            return singleton
        }

        /**
         * Turns each pair of hex digits into one byte, so "0aff" gives two bytes, 10 and -1,
         * because parseInt gives 255 and toByte wraps it; digits outside hex make parseInt throw.
         */
        fun hexToBytes(hex: String): ByteArray {
            val len = hex.length
            if (len % 2 != 0) throw IllegalArgumentException("Hex string has odd number of characters")
            val data = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                data[i / 2] = Integer.parseInt(hex.substring(i, i + 2), 16).toByte()
                i += 2
            }
            return data
        }

        val hexDigitsUpper = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'A',
            'B',
            'C',
            'D',
            'E',
            'F'
        )
        val hexDigitsLower = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f'
        )

        /**
         * Adds the value and a trailing space only when it is non-null and not blank, so
         * openNasaEntry's search text gets no gaps from missing links.
         */
        fun appendWithSpace(target: StringBuilder, value: String?) {
            if (value != null && !value.trim().isEmpty()) {
                target.append(value).append(' ')
            }
        }

        @JvmStatic
        fun updateRankBadge(imgRank: ImageView?, crownBadge: TextView?, rank: Int) {
            var imgRank = imgRank
            var rank = rank
            if (imgRank == null && crownBadge == null) {
                return
            }
            // Only ranks 0 to 4 get past this check; a rank such as 7 or -3 hides both views.
            if (rank !in 0..4) {
                rank = -1
            }
            if (rank < 0) {
                if (imgRank != null) {
                    imgRank.visibility = View.GONE
                }
                if (crownBadge != null) {
                    crownBadge.visibility = View.GONE
                    crownBadge.text = ""
                }
                return
            }
            // Ranks 3 and 4 are hidden as well, so only 0, 1 and 2 are ever shown, and they show
            // in crownBadge.
            if (rank >= 3) {
                rank = -1
            }
            if (rank < 0) {
                if (imgRank != null) {
                    imgRank.visibility = View.GONE
                }
                if (crownBadge != null) {
                    crownBadge.visibility = View.GONE
                    crownBadge.text = ""
                }
                return
            }
            if (crownBadge != null) {
                crownBadge.visibility = View.VISIBLE
                val medal = when (rank) {
                    0 -> "\uD83E\uDD47"
                    1 -> "\uD83E\uDD48"
                    2 -> "\uD83E\uDD49"
                    else -> ""
                }
                crownBadge.text = medal
            }
            // The image view only appears for rank 0, with a crown icon tinted by a color
            // resource; ranks 1 and 2 hide it and leave just the text badge.
            if (imgRank != null) {
                if (rank == 0) {
                    imgRank.visibility = View.VISIBLE
                    imgRank.setImageResource(R.drawable.ic_crown_24)
                    androidx.core.view.ViewCompat.setBackgroundTintList(
                        imgRank,
                        ColorStateList.valueOf(
                            androidx.core.content.ContextCompat.getColor(imgRank.context, R.color.chatGamificationStarHighlight)
                        )
                    )
                } else {
                    imgRank.visibility = View.GONE
                }
            }
            // Visible badges are raised so they draw above sibling views that overlap them.
            if (imgRank != null && imgRank.visibility == View.VISIBLE) {
                imgRank.bringToFront()
            }
            if (crownBadge != null && crownBadge.visibility == View.VISIBLE) {
                crownBadge.bringToFront()
            }
        }

        @JvmStatic
        fun updateChatChampionsOptOut(
            context: Context?,
            chatMessage: FriendlyMessage
        ) {
            if (context == null) return
            // When the feature flag is off the opt-out becomes null rather than false, so
            // findChatChampionIndex, which only tests for true, does not block on it.
            if (!AppPreferences.getBoolean(context, "chat_champions_feature_enabled", true)) {
                chatMessage.chatChampionsOptOut = null
                return
            }
            val optIn = AppPreferences.isChatChampionsOptedIn(context)
            chatMessage.chatChampionsOptOut = !optIn
        }

        @JvmStatic
        fun findChatChampionIndex(
            context: Context?,
            currentUserName: String?,
            messageUserName: String?,
            badgeRef: BadgeType?,
            chatMessage: FriendlyMessage?
        ): Int {
            // With a null context both preference checks are skipped, and the lookup goes on
            // without the flag or the opt-in.
            if (context != null && !AppPreferences.getBoolean(context, "chat_champions_feature_enabled", true)) {
                return -1
            }
            if (context != null && !AppPreferences.isChatChampionsOptedIn(context)) {
                return -1
            }

            val currentName = currentUserName?.trim()
            val otherName = messageUserName?.trim()
            // The sender counts as the own user only when the names differ ignoring case and
            // isSameName matches the string stored in preferences under the sender's name; equal
            // names give false here.
            val isOwnUser = if (context == null || currentName == null || otherName == null) {
                false
            } else {
                if (otherName.equals(currentName, ignoreCase = true)) {
                    false
                } else {
                    NasaPlusSorter.isSameName(
                        AppPreferences.getString(context, otherName, null),
                        currentName
                    )
                }
            }
            if (isOwnUser || chatMessage?.chatChampionsOptOut == true) {
                return -1
            }
            if (currentUserName == null || badgeRef == null || badgeRef.entries == null) {
                return -1
            }

            var entryIndex = -1
            // Dots become commas before the exact, case-sensitive match on entry names, so "a.b"
            // is looked up as "a,b"; the first matching index wins.
            val normalizedUserName = currentUserName.trim().replace(".", ",")
            for (j in badgeRef.entries!!.indices) {
                if (normalizedUserName == badgeRef.entries!![j].name) {
                    entryIndex = j
                    break
                }
            }

            if (entryIndex < 0) {
                return -1
            }

            // The index is returned when there is no context or sender name, when the sender
            // differs from the current user, or when the opt-in query is true; -1 comes back only
            // when names match and that query is false.
            if (
                context == null ||
                messageUserName == null ||
                !currentUserName.trim().equals(messageUserName.trim(), ignoreCase = true) ||
                AppPreferences.isChatChampionsOptedIn(context)
            ) {
                return entryIndex
            }

            return -1
        }

        /**
         * Renders a half-open range, so start 5 and end 5 gives "Random range is empty: [5, 5).".
         */
        fun rangeErrorMessage(start: Number, end: Number): String {
            return "Random range is empty: [" + start + ", " + end + ")."
        }

        /** Returns the holder itself when its content is not empty, otherwise the shared empty holder. */
        fun clamp(value: Int, min: Int, max: Int): Int {
            // The min test runs first, so clamp(15, 0, 10) gives 10, and with min above max, as in
            // clamp(5, 10, 0), the result is min.
            return if (value < min) {
                min
            } else if (value > max) {
                max
            } else {
                value
            }
        }

        fun bytesToHexLower(bytes: ByteArray): String {
            val hexDigits = CharArray(2 * bytes.size)
            var i = 0
            for (b in bytes) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and writes "ff";
                // the high nibble comes from ushr 4, the low one from the 0x0f mask.
                val x = b.toInt() and 0xFF
                hexDigits[i++] = ChampionBadgeUtil.hexDigitsLower.get(x ushr 4)
                hexDigits[i++] = ChampionBadgeUtil.hexDigitsLower.get(x and 0x0f)
            }
            return String(hexDigits)
        }

        fun bytesToHexUpper(bytes: ByteArray): String {
            val sb = StringBuilder(2 * bytes.size)
            for (i in bytes.indices) {
                sb.append(ChampionBadgeUtil.hexDigitsUpper.get((bytes[i].toInt() and 0xF0) ushr 4))
                sb.append(ChampionBadgeUtil.hexDigitsUpper.get(bytes[i].toInt() and 0x0f))
            }
            return sb.toString()
        }

        fun deleteRecursively(file: File): Boolean {
            if (file.isDirectory) {
                // A directory whose listing is null makes this return false before anything in it
                // is deleted.
                val children: Array<File> = file.listFiles() ?: return false
                var success = true
                for (child in children) {
                    // Each child is deleted even after an earlier failure, because the recursive
                    // call comes before the && test.
                    success = deleteRecursively(child) && success
                }
                file.delete()
                return success
            }
            file.delete()
            return true
        }

        /**
         * The comparison is case-sensitive, so "get" counts as allowing a body.
         */
        fun methodAllowsBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        fun openNasaEntry(activity: Activity?, nasaEntry: NasaPlusData?): Boolean {
            if (activity == null || nasaEntry == null) {
                return false
            }
            // Title, type and links are lower-cased with Locale.ROOT, so the contains checks below
            // ignore case whatever the device locale is.
            val title = nasaEntry.title?.lowercase(Locale.ROOT) ?: ""
            val type = nasaEntry.type?.trim()?.lowercase(Locale.ROOT) ?: ""
            val searchable = StringBuilder().apply {
                appendWithSpace(this, nasaEntry.link)
                appendWithSpace(this, nasaEntry.endpoint)
                appendWithSpace(this, nasaEntry.url)
            }.toString().lowercase(Locale.ROOT)

            // The order decides ties: a title such as "launch sighting from the station" opens the
            // passes screen, not events, because the sighting test runs first.
            if (isSightingEvent(type, title, searchable)) {
                activity.startActivity(Intent(activity, PassesActivity::class.java))
                activity.overridePendingTransition(R.anim.enter_b, R.anim.exit_a)
                return true
            }

            if (isLaunchOrLanding(title, searchable)) {
                activity.startActivity(Intent(activity, EventsActivity::class.java))
                activity.overridePendingTransition(R.anim.enter_b, R.anim.exit_a)
                return true
            }

            // Entries that match none of the three tests return false and start nothing.
            if (title.contains("live view") || title.contains("live views") || searchable.contains("eyes.nasa.gov")) {
                openMainActivity(activity)
                return true
            }

            return false
        }

        fun isSightingEvent(type: String, title: String, searchable: String): Boolean {
            return type == "sightings" ||
                searchable.contains("spotthestation") ||
                title.contains("station sighting") ||
                title.contains("station sightings") ||
                (title.contains("sighting") && (title.contains("station") || title.contains("iss") || title.contains("opportunit")))
        }

        fun isLaunchOrLanding(title: String, searchable: String): Boolean {
            // "launches" together with "land" matches a title like "launches and landings"; a link
            // containing both "calendar" and "launch" matches too.
            return (title.contains("launches") && title.contains("land")) ||
                (title.contains("launch") && (title.contains("landing") || title.contains("landings"))) ||
                (searchable.contains("calendar") && searchable.contains("launch"))
        }

        fun openMainActivity(activity: Activity) {
            val isTelevision = LocationUtils.isTelevision(activity)
            // TV devices get the TV main activity and a fade transition; other devices get the
            // phone main activity and the slide transition used elsewhere here.
            val intent = Intent(
                activity,
                if (isTelevision) TvMainActivity::class.java else MainActivity::class.java
            ).apply {
                // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and drops the
                // activities above it instead of stacking a new copy.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            activity.startActivity(intent)
            if (isTelevision) {
                activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast)
            } else {
                activity.overridePendingTransition(R.anim.enter_b, R.anim.exit_a)
            }
            // The calling activity finishes after starting the main one, so back does not return
            // to it.
            activity.finish()
        }

        fun isAtLeastR(): Boolean {
            // API level 30 is Android 11 (R); 26 below is Android 8.0 (Oreo).
            return Build.VERSION.SDK_INT >= 30
        }

        fun isAtLeastOreo(): Boolean {
            return Build.VERSION.SDK_INT >= 26
        }

    }
}
