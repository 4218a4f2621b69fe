package unnamed;

import android.app.Activity;
import android.view.View;

/** Small shared helpers of the TV screens. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Hides the status and navigation bars of the activity's window (sticky immersive mode). */
    public static void hideSystemUi(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
