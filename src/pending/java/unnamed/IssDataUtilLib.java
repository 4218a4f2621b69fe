/*
 * Gathers several small, unrelated callbacks behind one class, with mode recording which role an
 * instance was built for. The members neither call each other nor share state beyond mode.
 * binarySearchDomain is a static lookup: it finds a rule in a sorted, newline-terminated byte
 * table by jumping to the middle, moving back to a rule start and comparing the domain's labels
 * byte by byte. filterStackTrace trims repeated frame cycles. The remaining methods are thin
 * adapters that cast their arguments and delegate to library types.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import androidx.preference.Preference;

import com.talnotor.iss_free.entity.MyBlockValue;

import java.util.TimeZone;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The modes of IssDataUtil that nothing in the app starts (bundled library internals: DivKit, OkHttp, Glide, coroutines, ExoPlayer): kept apart so that the app's modes build.
public class IssDataUtilLib implements ValueSerializer, DigestUpdater, ProxyAuthenticator,
        StackTraceFilter, ConverterSource, ModelLoaderRegistrar,
        BlockValueExtractor, JsonConverter, ServiceStub {
    public final int mode;

    public IssDataUtilLib(int mode) {
        this.mode = mode;
    }

    public IssDataUtilLib() {
        // Only the no-argument constructor picks mode 13; the other takes mode from the caller.
        this.mode = 13;
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // Binary search over newline-separated rules for the rule matching the given domain labels.
    public static final String binarySearchDomain(byte[] rules, byte[][] domainLabels, int labelIndex) {
        byte[] wildcard = PublicSuffixDatabase.e;
        // low and high are byte offsets into rules, not rule numbers, and high is exclusive.
        int high = rules.length;
        int low = 0;
        while (low < high) {
            int mid;
            // Walks back from the midpoint to the newline before it, or to -1 for the first rule,
            // so start lands on the first byte of a rule.
            for (mid = (low + high) / 2; mid > -1 && rules[mid] != 10; mid--) {}
            int start = mid + 1;
            // Starting at 1 treats the rule's first byte as already seen, so every rule is
            // expected to hold at least one byte before its newline.
            int length = 1;
            int end;
            // Scans forward to the rule's terminating newline. A rule without one would run past
            // the end of the array.
            while (true) {
                end = start + length;
                if (rules[end] == 10) {
                    break;
                }
                length++;
            }
            int ruleLength = end - start;
            // currentLabel and currentByte walk the domain and ruleByte walks the rule; labels
            // before labelIndex are never compared.
            int currentLabel = labelIndex;
            int expectDot = 0;
            int currentByte = 0;
            int ruleByte = 0;
            int compareResult;
            while (true) {
                int domainByte;
                // Between labels a '.' is compared instead of a label byte, so labels "a","b"
                // match the rule "a.b".
                if (expectDot != 0) {
                    domainByte = 46;
                    expectDot = 0;
                } else {
                    byte labelValue = domainLabels[currentLabel][currentByte];
                    byte[] table = DomainTables.ASCII;
                    // & 0xff turns the signed byte into 0 to 255, so a byte stored as -61 compares
                    // as 195.
                    domainByte = labelValue & 0xff;
                }
                byte ruleValue = rules[start + ruleByte];
                byte[] table = DomainTables.ASCII;
                // Bytes are compared unsigned, matching the byte order the rules are sorted in.
                compareResult = domainByte - (ruleValue & 0xff);
                if (compareResult != 0) {
                    break;
                }
                ruleByte++;
                currentByte++;
                // Stops once the rule is used up or the last label is used up. The lengths left
                // over decide the result below.
                if (ruleByte == ruleLength) {
                    break;
                }
                // While the current label still has bytes left, the next round compares its next
                // byte.
                if (domainLabels[currentLabel].length != currentByte) {
                    continue;
                }
                // currentByte is set to -1 below so that, after the dot step adds one, the next
                // label starts at index 0.
                if (currentLabel == domainLabels.length - 1) {
                    break;
                }
                currentLabel++;
                expectDot = 1;
                currentByte = -1;
            }
            // A negative compareResult skips this block, because the domain sorts before the rule,
            // and high drops to mid below.
            if (compareResult >= 0) {
                // The domain sorts after this rule, so the search continues past its newline.
                if (compareResult > 0) {
                    // end is this rule's newline, so low moves to the first byte of the following
                    // rule.
                    low = end + 1;
                    continue;
                }
                // Example: labels "a","b" against rule "a.b" match all three bytes, leaving
                // ruleBytesLeft 0 and labelBytesLeft 1 - 1 = 0, so "a.b" is returned.
                int ruleBytesLeft = ruleLength - ruleByte;
                int labelBytesLeft = domainLabels[currentLabel].length - currentByte;
                int labelCount = domainLabels.length;
                // Bytes of later labels are added without the dots that would join them.
                for (int i = currentLabel + 1; i < labelCount; i++) {
                    labelBytesLeft += domainLabels[i].length;
                }
                // Equal remaining lengths mean an exact match. More domain bytes left means the
                // domain is longer and sorts later. Fewer means it sorts earlier, and high moves
                // down.
                if (labelBytesLeft >= ruleBytesLeft) {
                    if (labelBytesLeft <= ruleBytesLeft) {
                        Charset charset = StandardCharsets.UTF_8;
                        Preconditions3.checkNotNullExpressionValue(charset, "UTF_8");
                        return new String(rules, start, ruleLength, charset);
                    }
                    low = end + 1;
                    continue;
                }
            }
            // mid is the newline before this rule, or -1 for the first one, so the next pass
            // searches only the rules before it.
            high = mid;
        }
        // Reached once low meets high with no exact match for the labels from labelIndex to the
        // end.
        return null;
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
    }

    @Override
    public Object extractBlockValue(Object snapshot) {
        // snapshot must be a Firebase DataSnapshot; getValue maps its contents onto MyBlockValue,
        // and any other argument type fails the cast.
        return ((MyBlockValue) ((DataSnapshot) snapshot).getValue(MyBlockValue.class));
    }

    @Override
    public boolean isNotHidden(Object state) {
        // state must be a HiddenState; the result is true exactly when its hidden flag is false.
        return !((HiddenState) state).hidden;
    }

    /**
     * Adds a Basic Proxy-Authorization header built from base64 of "username:password" encoded as
     * ISO-8859-1. For example, "u:p" gives "Basic dTpw". Returns a new request rather than
     * retrying the old one.
     */
    @Override
    public Request addProxyAuthorization(ProxyRoute route, Response2 response) {
        // The credentials come from static fields of MaterialColors; route is not read, and
        // response supplies only the request to copy.
        String username = MaterialColors.username;
        String password = MaterialColors.password;
        Preconditions3.checkNotNullParameter(username, "username");
        Preconditions3.checkNotNullParameter(password, "password");
        Charset charset = StandardCharsets.ISO_8859_1;
        Preconditions3.checkNotNullExpressionValue(charset, "ISO_8859_1");
        String credentials = username + ":" + password;
        ByteStringCodec codec = ByteStringCodec.DEFAULT;
        Preconditions3.checkNotNullParameter(credentials, "<this>");
        byte[] bytes = credentials.getBytes(charset);
        Preconditions3.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        String header = "Basic ".concat(new ByteStringCodec(bytes).base64());
        // The new request is built from the one that drew response, with the header added to it.
        ColorQuantizer builder = response.request.newBuilder();
        builder.addHeader("Proxy-Authorization", header);
        return builder.build();
    }

    /**
     * Collapses repeated frame cycles such as deep recursion. For example, A,B repeated 24 times
     * (48 frames) becomes A,B ten times (20 frames). Returns the original array when nothing was
     * removed.
     */
    @Override
    public StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace) {
        HashMap lastIndexes = new HashMap();
        // Sized for the worst case, in which no frame is removed.
        StackTraceElement[] trimmed = new StackTraceElement[stackTrace.length];
        int trimmedSize = 0;
        // Starts at 1 because the first copy of any cycle is already in trimmed when a repeat is
        // found.
        int repeatCount = 1;
        int next;
        for (int index = 0; index < stackTrace.length; index = next + 1) {
            StackTraceElement element = stackTrace[index];
            // lastIndexes maps each frame to where it was last seen. The distance to that index is
            // the candidate cycle length.
            Integer previousIndex = (Integer) lastIndexes.get(element);
            copy: {
                if (previousIndex != null) {
                    int previous = previousIndex;
                    // cycleLength is the gap back to the last sighting; for A,B,A it is 2.
                    int cycleLength = index - previous;
                    // A cycle counts only if the next cycleLength frames fit in the trace and
                    // equal the previous ones.
                    if (index + cycleLength <= stackTrace.length) {
                        int offset = 0;
                        while (true) {
                            if (offset >= cycleLength) {
                                // A repeated cycle: keep at most ten copies of it.
                                int count = index - previousIndex.intValue();
                                if (repeatCount < 10) {
                                    System.arraycopy(stackTrace, index, trimmed, trimmedSize, count);
                                    trimmedSize += count;
                                    repeatCount++;
                                }
                                // next skips the rest of the matched cycle, because the loop adds
                                // one. A skipped copy is still consumed, so only its output is
                                // dropped.
                                count--;
                                next = count + index;
                                break copy;
                            }
                            // A mismatch leaves the inner loop and falls through to the
                            // single-frame copy below.
                            if (!stackTrace[previous + offset].equals(stackTrace[index + offset])) {
                                break;
                            }
                            offset++;
                        }
                    }
                }
                trimmed[trimmedSize] = stackTrace[index];
                trimmedSize++;
                next = index;
                // Any frame copied on its own ends a run of repeats, so the counter restarts.
                repeatCount = 1;
            }
            // Runs on both paths, but after a matched cycle only that cycle's first frame gets its
            // new index; the frames skipped through next are not visited.
            lastIndexes.put(element, index);
        }

        StackTraceElement[] result = new StackTraceElement[trimmedSize];
        System.arraycopy(trimmed, 0, result, 0, trimmedSize);
        if (trimmedSize < stackTrace.length) {
            return result;
        }

        return stackTrace;
    }

    @Override
    public ModelLoaderFactory createUriParcelSource(TranslationHelper helper) {
        // Asks helper for its Uri-to-ParcelFileDescriptor loader and wraps it in a
        // UriParcelLoader.
        return new UriParcelLoader(helper.getModelLoader(Uri.class, ParcelFileDescriptor.class), 0);
    }

    @Override
    public MediaSourceHandle createMediaSource(String name, MediaOptions options) {
        // A null or empty name falls back to "ISSLiveNow".
        if (name != null && !name.isEmpty()) {
            // Both branches pass false as the third argument, so the name is the only difference
            // between them.
            return new SimpleMediaSource(name, options, false);
        } else {
            name = "ISSLiveNow";
            return new SimpleMediaSource(name, options, false);
        }
    }
}
