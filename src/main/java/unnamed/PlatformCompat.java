/*
 * Static one-call wrappers around Android APIs: a cleartext-policy query, Keystore key-spec
 * builders, AudioTrack builders and output routing, and the NotificationManager lookup; noOp and
 * noOpOther have empty bodies.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioTrack;
import android.security.NetworkSecurityPolicy;
import android.security.keystore.KeyGenParameterSpec;

public abstract class PlatformCompat {
    public static void checkCleartextPermitted(NetworkSecurityPolicy networkSecurityPolicy) {
        networkSecurityPolicy.isCleartextTrafficPermitted();
    }

    public static KeyGenParameterSpec.Builder newKeyGenBuilder(String keystoreAlias) {
        // Purpose 3 combines KeyProperties.PURPOSE_ENCRYPT (1) and PURPOSE_DECRYPT (2), so keys
        // from this builder can do both.
        return new KeyGenParameterSpec.Builder(keystoreAlias, 3);
    }

    public static AudioTrack.Builder newAudioTrackBuilder() {
        return new AudioTrack.Builder();
    }

    public static void noOp() {
    }

    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static void setPreferredOutputDevice(AudioTrack audioTrack, AudioDeviceInfo audioDeviceInfo) {
        audioTrack.setPreferredDevice(audioDeviceInfo);
    }

    public static void noOpOther() {
    }

    public static KeyGenParameterSpec.Builder setAes256KeySize(KeyGenParameterSpec.Builder builder) {
        return builder.setKeySize(256);
    }

    public static AudioTrack.Builder useStreamTransferMode(AudioTrack.Builder builder) {
        // Transfer mode 1 is AudioTrack.MODE_STREAM, where audio data is written to the track
        // while it plays.
        return builder.setTransferMode(1);
    }
}
