/*
 * Static wrappers that each forward their arguments to one platform call and return its result.
 * They build Icon objects from drawable resources and check the camera permission. They also
 * create a RenderScript multi-context, obtain a StaticLayout builder and fetch the
 * NotificationManager. The rest set a media URI, enable a StrictMode check and clear popup
 * transitions.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.StrictMode;
import android.renderscript.RenderScript;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.PopupWindow;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

public abstract class SystemHelpers {
    public static Icon createHelpIcon(MainActivity context) {
        return Icon.createWithResource(context, R.drawable.ic_help_black_24dp);
    }

    public static Icon createRadarIcon(MainActivity context) {
        return Icon.createWithResource(context, R.drawable.ic_radar_black_24p);
    }

    public static int checkCameraPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the camera
        // permission; it does not ask the user for it.
        return context.checkSelfPermission("android.permission.CAMERA");
    }

    public static Icon createRadarIconFromContext(Context context) {
        return Icon.createWithResource(context, R.drawable.ic_radar_black_24p);
    }

    public static Icon createMoonIcon(MainActivity context) {
        return Icon.createWithResource(context, R.drawable.ic_moon_stars_black_24dp);
    }

    public static RenderScript createMultiContextRenderScript(Context context, int sdkInt) {
        // The 0 is the flags argument, and sdkInt is passed as the API level the context targets.
        return RenderScript.createMultiContext(context, RenderScript.ContextType.NORMAL, 0, sdkInt);
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(String source, int width, TextPaint paint, int max_width) {
        // The text range runs from index 0 to the value passed as width, so width acts as the end
        // index into source. max_width is the layout width handed to the builder.
        return StaticLayout.Builder.obtain(source, 0, width, paint, max_width);
    }

    public static Object getNotificationManager(FirebaseMessagingService service) {
        // Typed getSystemService lookup whose result is returned as Object, so callers must cast
        // it to NotificationManager.
        return service.getSystemService(NotificationManager.class);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void detectResourceMismatches(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static void clearEnterTransition(PopupWindow popup) {
        // Setting null leaves the popup with no enter transition; clearExitTransition does the
        // same for dismissal.
        popup.setEnterTransition(null);
    }

    public static Icon createGroupsIcon(MainActivity context) {
        return Icon.createWithResource(context, R.drawable.ic_groups_black_24dp);
    }

    public static void clearExitTransition(PopupWindow popup) {
        popup.setExitTransition(null);
    }
}
