/*
 * Provides standalone helpers that keep no mutable state; the fields are fixed objects created
 * when the object loads. resume turns a ContinuationTask's state into a success or failure result
 * and delivers it, either straight into the inner continuation on the calling thread or through
 * the delegate's resumeWith. canonicalizeHost sends every host containing ':' through parseIpv6,
 * which turns text into 16 bytes, then prints those bytes back with the longest zero run
 * collapsed. Other hosts are converted with IDN and checked character by character. The remaining
 * functions map zzafq values to FactorInfo objects and validate hex digits, radix ranges and
 * strategy types.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout

import com.google.android.gms.internal.firebase_auth_api.zzafq
import com.google.android.gms.internal.firebase_auth_api.zzagq
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.protobuf.ByteString
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.MaterialShapeUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.talnotor.iss_free.R
import com.talnotor.iss_free.activies.MainActivity
import com.talnotor.iss_free.entity.RemoteEventsValue

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.IDN
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.Arrays
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Library helpers (coroutine resume, Firebase Auth multi-factor info, host and IPv6 parsing, radix and
 * hex tables, strategies, symbols) that were merged into ConnectivityDiagnostics and that nothing calls;
 * kept out of the build (their classes are not in the tree).
 */
object ConnectivityDiagnosticsLib {

    /**
     * One shared IndexedFunction with index 0, so callers can compare against it by identity.
     */
    @JvmField
    val DEFAULT_FUNCTION = IndexedFunction(0)

    /**
     * Each NamedSymbol call makes a distinct object, so the state symbols differ by identity even
     * though all pass 15.
     */
    @JvmField
    val STATE_REG = NamedSymbol("STATE_REG", 15)

    @JvmField
    val STATE_COMPLETED = NamedSymbol("STATE_COMPLETED", 15)

    @JvmField
    val STATE_CANCELLED = NamedSymbol("STATE_CANCELLED", 15)

    @JvmField
    val NO_RESULT = NamedSymbol("NO_RESULT", 15)

    @JvmField
    val PARAM_CLAUSE_0 = NamedSymbol("PARAM_CLAUSE_0", 15)

    @JvmStatic
    fun resume(task: ContinuationTask, delegate: ResumableContinuation, undispatched: Boolean) {
        val state = ContinuationTask.STATE_UPDATER.get(task)
        val exception = task.exceptionalResult(state)
        val result: Any? = if (exception != null) {
            CoreUtils.createFailure(exception)
        } else {
            task.successfulResult(state)
        }
        // On the undispatched path, delegate must be a DispatchingContinuation or the cast throws.
        // The inner continuation is resumed directly on this thread, after installing its
        // coroutine's thread context.
        if (undispatched) {
            val dispatched = delegate as DispatchingContinuation
            val continuation = dispatched.continuation
            val context = continuation.context
            // oldValue is whatever updateThreadContext returns, and it is handed back to
            // restoreThreadContext to undo the change.
            val oldValue = CoreUtils.updateThreadContext(context, dispatched.countOrElement)
            // NO_THREAD_ELEMENTS means nothing was installed, so there is no completion to track.
            val undispatchedJob: UndispatchedJob? = if (oldValue !== CoreUtils.NO_THREAD_ELEMENTS) {
                CoreUtils.updateUndispatchedCompletion(continuation, context, oldValue)
            } else {
                null
            }
            try {
                continuation.resumeWith(result)
            } catch (e: Throwable) {
                // The old context is restored before rethrowing, so a failure in resumeWith does
                // not leave this thread running with another coroutine's context.
                if (undispatchedJob == null || undispatchedJob.clearThreadContext()) {
                    CoreUtils.restoreThreadContext(context, oldValue)
                }
                throw e
            }
            // When clearThreadContext returns false, restoring the context is left to
            // undispatchedJob and not done here.
            if (undispatchedJob != null && !undispatchedJob.clearThreadContext()) {
                return
            }
            // Reached with no undispatchedJob, or when clearThreadContext returned true, so the
            // previous context is restored here.
            CoreUtils.restoreThreadContext(context, oldValue)
            return
        }
        delegate.resumeWith(result)
    }

    @JvmStatic
    fun canonicalizeHost(host: String): String? {
        var i = 0
        val isIpv6Address = host.contains(":")
        var longestRunOffset = -1
        if (isIpv6Address) {
            // Brackets are stripped only when both are present; "[::1" is parsed with its bracket
            // included.
            val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
                parseIpv6(1, host.length - 1, host)
            } else {
                parseIpv6(0, host.length, host)
            }
            if (inetAddress != null) {
                val address = inetAddress.address
                if (address.size == 16) {
                    // Find the longest run of zero groups (at least two groups) to emit as "::".
                    var longestRunLength = 0
                    var groupStart = 0
                    while (groupStart < address.size) {
                        var groupEnd = groupStart
                        // Steps two bytes at a time while both bytes of a group are zero, and
                        // stops at byte 16.
                        while (groupEnd < 16 && address[groupEnd].toInt() == 0 && address[groupEnd + 1].toInt() == 0) {
                            groupEnd += 2
                        }
                        val runLength = groupEnd - groupStart
                        // runLength is counted in bytes. Only a strictly longer run replaces the
                        // current one, so among equal runs the first wins.
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = groupStart
                            longestRunLength = runLength
                        }
                        // Skips past the run and the non-zero group that ended it. Example: for
                        // 1:0:0:2:0:0:0:3 the runs are 4 bytes at offset 2 and 6 bytes at offset
                        // 8, so the output is "1:0:0:2::3".
                        groupStart = groupEnd + 2
                    }
                    val result = Buffer2()
                    while (i < address.size) {
                        // 58 is ':'. A run at the start gets "::" from this colon plus the
                        // separator before the next group. A run reaching byte 16 needs the second
                        // colon added below. Example: 0:0:0:0:0:0:0:1 becomes "::1", and
                        // 1:0:0:0:0:0:0:0 becomes "1::".
                        if (i == longestRunOffset) {
                            result.writeByte(58)
                            i += longestRunLength
                            if (i == 16) {
                                result.writeByte(58)
                            }
                            continue
                        }
                        if (i > 0) {
                            result.writeByte(58)
                        }
                        // Each group is the big-endian 16-bit value of two bytes, masked so that
                        // negative bytes read as 0–255.
                        result.writeHexadecimal(((address[i].toInt() and 0xff) shl 8) or (address[i + 1].toInt() and 0xff))
                        i += 2
                    }
                    return result.readUtf8()
                }
                // InetAddress.getByAddress returns an IPv4-mapped IPv6 address as a 4-byte
                // Inet4Address, which is returned here in dotted form.
                if (address.size != 4) {
                    throw AssertionError(AppUtils.wrap('\'', "Invalid IPv6 address: '", host))
                }
                return inetAddress.hostAddress
            }
        } else {
            try {
                val ascii = IDN.toASCII(host)
                val result = ascii.lowercase(Locale.US)
                // IDN.toASCII throws IllegalArgumentException for names it cannot convert; the
                // catch lets that case, and an empty result, fall through to null.
                if (result.length != 0) {
                    for (index in 0 until result.length) {
                        val c = result[index]
                        if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                            return null
                        }
                    }
                    return result
                }
            } catch (e: IllegalArgumentException) {
            }
        }
        return null
    }

    @JvmStatic
    fun toFactorInfo(info: zzafq?): FactorInfo? {
        if (info != null) {
            if (!TextUtils.isEmpty(info.zze())) {
                val displayName = info.zzd()
                val uid = info.zzc()
                val enrollmentTime = info.zza()
                val phoneNumber = info.zze()
                Checks.notEmpty(phoneNumber)
                return PhoneFactorInfo(enrollmentTime, displayName, uid, phoneNumber)
            }
            if (info.zzb() != null) {
                val displayName = info.zzd()
                val uid = info.zzc()
                val enrollmentTime = info.zza()
                val totpInfo: zzagq? = info.zzb()
                Checks.notNull(totpInfo, "totpInfo cannot be null.")
                return TotpFactorInfo(displayName, uid, enrollmentTime, totpInfo)
            }
        }
        return null
    }

    @JvmStatic
    fun toFactorInfoList(list: List<*>?): ArrayList<FactorInfo> {
        if (list != null && !list.isEmpty()) {
            val result = ArrayList<FactorInfo>()
            for (info in list as List<zzafq>) {
                val factor = toFactorInfo(info)
                if (factor != null) {
                    result.add(factor)
                }
            }
            return result
        }
        return ArrayList()
    }

    @JvmStatic
    fun hexDigitValue(ch: Char): Byte {
        if (ch < '~') {
            return HexTable.values[ch.code]
        }
        return 0
    }

    @JvmStatic
    fun checkRadix(radix: Int) {
        if (2 > radix || radix >= 37) {
            throw IllegalArgumentException(
                AppUtils.builderWithInt(radix, "radix ", " was not in valid range ").append(IntRangeSpec(2, 36, 1)).toString()
            )
        }
    }

    @JvmStatic
    fun createStrategy(type: Int): Strategy {
        if (type != 0) {
            if (type != 1) {
                return DefaultStrategy()
            }
            return AlternateStrategy()
        }
        return DefaultStrategy()
    }

    // Parses the IPv6 text between start and limit; an embedded dotted IPv4 tail is accepted.
    @JvmStatic
    fun parseIpv6(start: Int, limit: Int, input: String): InetAddress? {
        // Returns null for any malformed text. Otherwise the filled 16 bytes go to
        // InetAddress.getByAddress, so no name lookup is involved.
        var pos = start
        val address = ByteArray(16)
        // b is the byte offset of the next group, from 0 to 16. compress is the byte offset just
        // after the "::" gap, or −1 when there is none.
        var b = 0
        var compress = -1
        // groupOffset marks where the current group's text starts, and the IPv4 tail re-reads from
        // there.
        var groupOffset = -1
        parse@ while (pos < limit) {
            // A ninth group, with b already at 16, returns null.
            if (b == 16) return null
            val next = pos + 2
            if (next <= limit && input.startsWith("::", pos)) {
                if (compress != -1) return null
                // "::" always reserves at least one zero group. Eight explicit groups plus "::"
                // therefore overflow and return null at the b == 16 check.
                b += 2
                compress = b
                // Text ending in "::" stops here, and the zero-fill below supplies the trailing
                // zeros. Example: "1::" leaves b and compress at 4, and bytes 4–15 are zeroed.
                if (next == limit) break
                groupOffset = next
            } else {
                // Every group after the first must follow a ':'. A '.' there instead starts a
                // dotted IPv4 tail, and any other character makes the address invalid.
                if (b != 0) {
                    if (!input.startsWith(":", pos)) {
                        if (input.startsWith(".", pos)) {
                            // The hex group just read was really the digits of the first IPv4
                            // octet. The tail is therefore rewritten from that group's bytes at b
                            // − 2, re-reading the text from groupOffset.
                            var addressOffset = b - 2
                            val addressStart = addressOffset
                            while (groupOffset < limit) {
                                if (addressOffset == 16) return null
                                if (addressOffset != addressStart) {
                                    // Octets after the first must be preceded by '.', which is
                                    // then skipped.
                                    if (input[groupOffset] != '.') return null
                                    groupOffset++
                                }
                                var digitPos = groupOffset
                                var octet = 0
                                while (digitPos < limit) {
                                    val c = input[digitPos]
                                    if (c < '0' || c > '9') break
                                    // Leading zeros are rejected: "0" is a valid octet, but "01"
                                    // and "00" are not.
                                    if (octet == 0 && groupOffset != digitPos) return null
                                    octet = octet * 10 + c.code - 48
                                    if (octet > 255) return null
                                    digitPos++
                                }
                                // An empty octet, as in "1.2..4", returns null.
                                if (digitPos - groupOffset == 0) return null
                                address[addressOffset] = octet.toByte()
                                addressOffset++
                                groupOffset = digitPos
                            }
                            // The tail must supply exactly four octets, which is two groups, and
                            // it always ends the address.
                            if (addressOffset == b + 2) {
                                b += 2
                                break@parse
                            }
                        }
                        return null
                    }
                    pos++
                }
                groupOffset = pos
            }
            pos = groupOffset
            var hextet = 0
            while (pos < limit) {
                val hexDigit = HexCodec.parseHexDigit(input[pos])
                if (hexDigit == -1) break
                // Digits accumulate in base 16, so "1a" gives 0x1a; only the length check below
                // limits the value.
                hextet = (hextet shl 4) + hexDigit
                pos++
            }
            val hextetLength = pos - groupOffset
            // A group needs 1 to 4 hex digits, so an empty group or "12345" returns null.
            if (hextetLength == 0 || hextetLength > 4) return null
            val low = b + 1
            // The high byte goes at b and the low byte at b + 1, so groups are stored big-endian.
            address[b] = (0xff and (hextet ushr 8)).toByte()
            b += 2
            address[low] = (hextet and 0xff).toByte()
        }
        // When "::" was used, the bytes written after it move to the end and the gap is
        // zero-filled. Example: "1::2" stores 1 at bytes 0–1 and 2 at bytes 4–5, then moves the 2
        // to bytes 14–15 and zeroes bytes 4–13.
        if (b != 16) {
            // Fewer than 16 bytes with no "::" to expand is too short, so it returns null.
            if (compress == -1) return null
            val count = b - compress
            System.arraycopy(address, compress, address, 16 - count, count)
            Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
        }
        return InetAddress.getByAddress(address)
    }

}
