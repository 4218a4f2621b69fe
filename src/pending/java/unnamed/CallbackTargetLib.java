/*
 * This class serves many callback roles through one non-final target whose type each method
 * assumes. Some methods read a byte stream: readShort gives one byte, readUnsignedByte builds a
 * two-byte value from two readShort calls, and skip advances the stream. pushWindowValue and
 * matchesCodes share an int array target that acts as a short history of codes. Other roles feed a
 * MessageDigest, finish the billing external offer flow, build a database open helper, wrap
 * bitmaps, store values in a map, schedule database tasks and react to Firebase reads. The int
 * constructor creates the target for the parse buffer, digest buffer and Handler roles.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.SolarSystemExplorerActivity;
import com.talnotor.iss_free.entity.TermsAndConditionsValue;
import com.talnotor.iss_free.entity.UserIdValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;

// The roles of CallbackTarget that only bundled library code starts (library internals), and the chat user id and terms-and-conditions roles that no file starts: kept apart so that the app's roles build.
public final class CallbackTargetLib implements ValueEventListener,Transformer,ValueStore,Preference.OnPreferenceChangeListener,BinaryReader,QueryListener,MapClickAdapter,Dispatcher,MapClickListener,AdCloseCallback,CancelListener,DigestUpdater,Provider,ValueCallback4 {
    /**
     * Public and not final. Every method casts it again on each call.
     */
    public Object target;

    public CallbackTargetLib(Object object) {
        this.target = object;
    }

    /**
     * Code 7 holds a 10-byte ParsableByteArray, code 17 a 4-byte buffer for update, any other code
     * a main-looper Handler.
     */
    public CallbackTargetLib(int i) {
        switch (i) {
            case 7: {
                this.target = new ParsableByteArray(10);
                return;
            }
            case 17: {
                this.target = ByteBuffer.allocate(4);
                return;
            }
        }
        this.target = new Handler(Looper.getMainLooper());
    }

    /**
     * A null value skips the whole update, bytes included. Otherwise the digest receives the bytes
     * and then the int in the ByteBuffer's default big-endian order, so 258 adds 00 00 01 02. The
     * lock guards the one shared 4-byte buffer, and position(0) makes putInt write from its start
     * each time.
     */
    @Override
    public void update(byte[] bytes, Object value, MessageDigest digest) {
        Integer number = (Integer)value;
        if(number == null) {
            return;
        }

        digest.update(bytes);
        synchronized(((ByteBuffer)this.target)) {
            ((Buffer)(ByteBuffer)this.target).position(0);
            digest.update(((ByteBuffer)this.target).putInt(number.intValue()).array());
        }
    }

    /**
     * The first byte read becomes the high byte. Bytes 0x12 then 0x34 give 0x1234, which is 4660,
     * and end of stream throws from readShort.
     */
    @Override
    public int readUnsignedByte() throws IOException {
        return (this.readShort() << 8) | this.readShort();
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK. Any other code adds the error reason and details
     * to the extras, creating a Bundle if needed. The receiver gets the response code parsed from
     * the result data, and the activity finishes on every path.
     */
    @Override
    public void onValue(Object action) {
        ActivityResultHolder result = (ActivityResultHolder)action;
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.target;

        Intent data = result.data;
        Bundle extras = data == null ? null : result.data.getExtras();
        int resultCode = result.resultCode;
        if(resultCode != -1) {
            if(extras == null) {
                extras = new Bundle();
            }

            zzc.zzn("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode);
            extras.putInt("INTERNAL_LOG_ERROR_REASON", zzie.ERROR_IN_ACTIVITY_RESULT.zza());
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
        }

        int responseCode = zzc.zzh(result.data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.i;
        if(receiver != null) {
            receiver.send(responseCode, extras);
        }
        else {
            zzc.zzn("ProxyBillingActivityV2", "External offer flow result receiver is null");
        }

        if(responseCode != 0) {
            zzc.zzn("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode);
        }

        activity.finish();
    }

    /**
     * Cancellation needs no action, so this is empty.
     */
    @Override
    public void onCancelled(RequestKey requestKey) {
    }

    /**
     * The checks run in order: callback, then context, then name, so the first missing piece
     * decides the message. Both a null and an empty name are rejected.
     */
    @Override
    public Result provide(MixedServiceHelper config) {
        ClientHolder callback = (ClientHolder)config.source;
        if(callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }

        Context context = (Context)this.target;
        if(context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }

        String name = (String)config.cache;
        if(TextUtils.isEmpty(((CharSequence)name))) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }

        config = new MixedServiceHelper(context, name, callback, true);
        return new SupportOpenHelper(((Context)config.target), ((String)config.cache), ((ClientHolder)config.source), config.loaded);
    }

    /**
     * Only this adapter, the request key, the executor and code 14 reach the task, which is queued
     * on the DatabaseImpl target.
     */
    @Override
    public void setupCallback(RequestKey requestKey, Callback callback, MultiHandler listener, MultiHandler executor) {
        PendingTask2Lib task = new PendingTask2Lib(this, requestKey, executor, 14);
        ((DatabaseImpl)this.target).schedule(task);
    }

    /**
     * This stores valueOrDefault(true) under the path's key, replacing any earlier value for that
     * key, and always returns null.
     */
    @Override
    public Object putValue(ResourceId path, Object value, Object transaction) {
        ((HashMap)this.target).put(path.getKey(), ((OrderedTree)value).valueOrDefault(true));
        return null;
    }

    @Override
    public CachedResource transform(CachedResource resource, MessageSchema size) {
        // A null resource passes through as null.
        if(resource == null) {
            return null;
        }

        // The target must be the Resources used to build the BitmapResource.
        return new BitmapResource(((Resources)this.target), resource);
    }

    @Override
    public short readShort() throws IOException {
        // End of stream throws instead of returning -1, so results are 0..255.
        int value = ((InputStream)this.target).read();
        if(value == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }

        return ((short)value);
    }

    // Compares the tail of the stored codes with the given codes, ignoring the top four flag bits.
    public boolean matchesCodes(int[] codes) {
        boolean matched = true;
        // codes must not be longer than the stored array. Every position is compared, with no
        // early exit.
        int start = ((int[])this.target).length - codes.length;
        // With stored [5, 7, 9] and codes [7, 9], start is 1 and the values 7 and 9 are compared,
        // giving true. Empty codes make start equal to the length, so the loop never runs and the
        // result is true.
        int i = start;
        while(i < ((int[])this.target).length) {
            int storedCode = ((int[])this.target)[i] & 268435455;
            int expectedCode = codes[i - start] & 268435455;
            if(storedCode != expectedCode) {
                matched = false;
            }

            ++i;
        }

        return matched;
    }

    /**
     * Four-slot history, slot 3 newest. A value equal to the newest is skipped; otherwise slots
     * shift down and slot 0 is dropped, e.g. [a,b,c,d] pushing e gives [b,c,d,e], stored without
     * the flag.
     */
    public void pushWindowValue(int value, boolean condition) {
        // The flag sets the top four bits for the comparison only.
        int newValue = value;
        if(condition) {
            newValue = value | -268435456;
        }

        // slot 3 holds the value without the flag bits, so when the flag is set a repeat of 5 is
        // still pushed unless the stored value already has those top bits.
        int oldValue = ((int[])this.target)[3];
        if(oldValue == newValue) {
            return;
        }

        ((int[])this.target)[0] = ((int[])this.target)[1];
        ((int[])this.target)[1] = ((int[])this.target)[2];
        ((int[])this.target)[2] = oldValue;
        ((int[])this.target)[3] = value;
    }

    /**
     * The count actually skipped is returned. When stream.skip returns 0, one byte is read to tell
     * a stall from the end of the stream. skip(10) with only 4 bytes left returns 4.
     */
    @Override
    public long skip(long value) throws IOException {
        if(value < 0) {
            return 0;
        }

        long remaining = value;
        while(remaining > 0) {
            InputStream stream = (InputStream)this.target;
            long skipped = stream.skip(remaining);
            if(skipped > 0) {
                remaining -= skipped;
                continue;
            }

            if(stream.read() == -1) {
                break;
            }

            --remaining;
        }

        return value - remaining;
    }

    /**
     * A failed read is only logged, and the dialog is not updated.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.w(UserDirectory.TAG, "Failed to read value.", databaseError.toException());
    }

    public void onUserIdReceived(UserIdValue idValue) {
        ChatFragment fragment = ((ChatFragment)this.target);
        String role = fragment.userRole;
        // Long.valueOf throws NumberFormatException for a non-numeric role or id. A stored role of
        // exactly 2000 does not return early, because the test is strictly greater.
        if(role != null && !role.isEmpty() && Long.valueOf(fragment.userRole) > 2000L) {
            return;
        }

        // With no role stored, an id of "1500" updates the chat state and stores "1500". An id of
        // "2500" skips the update but is stored, so every later call returns early.
        if(idValue == null || Long.valueOf(idValue.getId()) < 2000L) {
            fragment.userChatState.update(fragment.userEmail, fragment.userName);
        }

        if(idValue != null) {
            fragment.userRole = idValue.getId();
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        IssLiveUtils.logDebug("DatabaseListener", CallbackTargetLib.class.getName());
        // Any failure while parsing or updating the dialog is caught and logged, so the listener
        // never throws back into Firebase.
        try {
            TermsAndConditionsValue dataTac = (TermsAndConditionsValue)dataSnapshot.getValue(TermsAndConditionsValue.class);
            TextSegment termsAndConditionsDialog = (TextSegment)((UserDirectory)this.target).termsAndConditionsDialog;
            if(termsAndConditionsDialog != null) {
                termsAndConditionsDialog.update(dataTac);
            }
        }
        catch(Exception e) {
            IssLiveUtils.logDebug(UserDirectory.TAG, "Error retrieving value");
        }
    }
}
