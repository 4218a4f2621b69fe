/*
 * Animation end callback for an action bar delegate. Mode 0 finishes a hiding transition: it
 * resets the overlay translation, hides the container, ends transitioning, drops the animator,
 * destroys any action mode and asks for insets again. Every other mode only drops the animator and
 * requests a layout of the container.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class AnimationEndAction extends AnimationListenerBase {
    public final int mode;
    public final ActionBarDelegate host;

    public AnimationEndAction(ActionBarDelegate host, int mode) {
        super();
        this.mode = mode;

        this.host = host;
    }

    @Override
    public final void onAnimationEnd() {
        ActionBarDelegate host = this.host;
        switch (this.mode) {
            case 0:
                // Translations are reset only when overlay mode is on and an overlay view exists,
                // and the container's translation is reset only in that case too.
                if (host.overlayEnabled) {
                    View overlayView = host.overlayView;
                    if (overlayView != null) {
                        overlayView.setTranslationY(0.0f);
                        host.container.setTranslationY(0.0f);
                    }
                }
                // 8 is View.GONE, so the container takes up no layout space afterwards.
                host.container.setVisibility(8);
                host.container.setTransitioning(false);
                host.currentAnimator = null;
                CacheManager actionModeCallback = host.actionModeCallback;
                // The mode and callback are cleared after onDestroyActionMode2 runs, so a later
                // end event does not destroy the same mode again.
                if (actionModeCallback != null) {
                    actionModeCallback.onDestroyActionMode2(host.actionMode);
                    host.actionMode = null;
                    host.actionModeCallback = null;
                }
                ActionBarOverlayLayout overlayLayout = host.overlayLayout;
                if (overlayLayout != null) {
                    WeakHashMap weakHashMap = ViewRegistry.tagMap;
                    // Insets are requested again on the overlay layout now that the container is
                    // gone.
                    WindowInsetsHelper.requestApplyInsets(overlayLayout);
                }
                break;
            default:
                // Other modes keep the container visible and only drop the finished animator and
                // request a layout.
                host.currentAnimator = null;
                host.container.requestLayout();
        }
    }
}
