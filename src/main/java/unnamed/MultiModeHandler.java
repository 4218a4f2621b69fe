/*
 * Bundles unrelated behaviours selected by mode: a dialog click listener, a TimeSource backed by
 * the system clock and a toString override. It also has static helpers that build ad adapter
 * metadata and compute the moon's phase angle from polynomial terms. Only mode 13 leaves a dialog
 * open on click, and only mode 16 gives a fixed toString text.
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

public final class MultiModeHandler implements DialogInterface.OnClickListener, TimeSource {

    public final int mode;

    public MultiModeHandler(final int i) {
        this.mode = i;
    }

    public static HashMap buildAdapterInfo() {
        final HashMap info = AppUtils.hashMapOf("adapter_network_name", "admob");
        Object sdkVersion;
        // Any Throwable from the version lookup is caught, so the key is then left out of the map
        // rather than stored as null.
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
        // Example: 725 takes two passes of this loop and leaves 5 degrees, about 0.0873 rad; -30
        // takes one pass of the next loop and leaves 330.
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
        // 0.5 × 24 × 60 × 60 × 1000 = 43,200,000 ms, twelve hours, added to the reference date
        // below.
        float halfDay = Float.valueOf(".5") * 24.0F * 60.0F * 60.0F * 1000.0F;
        Date reference;
        try {
            // The deprecated Date(String) constructor throws IllegalArgumentException when it
            // cannot parse the text, and then the current time is used as reference.
            reference = new Date("2000 January 1");
        } catch (IllegalArgumentException e) {
            Log.w("moon", "Error initializing time!");
            reference = new Date();
        }
        epoch.setTime(reference.getTime() + (long) halfDay);
        // Milliseconds ÷ 86,400,000 gives days, ÷ 365.242191 gives years, and ÷ 100 gives
        // centuries elapsed since the epoch.
        double t = (time.getTime() / 365.242191 / 8.64E07 - epoch.getTime() / 365.242191 / 8.64E07) / 100.0;
        double t2 = t * t;
        double t3 = t2 * t;
        double t4 = t3 * t;
        // Each polynomial in t yields degrees, which normalizeToRadians wraps into [0, 360) and
        // turns into radians.
        double elongation = normalizeToRadians(t4 / 1.13065E08 + (t3 / 545868.0 + (445267.1115168 * t + 297.8502042 - 0.00163 * t2)));
        double sunAnomaly = normalizeToRadians(t3 / 2.449E07 + (35999.0502909 * t + 357.5291092 - 0.0001536 * t2));
        double moonAnomaly = normalizeToRadians(t4 / 1.4712E07 + (t2 * 0.008997 + (t * 477198.8676313 + 134.9634114) - t3 / 3.536E06));
        // Dividing by the same factor turns elongation back into degrees, so the sum of correction
        // terms stays in degrees until the final normalization.
        double base = 180.0 - elongation / 0.017453292519943295 - Math.sin(moonAnomaly) * 6.289;
        double withSun = Math.sin(sunAnomaly) * 2.1 + base;
        double doubleElongation = elongation * 2.0;
        return normalizeToRadians(withSun - Math.sin(doubleElongation - moonAnomaly) * 1.274 - Math.sin(doubleElongation) * 0.658 - Math.sin(moonAnomaly * 2.0) * 0.214 - Math.sin(elongation) * 0.11);
    }

    @Override
    public final long now() {
        return System.currentTimeMillis();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Mode 13 does nothing on click, and every other mode dismisses the dialog.
        switch (this.mode) {
            case 13:
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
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

}
