// Holds the kinds of ListSupplier that only bundled library code (Firebase measurement, OkHttp, Okio, Glide) starts; stays out of the build.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.zznd;
import com.google.android.gms.internal.measurement.zzne;
import com.google.android.gms.internal.measurement.zznk;
import com.google.android.gms.internal.measurement.zznp;
import com.google.android.gms.internal.measurement.zznq;
import com.google.android.gms.internal.measurement.zznv;
import com.google.android.gms.internal.measurement.zzob;
import com.google.android.gms.internal.measurement.zzot;
import com.google.android.gms.internal.measurement.zzpg;
import com.google.android.gms.internal.measurement.zzpr;
import com.google.android.gms.internal.measurement.zzps;
import com.google.android.gms.internal.measurement.zzpy;
import com.google.android.gms.internal.measurement.zzqd;
import com.google.android.gms.internal.measurement.zzqj;
import com.google.android.gms.internal.measurement.zzqk;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * One class serves several interfaces; only get() reads type, and every other method behaves the
 * same for all instances.
 */
public final class ListSupplierLib implements DefaultValueSupplier, Continuation, SocketAdapterFactory, ProxyAuthenticator, ByteArrayConverter, LoaderFactory {
    /**
     * Shared instances for type values 0 to 20; values 18, 19 and 20 all reach the default branch
     * of get().
     */
    public static final ListSupplierLib SUPPLIER_0 = new ListSupplierLib(0);
    /**
     * The constants are built in order when the class is initialised, and each holds its own index
     * as type.
     */
    public static final ListSupplierLib SUPPLIER_1 = new ListSupplierLib(1);
    public static final ListSupplierLib SUPPLIER_2 = new ListSupplierLib(2);
    public static final ListSupplierLib SUPPLIER_3 = new ListSupplierLib(3);
    public static final ListSupplierLib SUPPLIER_4 = new ListSupplierLib(4);
    public static final ListSupplierLib SUPPLIER_5 = new ListSupplierLib(5);
    public static final ListSupplierLib SUPPLIER_6 = new ListSupplierLib(6);
    public static final ListSupplierLib SUPPLIER_7 = new ListSupplierLib(7);
    public static final ListSupplierLib SUPPLIER_8 = new ListSupplierLib(8);
    public static final ListSupplierLib SUPPLIER_9 = new ListSupplierLib(9);
    public static final ListSupplierLib SUPPLIER_10 = new ListSupplierLib(10);
    public static final ListSupplierLib SUPPLIER_11 = new ListSupplierLib(11);
    public static final ListSupplierLib SUPPLIER_12 = new ListSupplierLib(12);
    public static final ListSupplierLib SUPPLIER_13 = new ListSupplierLib(13);
    public static final ListSupplierLib SUPPLIER_14 = new ListSupplierLib(14);
    public static final ListSupplierLib SUPPLIER_15 = new ListSupplierLib(15);
    public static final ListSupplierLib SUPPLIER_16 = new ListSupplierLib(16);
    public static final ListSupplierLib SUPPLIER_17 = new ListSupplierLib(17);
    public static final ListSupplierLib SUPPLIER_18 = new ListSupplierLib(18);
    public static final ListSupplierLib SUPPLIER_19 = new ListSupplierLib(19);
    public static final ListSupplierLib SUPPLIER_20 = new ListSupplierLib(20);
    /**
     * Set once in the constructor; the shared SUPPLIER_n constants hold n, and new instances may
     * hold any int.
     */
    public final int type;

    /**
     * The constructor is public, so types beyond 0 to 20 can exist and reach the default branch of
     * get().
     */
    public ListSupplierLib(int type) {
        this.type = type;
    }

    /**
     * Returns the argument itself when it is null or has no body. Otherwise it returns a rebuilt
     * copy whose body is null, and the original is left untouched.
     */
    public static final Response2 stripResponseBody(Response2 response) {
        // The null-safe read means a null response skips the rebuild and is returned as null.
        if ((response != null ? response.body : null) != null) {
            ResponseBuilder builder = response.newBuilder();
            builder.body = null;
            response = builder.build();
        }
        // For example, a response without a body comes back as the very same object.
        return response;
    }

    /**
     * Parses two characters per byte. An odd length throws IllegalArgumentException before any
     * parsing, and an empty string gives an empty sequence.
     */
    public static ByteSequence hexToByteString(String str) {
        int i;
        Preconditions3.checkNotNullParameter(str, "<this>");
        // For example, a three-character string is rejected with a message that repeats the whole
        // input.
        if (str.length() % 2 != 0) {
            String stringPlus = "Unexpected hex string: ".concat(str);
            throw new IllegalArgumentException(stringPlus.toString());
        }
        // Each byte takes two characters, so a four-character string yields two bytes.
        byte[] bytes = new byte[str.length() / 2];
        // i holds the next index and becomes i2 at the end of each pass, so the loop visits 0 to
        // bytes.length - 1 once each.
        for (int i2 = 0; i2 < bytes.length; i2 = i) {
            i = i2 + 1;
            // i3 is the position of the byte's first character; digits 15 and 15 give 240 + 15 =
            // 255, which the byte cast stores as -1.
            int i3 = i2 * 2;
            // The high digit is shifted four bits and the low digit is added, e.g. digits 1 and 15
            // give 16 + 15 = 31.
            bytes[i2] = (byte) ((NasaPlusUtils.hexDigitValue(str.charAt(i3)) << 4) + NasaPlusUtils.hexDigitValue(str.charAt(i3 + 1)));
        }
        // The filled array is handed over directly, without a second copy.
        return new ByteSequence(bytes);
    }

    /**
     * Unlike toByteString, the bytes come from a fresh getBytes call, so no separate copy is made.
     */
    public static ByteSequence encodeUtf8ToByteString(String str) {
        Preconditions3.checkNotNullParameter(str, "<this>");
        ByteSequence empty = ByteSequence.EMPTY;
        // UTF-8 uses one to four bytes per character, so the sequence can be longer than str; for
        // example, é becomes two bytes.
        byte[] bytes = str.getBytes(TextCharsets.UTF_8);
        Preconditions3.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        ByteSequence byteSequence = new ByteSequence(bytes);
        // Presets the utf8 field so the text does not have to be decoded back from the bytes.
        byteSequence.utf8 = str;
        return byteSequence;
    }

    /**
     * Case-insensitive. Returns false only for the eight hop-by-hop names listed, and true for
     * everything else, including null.
     */
    public static boolean isEndToEndHeader(String key) {
        // For example, keep-alive and TRANSFER-ENCODING give false while Content-Type gives true;
        // the whole name is compared, so Connection-Extra counts as end-to-end.
        return !"Connection".equalsIgnoreCase(key) && !"Keep-Alive".equalsIgnoreCase(key) && !"Proxy-Authenticate".equalsIgnoreCase(key) && !"Proxy-Authorization".equalsIgnoreCase(key) && !"TE".equalsIgnoreCase(key) && !"Trailers".equalsIgnoreCase(key) && !"Transfer-Encoding".equalsIgnoreCase(key) && !"Upgrade".equalsIgnoreCase(key);
    }

    public static ByteSequence toByteString(byte[] bytes) {
        ByteSequence empty = ByteSequence.EMPTY;
        // A null array throws here at bytes.length; the range checks then use offset 0 and the
        // full length.
        int length = bytes.length;
        ByteRangeChecks.checkOffsetAndCount(bytes.length, 0, length);
        ArrayRangeChecks.checkEndIndex(length, bytes.length);
        // Copies the whole array, so later writes to the caller's array do not change the returned
        // sequence.
        byte[] copyOf = Arrays.copyOfRange(bytes, 0, length);
        Preconditions3.checkNotNullExpressionValue(copyOf, "copyOfRange(...)");
        return new ByteSequence(copyOf);
    }

    /**
     * Calling again with the same key returns the same preference file, so sessions stored under
     * one key are shared by all its callers.
     */
    public static SharedPreferences browserSignInPreferences(Context context, String key) {
        // The key becomes part of the file name, so each key gets its own preference file; mode 0
        // is MODE_PRIVATE.
        return context.getSharedPreferences("com.google.firebase.auth.internal.browserSignInSessionStore." + key, 0);
    }

    /**
     * Removes every key present at the time of the call and applies once. apply updates memory at
     * once and writes to disk asynchronously.
     */
    public static void clearPreferences(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Removals go through the editor rather than the map, and nothing is committed until
        // apply, so the loop sees a fixed key set.
        Iterator<String> it = sharedPreferences.getAll().keySet().iterator();
        while (it.hasNext()) {
            edit.remove(it.next());
        }
        // An empty preference file still gets one apply with no changes.
        edit.apply();
    }

    @Override
    public Class getTargetClass() {
        // This type pairs with deserialize, which turns the loaded bytes into a ByteBuffer.
        return ByteBuffer.class;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        // Only sockets whose class name begins with this package prefix match; createAdapter then
        // searches their class chain for OpenSSLSocketImpl.
        return StringsUtil.startsWith(socket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    /**
     * When no ancestor matches it throws AssertionError, which is an Error, so catch blocks for
     * Exception do not see it.
     */
    @Override
    public TlsSocketAdapter createAdapter(SSLSocket socket) throws NoSuchMethodException {
        // cls keeps the socket's own class for the error message while cls2 walks the chain.
        Class<?> cls = socket.getClass();
        Class<?> cls2 = cls;
        // Walks up from the concrete class. The adapter is built for the first ancestor whose
        // simple name matches, not for the socket's own class.
        while (!cls2.getSimpleName().equals("OpenSSLSocketImpl")) {
            cls2 = cls2.getSuperclass();
            if (cls2 == null) {
                // Reached only when the superclass chain ends without a match.
                throw new AssertionError(ErrorLogger.withClassName(cls, "No OpenSSLSocketImpl superclass of socket of type "));
            }
        }
        // For a socket of class X that extends OpenSSLSocketImpl, the adapter wraps
        // OpenSSLSocketImpl and not X.
        return new ClassSocketAdapter(cls2);
    }

    @Override
    public Object deserialize(byte[] bytes) {
        // wrap shares the array, so later changes to bytes show through the buffer.
        return ByteBuffer.wrap(bytes);
    }

    /**
     * Never supplies credentials: after the null check on response it always returns null.
     */
    @Override
    public Request authenticate(RouteInfo route, Response2 response) {
        Preconditions3.checkNotNullParameter(response, "response");
        return null;
    }

    @Override
    public DataLoader build(TranslationHelper translationHelper) {
        // Each call builds a fresh loader and ignores translationHelper; the AcknowledgeListener
        // argument 26 and the 0 are fixed for every loader.
        return new ByteArrayDataLoader(new AcknowledgeListener(26), 0);
    }

    @Override
    public Object then(Task task) throws IOException {
        // A failed task always becomes an IOException with message SERVICE_NOT_AVAILABLE, carrying
        // the task's exception as cause.
        if (task.isSuccessful()) {
            // The result is cast to Bundle, so a successful task carrying any other class throws
            // ClassCastException here.
            return (Bundle) task.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            String valueOf = String.valueOf(task.getException());
            new StringBuilder(valueOf.length() + 22);
        }
        // The exception is thrown whether or not Rpc logging is enabled at level 3 (DEBUG).
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    /**
     * Each call runs the selected static method again; nothing here caches the result.
     */
    @Override
    public Object get() {
        // Reading ExperimentFlags.flags in each branch ensures that class is initialised before
        // the call. Any type outside 0 to 17, negatives included, falls to default.
        switch (this.type) {
            // For example, SUPPLIER_0.get() returns zzne.zzar() and SUPPLIER_12.get() returns
            // zzne.zzat(); types 13 and 14 both call into zzpg, and types 16 and 17 both call into
            // zznp.
            case 0:
                List list = ExperimentFlags.flags;
                return zzne.zzar();
            case 1:
                List list2 = ExperimentFlags.flags;
                return zzob.zzd();
            case 2:
                List list3 = ExperimentFlags.flags;
                return zzqj.zza();
            case 3:
                List list4 = ExperimentFlags.flags;
                return zzqk.zza();
            case 4:
                List list5 = ExperimentFlags.flags;
                return zznv.zzb();
            case 5:
                List list6 = ExperimentFlags.flags;
                return zznd.zza();
            case 6:
                List list7 = ExperimentFlags.flags;
                return zznq.zzb();
            case 7:
                List list8 = ExperimentFlags.flags;
                return zzps.zzd();
            case 8:
                List list9 = ExperimentFlags.flags;
                return zzqd.zzb();
            case 9:
                List list10 = ExperimentFlags.flags;
                return zzpr.zzb();
            case 10:
                List list11 = ExperimentFlags.flags;
                return zzpy.zzb();
            case 11:
                List list12 = ExperimentFlags.flags;
                return zzot.zzb();
            case 12:
                List list13 = ExperimentFlags.flags;
                return zzne.zzat();
            case 13:
                List list14 = ExperimentFlags.flags;
                return zzpg.zzf();
            case 14:
                List list15 = ExperimentFlags.flags;
                return zzpg.zze();
            case 15:
                List list16 = ExperimentFlags.flags;
                return zzne.zzv();
            case 16:
                List list17 = ExperimentFlags.flags;
                return zznp.zzb();
            case 17:
                List list18 = ExperimentFlags.flags;
                return zznp.zzg();
            // SUPPLIER_18 to SUPPLIER_20 land here, as does any instance built with another int,
            // such as -1 or 100.
            default:
                List list19 = ExperimentFlags.flags;
                return zznk.zzb();
        }
    }
}
