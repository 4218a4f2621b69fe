/*
 * Implements many small callback, factory and cache interfaces in one class, and variant changes
 * behaviour only in createContainer. Most interface methods are empty or return null, a new
 * collection or fixed defaults. The class also carries URL helpers: canonicalize percent-encodes a
 * range, percentDecode reverses it, and splitQuery breaks a query into names and values. The rest
 * covers a cipher-suite registry kept in the static CipherSuiteEntry.BY_JAVA_NAME map, an
 * event-message metadata decoder, batched document writes and a CardView elevation update. The
 * Context constructor fixes variant to 2.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;

import androidx.cardview.widget.CardView;

import com.talnotor.iss_free.R;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Shared implementation of several small callbacks; the variant selects the behaviour where it differs.
 */
public class LruCache2 implements InstanceFactory, CacheEvents, FailureCallback, Resettable, SettingsTransform,
        EventSink, CompletionCallback, ContainerFactory, MetadataDecoder, FileCache, BatchProcessor, SessionFactory,
        StreamParser, MapFactory {
    /**
     * Chooses what createContainer returns: 3 gives a ConcurrentHashMap, 4 an OrderedTreeMap, and
     * anything else an ArrayDeque; no other method reads it.
     */
    public final int variant;

    public LruCache2(int variant) {
        this.variant = variant;
    }

    /**
     * Always sets variant 2, so objects built here get an ArrayDeque from createContainer.
     */
    public LruCache2(Context context) {
        variant = 2;
        // Eight theme colours, from the primary colour to the crosshair colour, are each resolved
        // from the context and passed to readChannels.
        readChannels(ContextColors.getColor(context, R.color.colorPrimary));
        readChannels(ContextColors.getColor(context, R.color.colorPrimaryDark));
        readChannels(ContextColors.getColor(context, R.color.colorAccent));
        readChannels(ContextColors.getColor(context, R.color.sky_ar_primary));
        readChannels(ContextColors.getColor(context, R.color.sky_ar_accent));
        readChannels(ContextColors.getColor(context, R.color.sky_ar_grid));
        readChannels(ContextColors.getColor(context, R.color.sky_ar_horizon));
        readChannels(ContextColors.getColor(context, R.color.sky_ar_crosshair));
    }

    /**
     * Creates a suite for javaName and puts it into the shared BY_JAVA_NAME map, replacing any
     * entry already stored under that exact name.
     */
    public static final CipherSuiteEntry register(LruCache2 owner, String javaName) {
        CipherSuiteEntry suite = new CipherSuiteEntry(javaName);
        CipherSuiteEntry.BY_JAVA_NAME.put(javaName, suite);
        return suite;
    }

    // Percent-encodes the range of input; set bits in defaultsMask select the default value of an argument.
    public static String canonicalize(int pos, int limit, int defaultsMask, String input, String encodeSet) {
        // Bits 1 and 2 replace pos and limit with the whole string. Bits 8, 0x10, 0x20 and 0x40
        // each clear one flag that otherwise starts at 1; bit 4 is not read.
        int unicodeAllowed = 0;
        if ((defaultsMask & 1) != 0) {
            pos = 0;
        }
        if ((defaultsMask & 2) != 0) {
            limit = input.length();
        }
        int alreadyEncoded;
        if ((defaultsMask & 8) != 0) {
            alreadyEncoded = 0;
        } else {
            alreadyEncoded = 1;
        }
        int strict;
        if ((defaultsMask & 0x10) != 0) {
            strict = 0;
        } else {
            strict = 1;
        }
        int plusIsSpace;
        if ((defaultsMask & 0x20) != 0) {
            plusIsSpace = 0;
        } else {
            plusIsSpace = 1;
        }
        if ((defaultsMask & 0x40) == 0) {
            unicodeAllowed = 1;
        }
        Preconditions3.checkParameterNotNull(input, "<this>");
        int index = pos;
        // This first pass only looks for the first code point that needs rewriting. If none
        // exists, the plain substring pos..limit is returned without building a buffer.
        while (index < limit) {
            int codePoint = input.codePointAt(index);
            // A code point stays as it is when all of these hold: it is at least 32 and not 127;
            // it is ASCII unless unicodeAllowed; it is absent from encodeSet; it is '%' only if
            // alreadyEncoded is set and strict is off or a valid %XX escape starts here; and it is
            // '+' only while plusIsSpace is clear.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed != 0)
                    && !StringSearch.containsChar(encodeSet, (char) codePoint)
                    && (codePoint != 37 || alreadyEncoded != 0 && (strict == 0 || isPercentEncoded(index, limit, input)))
                    && (codePoint != 43 || plusIsSpace == 0)) {
                index += Character.charCount(codePoint);
                continue;
            }
            // Everything before the first offending code point is copied as is; the rest is
            // rebuilt one code point at a time.
            ByteQueue out = new ByteQueue();
            out.writeRange(pos, index, input);
            ByteQueue utf8Buffer = null;
            int current;
            for (; index < limit; index += Character.charCount(current)) {
                current = input.codePointAt(index);
                // When alreadyEncoded is set, tab, newline, form feed and carriage return (9, 10,
                // 12, 13) are dropped from the output altogether.
                if (alreadyEncoded == 0 || current != 9 && current != 10 && current != 12 && current != 13) {
                    // With plusIsSpace set, '+' is kept as '+' when alreadyEncoded is set and
                    // otherwise written as %2B.
                    if (current == 43 && plusIsSpace != 0) {
                        out.writeString(alreadyEncoded != 0 ? "+" : "%2B");
                    } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed != 0)
                            && !StringSearch.containsChar(encodeSet, (char) current)
                            && (current != 37 || alreadyEncoded != 0 && (strict == 0 || isPercentEncoded(index, limit, input)))) {
                        out.writeCodePoint(current);
                    } else {
                        // Any other code point is written into a reused byte buffer and drained
                        // byte by byte as '%' plus two hex digits, high nibble first. For example,
                        // a space listed in encodeSet becomes %20.
                        if (utf8Buffer == null) {
                            utf8Buffer = new ByteQueue();
                        }
                        utf8Buffer.writeCodePoint(current);
                        while (!utf8Buffer.exhausted()) {
                            byte readByte = utf8Buffer.readByte();
                            out.writeByte(37);
                            char[] hexDigits = HexChars.DIGITS;
                            // Masking with 0xff before shifting avoids sign extension: byte 0xC3
                            // gives high index 12 and low index 3.
                            out.writeByte(hexDigits[(readByte & 0xff) >> 4 & 0xf]);
                            out.writeByte(hexDigits[readByte & 0xf]);
                        }
                    }
                }
            }
            return out.readUtf8();
        }
        String result = input.substring(pos, limit);
        Preconditions3.checkValueNotNull(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return result;
    }

    /**
     * Extracts the red, green, blue and alpha channels of a packed ARGB colour through Color's
     * accessors and returns nothing.
     */
    public static void readChannels(int color) {
        Color.red(color);
        Color.green(color);
        Color.blue(color);
        Color.alpha(color);
    }

    /**
     * Builds fixed settings: session value 8, feature flags (true, false, false), the numbers
     * 10.0, 1.2 and 60, and an expiry time.
     */
    public static AppSettings defaultSettings(CurrentTimeProvider timeProvider) {
        SessionSettings sessionSettings = new SessionSettings(8);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false);
        // 3600000 ms is one hour, so the settings expire an hour after the current wall-clock
        // time.
        long expiresAtMillis = System.currentTimeMillis() + 3600000;
        return new AppSettings(expiresAtMillis, sessionSettings, featureFlags, 10.0, 1.2, 60);
    }

    /**
     * Returns true only if a '%' at pos is followed by two hex digits that both lie before limit.
     * For "%2F" at pos 0, limit 3 passes, while limit 2 fails because pos + 2 must be below limit.
     */
    public static boolean isPercentEncoded(int pos, int limit, String input) {
        int secondDigit = pos + 2;
        return secondDigit < limit && input.charAt(pos) == '%' && HexDigits.parseHexDigit(input.charAt(pos + 1)) != -1
                && HexDigits.parseHexDigit(input.charAt(secondDigit)) != -1;
    }

    /**
     * Bit 1 resets pos to 0, bit 2 sets limit to the string length, and bit 4 turns off treating
     * '+' as a space.
     */
    public static String percentDecode(int pos, int limit, String input, int defaultsMask) {
        int plusIsSpace = 0;
        if ((defaultsMask & 1) != 0) {
            pos = 0;
        }
        if ((defaultsMask & 2) != 0) {
            limit = input.length();
        }
        if ((defaultsMask & 4) == 0) {
            plusIsSpace = 1;
        }
        Preconditions3.checkParameterNotNull(input, "<this>");
        int index = pos;
        // Finds the first '%' (or '+' while plusIsSpace is set); if there is none, the range comes
        // back as a plain substring.
        while (index < limit) {
            char charAt = input.charAt(index);
            if (charAt != '%' && (charAt != '+' || plusIsSpace == 0)) {
                index++;
                continue;
            }
            ByteQueue out = new ByteQueue();
            out.writeRange(pos, index, input);
            // Escapes are collected as raw bytes and become text only in the final readUtf8, so a
            // character spread over several %XX escapes is rebuilt as a whole.
            while (index < limit) {
                int codePoint = input.codePointAt(index);
                int secondDigit;
                // A '%' followed by two hex digits before limit becomes one byte: for example, %41
                // gives (4 << 4) + 1 = 65. A '%' without a valid pair, or too near limit, falls
                // through and is copied unchanged.
                if (codePoint == 37 && (secondDigit = index + 2) < limit) {
                    int high = HexDigits.parseHexDigit(input.charAt(index + 1));
                    int low = HexDigits.parseHexDigit(input.charAt(secondDigit));
                    if (high != -1 && low != -1) {
                        out.writeByte((high << 4) + low);
                        // charCount of '%' is 1, so index moves to index + 3, just past the
                        // escape.
                        index = Character.charCount(codePoint) + secondDigit;
                        continue;
                    }
                } else if (codePoint == 43 && plusIsSpace != 0) {
                    out.writeByte(32);
                    index++;
                    continue;
                }
                out.writeCodePoint(codePoint);
                index += Character.charCount(codePoint);
            }
            return out.readUtf8();
        }
        String result = input.substring(pos, limit);
        Preconditions3.checkValueNotNull(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return result;
    }

    // Splits a query into alternating names and values; a name without '=' gets a null value.
    public static ArrayList splitQuery(String query) {
        ArrayList list = new ArrayList<>();
        int ampersand;
        // start runs up to query.length() inclusive, so an empty query or a trailing '&' still
        // yields a final empty name. For example, "a=1&b" gives [a, 1, b, null], "a&" gives [a,
        // null, "", null] and "" gives ["", null].
        for (int start = 0; start <= query.length(); start = ampersand + 1) {
            ampersand = StringSearch.indexOfChar(query, '&', start, 4);
            if (ampersand == -1) {
                ampersand = query.length();
            }
            int equals = StringSearch.indexOfChar(query, '=', start, 4);
            // An '=' counts only if it lies before this pair's '&'; otherwise it belongs to a
            // later pair and the whole segment becomes a name.
            if (equals != -1 && equals <= ampersand) {
                String name = query.substring(start, equals);
                Preconditions3.checkValueNotNull(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                list.add(name);
                equals++;
                String value = query.substring(equals, ampersand);
                Preconditions3.checkValueNotNull(value, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                list.add(value);
            } else {
                String name = query.substring(start, ampersand);
                Preconditions3.checkValueNotNull(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                list.add(name);
                list.add(null);
            }
        }
        return list;
    }

    @Override
    public void clear() {}

    @Override
    public Object construct() {
        return new ArrayList<>();
    }

    @Override
    public MetadataGroup decode(MetadataInput input) {
        ByteBuffer buffer = input.data;
        byte[] data = buffer.array();
        int limit = buffer.limit();
        ByteArrayReader reader = new ByteArrayReader(data, limit);
        String schemeIdUri = reader.readNullTerminatedString();
        Objects.requireNonNull(schemeIdUri);
        String value = reader.readNullTerminatedString();
        Objects.requireNonNull(value);
        long timescale = reader.readUnsignedInt();
        // Presentation time is scaled from timescale ticks by 1000000 and duration by 1000. For
        // example, 90000 ticks at timescale 90000 give 1000000 for the presentation time.
        long presentationTimeUs = TimeUtil.scaleTimestamp(reader.readUnsignedInt(), 1000000L, timescale);
        long durationMs = TimeUtil.scaleTimestamp(reader.readUnsignedInt(), 1000L, timescale);
        long id = reader.readUnsignedInt();
        byte[] messageData = Arrays.copyOfRange(data, reader.position, limit);
        MetadataItem[] entries = {new EventMessageItem(schemeIdUri, value, durationMs, id, messageData, presentationTimeUs)};
        return new MetadataGroup(entries);
    }

    @Override
    public void onFailure(QueryFailure failure) {
        AppLog.log("Failed to query user activity index: " + failure.reason);
    }

    @Override
    public AppSettings buildFromJson(CurrentTimeProvider timeProvider, JSONObject json) {
        return defaultSettings(timeProvider);
    }

    @Override
    public File getFile(CacheKey key) {
        return null;
    }

    @Override
    public void handle(ActionEvent event) {}

    @Override
    public Object parse(Uri uri, MediaInputStream stream) throws IOException {
        return TimeUtil.parseDateTime(new BufferedReader(new InputStreamReader(stream)).readLine());
    }

    public void addActivity(Activity activity) {}

    @Override
    public Session createSession() {
        return new SimpleSession(false);
    }

    @Override
    public Object createContainer() {
        switch (variant) {
            case 3:
                return new ConcurrentHashMap<>();
            case 4:
                return new OrderedTreeMap();
            default:
                return new ArrayDeque<>();
        }
    }

    // Looks up a cipher suite, also under its name with the TLS_/SSL_ prefix swapped.
    public synchronized CipherSuiteEntry forJavaName(String javaName) {
        Preconditions3.checkParameterNotNull(javaName, "javaName");
        LinkedHashMap instances = CipherSuiteEntry.BY_JAVA_NAME;
        CipherSuiteEntry suite = (CipherSuiteEntry) instances.get(javaName);
        // On a miss, the lookup is retried with the TLS_/SSL_ prefix swapped. For example, asking
        // for SSL_X after TLS_X was registered finds the TLS_X instance.
        if (suite == null) {
            String alternateName;
            if (StringPrefix.startsWith(javaName, "TLS_", false)) {
                String suffix = javaName.substring(4);
                Preconditions3.checkValueNotNull(suffix, "this as java.lang.String).substring(startIndex)");
                alternateName = "SSL_".concat(suffix);
            } else if (StringPrefix.startsWith(javaName, "SSL_", false)) {
                String suffix = javaName.substring(4);
                Preconditions3.checkValueNotNull(suffix, "this as java.lang.String).substring(startIndex)");
                alternateName = "TLS_".concat(suffix);
            } else {
                // A name with neither prefix is looked up again as is, which misses again and
                // leads to a fresh entry.
                alternateName = javaName;
            }
            suite = (CipherSuiteEntry) instances.get(alternateName);
            if (suite == null) {
                suite = new CipherSuiteEntry(javaName);
            }
            // The result is stored under the requested name, so both spellings then map to one
            // instance. synchronized on this object keeps the get-then-put together for callers of
            // this method on the same instance.
            instances.put(javaName, suite);
        }
        return suite;
    }

    @Override
    public void processBatch(EntrySource source) {
        EntryCursor cursor = source.entries();
        while (true) {
            Iterator iterator = cursor.iterator;
            if (!iterator.hasNext()) {
                return;
            }
            BatchEntry entry = (BatchEntry) iterator.next();
            DocumentRef document = cursor.parent.collection.child(entry.key.path);
            Checks.checkNotNull(entry.value);
            document.write(entry.value).addOnFailureListener(new LoggingFailureListener(2));
        }
    }

    @Override
    public void putFile(CacheKey key, CacheWriter writer) {}

    public SparseIntArray[] getMetrics() {
        return null;
    }

    public SparseIntArray[] removeActivity(Activity activity) {
        return null;
    }

    public SparseIntArray[] resetMetrics() {
        return null;
    }

    // Updates the card background's elevation and insets, then applies the matching shadow padding.
    public void setMaxElevation(CardViewHost host, float elevation) {
        RoundedBackground background = (RoundedBackground) (Drawable) host.background;
        CardView cardView = (CardView) host.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The background is updated and invalidated only when the elevation or either CardView
        // flag differs from what it already holds, which avoids needless redraws.
        if (elevation != background.padding || background.useCompatPadding != useCompatPadding
                || background.preventCornerOverlap != preventCornerOverlap) {
            background.padding = elevation;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding no shadow space is reserved, so all four paddings are zero.
        if (!cardView.getUseCompatPadding()) {
            host.setShadowPadding(0, 0, 0, 0);
            return;
        }
        // Reads the just-updated background again and rounds the computed shadow paddings up with
        // Math.ceil. For example, a horizontal value of 3.2 becomes 4 on both left and right, and
        // the vertical value is applied to top and bottom the same way.
        RoundedBackground current = (RoundedBackground) (Drawable) host.background;
        float padding = current.padding;
        float radius = current.radius;
        int horizontal = (int) Math.ceil(ShadowPadding.calculateHorizontalPadding(padding, radius, cardView.getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(ShadowPadding.calculateVerticalPadding(padding, radius, cardView.getPreventCornerOverlap()));
        host.setShadowPadding(horizontal, vertical, horizontal, vertical);
    }
}
