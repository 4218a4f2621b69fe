/*
 * Supplies the Google Cast framework with its session settings: the receiver application id read
 * from string resources, a media notification that opens MainActivity when tapped, the stock media
 * intent receiver, default launch options, an empty list of extra namespaces, saved-session resume
 * and the reconnection service.
 */
package com.talnotor.iss_free.cast;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import java.util.ArrayList;
import java.util.List;


public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions.Builder builder = new NotificationOptions.Builder();
        builder.setTargetActivityClassName(MainActivity.class.getName());
        NotificationOptions notificationOptions = builder.build();
        CastMediaOptions.Builder builder2 = new CastMediaOptions.Builder();
        builder2.setNotificationOptions(notificationOptions);
        builder2.setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver");
        CastMediaOptions mediaOptions = builder2.build();
        ArrayList<String> namespaces = new ArrayList<>();
        LaunchOptions mediaInfo = new LaunchOptions();
        // The receiver id comes from the app_id resource, so pointing at another receiver needs
        // only a resource change.
        String appId = context.getString(R.string.app_id);
        // Volume steps of about 0.05 apply only on devices older than Ice Cream Sandwich, while
        // resuming saved sessions and the reconnection service let the app rejoin a receiver
        // session it had before.
        return new CastOptions.Builder().setReceiverApplicationId(appId).setSupportedNamespaces(namespaces)
                .setLaunchOptions(mediaInfo).setResumeSavedSession(true).setCastMediaOptions(mediaOptions)
                .setEnableReconnectionService(true).setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806d).build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
