/*
 * Stateless static wrappers, each making one Android framework call for audio devices, DRM,
 * playback parameters, audio writes, permissions, user services or views.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaDrm;
import android.media.PlaybackParams;
import android.os.UserManager;
import android.widget.ImageView;

import java.nio.ByteBuffer;

public abstract class PlatformApi {
    public static AudioDeviceInfo[] getAudioDevices(AudioManager audioManager) {
        // 2 is AudioManager.GET_DEVICES_OUTPUTS, so only output devices are listed.
        return audioManager.getDevices(2);
    }

    public static void readRequestType(MediaDrm.KeyRequest keyRequest) {
        keyRequest.getRequestType();
    }

    public static PlaybackParams newPlaybackParams() {
        return new PlaybackParams();
    }

    public static PlaybackParams withFallbackMode(PlaybackParams playbackParams) {
        // 2 is PlaybackParams.AUDIO_FALLBACK_MODE_FAIL, and the same params object is returned for
        // chaining.
        return playbackParams.setAudioFallbackMode(2);
    }

    public static int writeBuffer(AudioTrack audioTrack, ByteBuffer byteBuffer, int i, long j) {
        // Mode 1 is WRITE_NON_BLOCKING, so the return value can be fewer bytes than i; j is the
        // buffer's timestamp in nanoseconds.
        return audioTrack.write(byteBuffer, i, 1, j);
    }

    public static int checkUpdateStatsPermission(Context context) {
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }

    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static void requestPermissions(Activity activity, String[] strArr) {
        // 12345 is the request code that comes back in the activity's permission result callback.
        activity.requestPermissions(strArr, 12345);
    }

    public static void clearForeground(ImageView imageView) {
        imageView.setForeground(null);
    }
}
