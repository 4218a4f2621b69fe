/*
 * Static wrappers that each make one Android framework call: bitmap decode options, canvas
 * clipping, notification channels, dex loading, color spaces and configuration color mode. Callers
 * reach these APIs through one class. Each method does a single field write, constructor call or
 * lookup and adds no checks of its own.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Path;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class AndroidCompat {
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static NotificationChannel createFallbackChannel(String str) {
        // This channel id must stay identical to the one looked up in getFallbackChannel, or that
        // lookup finds no channel.
        return new NotificationChannel("fcm_fallback_notification_channel", str, 3);
    }

    /**
     * Classes defined by the dex bytes in byteBuffer are loaded with classLoader as the parent for
     * delegation.
     */
    public static InMemoryDexClassLoader createInMemoryDexLoader(ByteBuffer byteBuffer, ClassLoader classLoader) {
        return new InMemoryDexClassLoader(byteBuffer, classLoader);
    }

    public static NotificationChannel createRemoteDisplayChannel(String str) {
        return new NotificationChannel("cast_remote_display_local_service", str, 2);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    /**
     * Pairs with clearPreferredColorSpace, which resets the same option to null.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
