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

/**
 * One class serves many interfaces, and the mode fixed at construction picks the behaviour. Each
 * method that switches on mode has its own set of mode values.
 */
public final class MultiModeHandler implements ShortBufferProcessor, InstanceFactory, ValueParser, ValueEventListener,
    Condition, DialogCallback, ConverterSource, TimedSeeker, LoaderFactory, MetadataSourceSetter, TimeSource {

    public final int mode;

    public MultiModeHandler(final int i) {
        this.mode = i;
    }

    /**
     * The SDK version key is added only when MobileAds.getVersion() succeeds. Any Throwable it
     * raises is swallowed, so the map always holds the network name and adapter version.
     */
    public static HashMap buildAdapterInfo() {
        final HashMap info = AppUtils.hashMapOf("adapter_network_name", "admob");
        Object sdkVersion;
        try {
            sdkVersion = MobileAds.getVersion().toString();
        }
        catch (Throwable t) {
            sdkVersion = null;
        }
        if (sdkVersion != null) {
            info.put("adapter_network_sdk_version", (String)sdkVersion);
        }
        info.put("adapter_version", "7.5.0.0");
        return info;
    }

    // Wraps an angle in degrees into [0, 360) and converts it to radians.
    public static double normalizeToRadians(double n) {
        // For example, -30 becomes 330 and then about 5.76 rad, and 450 becomes 90 and then π/2.
        // The loops run once for each 360 of distance.
        while (n >= 360.0) {
            n -= 360.0;
        }
        while (n < 0.0) {
            n += 360.0;
        }
        return n * 0.017453292519943295;
    }

    // Phase angle of the moon, in radians, at the given time.
    public static double moonPhaseAngle(AstroDate time) {
        Date epoch = new AstroDate(0);
        // Half a day in milliseconds: 0.5 × 86,400,000 = 43,200,000. This is exact in a float.
        float halfDay = Float.valueOf(".5") * 24.0F * 60.0F * 60.0F * 1000.0F;
        Date reference;
        try {
            // Date(String) parses in the local time zone. If parsing fails, the current time is
            // used, which moves the epoch and every angle derived from it.
            reference = new Date("2000 January 1");
        } catch (IllegalArgumentException e) {
            Log.w("moon", "Error initializing time!");
            reference = new Date();
        }
        epoch.setTime(reference.getTime() + (long) halfDay);
        // t counts centuries of 365.242191-day years since the epoch. Negative values give earlier
        // times.
        double t = (time.getTime() / 365.242191 / 8.64E07 - epoch.getTime() / 365.242191 / 8.64E07) / 100.0;
        double t2 = t * t;
        double t3 = t2 * t;
        double t4 = t3 * t;
        double elongation = normalizeToRadians(t4 / 1.13065E08 + (t3 / 545868.0 + (445267.1115168 * t + 297.8502042 - 0.00163 * t2)));
        double sunAnomaly = normalizeToRadians(t3 / 2.449E07 + (35999.0502909 * t + 357.5291092 - 0.0001536 * t2));
        double moonAnomaly = normalizeToRadians(t4 / 1.4712E07 + (t2 * 0.008997 + (t * 477198.8676313 + 134.9634114) - t3 / 3.536E06));
        // Elongation is turned back into degrees so the sine corrections, which are in degrees,
        // can be added. The last step returns radians in [0, 2π).
        double base = 180.0 - elongation / 0.017453292519943295 - Math.sin(moonAnomaly) * 6.289;
        double withSun = Math.sin(sunAnomaly) * 2.1 + base;
        double doubleElongation = elongation * 2.0;
        return normalizeToRadians(withSun - Math.sin(doubleElongation - moonAnomaly) * 1.274 - Math.sin(doubleElongation) * 0.658 - Math.sin(moonAnomaly * 2.0) * 0.214 - Math.sin(elongation) * 0.11);
    }

    private void ignoreDialog(DialogInterface dialogInterface) {
    }

    @Override
    public Object create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object parse(Object o) {
        SnapshotData snapshot = (SnapshotData) o;
        ChatContactValue contact = (ChatContactValue) snapshot.getValue(ChatContactValue.class);
        if (contact != null) {
            contact.setKey(snapshot.reference.getKey());
        }
        return contact;
    }

    @Override
    public void onCancelled(DatabaseFailure error) {
    }

    @Override
    public void onDataChange(SnapshotData snapshot) {
    }

    @Override
    public final long now() {
        return System.currentTimeMillis();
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
    public final void handle(DialogInterface dialogInterface) {
        // Mode 13 leaves the dialog open. Every other mode dismisses it.
        switch (this.mode) {
            case 13:
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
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
    public final String toString() {
        switch (this.mode) {
            default: {
                return super.toString();
            }
            case 16: {
                return "SharingStarted.Lazily";
            }
        }
    }

    @Override
    public final MediaRtspDataSource build(TranslationHelper registry) {
        switch(this.mode){
            // Mode 18 loads from Uri with flag 0. All other modes load from WebAddress with flag
            // 1.
            default:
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
