/*
 * Bundles several unrelated value holders, where kind records which constructor built the object
 * and so how the shared target, value and source fields must be read. The int constructor builds a
 * per-country table of initial bitrate estimates, kind 10 searches peeked transport stream packets
 * for a timestamp through read, kind 3 comes from parseColorResource and is queried by isStateful,
 * kind 6 renders a path with toPathString, and kind 9 prints a status line. Each method casts the
 * fields to the types its kind stores, so calling it on an object of another kind throws
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import com.talnotor.iss_free.entity.ChatUserValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Holds the DetectionRequest kinds that only bundled library code starts (ExoPlayer bandwidth defaults and TS seeking, androidx gradient colors, OkHttp status lines, kotlinx.serialization paths); stays out of the build.
public final class DetectionRequestLib {
    /**
     * Fixed at construction and branched on only by toString; the int constructor stores whatever
     * it is given, so any value other than 6 there builds the bitrate table.
     */
    public final int kind;
    /**
     * Holds a different type per kind: the path levels as Object[] for 6, a SparseArray of
     * estimates from the int constructor, a ChunkInput for 10, a Shader or null for 3, an
     * HttpProtocol for 9, a UUID for 8, a HostComponent for 5 and an int[] for 7.
     */
    public Object target;
    /**
     * Also per kind: the index of the deepest path level for 6, 2000 from the int constructor, the
     * int that read passes to readPcr for 10, the default color or 0 for 3, the status number for
     * 9 and the array length for 7.
     */
    public int value;
    /**
     * The matching companion object: per-level indices as int[] for 6, ClockSource.DEFAULT from
     * the int constructor, the reusable peek buffer for 10, a ColorStateList or null for 3, the
     * message string for 9, a byte[] for 8, the scheduled handle for 5 and an ItemEntry[] for 7.
     */
    public Object source;

    /**
     * Kind 6 builds an empty path holder whose fields the caller fills; every other kind builds
     * the estimate table from the default locale as it is at this moment, so later locale changes
     * do not alter it.
     */
    public DetectionRequestLib(int kind) {
        this.kind = kind;
        // Kind 6 leaves all three fields at their defaults. toPathString later needs target as an
        // Object[] and source as an int[], each with at least value + 1 entries.
        switch (kind) {
            case 6:
                return;
            default:
                {
                    int sdkInt = PlatformInfo.sdkInt;
                    // Initial bitrate estimates per network type, chosen by the device's country
                    String country = Locale.getDefault().getCountry();
                    // Uppercasing with Locale.US keeps the key lookup independent of the device's
                    // default locale.
                    String countryCode = country != null ? country.toUpperCase(Locale.US) : country;
                    int[] groupIndices = (int[]) BandwidthDefaults.countryGroupIndices.get(countryCode);
                    // An unknown country uses group 2 for all four tables. A found array needs
                    // four entries, each a valid index into its table.
                    if (groupIndices == null) {
                        groupIndices = new int[]{2, 2, 2, 2};
                    }
                    // Six slots for the six keys appended below. The keys go in ascending order,
                    // which lets SparseArray.append add each one at the end without a search.
                    SparseArray estimates = new SparseArray<>(6);
                    // Key 0 is a fixed 1000000 for every country, and keys 2 and 7 both take the
                    // same wifi entry.
                    estimates.append(0, 1000000L);
                    // Worked example: group indices {3, 1, 0, 2} give keys 2 and 7
                    // wifiEstimates[3], key 3 estimates2g[1], key 4 estimates3g[0] and key 5
                    // estimates4g[2].
                    long[] wifiEstimates = BandwidthDefaults.wifiEstimates;
                    estimates.append(2, wifiEstimates[groupIndices[0]]);
                    estimates.append(3, BandwidthDefaults.estimates2g[groupIndices[1]]);
                    estimates.append(4, BandwidthDefaults.estimates3g[groupIndices[2]]);
                    estimates.append(5, BandwidthDefaults.estimates4g[groupIndices[3]]);
                    estimates.append(7, wifiEstimates[groupIndices[0]]);
                    target = estimates;
                    value = 2000;
                    source = ClockSource.DEFAULT;
                    return;
                }
        }
    }

    /**
     * 37600 is 200 packets of 188 bytes. It is also the most read() peeks in one call, so the
     * buffer size and that cap must stay equal.
     */
    public DetectionRequestLib(int value, ChunkInput target) {
        // The buffer is created once and reset by every read call rather than reallocated; value
        // is handed to TsUtil.readPcr, and target adjusts each PCR before it is compared.
        kind = 10;
        this.value = value;
        this.target = target;
        source = new ByteArrayBuffer(37600);
    }

    /**
     * When built by parseColorResource, exactly one of the shader and the colors is non-null.
     * value holds the list's default color, or 0 for a gradient.
     */
    public DetectionRequestLib(Shader target, ColorStateList source, int value) {
        kind = 3;
        this.target = target;
        this.source = source;
        this.value = value;
    }

    /**
     * Kind 9 prints as an HTTP status line in toString, so the protocol must not be null.
     */
    public DetectionRequestLib(HttpProtocol target, int value, String source) {
        kind = 9;
        // The check runs before target is stored, so a null protocol fails the constructor instead
        // of the later toString.
        Preconditions3.checkParameterNotNull(target, "protocol");
        this.target = target;
        this.value = value;
        this.source = source;
    }

    /**
     * Stores the three arguments as given; the byte array is kept by reference, so later writes by
     * the caller show through.
     */
    public DetectionRequestLib(UUID target, int value, byte[] source) {
        kind = 8;
        this.target = target;
        this.value = value;
        this.source = source;
    }

    /**
     * source keeps the handle returned by scheduling, and the task receives this instance.
     */
    public DetectionRequestLib(HostComponent target) {
        kind = 5;
        source = Delays.schedule(150, new DispatchTaskLib(this, 6));
        this.target = target;
    }

    /**
     * value caches target.length, so target must not be null.
     */
    public DetectionRequestLib(int[] target, ItemEntry[] source) {
        // Both arrays are stored by reference, so later element writes by the caller show through
        // here.
        kind = 7;
        this.target = target;
        this.source = source;
        value = target.length;
    }

    /**
     * Builds either a color state list, from a selector root, or a Shader, from a gradient root.
     * Any other root tag throws.
     */
    public static DetectionRequestLib parseColorResource(Resources res, int resId,
                                                      Resources.Theme theme) throws IOException, XmlPullParserException {
        // res.getXml opens a fresh parser positioned before the document start.
        final XmlResourceParser parser = res.getXml(resId);
        // attrs reads the attributes of whatever tag the parser is on, so obtainAttributes below
        // sees the gradient tag's attributes first and each item's attributes inside the loop.
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        // Skips to the first start tag. A document with none throws.
        int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        // The parser now sits on the root start tag, which both the selector parser and the
        // gradient attribute reads below depend on.
        final String name = parser.getName();

        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            // The parser is handed over still on the selector tag; the default color stored as
            // value comes from the resulting list.
            final ColorStateList csl = ColorStateListParser.createFromXml(res, parser, attrs, theme);
            return new DetectionRequestLib(null, csl, csl.getDefaultColor());
        }

        final String gradientName = parser.getName();
        if (!gradientName.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + gradientName);
        }

        // Read while the parser is still on the gradient start tag, before the loop moves it on.
        final TypedArray attributes = BackgroundExecutor.obtainAttributes(res, theme, attrs, StyleableAttrs.gradientColor);

        float startX = 0f;
        float startY = 0f;
        float endX = 0f;
        float endY = 0f;
        float centerX = 0f;
        float centerY = 0f;
        float gradientRadius = 0f;
        int startColor = 0;
        int centerColor = 0;
        int endColor = 0;
        int tileModeInt = 0;
        int gradientRadiusType = 0;
        boolean hasCenterColor;

        // Each attribute is read only when written in the XML under the android namespace. Absent
        // ones stay 0, so a missing color is transparent.
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
            startX = attributes.getFloat(8, 0.0F);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
            startY = attributes.getFloat(9, 0.0F);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
            endX = attributes.getFloat(10, 0.0F);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
            endY = attributes.getFloat(11, 0.0F);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
            centerX = attributes.getFloat(3, 0.0F);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
            centerY = attributes.getFloat(4, 0.0F);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
            gradientRadiusType = attributes.getInt(2, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
            startColor = attributes.getColor(0, 0);
        }
        // Presence, not value, decides the three-color form, so an explicit centerColor of 0 still
        // adds a middle stop.
        hasCenterColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
            centerColor = attributes.getColor(7, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
            endColor = attributes.getColor(1, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
            tileModeInt = attributes.getInt(6, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
            gradientRadius = attributes.getFloat(5, 0.0F);
        }
        // Released before the item loop, which obtains its own arrays per item.
        attributes.recycle();

        // Loops until the end tag that closes the gradient element. Only direct item children are
        // read, and deeper tags are skipped.
        final int innerDepth = parser.getDepth() + 1;
        int type2;
        int depth;
        final ArrayList<Integer> colorList = new ArrayList<>(20);
        final ArrayList<Float> offsetList = new ArrayList<>(20);
        // Worked example: with the gradient at depth 1, innerDepth is 2; item tags at depth 2 are
        // read, a tag nested inside an item at depth 3 is skipped, and the gradient's end tag at
        // depth 1 stops the loop. A document that ends early stops it too.
        while ((type2 = parser.next()) != XmlPullParser.END_DOCUMENT && ((depth = parser.getDepth()) >= innerDepth || type2 != XmlPullParser.END_TAG)) {
            if (type2 != XmlPullParser.START_TAG) {
                continue;
            }
            if (depth <= innerDepth && parser.getName().equals("item")) {
                // Obtained while the parser is on this item tag, so the color and offset come from
                // the item itself.
                final TypedArray itemAttributes = BackgroundExecutor.obtainAttributes(res, theme, attrs, StyleableAttrs.gradientColorItem);
                final boolean hasColor = itemAttributes.hasValue(0);
                final boolean hasOffset = itemAttributes.hasValue(1);
                // An item missing either color or offset throws instead of being skipped.
                if (hasColor && hasOffset) {
                    final int color = itemAttributes.getColor(0, 0);
                    final float offset = itemAttributes.getFloat(1, 0.0F);
                    // Recycled only after both values are read, since a TypedArray must not be
                    // read after recycle.
                    itemAttributes.recycle();
                    // Colors and offsets are appended together, so index i of one list pairs with
                    // index i of the other.
                    colorList.add(color);
                    offsetList.add(offset);
                } else {
                    throw new XmlPullParserException(
                        parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a " +
                            "'offset' attribute!");
                }
            }
        }

        ColorStops colorStops;
        // Item children, when any exist, replace the start, center and end colors entirely.
        if (colorList.size() > 0) {
            colorStops = new ColorStops(colorList, offsetList);
        } else {
            colorStops = null;
        }
        if (colorStops == null) {
            if (hasCenterColor) {
                colorStops = new ColorStops(startColor, centerColor, endColor);
            } else {
                colorStops = new ColorStops(startColor, endColor);
            }
        }

        final Shader mGradient;
        final Shader.TileMode tileMode;

        // Type 1 is radial, 2 is sweep, and 0 or any other value is linear. Tile mode 1 repeats, 2
        // mirrors, and anything else clamps.
        switch (gradientRadiusType) {
            default: {
                switch (tileModeInt) {
                    default:
                        tileMode = Shader.TileMode.CLAMP;
                        break;
                    case 1:
                        tileMode = Shader.TileMode.REPEAT;
                        break;
                    case 2:
                        tileMode = Shader.TileMode.MIRROR;
                        break;
                }

                // Uses startX/startY and endX/endY; the center attributes and radius read earlier
                // play no part for this type.
                mGradient = new LinearGradient(startX, startY, endX, endY, (int[]) colorStops.colors,
                    (float[]) colorStops.offsets, tileMode);
                break;
            }
            case 1: {
                // This also rejects a radial gradient with no gradientRadius, since the radius
                // then stays 0.
                if (gradientRadius <= 0) {
                    throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' " +
                        "attribute with radial type");
                }

                switch (tileModeInt) {
                    default:
                        tileMode = Shader.TileMode.CLAMP;
                        break;
                    case 1:
                        tileMode = Shader.TileMode.REPEAT;
                        break;
                    case 2:
                        tileMode = Shader.TileMode.MIRROR;
                        break;
                }

                // Uses the center point and radius; the start and end coordinates read earlier
                // play no part for this type.
                mGradient = new RadialGradient(centerX, centerY, gradientRadius, (int[]) colorStops.colors,
                    (float[]) colorStops.offsets, tileMode);
                break;
            }
            case 2: {
                // Sweep gradients use neither tile mode nor radius.
                mGradient = new SweepGradient(centerX, centerY, (int[]) colorStops.colors, (float[]) colorStops.offsets);
                break;
            }
        }

        // target holds the shader, source stays null and value is 0, which sets this result apart
        // from the selector one.
        return new DetectionRequestLib(mGradient, null, 0);
    }

    /**
     * Peeks at most 37600 bytes from the current position without consuming input, and checks each
     * packet's PCR against targetTimestamp.
     */
    public ExtractorResult read(ExtractorInput input, long targetTimestamp) throws IOException, InterruptedException {
        // Absolute position of the window start; every returned position adds an offset inside the
        // window to it.
        long inputPosition = input.position;
        // Caps the window at the bytes left: with 5000 bytes left, only 5000 are searched.
        int bytesToSearch = (int) Math.min(37600L, input.length - inputPosition);
        ByteArrayBuffer buffer = (ByteArrayBuffer) this.source;
        buffer.reset(bytesToSearch);
        input.peekFully(buffer.data, 0, bytesToSearch, false);
        int limit = buffer.limit;
        // Offset just past the last whole packet walked, relative to the window start; -1 until
        // one is walked.
        long lastPacketEnd = -1L;
        // Window offset of the packet that gave lastTimestamp.
        long lastTimestampPosition = -1L;
        // Sentinel for no timestamp seen yet; a readPcr result equal to it means the packet gave
        // no PCR.
        long lastTimestamp = -9223372036854775807L;
        // Walk the 188-byte transport stream packets looking for the target timestamp
        while (buffer.bytesLeft() >= 188) {
            byte[] data = buffer.data;
            int packetStart;
            // 71 (0x47) is the packet sync byte
            for (packetStart = buffer.position; packetStart < limit && data[packetStart] != 71; packetStart++) {}
            int packetEnd = packetStart + 188;
            // A sync byte found too close to the end, or none found at all, leaves less than a
            // whole packet, so the search stops there.
            if (packetEnd > limit) {
                break;
            }
            // Reads the PCR of the packet starting at packetStart; value is passed through
            // unchanged.
            long pcr = TsUtil.readPcr(buffer, packetStart, this.value);
            if (pcr != -9223372036854775807L) {
                // The raw PCR goes through target before comparison, so targetTimestamp must be on
                // the adjusted scale.
                long timestamp = ((ChunkInput) this.target).adjustTimestamp(pcr);
                // On overshoot with no earlier timestamp, the result carries this timestamp and
                // the window start. Otherwise it points at the last timed packet before the
                // target.
                if (timestamp > targetTimestamp) {
                    if (lastTimestamp == -9223372036854775807L) {
                        return new ExtractorResult(-1, timestamp, inputPosition);
                    }
                    return new ExtractorResult(0, -9223372036854775807L, inputPosition + lastTimestampPosition);
                }
                // A timestamp less than 100000 below the target is close enough, and this packet's
                // start is returned.
                if (100000L + timestamp > targetTimestamp) {
                    // Worked example: with target 1,000,000, packets timed 700,000 and 850,000 are
                    // kept as the last timestamp, then one at 960,000 gives 1,060,000 > 1,000,000
                    // and its start is returned. Had that packet been at 1,200,000, the result
                    // would point at the 850,000 packet instead.
                    return new ExtractorResult(0, -9223372036854775807L, inputPosition + packetStart);
                }
                lastTimestamp = timestamp;
                lastTimestampPosition = packetStart;
            }
            // The sync search resumes right after this packet, whether or not it held a PCR.
            buffer.setPosition(packetEnd);
            lastPacketEnd = packetEnd;
        }
        // Every timestamp found was below the target. Return the last one with the position just
        // past the last whole packet.
        if (lastTimestamp != -9223372036854775807L) {
            return new ExtractorResult(-2, lastTimestamp, inputPosition + lastPacketEnd);
        }
        // No packet in the window carried a PCR, which includes a window shorter than one packet.
        return ExtractorResult.NONE;
    }

    /**
     * Builds a path like "$.name[2]['key']" from levels 0 through value. List levels add "[index]"
     * unless the index is -1, and other descriptors add ".elementName" for a non-negative index.
     * Any other element except MARKER adds "['element']".
     */
    public String toPathString() {
        StringBuilder sb = new StringBuilder("$");
        // value is the index of the deepest level, so value 0 reads only level 0 and value 1 reads
        // levels 0 and 1.
        int count = value + 1;
        for (int i = 0; i < count; i++) {
            // Worked example: with value 1, level 0 a list descriptor whose index is -1 and level
            // 1 the string "id", the loop adds nothing for level 0 and "['id']" for level 1,
            // giving "$['id']".
            Object element = ((Object[]) this.target)[i];
            if (element instanceof SerialDescriptor) {
                SerialDescriptor serialDescriptor = (SerialDescriptor) element;
                // Whether a level is a list is decided by the descriptor's kind, not by its class.
                if (Preconditions3.areEqual(serialDescriptor.getKind(), CollectionKinds.LIST)) {
                    if (((int[]) source)[i] != -1) {
                        sb.append("[");
                        sb.append(((int[]) source)[i]);
                        sb.append("]");
                    }
                } else {
                    int index = ((int[]) source)[i];
                    // A negative index on a non-list level adds nothing for that level.
                    if (index >= 0) {
                        sb.append(".");
                        sb.append(serialDescriptor.getElementName(index));
                    }
                }
            } else if (element != EmojiListLoader.MARKER) {
                sb.append("['");
                // Other objects are printed through StringBuilder.append, so a null element prints
                // as null inside the brackets.
                sb.append(element);
                sb.append("']");
            }
        }
        String path = sb.toString();
        Preconditions3.checkValueNotNull(path, "StringBuilder().apply(builderAction).toString()");
        return path;
    }

    /**
     * Only the selector form can be stateful; a gradient always returns false.
     */
    public boolean isStateful() {
        // Valid only for kind 3, where target is a Shader or null and source a ColorStateList or
        // null; any other type in target throws ClassCastException.
        if ((Shader) target == null) {
            ColorStateList colorStateList = (ColorStateList) this.source;
            if (colorStateList != null && colorStateList.isStateful()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Only kinds 6 and 9 have their own text; every other kind falls back to Object.toString.
        switch (kind) {
            case 6: {
                return toPathString();
            }
            case 9: {
                final StringBuilder stringBuilder2 = new StringBuilder();
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1, giving for example
                // "HTTP/1.1 200 OK".
                if ((HttpProtocol) this.target == HttpProtocol.HTTP_1_0) {
                    stringBuilder2.append("HTTP/1.0");
                } else {
                    stringBuilder2.append("HTTP/1.1");
                }
                stringBuilder2.append(' ');
                stringBuilder2.append(this.value);
                stringBuilder2.append(' ');
                // A null message prints as the text null, since StringBuilder.append writes that
                // for a null String.
                stringBuilder2.append((String) this.source);
                String stringBuilder3 = stringBuilder2.toString();
                Preconditions3.checkValueNotNull(stringBuilder3, "StringBuilder().apply(builderAction).toString()");
                return stringBuilder3;
            }
            default:
                return super.toString();
        }
    }
}
