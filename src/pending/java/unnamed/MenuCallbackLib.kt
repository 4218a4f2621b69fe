/*
 * Collects several unrelated behaviours behind one mutable object whose constructor fixes the
 * role, so callers must only use the methods that match how it was built. The JSON writer methods
 * share one growing CharArray in target, with closedEmptyToken as the write position, and all go
 * through ensureCapacity before storing characters. The JSON reader methods form a recursive
 * descent: buildBlock looks at the next token and hands off to readValue, readArray or its own
 * object loop, counting object depth in closedEmptyToken and moving to a DeepRecursiveFunction for
 * very deep nesting. The dialog role fills DialogParams through setters such as setMessage and
 * copies them into a fresh AlertDialog2 in buildDialog. The remaining roles each use the fields on
 * their own: lazy codec list access, bitmap compression, varint decoding, bounded fill counts and
 * billing calls.
 */
package unnamed

// Kinds of MenuCallback that only bundled library code starts (AlertDialog builder, kotlinx
// serialization JSON reader/writer, media codec list, Glide bitmap transcoder, bottom sheet state,
// EBML varint reader, long list, pool, billing override). They stay out of the build.

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.os.AsyncTask
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertController.RecycleListView
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzp
import com.google.android.gms.internal.play_billing.zzr
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talnotor.iss_free.R
import com.talnotor.iss_free.entity.Pass
import com.talnotor.iss_free.fragments.ChatFragment
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.DateFormat

/**
 * One class serves many roles. removedTaskToken records which constructor built the object, and
 * the type of target and the meaning of closedEmptyToken depend on that role: a write position, a
 * count, a nesting depth, a quality or a request code. Each method casts target to its own type,
 * so a method from another role throws ClassCastException.
 */
class MenuCallbackLib : Transformer, ViewPredicate, TextSink, CodecSelector, zzr {
    var target: Any? = null
    /**
     * Read back only by toString and zza, so every other method relies on the caller knowing the
     * role.
     */
    var removedTaskToken: Int = 0
    var closedEmptyToken: Int = 0

    /**
     * For variant 10 target is a 32-slot LongArray, for 14 a 256-slot array, and for 16 an 8-byte
     * buffer. Any other variant except 6 gets JPEG at quality 100.
     */
    constructor(variant: Int) {
        removedTaskToken = variant
        when (variant) {
            // Variant 6 leaves target null, which getCodecInfo and getCodecCount treat as not yet
            // loaded. It keeps 0 as the MediaCodecList kind, which is
            // MediaCodecList.REGULAR_CODECS.
            6 -> closedEmptyToken = 0
            // get reads this array but checks indices against closedEmptyToken, which starts at 0,
            // so every index is rejected until the count is raised, for example by increment.
            10 -> target = LongArray(32)
            // add fills this array from slot 0 and ignores items after the 256th.
            14 -> target = arrayOfNulls<Any>(256)
            // readVarint needs at most eight bytes: a first byte of 1 has seven leading zero bits
            // and so calls for seven more bytes, filling slots 1 to 7.
            16 -> target = ByteArrayBuffer(8)
            else -> {
                // transform uses this format, with quality 100, when compressing.
                target = Bitmap.CompressFormat.JPEG
                closedEmptyToken = 100
            }
        }
    }

    /**
     * The starting count is the first free slot, so add writes its next item at values[count] and
     * stops once count reaches values.size.
     */
    constructor(count: Int, variant: Int, values: Array<Any?>) {
        this.removedTaskToken = variant
        this.closedEmptyToken = count
        this.target = values
    }

    /**
     * flag is not stored. target stays null and closedEmptyToken stays 0 until a caller sets them,
     * as createDefault does.
     */
    constructor(variant: Int, flag: Boolean) {
        this.removedTaskToken = variant
    }

    /**
     * The theme resolved for 0 is passed on as resId, so the next constructor resolves it once
     * more and stores it for buildDialog.
     */
    constructor(context: Context) : this(context, AlertDialog2.resolveDialogTheme(context, 0))

    constructor(context: Context, resId: Int) {
        this.removedTaskToken = 1
        // The raw resId, not the resolved theme, is kept and later passed to AlertDialog2.
        this.target = DialogParams(ContextThemeWrapper(context, AlertDialog2.resolveDialogTheme(context, resId)))
        this.closedEmptyToken = resId
    }

    /**
     * config is not kept. closedEmptyToken starts at 0 and serves as the object nesting depth for
     * buildBlock.
     */
    constructor(config: JsonConfig, reader: JsonReader) {
        this.removedTaskToken = 9
        this.target = reader
    }

    constructor(enabled: Boolean) {
        this.removedTaskToken = 12
        this.closedEmptyToken = if (enabled) 1 else 0
    }

    // Token codes: 0 unquoted value, 1 quoted string, 4 comma, 5 colon,
    // 6/7 begin/end of an object, 8/9 begin/end of an array
    suspend fun DeepRecursiveScope<Unit, JsonNode>.readObject(): JsonNode {
        // Follows the same object grammar as the inline branch of buildBlock, but each member
        // value is read through callRecursive, which keeps the recursion on the heap instead of
        // the thread stack.
        val reader = target as JsonReader
        // The token returned for the opening brace seeds token, and its value after the loop tells
        // an empty object apart from one that ended on 7 or on a trailing comma.
        var token = reader.expectToken(6)
        // Check leading commas in the very beginning
        if (reader.peekToken().toInt() == 4) {
            reader.fail("Unexpected leading comma")
        }

        val block = LinkedHashMap<String, JsonNode>()
        // With a duplicate key, the later value replaces the earlier one and keeps the first key's
        // position.
        while (reader.canConsumeValue()) {
            val key = reader.consumeString()
            reader.expectToken(5)
            // callRecursive re-enters the DeepRecursiveFunction created in buildBlock, whose block
            // is readObject. closedEmptyToken is not touched at this depth.
            block[key] = callRecursive(Unit)
            token = reader.nextToken()

            if (token.toInt() != 4) {
                if (token.toInt() != 7) {
                    reader.fail("Expected end of the object or comma")
                }
                break
            }
        }

        // Consume closing bracket if needed
        if (token.toInt() == 6) {
            // Token is still 6 only when no member was read, so this consumes the brace of an
            // empty object. A loop that ended on 7 has already consumed it.
            reader.expectToken(7)
        } else if (token.toInt() == 4) {
            // A 4 here means a comma was followed by no member.
            reader.fail("Unexpected trailing comma")
        }

        return JsonObjectNode(block)
    }

    /**
     * Sets the positive button text and listener, not the message.
     */
    fun setMessage(message: CharSequence, onClickListener: DialogInterface.OnClickListener) {
        val v0 = this.target as DialogParams
        v0.positiveButtonText = message
        v0.positiveButtonListener = onClickListener
    }

    /**
     * Builds a new AlertDialog2 from the current params on each call, so repeated calls show
     * separate dialogs.
     */
    fun showDialog() {
        buildDialog().show()
    }

    override fun getCodecInfo(index: Int): MediaCodecInfo {
        // The codec list is loaded on first use with closedEmptyToken as the MediaCodecList kind,
        // then reused.
        if (this.target as Array<MediaCodecInfo>? == null) {
            this.target = MediaCodecList(this.closedEmptyToken).getCodecInfos()
        }

        // No range check is made here, and an index outside 0 until getCodecCount() throws
        // ArrayIndexOutOfBoundsException.
        return (this.target as Array<MediaCodecInfo>)[index]
    }

    /**
     * Because ensureCapacity grows whenever the result would be exactly full, at least one free
     * slot remains after the position advances.
     */
    override fun writeChar(character: Char) {
        ensureCapacity(this.closedEmptyToken, 1)
        (this.target as CharArray)[this.closedEmptyToken] = character
        this.closedEmptyToken++
    }

    override fun supportsType(mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        // Only secure playback is checked, and mimeType is ignored.
        return capabilities.isFeatureSupported("secure-playback")
    }

    /**
     * Writes the string in double quotes starting at closedEmptyToken and leaves closedEmptyToken
     * just past the closing quote. The text is copied first and scanned afterwards, so text with
     * no escapes costs one copy. For example, "ab" written at 0 fills '"', 'a', 'b', '"' and
     * leaves closedEmptyToken at 4.
     */
    override fun writeString(string: String) {
        ensureCapacity(this.closedEmptyToken, string.length + 2)
        val v1 = this.target as CharArray
        val quoteIndex = this.closedEmptyToken
        val start = quoteIndex + 1
        v1[quoteIndex] = '"'
        val length = string.length
        string.toCharArray(v1, start, 0, length)
        val end = length + start

        var v2 = start
        while (v2 < end) {
            val character = v1[v2]
            val flags = JsonStringEscaper.ESCAPE_FLAGS
            // Only characters whose code falls inside the flag table can be escaped. Any character
            // at or beyond flags.size is kept as copied.
            if (character.code < flags.size && flags[character.code].toInt() != 0) {
                // Rewrite the rest of the text, escaping from the first character that needs it
                var v5 = v2
                // Restarts from the source string at the same offset and overwrites the tail
                // already copied, because each escape widens the output and shifts every later
                // character.
                var v4 = v2 - start
                // v4 maps the buffer slot back to the source index. Written at position 0, the
                // third character sits in slot 3 and at index 2, so rewriting restarts at
                // string[2] into slot 3.
                val textLength = string.length
                while (v4 < textLength) {
                    // Two slots cover a backslash plus one character. Table escapes reserve their
                    // own length below.
                    ensureCapacity(v5, 2)
                    val next = string[v4]
                    val escapeFlags = JsonStringEscaper.ESCAPE_FLAGS
                    if (next.code < escapeFlags.size) {
                        val flag = escapeFlags[next.code].toInt()
                        if (flag != 0) {
                            // Flag 1 means the replacement comes from the escape table. Any other
                            // nonzero flag is itself the character written after the backslash.
                            if (flag == 1) {
                                val v3_1 = JsonStringEscaper.ESCAPE_TABLE[next.code]!!
                                ensureCapacity(v5, v3_1.length)
                                val v10_1 = this.target as CharArray
                                v3_1.toCharArray(v10_1, v5, 0, v3_1.length)
                                v5 += v3_1.length
                                // closedEmptyToken follows v5 after each escape but not after
                                // plain characters, so only the assignment after the closing quote
                                // gives the final end.
                                this.closedEmptyToken = v5
                            } else {
                                val v6_1 = this.target as CharArray
                                v6_1[v5] = '\\'
                                v6_1[v5 + 1] = flag.toChar()
                                v5 += 2
                                this.closedEmptyToken = v5
                            }
                            v4++
                            continue
                        }
                    }

                    (this.target as CharArray)[v5] = next
                    // This slot was reserved by ensureCapacity(v5, 2) at the top of the iteration.
                    v5++
                    v4++
                }

                // Once escapes have widened the text, the slot for the closing quote is no longer
                // reserved, so capacity is checked again.
                ensureCapacity(v5, 1)
                (this.target as CharArray)[v5] = '"'
                this.closedEmptyToken = v5 + 1
                return
            }
            v2++
        }

        // The slot for this quote was reserved by the length + 2 request.
        v1[end] = '"'
        this.closedEmptyToken = end + 1
    }

    /**
     * Shares the lazy load with getCodecInfo, so whichever runs first fills target and both then
     * read the same array.
     */
    override fun getCodecCount(): Int {
        if (this.target as Array<MediaCodecInfo>? == null) {
            this.target = MediaCodecList(this.closedEmptyToken).getCodecInfos()
        }

        return (this.target as Array<MediaCodecInfo>).size
    }

    /**
     * A new ProtobufAnnotation is built on each call from the current closedEmptyToken and target,
     * which must be an IntegerEncoding.
     */
    fun getCodecSelectorHolder(): ProtobufAnnotation {
        return ProtobufAnnotation(this.closedEmptyToken, this.target as IntegerEncoding)
    }

    /**
     * For example, -42 is written as the three characters -, 4 and 2.
     */
    override fun writeLong(number: Long) {
        // The digits are written unquoted.
        writeKey(number.toString())
    }

    /**
     * Writes raw text with no quotes or escaping. An empty key writes nothing.
     */
    override fun writeKey(key: String) {
        val length = key.length

        if (length != 0) {
            ensureCapacity(this.closedEmptyToken, length)
            val v0 = this.target as CharArray
            key.toCharArray(v0, this.closedEmptyToken, 0, key.length)
            this.closedEmptyToken += length
        }
    }

    override fun transform(resource1: CachedResource, messageSchema: MessageSchema): CachedResource {
        // The compressed bytes are gathered in memory and returned as a ByteArrayResource, and
        // messageSchema is not read.
        val result = ByteArrayOutputStream()
        // resource1 must hold a Bitmap, or the cast throws before anything is compressed or
        // recycled.
        val bitmap = resource1.get() as Bitmap

        // closedEmptyToken is the quality. The source is recycled only after compress has read it.
        bitmap.compress(this.target as Bitmap.CompressFormat, this.closedEmptyToken, result)
        resource1.recycle()

        return ByteArrayResource(result.toByteArray())
    }

    /**
     * view is not read, so the result does not depend on it.
     */
    override fun matches(view: View): Boolean {
        (this.target as BottomSheetBehavior<*>).C(this.closedEmptyToken)

        // Always matches, after changing the sheet with closedEmptyToken.
        return true
    }

    override fun isEnabled() = true

    /**
     * Each call makes a fresh AlertDialog2 themed with the resId kept in closedEmptyToken. Any
     * params field left null is skipped, so the controller keeps its own value for it.
     */
    fun buildDialog(): AlertDialog2 {
        val params = this.target as DialogParams
        val alert = AlertDialog2(params.context, this.closedEmptyToken)
        val customTitleView = params.customTitleView
        val controller = alert.controller

        // A custom title view replaces both title and icon.
        if (customTitleView != null) {
            controller.customTitleView = customTitleView
        } else {
            val title = params.title
            if (title != null) {
                // The title is stored on the controller even when titleView does not exist yet,
                // and the view is updated only when it does.
                controller.title = title
                val titleView = controller.titleView
                titleView?.text = title
            }

            val image = params.icon
            if (image != null) {
                controller.icon = image
                val titleIcon = controller.iconView
                if (titleIcon != null) {
                    // 0 is View.VISIBLE.
                    titleIcon.visibility = 0
                    controller.iconView.setImageDrawable(image)
                }
            }
        }

        val string = params.message
        if (string != null) {
            controller.message = string

            val messageView = controller.messageView
            messageView?.text = string
        }

        val string1 = params.positiveButtonText
        if (string1 != null) {
            // -1, -2 and -3 are DialogInterface BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL.
            controller.setButton(-1, string1, params.positiveButtonListener)
        }

        val string2 = params.negativeButtonText
        if (string2 != null) {
            controller.setButton(-2, string2, params.negativeButtonListener)
        }

        val string3 = params.neutralButtonText
        if (string3 != null) {
            controller.setButton(-3, string3, params.neutralButtonListener)
        }

        if (params.items != null || params.adapter != null) {
            // The inflated list layout has no parent and must be a RecycleListView, or the cast
            // throws.
            val layout = params.inflater.inflate(controller.listLayout, null) as RecycleListView
            val listAdapter: ListAdapter

            if (params.isMultiChoice) {
                // Multi-choice builds its own adapter from items, so params.adapter is not used
                // here.
                listAdapter = AlertController6(params, params.context, controller.multiChoiceItemLayout, params.items, layout)
            } else {
                val viewId: Int
                if (params.isSingleChoice) {
                    viewId = controller.singleChoiceItemLayout
                } else {
                    viewId = controller.listItemLayout
                }

                // For single-choice and plain lists, a caller-supplied adapter wins over items,
                // and items are wrapped in an ArrayAdapter6 only when no adapter was given.
                if (params.adapter != null) {
                    listAdapter = params.adapter
                } else {
                    listAdapter = ArrayAdapter6(params.context, viewId, android.R.id.text1, params.items)
                }
            }

            controller.adapter = listAdapter
            // checkedItem is copied for every list kind, including plain lists.
            controller.checkedItem = params.checkedItem
            // The item click listener takes precedence over the checkbox listener; only one is
            // installed.
            if (params.onClickListener != null) {
                layout.onItemClickListener = ClickListener6(params, controller)
            } else if (params.onCheckboxClickListener != null) {
                layout.onItemClickListener = ClickListener7(params, layout, controller)
            }

            if (params.isSingleChoice) {
                // 1 and 2 are ListView CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE.
                layout.choiceMode = 1
            } else if (params.isMultiChoice) {
                layout.choiceMode = 2
            }

            controller.listView = layout
        }

        val view1 = params.view
        if (view1 != null) {
            controller.view = view1
            controller.hasViewSpacing = false
        }

        alert.setCancelable(params.cancelable)
        // Touching outside cancels only a cancelable dialog.
        if (params.cancelable) {
            alert.setCanceledOnTouchOutside(true)
        }

        // These two are set unconditionally, while the key listener below is set only when
        // present.
        alert.setOnCancelListener(params.onCancelListener)
        alert.setOnDismissListener(params.onDismissListener)

        val dialogInterfaceOnKeyListener = params.onKeyListener
        if (dialogInterfaceOnKeyListener != null) {
            alert.setOnKeyListener(dialogInterfaceOnKeyListener)
        }

        return alert
    }

    /**
     * The first argument is the write position. The buffer grows to the larger of twice that
     * position and position + minCapacity. Because the test is <=, a buffer that would end up
     * exactly full also grows. For example, position 10 and minCapacity 3 grow a 13-slot buffer to
     * 20, while a 14-slot buffer stays.
     */
    fun ensureCapacity(capacity: Int, minCapacity: Int) {
        val tempCapacity = capacity + minCapacity
        // target must already hold a CharArray before the first write in any writer method.
        val sourceArray = this.target as CharArray

        if (sourceArray.size <= tempCapacity) {
            val newCapacity = if ((capacity * 2) < tempCapacity) tempCapacity else capacity * 2
            // copyOf keeps everything already written and fills the new slots with the null
            // character.
            this.target = sourceArray.copyOf(newCapacity)
        }
    }

    /**
     * Only this access to closedEmptyToken is synchronized.
     */
    @Synchronized
    fun increment() {
        this.closedEmptyToken++
    }

    operator fun get(index: Int): Long {
        // Bounds are checked against the filled count, not the array length.
        if (index < 0 || index >= this.closedEmptyToken) {
            throw IndexOutOfBoundsException("Invalid index " + index + ", size is " + this.closedEmptyToken)
        }

        // The array keeps its own bounds too, so with the 32-slot array of variant 10 an index of
        // 32 or more throws ArrayIndexOutOfBoundsException even when it is below closedEmptyToken.
        return (this.target as LongArray)[index]
    }

    /**
     * When closedEmptyToken is the write position into the CharArray, variant 8 returns exactly
     * the text written so far.
     */
    override fun toString(): String {
        when (this.removedTaskToken) {
            // Only variant 8 renders the first closedEmptyToken characters of its buffer.
            8 -> return String(this.target as CharArray, 0, this.closedEmptyToken)
            else -> return super.toString()
        }
    }

    /**
     * Reads one JSON value, starting from a peek at the next token rather than consuming it. Token
     * 1 or 0 goes to readValue, 6 goes to the object loop below and 8 goes to readArray, and
     * member and element values come back through buildBlock, so the recursion is mutual.
     */
    fun buildBlock(): JsonNode {
        val jsonReader = this.target as JsonReader
        val token = jsonReader.peekToken()

        if (token.toInt() == 1) {
            return readValue(true)
        }
        if (token.toInt() == 0) {
            return readValue(false)
        }
        if (token.toInt() == 6) {
            // For example, starting from 0, the 200th nested object is read by readObject in the
            // deep branch, and objects inside it no longer change closedEmptyToken.
            val result: JsonNode

            // closedEmptyToken counts open objects here. When it reaches 200, reading switches to
            // DeepRecursiveFunction. The count is restored after either branch.
            if (++this.closedEmptyToken != 200) {
                var next = jsonReader.expectToken(6)

                // Check leading commas in the very beginning
                if (jsonReader.peekToken().toInt() == 4) {
                    jsonReader.fail("Unexpected leading comma")
                }

                val block = LinkedHashMap<String, JsonNode>()

                // With a duplicate key, the later value replaces the earlier one and keeps the
                // first key's position.
                while (jsonReader.canConsumeValue()) {
                    val key = jsonReader.consumeString()
                    jsonReader.expectToken(5)
                    // The member value is read by a nested buildBlock call that consumes the whole
                    // value, so the next token is the comma or the closing brace.
                    block[key] = buildBlock()
                    next = jsonReader.nextToken()

                    if (next.toInt() == 4) continue
                    if (next.toInt() != 7) {
                        jsonReader.fail("Expected end of the object or comma")
                    }
                    break
                }

                // Consume closing bracket if needed
                if (next.toInt() == 6) {
                    // Token is still 6 only when no member was read. A loop that ended on 7 has
                    // already consumed the brace.
                    jsonReader.expectToken(7)
                } else if (next.toInt() == 4) {
                    jsonReader.fail("Unexpected trailing comma")
                }

                result = JsonObjectNode(block)
            } else {
                // Deeply nested objects are read on the heap instead of the call stack
                result = DeepRecursiveFunction<Unit, JsonNode> { readObject() }.invoke(Unit)
            }

            // Restoring the count after either branch lets the next sibling object start from the
            // same depth.
            this.closedEmptyToken--

            return result
        }
        // Any token other than 1, 0, 6 or 8 cannot start a value.
        if (token.toInt() != 8) {
            jsonReader.fail("Cannot begin reading element, unexpected token: $token")
        }

        return readArray()
    }

    fun readArray(): JsonArrayNode {
        val jsonReader = this.target as JsonReader
        // The opening bracket is consumed with nextToken, because buildBlock has already peeked
        // token 8.
        var token = jsonReader.nextToken()

        if (jsonReader.peekToken().toInt() == 4) {
            jsonReader.fail("Unexpected leading comma")
        }

        val list = ArrayList<JsonNode>()

        while (jsonReader.canConsumeValue()) {
            // Array nesting does not change closedEmptyToken, so only nested objects count toward
            // the depth of 200.
            list.add(buildBlock())
            token = jsonReader.nextToken()

            if (token.toInt() != 4) {
                val fromClosedBracket = token.toInt() == 9
                val position = jsonReader.currentPosition

                // Unlike the object loop, a 9 does not break out here, and the loop continues only
                // while canConsumeValue reports another value.
                if (!fromClosedBracket) {
                    jsonReader.fail("Expected end of the array or comma", position)
                }
            }
        }

        if (token.toInt() == 8) {
            // Token is still 8 only for an empty array.
            jsonReader.expectToken(9)
        } else if (token.toInt() == 4) {
            jsonReader.fail("Unexpected trailing comma")
        }

        return JsonArrayNode(list)
    }

    /**
     * Reads a variable-length integer whose total length is the number of leading zero bits in the
     * first byte plus one. It clears that marker bit and appends each following byte big-endian.
     * For example, 0x41 has one leading zero, so one more byte follows. With 0x02 the result is (1
     * shl 8) + 2 = 258, and closedEmptyToken rises by 2.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun readVarint(bt: ReadableInput): Long {
        val buffer = this.target as ByteArrayBuffer
        var index = 0
        bt.readFully(buffer.data, 0, 1, false)

        val first = buffer.data[0].toInt() and 255
        // A zero first byte has no marker bit, so the loop below could not end. Long.MIN_VALUE is
        // returned and no byte count is added.
        if (first == 0) {
            return Long.MIN_VALUE
        }

        var mask = 128
        var extraBytes = 0
        while ((first and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }

        var value = first and mask.inv()
        // For a one-byte value extraBytes is 0, so readFully is called with a length of 0.
        bt.readFully(buffer.data, 1, extraBytes, false)

        while (index < extraBytes) {
            index++
            value = (buffer.data[index].toInt() and 255) + (value shl 8)
        }

        // closedEmptyToken keeps a running total of bytes consumed across calls, counting the
        // first byte and the extra ones.
        this.closedEmptyToken = extraBytes + 1 + this.closedEmptyToken

        return value.toLong()
    }

    fun readValue(isString: Boolean): JsonPrimitiveNode {
        val jsonReader = this.target as JsonReader
        // Quoted tokens are read with consumeString and unquoted ones, such as numbers or true,
        // with consumeStringLenient. The literal keeps the raw text and the isString flag.
        val s = if (!isString) jsonReader.consumeStringLenient() else jsonReader.consumeString()

        // Only an unquoted null becomes JsonNullNode. A quoted "null" stays a string literal.
        if (!isString && s == "null") {
            return JsonNullNode
        }

        return JsonLiteralNode(s, isString)
    }

    fun add(item: PoolItem) {
        var count = this.closedEmptyToken
        val items = this.target as Array<Any?>
        // Once the array is full, further items are dropped.
        if (count < items.size) {
            items[count] = item
            count++
            this.closedEmptyToken = count
        }
    }

    /**
     * Variant 19 asks the billing override service for the operation named by closedEmptyToken and
     * hands the reply to listener through BillingOverrideCallback. Every other variant asks the
     * BillingConnection to reconnect with a ReconnectCallback, passing closedEmptyToken along.
     */
    override fun zza(listener: zzp): Any {
        when (this.removedTaskToken) {
            19 -> {
                val billingClient = this.target as BillingClientWrapper
                // closedEmptyToken is the operation code here, set when the object was built.
                val method = this.closedEmptyToken

                try {
                    val service = billingClient.overrideService ?: throw NullPointerException()
                    // Codes 2 to 6 map to named operations. Any other code is reported as
                    // QUERY_PRODUCT_DETAILS_ASYNC.
                    service.zza(billingClient.appContext.packageName, when (method) {
                        2 -> "LAUNCH_BILLING_FLOW"
                        3 -> "ACKNOWLEDGE_PURCHASE"
                        4 -> "CONSUME_ASYNC"
                        5 -> "IS_FEATURE_SUPPORTED"
                        6 -> "START_CONNECTION"
                        else -> "QUERY_PRODUCT_DETAILS_ASYNC"
                    }, BillingOverrideCallback(listener))
                } catch (e: Exception) {
                    // Any failure, including a missing service, is logged, and the listener still
                    // gets zzb(0).
                    billingClient.logFailure(28, PurchaseConstants.ERROR_RESULT, zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION)
                    zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", e)
                    listener.zzb(0)
                }

                // The returned string only labels the call.
                return "billingOverrideService.getBillingOverride"
            }
            else -> {
                val client = this.target as BillingConnection
                // The outcome of the reconnect reaches listener through ReconnectCallback, and the
                // returned string is only a label.
                client.scheduleReconnect(ReconnectCallback(client, listener), this.closedEmptyToken)

                return "reconnectIfNeeded"
            }
        }
    }

    companion object {
        @JvmStatic
        fun createDefault(): MenuCallbackLib {
            // closedEmptyToken stays 0, and getCodecSelectorHolder pairs it with
            // IntegerEncoding.DEFAULT.
            val builder = MenuCallbackLib(2, false)
            builder.target = IntegerEncoding.DEFAULT
            return builder
        }
    }
}
