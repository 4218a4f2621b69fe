package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.talnotor.iss_free.R
import com.talnotor.iss_free.activies.IssModulesListActivity
import com.talnotor.iss_free.activies.MainActivity
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity2
import com.talnotor.iss_free.application.IssHdLiveApplication
import com.talnotor.iss_free.entity.UserValue

import java.io.Closeable
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.locks.Lock

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Library helpers (HTTP cache directives, durations, bitmaps, colours, memoizers) that were merged into
 * AppSettingsOpener and that nothing calls; kept out of the build (their classes are not in the tree).
 */
object AppSettingsOpenerLib {
    @JvmField
    var defaultHttpCache: HttpCache? = null

    @JvmField
    var cachedComponent: CachedComponent? = null
    // Pool handed out for bitmaps that must not be recycled
    @JvmField val NO_RECYCLE_BITMAP_POOL = NoRecycleBitmapCache(25)

    @JvmField val DEFAULT_CALLBACK = DefaultCallback(21)

    @JvmField val cxlessClientMinimal = ModuleFlag("cxless_client_minimal", 1L)

    @JvmField val moduleFlagControl = ModuleFlag("module_flag_control", 1L)

    @JvmField val analyticsProtoEnumTranslation = ModuleFlag("analytics_proto_enum_translation", 1L)

    @JvmField val integerToIntegerMap = ModuleFlag("integer_to_integer_map", 1L)

    /**
     * The four flags that also have their own fields are placed here as the same instances, so a
     * flag read through its field and through this array is one object.
     */
    @JvmField val allFeatures = arrayOf(
            ModuleFlag("client_side_logging", 1L),
            cxlessClientMinimal,
            ModuleFlag("cxless_caf_control", 1L),
            moduleFlagControl,
            ModuleFlag("discovery_hint_supply", 1L),
            ModuleFlag("relay_casting_set_active_account", 1L),
            analyticsProtoEnumTranslation,
            integerToIntegerMap,
            ModuleFlag("relay_casting_set_remote_casting_mode", 1L),
            ModuleFlag("get_relay_access_token", 1L),
            ModuleFlag("get_cast_settings", 1L),
            ModuleFlag("set_bundle_setting", 1L),
            ModuleFlag("get_client_updated_info", 1L)
    )

    /**
     * Zero counts as positive, so infiniteOfSign(0) gives POSITIVE_INFINITY; saturatingFiniteDiff
     * uses it to pick the infinity that matches the sign of a wrapped result.
     */
    @JvmStatic
    fun infiniteOfSign(j: Long): Long {
        return if (j < 0) DurationOps.NEGATIVE_INFINITY else DurationOps.POSITIVE_INFINITY
    }

    /**
     * Difference of two values expressed in [unit], saturating to an infinite duration on overflow.
     */
    @JvmStatic
    fun saturatingFiniteDiff(value1: Long, value2: Long, unit: DurationScale): Long {
        // Plain subtraction may wrap around, and the test below catches exactly that case: value1
        // - value2 overflows when result differs in sign from value1 but has the sign of value2.
        // For example, Long.MAX_VALUE - (-1) wraps to Long.MIN_VALUE, which is negative unlike
        // value1 and like value2.
        val result = value1 - value2
        if (((result xor value1) and (result xor value2).inv()) < 0L) {
            val millis = DurationScale.MILLISECONDS
            // For units finer than a millisecond, each value is split into whole milliseconds and
            // a remainder, so neither partial difference overflows, and the two parts are summed
            // as durations. If unitsInMilli were 1000, value1 = 5500 would split into 5 and 500.
            if (unit.compareTo(millis) < 0) {
                val unitsInMilli = AdSizeHelper.convertDurationUnit(1L, millis, unit)
                val resultMs = value1 / unitsInMilli - value2 / unitsInMilli
                val resultUnit = value1 % unitsInMilli - value2 % unitsInMilli
                return DurationOps.plus(DurationConversions.toDuration(resultMs, millis),
                        DurationConversions.toDuration(resultUnit, unit))
            }
            // At millisecond or coarser units the difference saturates. The wrapped result has the
            // wrong sign, so negating the infinity of its sign gives the infinity of the true
            // sign: Long.MAX_VALUE - (-1) wraps negative, and the method returns the positive
            // infinity.
            return DurationOps.negate(infiniteOfSign(result))
        }
        return DurationConversions.toDuration(result, unit)
    }

    /**
     * Builds the cache directives from the Cache-Control and Pragma headers.
     */
    @JvmStatic
    fun parseCacheControl(headers: HttpHeaders): CacheControlHeader {
        val size = headers.size()
        var canUseHeaderValue = true
        var headerValue: String? = null
        var noCache = false
        var noStore = false
        // A value of -1 marks a seconds field that no directive has set.
        var maxAgeSeconds = -1
        var sMaxAgeSeconds = -1
        var isPrivate = false
        var isPublic = false
        var mustRevalidate = false
        var maxStaleSeconds = -1
        var minFreshSeconds = -1
        var onlyIfCached = false
        var noTransform = false
        var immutable = false
        for (i in 0 until size) {
            val name = headers.name(i)
            val value = headers.value(i)
            if (name.equals("Cache-Control", ignoreCase = true)) {
                if (headerValue == null) {
                    headerValue = value
                } else {
                    canUseHeaderValue = false
                }
            } else if (name.equals("Pragma", ignoreCase = true)) {
                canUseHeaderValue = false
            } else {
                continue
            }
            var pos = 0
            // Each pass reads one directive and, after '=', its parameter, leaving pos at or past
            // the separator. For "max-age=60, no-cache" the first pass yields max-age with 60 and
            // stops at the comma. The next pass reads an empty directive at that comma and ignores
            // it, and the third pass reads no-cache.
            while (pos < value.length) {
                var tokenEnd = pos
                while (true) {
                    if (tokenEnd >= value.length) {
                        tokenEnd = value.length
                        break
                    }
                    if ("=,;".contains(value[tokenEnd])) {
                        break
                    }
                    tokenEnd++
                }
                val directive = value.substring(pos, tokenEnd).trim()
                val parameter: String?
                if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                    // Only '=' can stop the token here, because ',' and ';' take the other branch;
                    // the parameter starts after it.
                    var parameterStart = tokenEnd + 1
                    // skip spaces and tabs before the parameter
                    while (true) {
                        if (parameterStart >= value.length) {
                            parameterStart = value.length
                            break
                        }
                        val c = value[parameterStart]
                        if (c != ' ' && c != '\t') {
                            break
                        }
                        parameterStart++
                    }
                    // A quoted parameter runs to the next double quote, or to the end of the value
                    // when no quote closes it. pos then jumps past the closing quote, so a comma
                    // inside the quotes does not split directives.
                    if (parameterStart < value.length && value[parameterStart] == '"') {
                        parameterStart++
                        val parameterEnd = value.indexOf('"', parameterStart).let { if (it < 0) value.length else it }
                        parameter = value.substring(parameterStart, parameterEnd)
                        pos = parameterEnd + 1
                    } else {
                        pos = parameterStart
                        while (true) {
                            if (pos >= value.length) {
                                pos = value.length
                                break
                            }
                            if (",;".contains(value[pos])) {
                                break
                            }
                            pos++
                        }
                        // An unquoted parameter ends at the next ',' or ';' and is trimmed; pos
                        // stays on that separator for the next pass to skip as an empty directive.
                        parameter = value.substring(parameterStart, pos).trim()
                    }
                } else {
                    // A directive without '=' has no parameter. pos moves past its separator, or
                    // to one past the end when the value ran out, and either way the loop ends
                    // correctly.
                    pos = tokenEnd + 1
                    parameter = null
                }
                // Directive names are compared case-insensitively and unknown names are ignored. A
                // repeated directive overwrites the earlier one, so with two max-age values the
                // last one wins.
                if ("no-cache".equals(directive, ignoreCase = true)) {
                    noCache = true
                } else if ("no-store".equals(directive, ignoreCase = true)) {
                    noStore = true
                } else if ("max-age".equals(directive, ignoreCase = true)) {
                    maxAgeSeconds = HttpUtil.toNonNegativeInt(-1, parameter)
                } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                    sMaxAgeSeconds = HttpUtil.toNonNegativeInt(-1, parameter)
                } else if ("private".equals(directive, ignoreCase = true)) {
                    isPrivate = true
                } else if ("public".equals(directive, ignoreCase = true)) {
                    isPublic = true
                } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                    mustRevalidate = true
                } else if ("max-stale".equals(directive, ignoreCase = true)) {
                    maxStaleSeconds = HttpUtil.toNonNegativeInt(Int.MAX_VALUE, parameter)
                } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                    minFreshSeconds = HttpUtil.toNonNegativeInt(-1, parameter)
                } else if ("only-if-cached".equals(directive, ignoreCase = true)) {
                    onlyIfCached = true
                } else if ("no-transform".equals(directive, ignoreCase = true)) {
                    noTransform = true
                } else if ("immutable".equals(directive, ignoreCase = true)) {
                    immutable = true
                }
            }
        }
        val headerText = if (!canUseHeaderValue) null else headerValue
        return CacheControlHeader(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate,
                maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, headerText)
    }

    /**
     * Only IllegalArgumentException, which parseContentType throws for a missing type/subtype or a
     * malformed parameter, becomes null; any other exception still propagates.
     */
    @JvmStatic
    fun parseContentTypeOrNull(s: String): ContentType? {
        return try {
            parseContentType(s)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Renders the drawable's current state into a bitmap and pairs it with the pool it belongs to.
     * Each side uses the drawable's intrinsic size when that is positive, and otherwise the given
     * width or height.
     */
    @JvmStatic
    fun drawableToBitmapResource(bitmapCache: BitmapCache, drawable: Drawable, width: Int, height: Int): PooledBitmap? {
        var targetWidth = width
        var targetHeight = height
        val current = drawable.current
        var isRecycleable = false
        val bitmap: Bitmap?
        if (current is BitmapDrawable) {
            // A BitmapDrawable's own bitmap object is used directly. The drawable still holds it,
            // so isRecycleable stays false and the result goes to NO_RECYCLE_BITMAP_POOL.
            bitmap = current.bitmap
        } else if (current !is Animatable) {
            // Int.MIN_VALUE for a side means the drawable's own size, which the log text calls
            // Target.SIZE_ORIGINAL. Without a positive intrinsic size on that side nothing is
            // drawn and the bitmap is null, and the warning is written only when WARN logging is
            // enabled for the tag.
            if (targetWidth == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw " + current +
                                    " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width")
                }
                bitmap = null
            } else if (targetHeight != Int.MIN_VALUE || current.intrinsicHeight > 0) {
                // Example: width and height of 100 with an intrinsic size of 48 by 48 draw a 48 by
                // 48 bitmap, while an intrinsic size of -1 by -1 keeps 100 by 100.
                if (current.intrinsicWidth > 0) {
                    targetWidth = current.intrinsicWidth
                }
                if (current.intrinsicHeight > 0) {
                    targetHeight = current.intrinsicHeight
                }
                // Drawing holds the shared BITMAP_DRAWABLE_LOCK, so no other drawing guarded by it
                // runs at the same time. The canvas lets go of the bitmap before the lock is
                // released.
                val lock: Lock = TransformUtils.BITMAP_DRAWABLE_LOCK
                lock.lock()
                val drawnBitmap = bitmapCache.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                bitmap = drawnBitmap
                try {
                    val canvas = Canvas(drawnBitmap)
                    current.setBounds(0, 0, targetWidth, targetHeight)
                    current.draw(canvas)
                    canvas.setBitmap(null)
                } finally {
                    lock.unlock()
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw " + current +
                                    " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height")
                }
                bitmap = null
            }
            // Bitmaps drawn here were taken from bitmapCache, so they are paired with it for
            // reuse. This flag is set even when the bitmap stayed null.
            isRecycleable = true
        } else {
            // Animatable drawables are not drawn at all and give a null bitmap, which is paired
            // with NO_RECYCLE_BITMAP_POOL.
            bitmap = null
        }
        return PooledBitmap.obtain(if (!isRecycleable) NO_RECYCLE_BITMAP_POOL else bitmapCache, bitmap)
    }

    @JvmStatic
    fun createSavedState(restoredState: Bundle?, defaultState: Bundle?): SavedStateValues {
        // With no restored state, the defaults are copied key by key into a fresh map, so writes
        // to the result's map leave defaultState alone. When both bundles are null, an empty
        // SavedStateValues is returned.
        if (restoredState == null) {
            if (defaultState == null) {
                return SavedStateValues()
            }
            val state = HashMap<String, Any?>()
            for (key in defaultState.keySet()) {
                state[key] = defaultState.get(key)
            }
            return SavedStateValues(state)
        }
        // Restored state is read as two parallel lists stored under "keys" and "values". A missing
        // list or a length mismatch is rejected with IllegalStateException.
        val keys: ArrayList<*>? = restoredState.getParcelableArrayList("keys")
        val values: ArrayList<*>? = restoredState.getParcelableArrayList("values")
        if (keys == null || values == null || keys.size != values.size) {
            throw IllegalStateException("Invalid bundle passed as restored state")
        }
        // LinkedHashMap keeps the restored order, so keys [a, b] with values [1, 2] give {a=1,
        // b=2}. Each key is cast to String, so a key of any other type makes the cast throw.
        val state = LinkedHashMap<String, Any?>()
        for (i in 0 until keys.size) {
            state[keys[i] as String] = values[i]
        }
        return SavedStateValues(state)
    }

    @JvmStatic
    fun parseContentType(s: String): ContentType {
        // The type/subtype pattern must match at the very start of s, because lookingAt is used.
        // Parameter scanning then begins right after that match.
        val typeSubtype = ContentType.TYPE_SUBTYPE.matcher(s)
        if (!typeSubtype.lookingAt()) {
            throw IllegalArgumentException("No subtype found for: \"" + s + '"')
        }
        typeSubtype.group(1).lowercase(Locale.US)
        typeSubtype.group(2).lowercase(Locale.US)
        val parameterNamesAndValues = ArrayList<String?>()
        val parameter = ContentType.PARAMETER.matcher(s)
        var pos = typeSubtype.end()
        // Each pass must match a parameter exactly at pos. Any text that does not match throws
        // IllegalArgumentException, quoting the unparsed rest of the string.
        while (pos < s.length) {
            parameter.region(pos, s.length)
            if (parameter.lookingAt()) {
                val name = parameter.group(1)
                // A match without a name group still moves pos past the matched text, so the loop
                // keeps advancing.
                if (name == null) {
                    pos = parameter.end()
                    continue
                }
                var value = parameter.group(2)
                // When group 2 is null, group 3 supplies the value. A group-2 value wrapped in
                // single quotes loses them only when it is longer than two characters, so 'utf-8'
                // becomes utf-8 while '' stays as it is.
                if (value == null) {
                    value = parameter.group(3)
                } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                    value = value.substring(1, value.length - 1)
                }
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(value)
                pos = parameter.end()
                continue
            }
            throw IllegalArgumentException(
                    "Parameter is not formatted correctly: \"" + s.substring(pos) + "\" for: \"" + s + '"')
        }
        // The result keeps the original string and a flat array that alternates each parameter
        // name with its value.
        return ContentType(s, parameterNamesAndValues.toTypedArray())
    }

    /**
     * Delegates the lookup of resId to the shared DrawableManager instance.
     */
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? {
        return DrawableManager.getInstance().getDrawable(context, resId)
    }

    @JvmStatic
    fun lStarToColor(l: Float): Int {
        // L* below 1 returns opaque black and L* above 99 returns opaque white, with 0xFF alpha in
        // the top byte.
        if (l < 1f) {
            return 0xFF000000.toInt()
        }

        if (l > 99f) {
            return 0xFFFFFFFF.toInt()
        }

        // The rest inverts the lightness formula: fy = (L + 16) / 116, and Y is fy cubed when L is
        // above 8, otherwise L / 903.2963. For L = 50, fy is about 0.569 and Y about 0.184.
        val fy = (16.0f + l) / 116.0f
        val fyHighPow = fy * fy * fy
        val fx = fy * fy * fy
        val fz = fy * fy * fy

        val y = if (l > 8.0f) fyHighPow else l / 903.2963f

        // x and z come from the same fy as y, so all three get the same relative value and the
        // colour is a grey of the given lightness with no hue.
        val x = if (fx > 0.008856452f) fx else (116.0f * fy - 16.0f) / 903.2963f
        val z = if (fz > 0.008856452f) fz else (116.0f * fy - 16.0f) / 903.2963f

        val whitePoint = AppSettingsOpener.WHITE_POINT_D65

        // Multiplying by the three white-point entries turns the relative values into XYZ, which
        // ColorMath.fromXyz converts to the int colour.
        val xScaled = x * whitePoint[0]
        val yScaled = y * whitePoint[1]
        val zScaled = z * whitePoint[2]

        return ColorMath.fromXyz(xScaled, yScaled, zScaled)
    }

    /**
     * Wraps [supplier] so that its value is computed once; already memoizing suppliers are returned as they are.
     */
    @JvmStatic
    fun memoize(supplier: ValueSupplier): ValueSupplier {
        // A SimpleMemoizer or a SerializableMemoizer is returned unchanged, so memoizing an
        // already memoized supplier never wraps it a second time.
        if (supplier !is SimpleMemoizer) {
            if (supplier is SerializableMemoizer) {
                return supplier
            }
            // Serializable suppliers are wrapped in SerializableMemoizer rather than
            // SimpleMemoizer. Every other supplier gets a SimpleMemoizer whose delegate is set
            // after construction.
            if (supplier is Serializable) {
                return SerializableMemoizer(supplier)
            }
            val memoizer = SimpleMemoizer()
            memoizer.delegate = supplier
            return memoizer
        }
        return supplier
    }
}
