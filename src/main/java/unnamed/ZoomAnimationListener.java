/*
 * Animator end listener that casts its target by kind and runs one layout or preference step once
 * the animation has finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnotor.iss_free.fragments.ChatFragment;

/**
 * End-of-animation steps; kind selects the target and the step.
 * Kind 1: the chat reply bar finished growing (target PendingTask2), so it wraps its content
 * again.
 * Kind 2: a chat image finished zooming in from its thumbnail (target ImageZoomPreDrawListener), so
 * the full-size image is loaded (ChatFragment.startZoomEnter).
 * Kind 15: the map's "not live" notice finished fading out (target MapButtonClickListener); it is
 * acknowledged and hidden.
 * Kind 18: a gallery selection check box finished its hide animation (target the CheckBox), so it
 * leaves the layout.
 * Other kinds have no step at the end.
 */
public final class ZoomAnimationListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ZoomAnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd is also called after a cancel, so these steps run then too; a target of
        // the wrong type for its kind throws ClassCastException here.
        switch (this.kind) {
            case 1: {
                PendingTask2 task = (PendingTask2) this.target;
                ChatFragment chatFragment = (ChatFragment) task.primary;
                // When the fragment no longer has a reply bar view, the reset is skipped.
                if (chatFragment.replyBarView != null) {
                    // task.tertiary holds the bar's layout params; WRAP_CONTENT replaces whatever
                    // fixed height the animation left.
                    ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) task.tertiary;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    chatFragment.replyBarView.setLayoutParams(layoutParams);
                }
                return;
            }
            case 2: {
                ImageZoomPreDrawListener zoom = (ImageZoomPreDrawListener) this.target;
                ChatFragment.startZoomEnter(zoom.activity, zoom.dialog, zoom.zoomLayout, zoom.image, zoom.imageUrl);
                return;
            }
            case 15: {
                OrbitManager orbitManager = ((MapButtonClickListener) this.target).manager;
                // The acknowledgement is stored before the layer is hidden.
                AppPreferences.setBooleanPreference(orbitManager.activity, "understand_map_not_live", true);
                orbitManager.notLiveMessageLayer.setVisibility(View.GONE);
                return;
            }
            // GONE rather than INVISIBLE, so the check box gives back its layout space.
            case 18:
                ((View) this.target).setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
