/*
 * Bridges the web player's full-screen requests to the activity. onShowCustomView parks the
 * player's view and callback in the activity's fields and shows them in the overlay.
 * onHideCustomView leaves the exit to the activity's exitFullscreen. onProgressChanged hides the
 * loading spinner at 100 percent. The activity's customView field is the shared state that marks
 * full screen as active.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.talnotor.iss_free.activies.IssCuriositiesActivity;

/**
 * Chrome client of the curiosities inline player: the player's full-screen view is shown in the
 * overlay in landscape with the system bars hidden; leaving it goes through exitFullscreen.
 */
public final class PlayerChromeClient extends WebChromeClient {
    public final IssCuriositiesActivity activity;
    public final int kind;

    public PlayerChromeClient(IssCuriositiesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a view is shown is refused by telling the player its view is
        // already hidden, so only one custom view is ever added to the overlay.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // View and callback are stored before anything is shown, so the activity holds both when
        // full screen is left.
        activity.customView = view;
        activity.customViewCallback = callback;
        activity.fullscreenOverlay.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.fullscreenOverlay.setVisibility(View.VISIBLE);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
                activity.getWindow(), activity.getWindow().getDecorView());
        // Swiping from an edge reveals the hidden bars only briefly, so they don't end full
        // screen.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // Sensor landscape lets the view follow the device to either landscape side.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        activity.exitFullscreen();
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (newProgress >= 100 && activity.playerLoading != null) {
            activity.playerLoading.setVisibility(View.GONE);
        }
    }
}
