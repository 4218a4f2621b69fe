/*
 * Gathers standalone helpers that share no state except the LayoutGroup id counter. The JSON error
 * builders pass their input through truncateAround, so messages show only a window of text near
 * the failing offset. binarySearchIndex finds the segment covering a byte offset, and computeDiff
 * runs a Myers search meeting in the middle that splits ranges around each snake and returns
 * sorted diagonals. findOrCreateGroup recursively puts layout widgets into horizontal or vertical
 * groups by following their anchors. The other members pick a helper by API level, score QR matrix
 * runs, log queue tasks, find a system emoji font provider, build a coroutine-backed iterator,
 * suspend until a producer channel closes, and start a pass search that reports through a
 * listener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

// Library internals that were merged into AppUtils2.kt (kotlinx serialization JSON errors, okio
// segment search, DiffUtil, ConstraintLayout grouping and sizing, multidex installers, QR mask
// penalty, OkHttp task logging, emoji font config, coroutine iterator). Nothing in the app calls
// them; they stay out of the build until those internals exist.

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.talnotor.iss_free.R
import com.talnotor.iss_free.entity.Pass
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.internal.JsonDecodingException
import kotlinx.serialization.json.internal.JsonEncodingException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

object AppUtils2Lib {
        // App helpers of AppUtils2.kt that nothing in the tree calls and whose classes the tree
        // lacks: Preconditions3.prepare/initialize, TaskRunnable2 kind 29, RequestImpl (the next-pass listener).
        @JvmStatic
        fun tryInitSafely(context: Context) {
            try {
                // prepare runs before initialize. A failure in either is recorded and never
                // thrown.
                Preconditions3.prepare()
                Preconditions3.initialize(context)
            } catch (e: Exception) {
                // Only Exception is caught, so an Error thrown by prepare or initialize still
                // propagates.
                CrashReporter.getInstance().recordException(e)
            }
        }

        @JvmStatic
        fun runOnUiSafely(activity: Activity?) {
            // A null or finishing activity gets nothing posted, so the runnable is never queued on
            // an activity that is shutting down.
            if (activity == null || activity.isFinishing) return
            activity.runOnUiThread(TaskRunnable2(activity, 29))
        }

        /**
         * Starts a visible-pass search and returns nothing. Any outcome reaches callback only
         * through the RequestImpl listener attached to the pass helper.
         */
        @JvmStatic
        fun startTpl(context: Context, lat: Double?, lng: Double?, callback: EventListCallback?) {
            // The altitude is always 0.0 here.
            val alt: Double? = 0.0
            try {
                // The two one-element boolean arrays act as mutable flags shared by reference with
                // RequestImpl, which receives them together with the list and the helper.
                val futureAlarmsOld: MutableList<Pass> = mutableListOf()
                val handled = booleanArrayOf(false)
                val notified = booleanArrayOf(false)
                val passHelper = TlePassHelper()
                // Coordinates are passed as text, so a null lat or lng arrives as the string
                // "null".
                passHelper.init2(context, lat.toString(), lng.toString(), alt.toString())

                val listener = RequestImpl(handled, notified, callback, futureAlarmsOld, passHelper)

                // The listener is attached before findVisiblePasses so that results can reach it.
                // When tleHelper is null, both steps are skipped and callback hears nothing.
                passHelper.tleHelper?.let { it.listener = listener }
                // count is always 20, because it is parsed from a constant string.
                val count = "20".toInt()
                passHelper.tleHelper?.let { it.findVisiblePasses(20, count.toDouble()) }

            } catch (e: Exception) {
                // Any Exception raised while setting up or starting the search is reported and
                // swallowed, so callback is not told about it here.
                CrashReporter.getInstance().recordException(e)
            }
        }

        @JvmStatic
        fun buildDescriptor(block: YieldBlock): YieldIterator {
            val iterator = YieldIterator()
            // The iterator is both the receiver and the completion of the coroutine.
            iterator.nextStep = Logger3.createCoroutineUnintercepted(block, iterator, iterator)
            return iterator
        }

        @JvmStatic
        fun truncateAround(sequence: CharSequence, index: Int): CharSequence {
            val MAX_LENGTH = 200
            val ELLIPSIS = "....."
            val POINTER_WINDOW_SIZE = 30
            // Input shorter than 200 characters is returned whole.
            if (sequence.length < MAX_LENGTH) return sequence
            // An index of -1 means there is no position, so only the last 60 characters are kept.
            // For example, length 250 gives "....." plus characters 190 to 250.
            return if (index == -1) {
                val start = sequence.length - POINTER_WINDOW_SIZE * 2
                if (start > 0) ELLIPSIS + sequence.subSequence(start, sequence.length)
                else sequence // no need to truncate if suffix is too short
            } else {
                // Thirty characters are kept on each side of index, and each ellipsis is dropped
                // when that side reaches the text edge. For example, index 100 of 250 gives
                // "....." + chars 70–130 + ".....", while index 10 gives chars 0–40 + ".....".
                val start = index - POINTER_WINDOW_SIZE
                val end = index + POINTER_WINDOW_SIZE
                val prefix = if (start <= 0) "" else ELLIPSIS
                val suffix = if (end >= sequence.length) "" else ELLIPSIS
                // start and end are clamped to the text bounds before subSequence, so an index
                // near either edge never goes out of range.
                StringUtil.createBuilder(prefix)
                    .append(sequence.subSequence(start.coerceAtLeast(0), end.coerceAtMost(sequence.length)).toString())
                    .append(suffix)
                    .toString()
            }
        }

        /**
         * A ValueHolder3 becomes a failure result built from the value it holds; every other
         * value, null included, is returned unchanged.
         */
        @JvmStatic
        fun unwrapIfSentinel(value: Any?): Any? =
            if (value is ValueHolder3) ResultUtils.createFailure(value.value) else value

        /**
         * Returns the index of the segment holding [k]: a binary search for k + 1 in the
         * directory, falling back to the insertion point when it is not found.
         */
        @JvmStatic
        fun binarySearchIndex(bytes: SegmentedBytes, k: Int): Int {
            // Searching for k + 1 makes the result the index of the first directory entry greater
            // than k, whether or not k + 1 itself is present. With [10, 20, 30], k = 30 gives 3,
            // which is segments.size.
            val target = k + 1
            val directory = bytes.directory
            var low = 0
            // Only the first segments.size entries of directory are searched.
            var high = bytes.segments.size - 1
            var result: Int
            while (true) {
                if (low > high) {
                    result = -low - 1
                    break
                }
                // ushr keeps the midpoint correct even if low + high would overflow Int.
                result = (low + high) ushr 1
                val value = directory[result]
                if (value < target) {
                    low = result + 1
                    continue
                }
                // value equals target here, so the exact match index is returned.
                if (value <= target) {
                    break
                }
                high = result - 1
            }
            // A miss leaves -(insertion point) - 1, and inv() turns it back into the insertion
            // point, the first entry above target. For example, with directory [10, 20, 30], k =
            // 14 gives 1, k = 19 also gives 1 (exact match on 20), and k = 9 gives 0.
            return if (result >= 0) result else result.inv()
        }

        @JvmStatic
        fun throwUnexpectedFloat(reader: JsonTokenReader, specialValue: Number) {
            JsonTokenReader.failWithDefaults(reader, "Unexpected special floating-point value $specialValue. By default, non-finite floating point values are prohibited because they do not conform JSON specification", 0, 2)
            throw NullPointerException()
        }

        @JvmStatic
        fun isWrapOrFixed(
            containerModeX: SizeMode,
            containerModeY: SizeMode,
            reactionModeX: SizeMode,
            reactionModeY: SizeMode
        ): Boolean {
            // Each axis accepts fixed or wrap sizes, and match-parent unless its container wraps.
            // One accepting axis is enough.
            val widthReactionOption =
                (reactionModeX == SizeMode.FIXED) ||
                        (reactionModeX == SizeMode.WRAP_CONTENT) ||
                        (reactionModeX == SizeMode.MATCH_PARENT && containerModeX != SizeMode.WRAP_CONTENT)

            val heightReactionOption =
                (reactionModeY == SizeMode.FIXED) ||
                        (reactionModeY == SizeMode.WRAP_CONTENT) ||
                        (reactionModeY == SizeMode.MATCH_PARENT && containerModeY != SizeMode.WRAP_CONTENT)

            // For example, an X of MATCH_PARENT inside a WRAP_CONTENT container rejects the width,
            // but a FIXED Y still makes the result true; the result is false only when both axes
            // reject.
            return widthReactionOption || heightReactionOption
        }


        @JvmStatic
        fun createLayoutHelper(): ClassLoaderPatcher {
            // The helper is chosen by exact API level, so levels below 21 and above 27 both take
            // the else branch.
            return when (Build.VERSION.SDK_INT) {
                21 -> InstallerFactory(2)
                22 -> InstallerFactory2(2)
                23 -> DexInstallerImpl(3)
                24 -> InstallerFactory(4)
                25 -> InstallerFactory2(4)
                26 -> InstallerFactory2(5)
                // An API 27 preview build gets the same helper as the releases after it.
                27 -> if (Build.VERSION.PREVIEW_SDK_INT != 0) {
                    InstallerFactory2(6)
                } else {
                    DexInstallerImpl(5)
                }
                else -> return InstallerFactory2(6);
            }
        }

        /**
         * An index of -1 makes truncateAround keep only the tail of the output. Once the output
         * reaches 200 characters, the message shows an ellipsis followed by its last 60
         * characters.
         */
        @JvmStatic
        fun unexpectedFloatError(output: String, value: Number): JsonEncodingException {
            return JsonEncodingException(
                "Unexpected special floating-point value $value. By default, non-finite floating point values are prohibited because they do not conform JSON specification." +
                        " It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                        "Current output: ${truncateAround(output, -1)}"

            )
        }

        /**
         * The message names the key descriptor's serialName and kind. The exception is returned
         * here, not thrown.
         */
        @JvmStatic
        fun mapKeyError(
            keyDescriptor: SerialDescriptor
        ): JsonEncodingException = JsonEncodingException("Value of type '" + keyDescriptor.serialName + "' can't be used in JSON as a key in the map. " +
                "It should have either primitive or enum kind, but its kind is '" + keyDescriptor.kind + "'.\n" +
                "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.")

        @JvmStatic
        fun unexpectedTokenError(index: Int, message: String): JsonDecodingException {
            // A negative index means there is no position, and the message is used as is.
            val m = if (index >= 0) {
                "Unexpected JSON token at offset ${index}: $message"  // Prepend message with token position
            } else {
                message
            }

            // For example, index 5 with message "x" gives "Unexpected JSON token at offset 5: x",
            // while index -1 gives just "x".
            return JsonDecodingException(m)
        }

        /**
         * pos is used both as the reported offset and as the window centre, so a pos of -1 drops
         * the offset prefix and shows only the tail of the input.
         */
        @JvmStatic
        fun decodingError(message: String, input: CharSequence, pos: Int): JsonDecodingException {
            // The input is shown as up to 30 characters on each side of pos.
            return unexpectedTokenError(pos, message + "\nJSON input: "+
                    "${truncateAround(input, pos)}")
        }

        /**
         * For example, queue Q with the message "starting" logs "Q starting", then 14 spaces of
         * padding, then ": " and the task name.
         */
        @JvmStatic
        fun logTask(task: BackgroundTask, queue: BackgroundTaskQueue, message: String) {
            // The message is padded to 22 characters so the task names line up.
            BackgroundTaskRunner.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
        }

        /** Penalty for runs of five or more equal modules in a row (or column) of the matrix. */
        @JvmStatic
        fun runPenalty(matrix: QrByteMatrix, isHorizontal: Boolean): Int {
            var innerLimit = matrix.width
            val height = matrix.height
            // Horizontal scans walk rows and read along each row. Vertical scans swap the two
            // limits and walk columns.
            val outerLimit = if (isHorizontal) height else innerLimit
            if (!isHorizontal) {
                innerLimit = height
            }
            var penalty = 0
            for (i in 0 until outerLimit) {
                // prevBit and numSame are reset for every line, so a run never carries over from
                // the end of one row or column into the next.
                var prevBit: Byte = -1
                var numSame = 0
                for (j in 0 until innerLimit) {
                    @Suppress("UNCHECKED_CAST")
                    val array = matrix.bytes as Array<ByteArray>
                    // The byte grid is indexed [row][column], so the vertical scan reads
                    // array[j][i] to walk down column i.
                    val bit = if (isHorizontal) array[i][j] else array[j][i]
                    if (bit == prevBit) {
                        numSame++
                    } else {
                        if (numSame >= 5) {
                            // A run of n equal modules with n ≥ 5 adds n - 2, so 5 adds 3 and 6
                            // adds 4.
                            penalty += numSame - 2
                        }
                        prevBit = bit
                        numSame = 1
                    }
                }
                // A run that reaches the end of the line is never closed by a different bit, so it
                // is scored here.
                if (numSame >= 5) {
                    penalty += numSame - 2
                }
            }
            // For example, a row reading 0000011111 scores 6. The five 0s add 3 when the first 1
            // closes their run, and the five 1s add 3 at the end of the row.
            return penalty
        }

        /** Suspends until the producer channel is closed, then runs [onClose]. */
        @JvmStatic
        suspend fun awaitClose(scope: ChannelProducerScope, onClose: ZeroArgFunction) {
            // The call is accepted only when the current Job is the producer scope itself.
            if (coroutineContext[JobElement.KEY] !== scope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // The coroutine stays suspended until the channel's close callback resumes it, or
                // until it is cancelled.
                suspendCancellableCoroutine<Unit> { continuation ->
                    (scope as ProducerChannel).invokeOnClose(ResumeAction(continuation, 7))
                }
            } finally {
                // Because this is in finally, onClose runs after a normal close and after
                // cancellation alike.
                onClose.invoke()
            }
        }

        /** Myers diff over the callback's two lists, meeting forward and backward searches in the middle. */
        @JvmStatic
         fun computeDiff(callback: DiffCallback): DiffOutcome {
            // Both sizes are read from the callback once. areItemsTheSame is later called with an
            // old-list index x and a new-list index y.
            val oldListSize: Int = callback.oldListSize
            val newListSize: Int = callback.newListSize
            val outResults = ArrayList<DiffDiagonal>()

            // ranges still to be split, processed from the end of the list
            val rangesToCheck = ArrayList<DiffRange>()
            // The first range covers both lists whole, and every later range is a part of it lying
            // before or after a snake.
            val by = DiffRange()
            by.oldStart = 0
            by.oldEnd = oldListSize
            by.newStart = 0
            by.newEnd = newListSize
            rangesToCheck.add(by)

            // The array is sized to an odd count so that every diagonal from -max to max fits
            // around offset. For example, sizes 3 and 4 give (3 + 4 + 1) / 2 * 2 + 1 = 9 slots
            // with offset 4, covering diagonals -4 to 4.
            val maxDiagonalSize = (oldListSize + newListSize + 1) /2*2+1
            // each of the forward and backward searches requires an array of maxDiagonalSize,
            // indexed by diagonal plus offset
            val vDown = IntArray(maxDiagonalSize)
            // offset maps diagonal k to index k + offset, so negative diagonals land inside the
            // arrays.
            val offset = maxDiagonalSize/2
            val vUp = IntArray(maxDiagonalSize)

            // Ranges that yielded no snake are kept here and reused as left parts, which avoids
            // allocating a new DiffRange for every split.
            val emptySnakesPool = ArrayList<DiffRange>()

            // Ranges are taken from the end of the list. Each split adds at most two smaller
            // ranges, so the loop ends once every remaining range yields no snake.
            while (!rangesToCheck.isEmpty()) {
                val range = rangesToCheck.removeAt(rangesToCheck.size-1)
                val snake: DiffSnake? = run search@{
                    if (range.oldSize() >= 1 && range.newSize() >= 1) {
                        val oldSize = range.oldSize()
                        // At most half the combined size is searched in rounds of d, because the
                        // forward and backward passes meet within that bound. For example, old
                        // size 3 and new size 4 give (4 + 3 + 1) / 2 = 4 rounds.
                        val max = (range.newSize() + oldSize + 1) / 2
                        // These seeds make the first step at d = 0, k = 0 read diagonal 1 and
                        // start exactly at oldStart going forward and at oldEnd going backward.
                        vDown[1 + offset] = range.oldStart
                        vUp[1 + offset] = range.oldEnd
                        // Round d looks at paths with d edits on diagonals -d to d in steps of 2,
                        // first forward from the range start and then backward from its end.
                        for (d in 0 until max) {
                            // forward search
                            val checkForSnake = Math.abs(range.oldSize() - range.newSize()) % 2 == 1
                            val delta = range.oldSize() - range.newSize()
                            var k = -d
                            while (k <= d) {
                                val startX: Int
                                var x: Int
                                // A step comes from diagonal k - 1 (one step right, x + 1) when
                                // that diagonal reached further than k + 1. At the edges -d and d
                                // only one neighbour exists.
                                if (k != -d && (k == d || vDown[k + 1 + offset] <= vDown[k - 1 + offset])) {
                                    startX = vDown[k - 1 + offset]
                                    x = startX + 1
                                } else {
                                    startX = vDown[k + 1 + offset]
                                    x = startX
                                }
                                // The diagonal is measured from the range origin, k = (x -
                                // oldStart) - (y - newStart), so y follows from x and k.
                                var y = x - range.oldStart + range.newStart - k
                                // When x did not move, the step into this diagonal was vertical.
                                // startY then points one row back so that the snake includes that
                                // step.
                                val startY = if (d != 0 && x == startX) y - 1 else y
                                // The snake follows equal items diagonally as far as both ranges
                                // allow, with each match advancing x and y together.
                                while (x < range.oldEnd && y < range.newEnd && callback.areItemsTheSame(x, y)) {
                                    x++
                                    y++
                                }
                                // For each diagonal, vDown holds the furthest x the forward pass
                                // has reached.
                                vDown[k + offset] = x
                                if (checkForSnake) {
                                    val backwardK = delta - k
                                    // backwardK is the same diagonal seen from the backward pass.
                                    // Only diagonals the backward pass filled in the previous
                                    // round (-d + 1 to d - 1) are compared.
                                    if (backwardK >= -d + 1 && backwardK <= d - 1 && vUp[backwardK + offset] <= x) {
                                        val found = DiffSnake()
                                        found.startX = startX
                                        found.startY = startY
                                        found.endX = x
                                        found.endY = y
                                        found.reverse = false
                                        return@search found
                                    }
                                }
                                k += 2
                            }

                            // backward search
                            val checkBackward = (range.oldSize() - range.newSize()) % 2 == 0
                            val deltaBackward = range.oldSize() - range.newSize()
                            k = -d
                            while (k <= d) {
                                val startX: Int
                                var x: Int
                                // The backward pass mirrors the forward choice. It prefers the
                                // neighbour that reached the smaller x, and stepping from k - 1
                                // moves one more place left.
                                if (k != -d && (k == d || vUp[k + 1 + offset] >= vUp[k - 1 + offset])) {
                                    startX = vUp[k - 1 + offset]
                                    x = startX - 1
                                } else {
                                    startX = vUp[k + 1 + offset]
                                    x = startX
                                }
                                // In backward coordinates k is measured from the range end, so y
                                // is derived from oldEnd and newEnd.
                                var y = range.newEnd - (range.oldEnd - x - k)
                                // When the step into this diagonal was vertical, startY is one row
                                // below y, so the end of the backward snake includes that step.
                                val startY = if (d != 0 && x == startX) y + 1 else y
                                while (x > range.oldStart && y > range.newStart && callback.areItemsTheSame(x - 1, y - 1)) {
                                    x--
                                    y--
                                }
                                // For each diagonal, vUp holds the smallest x the backward pass
                                // has reached.
                                vUp[k + offset] = x
                                if (checkBackward) {
                                    val forwardK = deltaBackward - k
                                    // Here the forward diagonals from this same round (-d to d)
                                    // are already filled, so the bounds are inclusive.
                                    if (forwardK >= -d && forwardK <= d && vDown[forwardK + offset] >= x) {
                                        val found = DiffSnake()
                                        // A reverse snake is stored from its low end (x, y) up to
                                        // where the backward step began, so snakes from both
                                        // passes run in the forward direction.
                                        found.startX = x
                                        found.startY = y
                                        found.endX = startX
                                        found.endY = startY
                                        found.reverse = true
                                        return@search found
                                    }
                                }
                                k += 2
                            }
                        }
                    }
                    // There is no snake when either side of the range is empty or when no overlap
                    // was found within max rounds.
                    null
                }


                if (snake!=null) {
                    // A snake of length zero is only a single insert or delete step. No diagonal
                    // is recorded, but the range is still split around it.
                    if (snake.diagonalSize() > 0) {
                        // diagonal has a length, add it to our list
                        val endY = snake.endY
                        val startY = snake.startY
                        val yDiff = endY - startY
                        val endX = snake.endX
                        val startX = snake.startX
                        val xDiff = endX - startX

                        outResults.add(
                            when {
                                // If the snake began with one insert or delete, the matching
                                // diagonal starts one past that step: y + 1 when the extra step
                                // was vertical, x + 1 when it was horizontal. A reverse snake has
                                // its extra step at the end, so its start stays as is.
                                yDiff == xDiff -> DiffDiagonal(startX, startY, xDiff)
                                snake.reverse -> DiffDiagonal(startX, startY, snake.diagonalSize())
                                // Example: a forward snake from (2, 3) to (5, 7) has a yDiff of 4
                                // and an xDiff of 3, so its diagonal starts at (2, 4), after the
                                // one vertical step.
                                yDiff > xDiff -> DiffDiagonal(startX, startY + 1, snake.diagonalSize())
                                else -> DiffDiagonal(startX + 1, startY, snake.diagonalSize())
                            }
                        )
                    }

                    // now we need to add new ranges by dividing the current range into two
                    val left = if (emptySnakesPool.isEmpty()) DiffRange() else emptySnakesPool.removeAt(emptySnakesPool.size-1)
                    left.oldStart = range.oldStart
                    left.newStart = range.newStart
                    left.oldEnd = snake.startX
                    left.newEnd = snake.startY
                    rangesToCheck.add(left)
                    // The popped range object itself becomes the right part, running from the
                    // snake end to the original range end.
                    val right = range
                    right.oldEnd = range.oldEnd
                    right.newEnd = range.newEnd
                    right.oldStart = snake.endX
                    right.newStart = snake.endY
                    // Both parts are pushed with the right part last, so the right part is split
                    // next, because ranges are taken from the end of the list.
                    rangesToCheck.add(right)

                } else {
                    // A range without a snake adds nothing to outResults; its object only waits in
                    // the pool for reuse.
                    emptySnakesPool.add(range)
                }
            }
            // Diagonals are collected in the order the ranges were split, not by their position,
            // so they are sorted before DiffOutcome receives them.
            Collections.sort(outResults, sentinel)

            // vDown and vUp are passed on together with the diagonals, in the state the last
            // search left them.
            return DiffOutcome(callback, outResults, vDown, vUp)
        }

        @JvmStatic
        fun createEmojiConfig(context: Context): FontEmojiConfig? {
            val signatureHelper: EmojiDeleteHelper
            // Signatures are read through a different helper before API 28.
            if (Build.VERSION.SDK_INT < 28) {
                signatureHelper = EmojiDeleteHelper(10)
            } else {
                signatureHelper = EmojiSignatureHelper28(10)
            }

            val packageManager = context.packageManager
            // checkNotNull fails with the given message when the context has no package manager.
            PreconditionUtil.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            // The candidates are the content providers that answer the LOAD_EMOJI_FONT action;
            // flags of 0 add no extra query options.
            val query = packageManager.queryIntentContentProviders(
                Intent(
                    "androidx.content.action.LOAD_EMOJI_FONT"
                ), 0
            )
            var providerInfo: ProviderInfo? = null
            val iterator: Iterator<ResolveInfo> = query.iterator()
            // The first provider, in query order, whose applicationInfo has the system flag is
            // taken. Entries without providerInfo or applicationInfo are skipped.
            while (iterator.hasNext()) {
                val resolveInfo = iterator.next()
                val candidate = resolveInfo.providerInfo
                if (candidate == null) {
                    continue
                }
                val applicationInfo = candidate.applicationInfo
                if (applicationInfo == null) {
                    continue
                }
                // only a provider from a system app is accepted
                if ((applicationInfo.flags and 1) == 1) {
                    providerInfo = candidate
                    break
                }
            }

            var fontRequest: RequestImpl? = null
            if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    // If reading the signatures throws NameNotFoundException, the exception is
                    // logged through Log.wtf and fontRequest stays null, so null is returned.
                    val signatures = signatureHelper.getSignatures(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }

                    // All signatures of the provider package form one certificate set.
                    fontRequest = RequestImpl(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates))
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    fontRequest = null
                }
            }
            if (fontRequest != null) {
                // The font request is wrapped in a FontMetadataLoader bound to context, and that
                // loader is wrapped in the returned FontEmojiConfig.
                return FontEmojiConfig(
                    FontMetadataLoader(
                        context,
                        fontRequest
                    )
                )
            }
            // Null means no system emoji font provider was found or its signatures could not be
            // read.
            return null
        }
        @JvmStatic
        fun findOrCreateGroup(
            widget: LayoutWidget,
            orientation: Int,
            groups: ArrayList<LayoutGroup>,
            currentWidget: LayoutGroup?
        ): LayoutGroup? {
            var currentWidget = currentWidget
            // Orientation 0 reads the widget's horizontal group id and any other value reads its
            // vertical one; -1 means the widget has no group yet.
            val groupId = if (orientation == 0) widget.horizontalGroup else widget.verticalGroup
            // The widget already belongs to a different group for this orientation, so the current
            // group is merged into that one.
            if (groupId != -1 && (currentWidget == null || groupId != currentWidget.id)) {
                // For example, reaching a widget that is in group 3 while building group 5 moves
                // group 5's widgets into group 3, removes group 5 from groups, and continues with
                // group 3. If no listed group has that id, currentWidget is left as it was.
                for (i in groups.indices) {
                    val g = groups[i]
                    if (g.id == groupId) {
                        // move it to that new group...
                        if (currentWidget != null) {
                            currentWidget.moveTo(orientation, g)
                            // Once its widgets have moved, the emptied group is removed from the
                            // list.
                            groups.remove(currentWidget)
                        }
                        // From here on, the widget is added to the group it already named.
                        currentWidget = g
                        break
                    }
                }
            } else if (groupId != -1) {
                // the current group is already correct
                return currentWidget
            }

            // the id hasn't been found, we create a new group.
            if (currentWidget == null) {
                // A helper widget with no group of its own joins the group of its first member
                // that has one for this orientation.
                if (widget is LayoutHelperWidget) {
                    val helper = widget
                    var id = -1
                    for (i in 0 until helper.widgetsCount) {
                        val guideline = helper.widgets[i]
                        if (orientation == 0 && guideline.horizontalGroup != -1) {
                            id = guideline.horizontalGroup
                            break
                        }
                        if (orientation == 1 && guideline.verticalGroup != -1) {
                            id = guideline.verticalGroup
                            break
                        }
                    }
                    if (id != -1) {
                        var group: LayoutGroup? = null
                        for (i in groups.indices) {
                            val g = groups[i]
                            if (g.id == id) {
                                group = g
                                break
                            }
                        }
                        // If no listed group has the helper's id, currentWidget stays null and a
                        // new group is made below.
                        currentWidget = group
                    }
                }
                if (currentWidget == null) {
                    currentWidget = LayoutGroup()
                    currentWidget.widgets = ArrayList()
                    currentWidget.results = null
                    currentWidget.moveTarget = -1
                    // The id comes from a counter shared by all groups.
                    currentWidget.id = LayoutGroup.count++
                    currentWidget.orientation = orientation
                }
                groups.add(currentWidget)
            }
            // A widget that is already a member ends the walk here. This stops findDependents from
            // recursing through it again.
            if (currentWidget.widgets.contains(widget)) {
                return currentWidget
            }
            // The widget joins the group before its anchors are followed, so any path that leads
            // back to it stops at the contains check.
            currentWidget.widgets.add(widget)
            if (widget is LayoutGuideline) {
                val chain = widget as LayoutGuideline
                // A guideline's anchor is followed in the opposite orientation.
                chain.anchor.findDependents(if (chain.orientation == 0) 1 else 0, currentWidget, groups)
            }
            if (orientation == 0) {
                // Storing the group id on the widget lets a later call with this same group return
                // early through the groupId check at the top.
                widget.horizontalGroup = currentWidget.id

                widget.left.findDependents(orientation, currentWidget, groups) // Left in horizontal,
                widget.right.findDependents(orientation, currentWidget, groups) // Right in horizontal
            } else {
                // Vertical grouping also follows the baseline anchor, which horizontal grouping
                // does not.
                widget.verticalGroup = currentWidget.id
                widget.top.findDependents(orientation, currentWidget, groups) // Top in vertical
                widget.bottom.findDependents(orientation, currentWidget, groups) // Bottom in vertical
                widget.baseline.findDependents(orientation, currentWidget, groups) // Baseline in vertical
            }
            widget.center.findDependents(orientation, currentWidget, groups) // Center both horizontal/vertical
            return currentWidget
        }




}
