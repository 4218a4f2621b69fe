/*
 * Holds helpers built on kotlinx coroutines, kotlinx serialization, kotlin.time and WebView
 * features, plus top-level functions for media codecs, an upload dialog, drawable tinting and
 * component registration. parseIsoDuration reads an ISO-8601 duration into a packed Long:
 * durationOfNanos stores nanoseconds shifted left one bit with the low bit clear, and
 * durationOfMillis stores milliseconds with the low bit set. The toDuration overloads choose
 * between those two forms. getElementIndexOrThrow relies on getElementIndex, and
 * decodeSerializableValuePolymorphic relies on getJsonClassDiscriminator. withTimeout and
 * withTimeoutOrNull both start their block through setupTimeout.
 */
package unnamed

// Library internals that were kept in NasaPlusUtils.kt (kotlinx coroutines and serialization,
// kotlin.time, OkHttp cookies, Firebase components, WebView features, media codec helpers).
// Nothing in the app calls them; they stay out of the build until those internals exist.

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

object NasaPlusUtilsLib {

    /**
     * Chooses the upstream flow, the extra buffer size, the overflow policy and the context for
     * sharing. A ChannelFlow whose operators can be dropped keeps its own buffer settings; any
     * other flow suspends on overflow.
     */
    fun configureSharing(upstream: Flow<Any?>, replay: Int): SharingConfig<Any?> {
        // Extra buffer so that replay plus extra reaches at least the default channel capacity.
        val defaultExtraCapacity = replay.coerceAtLeast(Channel.CHANNEL_DEFAULT_CAPACITY) - replay
        if (upstream is ChannelFlow<Any?>) {
            val dropped = upstream.dropChannelOperators()
            if (dropped != null) {
                val bufferOverflow = upstream.onBufferOverflow
                val capacity = upstream.capacity
                // -2 is Channel.BUFFERED and 0 is Channel.RENDEZVOUS. For these and -3, the extra
                // buffer is derived below; any other capacity is used as the extra buffer
                // directly.
                val extraCapacity = when (capacity) {
                    -3, -2, 0 -> when {
                        bufferOverflow == BufferOverflow.SUSPEND -> if (capacity == 0) 0 else defaultExtraCapacity
                        // With a dropping overflow policy and no replay, one slot is added so that
                        // there is a buffer to drop from.
                        replay == 0 -> 1
                        else -> 0
                    }
                    else -> capacity
                }
                return SharingConfig(dropped, extraCapacity, bufferOverflow, upstream.context)
            }
        }
        // Falls back to an empty context, so sharing runs in the collector's scope without an
        // added context.
        return SharingConfig(upstream, defaultExtraCapacity, BufferOverflow.SUSPEND, EmptyCoroutineContext)
    }

    fun requireStructureKind(json: Json, sd: SerialDescriptor) {
        // Only compares the descriptor's kind; the result is not used.
        sd.kind == SerialKind.ENUM
    }

    @Suppress("UNCHECKED_CAST")
    fun getElementIndex(sd: SerialDescriptor, json: Json, name: String): Int {
        requireStructureKind(json, sd)
        val index = sd.getElementIndex(name)
        // -3 is CompositeDecoder.UNKNOWN_NAME, which means no element has this name.
        if (index != -3 || !json.configuration.useAlternativeNames) {
            return index
        }
        val key = serializersModuleCache
        val namesFactory = CacheHolder(3, sd, json)
        val cache = json.schemaCache
        // Values are cached per descriptor and built on first use.
        val descriptorMap = cache.map as ConcurrentHashMap<Any?, Any?>
        // The schema cache maps each descriptor to a map keyed by serializersModuleCache; the
        // names map is built by namesFactory on first use and stored for later lookups.
        var names: Any? = (descriptorMap[sd] as Map<Any?, Any?>?)?.get(key)
        if (names == null) {
            names = namesFactory.invoke()
            var keyMap = descriptorMap[sd]
            if (keyMap == null) {
                keyMap = ConcurrentHashMap<Any?, Any?>(2)
                descriptorMap[sd] = keyMap
            }
            (keyMap as MutableMap<Any?, Any?>)[key] = names
        }
        // A name that is missing even from the alternative names still yields -3.
        return (names as Map<Any?, Any?>)[name] as Int? ?: -3
    }

    /**
     * Turns an unknown name into a SerializationException, for example "Point does not contain
     * element with name 'z'" followed by the suffix.
     */
    fun getElementIndexOrThrow(
        sd: SerialDescriptor,
        json: Json,
        name: String,
        suffix: String
    ): Int {
        val index = getElementIndex(sd, json, name)
        if (index != -3) return index
        val message = buildString {
            append(sd.serialName)
            append(" does not contain element with name '")
            append(name)
            append('\'')
            append(suffix)
        }
        throw SerializationException(message)
    }

    /**
     * Several WebViewApiFeature entries can share one feature name; the feature counts as
     * supported if any of them is supported by the framework or by the WebView.
     */
    fun isFeatureSupported(feature: String): Boolean {
        @Suppress("UNCHECKED_CAST")
        val features = Collections.unmodifiableSet(WebViewApiFeature.values) as Collection<ConditionalFeature>
        val matching = HashSet<ConditionalFeature>()
        for (candidate in features) {
            if ((candidate as WebViewApiFeature).featureName == feature) {
                matching.add(candidate)
            }
        }
        // An unknown name is treated as a programming error and throws, instead of returning
        // false.
        if (matching.isEmpty()) {
            throw RuntimeException("Unknown feature $feature")
        }
        for (candidate in matching) {
            val apiFeature = candidate as WebViewApiFeature
            if (apiFeature.isSupportedByFramework() || apiFeature.isSupportedByWebView()) {
                return true
            }
        }
        return false
    }

    /**
     * Accepts an optional sign, then P, day components, then after T hours, minutes and seconds.
     * For example, "-PT1H30M" reads 1 HOURS, then 30 MINUTES, and negates the total through
     * Duration.m.
     */
    fun parseIsoDuration(str: String): Long {
        val length = str.length
        if (length == 0) throw IllegalArgumentException("The string is empty")
        val first = str[0]
        val hasSign = first == '+' || first == '-'
        val start = if (hasSign) 1 else 0
        val negativeNumber = start > 0 && str.startsWith('-')
        var offset = start
        if (length <= offset) throw IllegalArgumentException("No components")
        // Any character other than P after the sign is rejected, including a bare "T1H".
        if (str[offset] != 'P') throw IllegalArgumentException()

        offset += 1
        // "P" or "-P" with nothing after it throws.
        if (offset == length) throw IllegalArgumentException()
        var index = offset
        var lastUnit: DurationUnit? = null
        var inTimeComponent = false
        var total = 0L
        while (index < length) {
            if (str[index] == 'T') {
                index += 1
                // A second T or a trailing T, as in "P1DT", is rejected.
                if (inTimeComponent || index == length) {
                    throw IllegalArgumentException()
                }
                inTimeComponent = true
                continue
            }

            var valueEnd = index
            while (valueEnd < str.length) {
                val c = str[valueEnd]
                // The value runs over digits and the characters + - . and stops at the first other
                // character, which must be the unit.
                if (c !in '0'..'9' && !"+-.".contains(c)) {
                    break
                }
                valueEnd += 1
            }

            val valueStr = str.substring(index, valueEnd)
            if (valueStr.isEmpty()) {
                throw IllegalArgumentException()
            }

            val unitIndex = index + valueStr.length
            if (unitIndex < 0 || unitIndex >= str.length) {
                throw IllegalArgumentException("Missing unit for value $valueStr")
            }

            val unitChar = str[unitIndex]
            val nextIndex = unitIndex + 1
            // Before T only D is accepted, so year, month and week parts such as "P1M" throw.
            val unit: DurationUnit = if (!inTimeComponent) {
                if (unitChar != 'D') {
                    throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                }
                DurationUnit.DAYS
            } else when (unitChar) {
                'H' -> DurationUnit.HOURS
                'M' -> DurationUnit.MINUTES
                'S' -> DurationUnit.SECONDS
                else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
            }

            // Units must strictly decrease: "P1DT2H" passes, while "PT30M1H" or a repeated
            // "PT1H1H" throws.
            if (lastUnit != null && lastUnit.compareTo(unit) <= 0) {
                throw IllegalArgumentException("Unexpected order of duration components")
            }

            val dotIndex = valueStr.indexOf('.')
            // Only seconds may carry a fraction. "PT1.5S" splits into 1 second plus 0.5 seconds,
            // which become 500,000,000 nanoseconds; a fraction on any other unit reaches toLong
            // and throws NumberFormatException.
            if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                val intPart = valueStr.substring(startIndex = 0, endIndex = dotIndex)
                val integerDuration = toDuration(parseOverLongIsoComponent(intPart), unit)
                val decimalPart = valueStr.substring(startIndex = dotIndex)
                val decimalSeconds = decimalPart.toDouble()
                val decimalNs = convertDurationUnit(decimalSeconds, unit, DurationUnit.NANOSECONDS)
                if (decimalNs.isNaN()) throw IllegalArgumentException("Duration value cannot be NaN.")
                val nsRounded = decimalNs.roundToLong()
                // The packed value of each component is passed with total to Duration.i, and the
                // result becomes the new total.
                total = Duration.i(
                    Duration.i(
                        total,
                        integerDuration
                    ),
                    if (nsRounded in -4611686018426999999L..4611686018426999999L) {
                        durationOfNanos(nsRounded)
                    } else {
                        val ms = convertDurationUnit(decimalSeconds, unit, DurationUnit.MILLISECONDS).roundToLong()
                        durationOfMillisNormalized(ms)
                    }
                )
            } else {
                total = Duration.i(
                    total,
                    toDuration(parseOverLongIsoComponent(valueStr), unit)
                )
            }

            index = nextIndex
            lastUnit = unit
        }

        return if (negativeNumber) {
            Duration.m(total)
        } else {
            total
        }
    }

    /**
     * Parses one numeric ISO component; runs of more than 16 digits saturate to the Long range.
     */
    fun parseOverLongIsoComponent(value: String): Long {
        val length = value.length
        // The sign is skipped so that only digits are counted: "12345678901234567" (17 digits)
        // gives Long.MAX_VALUE and a leading '-' gives Long.MIN_VALUE.
        var startIndex = 0
        if (length > 0 && "+-".contains(value[0])) {
            startIndex = 1
        }
        if (length - startIndex > 16 && (startIndex..value.lastIndex).all { value[it] in '0'..'9' }) {
            return if (value[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
        }
        // A leading '+' is removed before toLong; anything else that is not a plain number throws
        // NumberFormatException.
        if (value.startsWith("+")) {
            return value.drop(1).toLong()
        }
        return value.toLong()
    }

    /**
     * For units up to seconds, any Int converts to nanoseconds within the packed range, so the
     * nanosecond form is used directly; larger units go through the bounds check of the Long
     * overload.
     */
    fun toDuration(value: Int, unit: DurationUnit): Long {
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            return durationOfNanos(convertDurationUnitOverflow(value.toLong(), unit, DurationUnit.NANOSECONDS))
        }
        return toDuration(value.toLong(), unit)
    }

    fun toDuration(value: Long, unit: DurationUnit): Long {
        // The bound is the largest nanosecond count expressed in the target unit, about 53
        // thousand for DAYS; a value beyond it, such as 100,000 days, is stored as clamped
        // milliseconds.
        val maxNanosInUnit = convertDurationUnitOverflow(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
        if (-maxNanosInUnit <= value && value <= maxNanosInUnit) {
            return durationOfNanos(convertDurationUnitOverflow(value, unit, DurationUnit.NANOSECONDS))
        }
        return durationOfMillis(
            convertDurationUnit(value, unit, DurationUnit.MILLISECONDS)
                .coerceIn(-4611686018427387903L, 4611686018427387903L)
        )
    }

    /** Raw duration value holding milliseconds (lowest bit set). */
    fun durationOfMillis(millis: Long): Long {
        // Callers keep millis within ±4611686018427387903 so the shift cannot overflow; 5 ms is
        // stored as 11.
        return (millis shl 1) + 1L
    }

    fun durationOfMillisNormalized(millis: Long): Long {
        // Millisecond counts whose nanosecond value stays within range are stored as nanoseconds:
        // 1500 ms becomes 1,500,000,000 ns, stored as 3,000,000,000. Larger counts stay in
        // milliseconds.
        if (-4611686018426L <= millis && millis < 4611686018427L) {
            return durationOfNanos(millis * 1000000)
        }
        return durationOfMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
    }

    /** Raw duration value holding nanoseconds (lowest bit clear). */
    fun durationOfNanos(nanos: Long): Long {
        // 3 ns is stored as 6; the caller must keep nanos within the packed nanosecond range.
        return nanos shl 1
    }

    val decoderCacheA =
        CoroutineFactoryA(14)

    val decoderCacheB =
        CoroutineFactoryA(15)

    val decoderCacheC =
        CoroutineFactoryA(16)

    val decoderCacheD =
        CoroutineFactoryA(17)

    val serializersModuleCache = ArrayPool(11)
    val elementIndexCache = SerializerFactoryC(0)
    val emptyElementIndexCache = SerializerFactoryD(0)

    /**
     * Schedules the timeout and runs the block undispatched; a timeout raised by this
     * coroutine itself does not propagate its own cancellation.
     */
    fun setupTimeout(coroutine: TimeoutCoroutine, block: suspend CoroutineScope.() -> Any?): Any? {
        // The timeout is scheduled on the delay of the caller's context, and its handle is
        // disposed when the coroutine completes.
        val handle = coroutine.uCont.context.delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
        coroutine.disposeOnCompletion(handle)
        val result = try {
            // The block starts in the caller's thread without dispatch; a throw is turned into an
            // exceptional result, so it is completed like any other result.
            block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(false, e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = coroutine.makeCompletingOnce(result)
        // The coroutine is still waiting for child coroutines, so the caller suspends until they
        // finish.
        if (state === COMPLETING_WAITING_CHILDREN) {
            return COROUTINE_SUSPENDED
        }
        if (state is CompletedExceptionally) {
            val cause = state.cause
            // Only the timeout of this coroutine is absorbed here; any other failure, including
            // the timeout of an outer coroutine, is rethrown.
            if (!(cause is TimeoutCancellationException && cause.coroutine === coroutine)) {
                throw cause
            }
            if (result is CompletedExceptionally) {
                throw result.cause
            }
            return result
        }
        return state.unboxState()
    }

    suspend fun withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> Any?): Any? {
        // A zero or negative time throws before the block runs.
        if (timeMillis <= 0L) {
            throw TimeoutCancellationException("Timed out immediately", null)
        }
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            setupTimeout(TimeoutCoroutine(timeMillis, uCont), block)
        }
    }

    suspend fun withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> Any?): Any? {
        // A zero or negative time returns null without running the block.
        if (timeMillis <= 0L) return null
        var coroutine: TimeoutCoroutine? = null
        try {
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont)
                coroutine = timeoutCoroutine
                setupTimeout(timeoutCoroutine, block)
            }
        } catch (e: TimeoutCancellationException) {
            // The coroutine is captured so that only this call's own timeout becomes null; a
            // timeout from an enclosing withTimeout still propagates.
            if (e.coroutine !== coroutine) {
                throw e
            }
            return null
        }
    }

    /**
     * Returns the index of the first character in [start, limit) that is a cookie date
     * delimiter, or a non-delimiter when [invert] is true.
     */
    fun dateCharacterOffset(start: Int, limit: Int, input: String, invert: Boolean): Int {
        for (i in start until limit) {
            val c = input[i]
            // Digits, letters, ':', characters from 0x7f up, and control characters other than tab
            // count as date characters; everything else, such as spaces and commas, separates
            // tokens.
            val dateCharacter = (c < ' ' && c != '\t') || c >= '\u007f' ||
                    c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
            if (dateCharacter == !invert) {
                return i
            }
        }
        return limit
    }

    /**
     * Parses a cookie expiry date from the first [limit] characters of [input] as UTC millis.
     */
    fun parseExpires(limit: Int, input: String): Long {
        // Walks the text token by token and keeps the first token that matches each of time, day
        // of month, month and year; a field that has already been set is never overwritten.
        var pos = dateCharacterOffset(0, limit, input, false)
        var year = -1
        var hour = -1
        var dayOfMonth = -1
        var month = -1
        var minute = -1
        var second = -1
        val matcher = CookieDatePatterns.TIME_PATTERN.matcher(input)
        while (pos < limit) {
            val end = dateCharacterOffset(pos + 1, limit, input, true)
            matcher.region(pos, end)
            if (hour == -1 && matcher.usePattern(CookieDatePatterns.TIME_PATTERN).matches()) {
                hour = matcher.group(1).toInt()
                minute = matcher.group(2).toInt()
                second = matcher.group(3).toInt()
            } else if (dayOfMonth == -1 && matcher.usePattern(CookieDatePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                dayOfMonth = matcher.group(1).toInt()
            } else if (month == -1 && matcher.usePattern(CookieDatePatterns.MONTH_PATTERN).matches()) {
                val monthString = matcher.group(1).lowercase(Locale.US)
                // The month number comes from where the lowercase name appears in MONTH_PATTERN's
                // source text, divided by 4.
                month = CookieDatePatterns.MONTH_PATTERN.pattern().indexOf(monthString) / 4
            } else if (year == -1 && matcher.usePattern(CookieDatePatterns.YEAR_PATTERN).matches()) {
                year = matcher.group(1).toInt()
            }
            pos = dateCharacterOffset(end + 1, limit, input, false)
        }
        // Two-digit years are widened: 99 becomes 1999 and 21 becomes 2021. A missing year stays
        // -1 and fails the check below.
        if (year in 70..99) year += 1900
        if (year in 0..69) year += 2000
        require(year >= 1601)
        require(month != -1)
        require(dayOfMonth in 1..31)
        require(hour in 0..23)
        require(minute in 0..59)
        require(second in 0..59)
        // The calendar is not lenient, so an impossible date such as day 31 in a 30-day month
        // throws when the time is computed, instead of rolling over.
        val calendar = GregorianCalendar(HttpUtil.UTC)
        calendar.isLenient = false
        calendar.set(Calendar.YEAR, year)
        // Calendar months start at 0, hence month - 1.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, second)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * A JsonClassDiscriminator annotation on the descriptor takes precedence over the
     * discriminator key set in the Json configuration.
     */
    fun getJsonClassDiscriminator(json: Json, sd: SerialDescriptor): String {
        for (annotation in sd.annotations) {
            if (annotation is JsonClassDiscriminator) return annotation.discriminator
        }
        return json.configuration.classDiscriminator as String
    }

    fun decodeSerializableValuePolymorphic(
        decoder: JsonDecoder,
        deserializer: DeserializationStrategy<Any?>
    ): Any? {
        // Polymorphic values are read as a whole JSON object so the discriminator can be looked up
        // before a concrete serializer is chosen; any other deserializer reads the value directly.
        if (deserializer is AbstractPolymorphicSerializer<*>) {
            val discriminator = getJsonClassDiscriminator(decoder.json, deserializer.descriptor)
            val jsonElement = decoder.decodeJsonElement()
            val descriptor = deserializer.descriptor
            if (jsonElement !is JsonObject) {
                throw LogMessageFactory.decodingException(
                    -1,
                    "Expected ${JsonObject::class} as the serialized body of ${descriptor.serialName}, but had ${jsonElement::class}"
                )
            }
            val discriminatorValue = jsonElement[discriminator]
            var typeName: String? = null
            // A missing discriminator key leaves typeName null, which the lookup may map to a
            // default serializer; a key that is present must hold a primitive.
            if (discriminatorValue != null) {
                val primitive = discriminatorValue as? JsonPrimitive
                    ?: throw IllegalArgumentException("Element ${discriminatorValue::class} is not a JsonPrimitive")
                typeName = primitive.d()
            }
            val actualSerializer = deserializer.findPolymorphicSerializerOrNull(decoder as CompositeDecoder, typeName)
                ?: throw LogMessageFactory.decodingException(
                    "Polymorphic serializer was not found for " +
                            if (typeName == null) "missing class discriminator ('null')" else "class discriminator '$typeName'",
                    jsonElement.toString(),
                    -1
                )
            // The found class's serializer reads the object without its discriminator key.
            return decoder.json.decodeFromJsonElement(actualSerializer, JsonObject(jsonElement.filterKeys { it != discriminator }))
        }
        return deserializer.deserialize(decoder)
    }

}

/**
 * Polls the codec without blocking. A buffers-changed signal polls again, a format change returns
 * the new output format, and an ordinary buffer is released without rendering; every other case
 * returns null.
 */
fun dequeueOutputFormat(
    mediaCodec: MediaCodec,
    session: CodecSession?,
    bufferInfo: MediaCodec.BufferInfo,
): MediaFormat? {
    val outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0)
    return when {
        outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> dequeueOutputFormat(
            mediaCodec,
            session,
            bufferInfo
        )
        outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> mediaCodec.outputFormat

        outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> null
        else -> {
            mediaCodec.releaseOutputBuffer(outputBufferIndex, false)
            null
        }
    }
}

fun isFormatSupported(
    type: MediaTrackType,
    format: MediaFormat
): Boolean {
    // A video format without a frame rate gets 24 written into the caller's object, so the
    // frame-rate check below always passes for video.
    if (type == MediaTrackType.VIDEO && !format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 24)
    }
    when (type) {
        MediaTrackType.AUDIO -> {
            if (!format.containsKey(MediaFormat.KEY_MIME)) {
                return false
            }
            if (!format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                return false
            }
            if (!format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                return false
            }
        }

        MediaTrackType.VIDEO -> {
            if (!format.containsKey(MediaFormat.KEY_MIME)) {
                return false
            }
            if (!format.containsKey(MediaFormat.KEY_HEIGHT)) {
                return false
            }
            if (!format.containsKey(MediaFormat.KEY_WIDTH)) {
                return false
            }
            if (!format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                return false
            }
        }

        else -> {
            // Any track type other than audio or video is treated as an error, not as unsupported.
            throw RuntimeException("Unexpected type: $type")
        }
    }
    return true
}

/**
 * Each button dismisses the dialog before it calls its listener method.
 */
fun showUploadChoiceDialog(context: Context, listener: UploadChoiceListener) {
    val inflater = LayoutInflater.from(context)
    val dialogView = inflater.inflate(R.layout.dialog_upload_choice, null)

    val btnUploadToStories = dialogView.findViewById<LinearLayout>(R.id.btn_upload_to_stories)
    val btnUploadToGallery = dialogView.findViewById<LinearLayout>(R.id.btn_upload_to_gallery)
    val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)

    val dialog =
        InsetAlertDialog(
            context,
            0
        )

    dialog.setTitle(context.getString(R.string.stories_upload_choice_title_full))
        .setMessage(context.getString(R.string.stories_upload_choice_message))
        .setView(dialogView)
        .setCancelable(true)

    val alertDialog = dialog.create()

    btnUploadToStories.setOnClickListener {
        alertDialog.dismiss()
        listener.onUploadToStories()
    }

    btnUploadToGallery.setOnClickListener {
        alertDialog.dismiss()
        listener.onUploadToGallery()
    }

    btnCancel.setOnClickListener {
        alertDialog.dismiss()
        listener.onDismiss()
    }

    // Cancelling with back or an outside tap calls no listener method; only the Cancel button
    // reports onDismiss.
    alertDialog.setOnCancelListener { }

    alertDialog.show()
}

fun tintDrawable(context: Context, drawableRes: Int, colorRes: Int): Drawable {
    // mutate gives this drawable its own state, so the tint does not change other drawables loaded
    // from the same resource.
    val drawable = context.resources.getDrawable(drawableRes, context.theme).mutate()
    val wrappedDrawable = ChampionBadgeUtil.wrap(drawable)

    // From API 23 the color list is resolved against the context's theme.
    val colorStateList = if (Build.VERSION.SDK_INT >= 23) {
        context.resources.getColorStateList(colorRes, context.theme)
    } else {
        @Suppress("DEPRECATION")
        context.resources.getColorStateList(colorRes)
    }

    DrawableCompatHelper.setTintList(wrappedDrawable, colorStateList)
    return wrappedDrawable
}

/**
 * Registers a LibraryVersion component that requires a Context; its value comes from a
 * DispatchingCallback2 holding the class name and factory.
 */
fun createComponentFactory(className: String, factory: ComponentFactory): ComponentRegistration {
    val builder = ComponentRegistration.builder(LibraryVersion::class.java)
    builder.type = 1
    builder.add(Dependency.required(Context::class.java))
    builder.factory = DispatchingCallback2(11, className, factory)
    return builder.build()
}

/**
 * Registers a LibraryVersion component with no dependencies that always supplies the same instance
 * built from className and version.
 */
fun createComponentRegistration(className: String, version: String): ComponentRegistration {
    val impl = LibraryVersion(className, version)
    val builder = ComponentRegistration.builder(LibraryVersion::class.java)
    builder.type = 1
    builder.factory = ConstantValueProvider(impl)
    return builder.build()
}
