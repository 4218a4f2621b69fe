/*
 * Gathers several helpers whose constructors pick a mode and give the shared fields payload,
 * buffer, helper and count different meanings. As a text sink it encodes chars to UTF-8 into a
 * 512-byte buffer filled up to count, and flushBuffer writes that prefix to the OutputStream;
 * writeKey and writeString stage text in a growable char buffer before encoding it. As a timed
 * event source it answers lookups over cue start and end times. Other modes keep a shared IPC
 * client that numbers requests and replaces refused connections, a pipeline that links its stages,
 * per-renderer track choices, and a billing override callback.
 */
package unnamed;

import kotlin.Unit;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.cloudmessaging.zze;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzcs;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.ChatUserValue;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import java.util.Objects;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeoutException;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.serialization.json.internal.JsonEncodingException;

// Holds the AdBillingHelperLib kinds only bundled library code starts (billing internals, IPC, text sinks, cues, pipelines).
public final class AdBillingHelperLib implements TextSink, TimedEventSource, zzcs {
    /**
     * Set by each constructor to tell the configurations apart; no method checks it, so calling a
     * method meant for another configuration fails at the cast of payload, buffer or helper.
     */
    public final int mode;
    public final Object payload;
    /**
     * Shared client built by getInstance and written only under the class lock.
     */
    public static AdBillingHelperLib instance;
    /**
     * Per configuration: the byte buffer, the per-cue time pairs, the executor, the fallback
     * runnable, the FormatArray or the load target.
     */
    public Object buffer;
    /**
     * Per configuration: the char scratch buffer, the sorted times, the current IpcConnection, the
     * billing logger, the last stage success, the detection request or the coroutine context.
     */
    public Object helper;
    /**
     * Per configuration: the bytes waiting in the byte buffer, the number of cues, the next IPC
     * id, the billing index or the number of renderers.
     */
    public int count;

    /**
     * index goes to count and is later passed to the logger; the runnable goes to buffer as the
     * fallback that zzb and zza run.
     */
    public AdBillingHelperLib(BillingEventLogger logger, int index, ResultConsumer consumer, Runnable runnable) {
        this.mode = 14;
        this.count = index;
        this.payload = consumer;
        this.buffer = runnable;
        // logger must be non-null; it is checked before it is stored.
        Objects.requireNonNull(logger);
        this.helper = logger;
    }

    /**
     * count keeps its default 0, so the byte buffer starts empty and a flush before any write
     * sends nothing.
     */
    public AdBillingHelperLib(OutputStream outputStream) {
        this.mode = 3;
        this.payload = outputStream;
        // Bytes collect 512 at a time before reaching the stream. The 128-char buffer grows on
        // demand through ensureCapacity.
        this.buffer = ZeroIntValue.ZERO.takeBytes(512);
        this.helper = CharBufferPool.shared.takeChars(128);
    }

    public AdBillingHelperLib(ArrayList cues) {
        this.mode = 11;
        this.payload = cues;
        // buffer keeps each cue's start and end in cue order, while helper keeps all times sorted.
        // Cues [0,5] and [2,3] give {0,5,2,3} and {0,2,3,5}.
        int size = cues.size();
        this.count = size;
        // Two slots per cue, start then end, so cue i sits at i * 2 and i * 2 + 1.
        this.buffer = new long[size * 2];
        for (int i = 0; i < this.count; i++) {
            TimedTextCue cue = (TimedTextCue) cues.get(i);
            long[] times = (long[]) this.buffer;
            int index = i * 2;
            times[index] = cue.startTimeUs;
            times[index + 1] = cue.endTimeUs;
        }
        long[] times = (long[]) this.buffer;
        // Sorting a copy keeps buffer in cue order for getEventsAt, which finds cue i by its
        // position, while findIndexFor and getTimestamp search the sorted copy in helper.
        long[] sortedTimes = Arrays.copyOf(times, times.length);
        this.helper = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    public AdBillingHelperLib(Loader loader, int index, LoadTarget loadTarget, CoroutineContextLike coroutineContextLike) {
        this.mode = 7;
        this.payload = loader;
        this.count = index;
        this.buffer = loadTarget;
        this.helper = coroutineContextLike;
    }

    public AdBillingHelperLib(String name, List stages) {
        this.mode = 6;
        this.payload = stages;
        this.buffer = new PipelineTag(ErrorLogger.enclose(')', "Pipeline(", name), 8);
        this.helper = new StageSuccess(Unit.INSTANCE);
        Iterable iterable = (Iterable) stages;
        // A null stage list fails this check before any stage is wired.
        Preconditions3.checkParameterNotNull(iterable, "<this>");
        Iterator iterator = iterable.iterator();
        // Pairs each stage with the one that follows it
        Object pairs;
        if (!iterator.hasNext()) {
            pairs = EmptyItems.INSTANCE;
        } else {
            ArrayList list = new ArrayList<>();
            // The first stage seeds previous, and each later stage both ends one pair and starts
            // the next.
            Object previous = iterator.next();
            while (iterator.hasNext()) {
                Object current = iterator.next();
                list.add(new PairValue(previous, current));
                previous = current;
            }
            pairs = list;
        }
        // Each stage feeds the input of the next: [a, b, c] connects a to b and b to c. Zero or
        // one stage connects nothing.
        for (PairValue pairValue : (List<PairValue>) CollectionUtils.toList((Iterable) pairs)) {
            ((PipelineStage) pairValue.first).connect(((PipelineStage) pairValue.second).getInput());
        }
    }

    public AdBillingHelperLib(RendererSetup[] rendererSetups, TrackChoice[] trackChoices, DetectionRequest detectionRequest) {
        this.mode = 8;
        this.payload = rendererSetups;
        this.buffer = new FormatArray(trackChoices);
        this.helper = detectionRequest;
        // count holds the renderer count; hasTrack and isSameTrackAt use the same index into the
        // setups and the formats.
        this.count = rendererSetups.length;
    }

    public AdBillingHelperLib(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.mode = 0;
        // The connection gets this before the other fields below are assigned.
        this.helper = new IpcConnection(this);
        // count starts at 1, so nextId hands out ids from 1.
        this.count = 1;
        this.buffer = scheduledExecutorService;
        // Only the application context is kept, so the shared instance does not hold on to the
        // passed context.
        this.payload = context.getApplicationContext();
    }

    // Runs a stage again without the first-attempt flag when it asks for a retry
    public static StageSuccess runStage(StageSuccess value, PipelineStage stage, boolean firstAttempt) {
        StageResult result = stage.process(value, firstAttempt);
        if (result instanceof StageSuccess) {
            return (StageSuccess) result;
        }
        // Each retry adds one call frame, so the stack depth matches the number of retries in a
        // row.
        if (result instanceof StageRetry) {
            // Each retry recurses once more, now with firstAttempt false.
            return runStage(value, stage, false);
        }
        // A result other than success, retry or empty throws. StageEmpty yields null.
        if (!(result instanceof StageEmpty)) {
            throw new NoWhenBranchMatchedException();
        }
        return null;
    }

    /**
     * Lazily creates one shared instance under the class lock, with a single-thread scheduled
     * executor whose threads are named "MessengerIpcClient".
     */
    public static synchronized AdBillingHelperLib getInstance(Context context) {
        // The context only matters on the first call; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            zze.zza();
            // The unconfigurable wrapper keeps callers from reconfiguring the one-thread pool
            // through a cast to its concrete type.
            instance = new AdBillingHelperLib(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
        }
        return instance;
    }

    @Override // unnamed.TimedEventSource
    public int findIndexFor(long timeUs) {
        // Searches the sorted times in helper, so the index is a position among all starts and
        // ends, not a cue number.
        long[] times = (long[]) this.helper;
        int index = AudioUtil.binarySearchCeil(times, timeUs, false, false);
        // A search result past the last timestamp is reported as -1.
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    /**
     * Grows the char buffer until it is strictly longer than offset + extra, to at least twice the
     * offset. For example, 128 chars with offset 100 and extra 40 grows to 200.
     */
    public void ensureCapacity(int offset, int extra) {
        int required = offset + extra;
        char[] chars = (char[]) this.helper;
        // A buffer exactly as long as required still grows.
        if (chars.length > required) {
            return;
        }
        // With offset 0, as in writeKey and the first writeString call, the new length is exactly
        // required: a 200-char key grows a 128-char buffer to 200.
        char[] grown = Arrays.copyOf(chars, Math.max(required, offset * 2));
        Preconditions3.checkValueNotNull(grown, "copyOf(this, newSize)");
        this.helper = grown;
    }

    @Override // unnamed.TimedEventSource
    public long getTimestamp(int index) {
        // index must lie in [0, size()).
        Assertions2.checkArgument(index >= 0);
        // Indexes the sorted times, so index 0 is the earliest start or end of any cue.
        long[] times = (long[]) this.helper;
        Assertions2.checkArgument(index < times.length);
        return times[index];
    }

    // Cues without a position are merged into a single cue, one text per line
    @Override // unnamed.TimedEventSource
    public List getEventsAt(long timeUs) {
        TextCue firstCue = null;
        ArrayList list = null;
        SpannableStringBuilder builder = null;
        // count is the number of cues here, so each lookup scans every cue once.
        for (int i = 0; i < count; i++) {
            int index = i * 2;
            long[] times = (long[]) this.buffer;
            // Only cues with start <= timeUs < end are returned. Positioned cues keep their own
            // entries.
            if (times[index] <= timeUs) {
                index++;
                // A cue is inactive at its own end time, so with cues [0,5] and [5,9] only the
                // second is active at 5.
                if (timeUs < times[index]) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    TextCue cue = (TimedTextCue) ((ArrayList) this.payload).get(i);
                    // Float.MIN_VALUE in both line and position marks a cue with no position.
                    if (cue.line == Float.MIN_VALUE && cue.position == Float.MIN_VALUE) {
                        if (firstCue == null) {
                            firstCue = cue;
                        } else {
                            CharSequence text = (CharSequence) cue.text;
                            // The first unpositioned cue's text is copied into the builder only
                            // when a second one appears; a lone one is returned as its own object
                            // with its own times.
                            if (builder == null) {
                                builder = new SpannableStringBuilder();
                                builder.append((CharSequence) firstCue.text).append("\n").append(text);
                            } else {
                                builder.append("\n").append(text);
                            }
                        }
                    } else {
                        list.add(cue);
                    }
                }
            }
        }
        // The merged cue carries times 0 and comes after all positioned cues. A non-null builder
        // implies the list was created.
        if (builder != null) {
            list.add(new TimedTextCue(0L, 0L, builder, Float.MIN_VALUE, Float.MIN_VALUE));
        } else if (firstCue != null) {
            list.add(firstCue);
        }
        if (list != null) {
            return list;
        }
        // With no active cue, the shared immutable empty list is returned.
        return Collections.EMPTY_LIST;
    }

    public boolean hasTrack(int index) {
        // An index outside the array throws; a null entry means no track for that renderer.
        return ((RendererSetup[]) this.payload)[index] != null;
    }

    public boolean isSameTrackAt(AdBillingHelperLib other, int index) {
        // A null other never matches. Both the renderer setup and the format at index must be
        // equal.
        if (other == null) {
            return false;
        }
        // Both configurations must have at least index + 1 renderers, or the array access throws.
        return AudioUtil.areEqual(((RendererSetup[]) this.payload)[index], ((RendererSetup[]) other.payload)[index]) && AudioUtil.areEqual(((FormatArray) this.buffer).formats[index], ((FormatArray) other.buffer).formats[index]);
    }

    // Encodes the char as UTF-8; lone surrogates are written as '?'
    @Override // unnamed.TextSink
    public void writeChar(char c) {
        byte[] bytes = (byte[]) this.buffer;
        // count is the next free byte in the buffer. Each branch flushes first when fewer bytes
        // remain than it needs.
        if (c < '\u0080') {
            if (bytes.length - this.count < 1) {
                // flushBuffer writes count bytes and sets count to 0, so the whole 512-byte buffer
                // is free afterwards.
                flushBuffer();
            }
            // ASCII fits in one byte, written as the char's own value.
            bytes[this.count++] = (byte) c;
            return;
        }
        if (c < '\u0800') {
            if (bytes.length - this.count < 2) {
                flushBuffer();
            }
            // Two-byte form: 'é' (U+00E9) becomes C3 A9.
            int lead = c >> 6 | 0xc0;
            int start = this.count;
            int next = this.count = start + 1;
            bytes[start] = (byte) lead;
            this.count = start + 2;
            bytes[next] = (byte) (c & 0x3f | 0x80);
            return;
        }
        // A surrogate half cannot be encoded alone here, so it is written as '?' (63).
        if ('\ud800' <= c && c < '\ue000') {
            if (bytes.length - this.count < 1) {
                flushBuffer();
            }
            bytes[this.count++] = (byte) 63;
            return;
        }
        if (c < 65536) {
            // With count at 510 only 2 bytes remain, so a three-byte char flushes first.
            if (bytes.length - this.count < 3) {
                flushBuffer();
            }
            // Three-byte form: '€' (U+20AC) becomes E2 82 AC.
            int lead = c >> 12 | 0xe0;
            int start = this.count;
            int second = this.count = start + 1;
            bytes[start] = (byte) lead;
            int third = this.count = start + 2;
            bytes[second] = (byte) (c >> 6 & 0x3f | 0x80);
            this.count = start + 3;
            bytes[third] = (byte) (c & 0x3f | 0x80);
            return;
        }
        if (c > 1114111) {
            throw new JsonEncodingException(ErrorLogger.concatInt(c, "Unexpected code point: "));
        }
        if (bytes.length - this.count < 4) {
            flushBuffer();
        }
        int lead = c >> 18 | 0xf0;
        int start = this.count;
        int second = this.count = start + 1;
        bytes[start] = (byte) lead;
        int third = this.count = start + 2;
        bytes[second] = (byte) (c >> 12 & 0x3f | 0x80);
        int fourth = this.count = start + 3;
        bytes[third] = (byte) (c >> 6 & 0x3f | 0x80);
        this.count = start + 4;
        bytes[fourth] = (byte) (c & 0x3f | 0x80);
    }

    // Encodes the first count chars as UTF-8 into the byte buffer, flushing when it runs full
    public void writeChars(char[] chars, int count) {
        // Zero is allowed and writes nothing.
        if (count < 0) {
            throw new IllegalArgumentException("count < 0");
        }
        // count may be below chars.length, so only a prefix is encoded; this matters for the
        // scratch buffer, which is often longer than its content.
        if (count > chars.length) {
            String message = ErrorLogger.builderOf(count, "count > string.length: ", " > ").append(chars.length).toString();
            throw new IllegalArgumentException(message.toString());
        }
        int index = 0;
        while (index < count) {
            char c = chars[index];
            byte[] bytes = (byte[]) this.buffer;
            if (c < '\u0080') {
                if (bytes.length - this.count < 1) {
                    flushBuffer();
                }
                int start = this.count;
                // next is the first free byte after this one, used to bound the run below.
                int next = this.count = start + 1;
                bytes[start] = (byte) c;
                index++;
                // The ASCII run stops at count or when the byte buffer is full. After the first
                // byte, bytes.length - next bytes are free, so at most that many more chars are
                // copied before space is checked again.
                int end = Math.min(count, bytes.length - next + index);
                for (; index < end; index++) {
                    char ascii = chars[index];
                    if (ascii >= '\u0080') {
                        break;
                    }
                    bytes[this.count++] = (byte) ascii;
                }
                // continue skips the index++ at the bottom, since index already points past the
                // ASCII run.
                continue;
            }
            if (c < '\u0800') {
                if (bytes.length - this.count < 2) {
                    flushBuffer();
                }
                int lead = c >> 6 | 0xc0;
                int start = this.count;
                int second = this.count = start + 1;
                bytes[start] = (byte) lead;
                this.count = start + 2;
                bytes[second] = (byte) (c & 0x3f | 0x80);
            } else {
                if (c >= '\ud800' && c <= '\udfff') {
                    int nextIndex = index + 1;
                    char low;
                    if (nextIndex < count) {
                        low = chars[nextIndex];
                    } else {
                        // A high surrogate in the last counted position is paired with '\0'. That
                        // fails the low-surrogate test, so nothing past count is read.
                        low = '\0';
                    }
                    // Only a high surrogate followed by a low one forms a pair; a low surrogate
                    // first falls through to the '?' path.
                    if (c <= '\udbff' && '\udc00' <= low && low < '\ue000') {
                        // Combines a high and a low surrogate into one code point. For example,
                        // D83D DE00 gives ((0x3D << 10) | 0x200) + 0x10000 = 0x1F600, which is
                        // written as F0 9F 98 80.
                        int codePoint = ((c & 0x3ff) << 10 | low & 0x3ff) + 65536;
                        // The four bytes of one code point are reserved together, so a flush never
                        // splits a character across two writes.
                        if (bytes.length - this.count < 4) {
                            flushBuffer();
                        }
                        int lead = codePoint >> 18 | 0xf0;
                        int start = this.count;
                        int second = this.count = start + 1;
                        bytes[start] = (byte) lead;
                        int third = this.count = start + 2;
                        bytes[second] = (byte) (codePoint >> 12 & 0x3f | 0x80);
                        int fourth = this.count = start + 3;
                        bytes[third] = (byte) (codePoint >> 6 & 0x3f | 0x80);
                        this.count = start + 4;
                        bytes[fourth] = (byte) (codePoint & 0x3f | 0x80);
                        // Both surrogates are consumed, so index moves by two and the bottom
                        // increment is skipped.
                        index += 2;
                        continue;
                    }
                    if (bytes.length - this.count < 1) {
                        flushBuffer();
                    }
                    // An unpaired surrogate becomes a single '?' and only one char is consumed, so
                    // the char after it is encoded on its own.
                    bytes[this.count++] = (byte) 63;
                    index = nextIndex;
                    continue;
                }
                // Remaining chars from U+0800 up, outside the surrogate range, take three bytes.
                if (bytes.length - this.count < 3) {
                    flushBuffer();
                }
                int lead = c >> 12 | 0xe0;
                int start = this.count;
                int second = this.count = start + 1;
                bytes[start] = (byte) lead;
                int third = this.count = start + 2;
                bytes[second] = (byte) (c >> 6 & 0x3f | 0x80);
                this.count = start + 3;
                bytes[third] = (byte) (c & 0x3f | 0x80);
            }
            // Reached only after the two- and three-byte forms, each of which consumes one char.
            index++;
        }
    }

    @Override
    public void zzb(Object obj) {
        // obj must be a non-null Integer; null throws on unboxing.
        Integer num = (Integer) obj;
        int overrideValue = num.intValue();
        // An override value of 0 or below only runs the fallback runnable and reports nothing.
        if (overrideValue <= 0) {
            ((Runnable) this.buffer).run();
            return;
        }
        BillingEventLogger logger = (BillingEventLogger) this.helper;
        int index = this.count;
        // getClass only checks that the logger is not null.
        logger.getClass();
        ResultConsumer consumer = (ResultConsumer) this.payload;
        // A positive value becomes the billing response code, which is logged and passed to the
        // consumer.
        int responseCode = overrideValue;
        BillingResult billingResult = PurchaseConstants.create(responseCode, "Billing override value was set by a license tester.");
        zzie zzie1 = zzie.LICENSE_TESTER_BILLING_OVERRIDE;
        // The result is logged under the stored index before the consumer sees it.
        logger.logResult(index, billingResult, zzie1);
        consumer.accept(billingResult);
    }

    @Override
    public void zza(Throwable error) {
        // Timeouts and other errors are logged under different reasons, and the fallback runnable
        // runs in both cases.
        if (error instanceof TimeoutException) {
            zzie zzie1 = zzie.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT;
            BillingEventLogger logger = (BillingEventLogger) this.helper;
            // Both failures log with the fixed index 28 and the shared error result instead of
            // count.
            logger.logResult(28, PurchaseConstants.OVERRIDE_ERROR_RESULT, zzie1);
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", error);
        } else {
            zzie zzie2 = zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION;
            BillingEventLogger logger = (BillingEventLogger) this.helper;
            logger.logResult(28, PurchaseConstants.OVERRIDE_ERROR_RESULT, zzie2);
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", error);
        }
        ((Runnable) this.buffer).run();
    }

    @Override // unnamed.TextSink
    public void writeKey(String key) {
        Preconditions3.checkParameterNotNull(key, "text");
        int length = key.length();
        // The key goes out unquoted and unescaped, and its bytes stay buffered until a later
        // flush.
        ensureCapacity(0, length);
        // The array is read from helper after ensureCapacity, because growing replaces it; the
        // copy starts at index 0 and overwrites whatever was staged there before.
        key.getChars(0, length, (char[]) this.helper, 0);
        writeChars((char[]) this.helper, length);
    }

    @Override // unnamed.TextSink
    public void writeLong(long value) {
        // The digits and a possible minus sign are ASCII, so each char becomes one byte.
        writeKey(String.valueOf(value));
    }

    // Writes the value as a quoted JSON string, escaping characters as needed
    @Override // unnamed.TextSink
    public void writeString(String value) {
        boolean needsEscape;
        Preconditions3.checkParameterNotNull(value, "text");
        // Reserves the value plus both quotes, so "ab" needs 4 chars.
        ensureCapacity(0, value.length() + 2);
        // Read after ensureCapacity so the grown array is the one filled.
        char[] chars = (char[]) this.helper;
        int position = 0 + 1;
        chars[0] = '\"';
        int length = value.length();
        // The value is copied after the opening quote at index 0 and occupies indices 1 to length.
        value.getChars(0, length, chars, position);
        int end = length + position;
        int scan = position;
        while (true) {
            if (scan >= end) {
                needsEscape = false;
                break;
            }
            char c = chars[scan];
            byte[] flags = JsonStringEscaper.ESCAPE_FLAGS;
            // The scan stops at the first char with a non-zero flag; one such char is enough to
            // rebuild the whole string.
            if (c < flags.length && flags[c] != 0) {
                needsEscape = true;
                break;
            }
            scan++;
        }
        // No char needs escaping, so the quoted value is already complete in the char buffer and
        // goes out in one writeChars call.
        if (!needsEscape) {
            // The closing quote goes in the last reserved slot, index length + 1.
            chars[end] = '\"';
            writeChars(chars, end + 1);
            flushBuffer();
            return;
        }
        int valueLength = value.length();
        // position still points just after the opening quote, so the rebuilt text overwrites the
        // plain copy from index 1, while i starts at 0 to reread the value from its first char.
        int startIndex = position - 1;
        for (int i = startIndex; i < valueLength; i++) {
            // Two spare chars cover the backslash form. Table escapes grow the buffer again by
            // their own length.
            ensureCapacity(position, 2);
            char charAt = value.charAt(i);
            byte[] flags = JsonStringEscaper.ESCAPE_FLAGS;
            // Chars at or beyond the length of the flag table are always copied unescaped.
            if (charAt < flags.length) {
                byte flag = flags[charAt];
                if (flag != 0) {
                    // Flag 1 takes the replacement text from ESCAPE_TABLE. Any other non-zero flag
                    // is itself the char written after a backslash.
                    if (flag == 1) {
                        String escaped = JsonStringEscaper.ESCAPE_TABLE[charAt];
                        Preconditions3.checkNotNull(escaped);
                        // Grows before copying, and the copy targets helper rather than the local
                        // chars, since growing swaps the array.
                        ensureCapacity(position, escaped.length());
                        escaped.getChars(0, escaped.length(), (char[]) this.helper, position);
                        position += escaped.length();
                    } else {
                        char[] target = (char[]) this.helper;
                        // Both indices are in bounds because of ensureCapacity(position, 2) at the
                        // top of this pass; a flag holding 'n' writes a backslash then n.
                        target[position] = '\\';
                        target[position + 1] = (char) flag;
                        position += 2;
                    }
                } else {
                    ((char[]) this.helper)[position] = charAt;
                    position++;
                }
            } else {
                ((char[]) this.helper)[position] = charAt;
                position++;
            }
        }
        // One more slot for the closing quote after the last char.
        ensureCapacity(position, 1);
        ((char[]) this.helper)[position] = '\"';
        // position + 1 covers the opening quote, the rebuilt body and the closing quote.
        writeChars((char[]) this.helper, position + 1);
        // Each string is flushed to the stream right after its closing quote.
        flushBuffer();
    }

    public void flushBuffer() {
        try {
            ((OutputStream) this.payload).write((byte[]) this.buffer, 0, this.count);
            // count resets only after a successful write, so on a stream error the bytes stay
            // counted.
            this.count = 0;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // unnamed.TimedEventSource
    public int size() {
        // Counts start and end times, two per cue, not cues.
        return ((long[]) this.helper).length;
    }

    /**
     * Ids are taken under the instance lock, so concurrent callers never get the same id.
     */
    public int nextId() {
        int id;
        synchronized (this) {
            id = this.count;
            // Ids wrap to negative after Integer.MAX_VALUE.
            this.count = id + 1;
        }
        return id;
    }

    /**
     * Locks this, the same lock as nextId, so replacing helper never interleaves with another
     * request.
     */
    public synchronized Task sendRequest(IpcRequest request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            int length = String.valueOf(request).length();
            new StringBuilder(length + 9);
        }
        // When the current connection refuses the request, a new connection replaces it and takes
        // the request.
        if (!((IpcConnection) this.helper).enqueue(request)) {
            IpcConnection connection = new IpcConnection(this);
            this.helper = connection;
            // The request goes to the new connection, which becomes the current one for later
            // calls.
            connection.enqueue(request);
        }
        // The task is taken from the request's own source, so it is the same whichever connection
        // accepted it.
        return request.taskSource.getTask();
    }
}
