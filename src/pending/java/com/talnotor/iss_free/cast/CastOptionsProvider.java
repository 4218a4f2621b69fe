package com.talnotor.iss_free.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.internal.cast.zzev;
import com.google.android.gms.internal.cast.zzez;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastConfig;
import unnamed.CastConfigExtension;
import unnamed.CastConfigExtra;
import unnamed.CastOptionsSource;
import unnamed.MediaInfo2;
import unnamed.SessionClient;

/**
 * Builds the cast configuration: the receiver app id comes from resources, and MainActivity's
 * class name goes to the notification builder.
 */
public class CastOptionsProvider implements CastOptionsSource {
    @Override
    public CastConfig getCastOptions(Context context) {
        NotificationOptions.Builder builder = new NotificationOptions.Builder();
        builder.a = MainActivity.class.getName();
        NotificationOptions notificationOptions = builder.a();
        CastMediaOptions.Builder builder2 = new CastMediaOptions.Builder();
        builder2.a = notificationOptions;
        // The intent receiver is named by a string, so it must match the framework class name
        // exactly; a rename there would not be caught at compile time.
        CastMediaOptions mediaOptions = new CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                null, null, builder2.a, false, builder2.b);
        ArrayList namespaces = new ArrayList<>();
        MediaInfo2 mediaInfo = new MediaInfo2();
        zzev.zzb();
        ArrayList extraList = new ArrayList<>();
        zzev.zzb();
        zzev.zzb();
        // The receiver app is chosen only by this string resource, so switching receivers needs no
        // code change.
        String appId = context.getString(R.string.app_id);
        // Falls back to the default media options when none are given
        Object resolvedMediaOptions = zzev.zzc(mediaOptions).zza(CastConfig.DEFAULT_MEDIA_OPTIONS);
        CastConfigExtra extra = CastConfig.DEFAULT_EXTRA;
        zzez.zzc(extra, "use Optional.orNull() instead of Optional.or(null)");
        CastConfigExtension extension = CastConfig.DEFAULT_EXTENSION;
        zzez.zzc(extension, "use Optional.orNull() instead of Optional.or(null)");
        return new CastConfig(appId,
                namespaces, false, mediaInfo, true, (CastMediaOptions) resolvedMediaOptions, true, 0.05000000074505806d, false, false, false,
                extraList, true, false, extra, extension);
    }

    /**
     * Offers no session providers besides the one configured above.
     */
    @Override
    public List<SessionClient> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
