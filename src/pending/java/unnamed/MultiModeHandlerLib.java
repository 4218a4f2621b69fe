/*
 * Answers a set of small media, loader, parser and predicate interfaces from one class whose
 * single constructor stores a mode. Most methods ignore mode. remix, getOutputChannelCount, test,
 * build and setDataSource branch on it, and each branch casts its argument to the type it expects.
 * remix and getOutputChannelCount must agree: the default mode duplicates each sample into two
 * output slots and reports twice the channels, while mode 3 copies samples and reports the count
 * unchanged.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.talnotor.iss_free.entity.ChatContactValue;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.ShortBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

// The modes of MultiModeHandler that nothing in the app starts (bundled library internals: ExoPlayer, Glide, DataStore, audio remixing): kept apart so that the app's modes build.
public final class MultiModeHandlerLib implements ShortBufferProcessor, InstanceFactory, ValueParser, ValueEventListener,
    Condition, ConverterSource, TimedSeeker, LoaderFactory, MetadataSourceSetter {

    /**
     * 3, 5, 8, 18, 20, 21 and 25 each have their own branch in some method. Any other value,
     * including a negative one, takes every default branch.
     */
    public final int mode;

    public MultiModeHandlerLib(final int i) {
        this.mode = i;
    }

    private void ignoreDialog(DialogInterface dialogInterface) {
    }

    @Override
    public Object create() {
        try {
            // Every call wraps a new SHA-256 MessageDigest in a new DigestHolder, so no digest
            // state is shared between callers. A missing algorithm is rethrown unchecked.
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object parse(Object o) {
        SnapshotData snapshot = (SnapshotData) o;
        // A snapshot whose value converts to null returns null with no key set. Otherwise the key
        // is taken from the snapshot's reference, not from the stored value.
        ChatContactValue contact = (ChatContactValue) snapshot.getValue(ChatContactValue.class);
        if (contact != null) {
            contact.setKey(snapshot.reference.getKey());
        }
        return contact;
    }

    /**
     * Both database callbacks drop their input and change no state.
     */
    @Override
    public void onCancelled(DatabaseFailure error) {
    }

    @Override
    public void onDataChange(SnapshotData snapshot) {
    }

    @Override
    public final long read(ExtractorSource input) {
        // This always reports -1, whatever the input.
        return -1L;
    }

    @Override
    public long seekPosition(long timeUs) {
        // This always returns 0, for any requested time.
        return 0L;
    }

    @Override
    public final void remix(final ShortBuffer shortBuffer, final ShortBuffer shortBuffer2) {
        switch (this.mode) {
            default: {
                // Each input sample takes two output slots, so the count is capped by half the
                // output space. For example, 5 inputs and 8 free slots copy 4 samples and leave 1
                // unread.
                final int min = Math.min(shortBuffer.remaining(), shortBuffer2.remaining() / 2);
                for (int i = 0; i < min; ++i) {
                    final short short1 = shortBuffer.get();
                    shortBuffer2.put(short1);
                    // Writing each sample twice in a row gives interleaved pairs; for example,
                    // input 7, -3 becomes 7, 7, -3, -3.
                    shortBuffer2.put(short1);
                }
                return;
            }
            case 3: {
                // The input passes through unchanged. ShortBuffer.put throws
                // BufferOverflowException if the output has less room than the input holds.
                shortBuffer2.put(shortBuffer);
                return;
            }
        }
    }

    @Override
    public final int getOutputChannelCount(final int n) {
        switch (this.mode) {
            default: {
                // Matches the default remix, which writes two samples per input: 1 channel reports
                // 2, and 2 report 4.
                return 2 * n;
            }
            case 3: {
                return n;
            }
        }
    }

    @Override
    public final boolean test(Object o) {
        switch (this.mode) {
            default: {
                // Each mode casts o to a different type. A value of the wrong type throws
                // ClassCastException.
                return ((StatusItem)o).active;
            }
            case 20: {
                // A missing key and a null value both count as false.
                final ToggleState state = (ToggleState)((Map)o).get(QueryParams.mainKey);
                return state != null && state.enabled;
            }
            case 21: {
                return ((ToggleState)o).active;
            }
            case 5: {
                return true;
            }
            case 8: {
                // A null Boolean here throws NullPointerException on unboxing.
                return !(Boolean)o;
            }
        }
    }

    @Override
    public void onMessage(final int n, final Serializable Serializable) {
    }

    @Override
    public final MediaRtspDataSource build(TranslationHelper registry) {
        switch(this.mode){
            // Mode 18 loads from Uri with flag 0. All other modes load from WebAddress with flag
            // 1.
            default:
                // Both branches wrap a loader that the registry builds; only the model class and
                // the flag differ.
                return new StreamModelLoader(registry.build(WebAddress.class, InputStream.class), 1);
            case 18:
                return new StreamModelLoader(registry.build(Uri.class, InputStream.class), 0);
        }
    }

    @Override
    public final SeekTable createSeekMap() {
        return new UnseekableTable(-9223372036854775807L);
    }

    @Override
    public final void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object o) {
        // Mode 25 expects an AssetFileDescriptor and passes offset and length, so only that slice
        // is read. Other modes expect a ParcelFileDescriptor and read the whole file.
        if(this.mode!=25) {
            mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) o).getFileDescriptor());
            return;
        }
        AssetFileDescriptor d = (AssetFileDescriptor) o;
        mediaMetadataRetriever.setDataSource(d.getFileDescriptor(), d.getStartOffset(), d.getLength());
    }
}
