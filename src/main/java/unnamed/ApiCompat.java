/*
 * Static wrappers around single Android framework calls. They build a non-italic typeface from the
 * default family at a given weight, construct tracing-config and remote-user-info objects, and
 * turn on fallback line spacing for a StaticLayout builder.
 */
package unnamed;

import android.graphics.Typeface;
import android.media.session.MediaSessionManager;
import android.text.StaticLayout;
import android.webkit.TracingConfig;

public abstract class ApiCompat {
    public static Typeface createTypeface(int weight) {
        return Typeface.create(Typeface.DEFAULT, weight, false);
    }

    public static void createTracingConfig() {
        new TracingConfig.Builder();
    }

    public static void createRemoteUserInfo(int pid, int uid, String packageName) {
        // The constructor takes the package name first, then pid and uid, which is a different
        // order from this method's own parameters.
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void enableFallbackLineSpacing(StaticLayout.Builder builder) {
        builder.setUseLineSpacingFromFallbacks(true);
    }
}
