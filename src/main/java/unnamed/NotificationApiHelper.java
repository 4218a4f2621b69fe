/*
 * Static single-call wrappers around Android framework APIs: notification channels, font variation
 * settings, JobInfo constraints, receiver registration with a handler and flags, and a Unity
 * VideoPlayerView's audio focus request. Each method forwards its arguments to one platform call,
 * sometimes with fixed ids or values.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.unity3d.services.ads.video.VideoPlayerView;

public abstract class NotificationApiHelper {
    public static void clearAudioFocusRequest(VideoPlayerView videoPlayerView) {
        // 0 is AudioManager.AUDIOFOCUS_NONE, so the view stops asking for audio focus when it
        // plays.
        videoPlayerView.setAudioFocusRequest(0);
    }

    public static void clearFontVariation(TextView textView) {
        // Passing null removes any font variation settings from the text view.
        textView.setFontVariationSettings(null);
    }

    public static void clearSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }

    public static NotificationChannel createDefaultChannel(String str) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH. The channel id carries the _2
        // suffix, which is the same id getDefaultChannel looks up.
        return new NotificationChannel("default_notification_channel_2", str, 4);
    }

    public static NotificationChannel createSilentChannel(String str) {
        // Uses the same high importance as the default channel. Sound and vibration are set by the
        // separate clearSound and disableVibration helpers, not here.
        return new NotificationChannel("silent_notification_channel_2", str, 4);
    }

    public static void deleteDefaultChannel(NotificationManager notificationManager) {
        // Deletes the id ending in _1, which differs from the _2 id that createDefaultChannel
        // creates.
        notificationManager.deleteNotificationChannel("default_notification_channel_1");
    }

    public static void deleteSilentChannel(NotificationManager notificationManager) {
        // Deletes the unsuffixed silent id, not the _2 id that createSilentChannel uses.
        notificationManager.deleteNotificationChannel("silent_notification_channel");
    }

    public static void disableDefaultFocusHighlight(View view) {
        view.setDefaultFocusHighlightEnabled(false);
    }

    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }

    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static NotificationChannel getDefaultChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("default_notification_channel_2");
    }

    public static NotificationChannel getSilentChannel(NotificationManager notificationManager) {
        // Looks up the unsuffixed silent id, the same one deleteSilentChannel removes.
        return notificationManager.getNotificationChannel("silent_notification_channel");
    }

    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, Handler handler, int i) {
        // A null broadcast permission means any sender may reach the receiver. Callbacks run on
        // the given handler's thread, and i holds the registration flags.
        context.registerReceiver(broadcastReceiver, intentFilter, null, handler, i);
    }

    public static void setAudioFocusGain(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(2);
    }

    public static void setImportanceHigh(NotificationChannel notificationChannel) {
        notificationChannel.setImportance(4);
    }

    public static void setLightColor(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(-16776961);
    }

    public static void setPaintFontVariation(Paint paint, String str) {
        paint.setFontVariationSettings(str);
    }

    /**
     * When z is true, the scheduler holds the job until the device is not in its low-battery
     * state. The storage variant below works the same way for low storage.
     */
    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    public static void setTextFontVariation(TextView textView, String str) {
        textView.setFontVariationSettings(str);
    }
}
