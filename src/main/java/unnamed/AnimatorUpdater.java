/*
 * Shows each frame of the online-user count animation in MainActivity's toolbar subtitle. The cast
 * assumes target is a ProductDetailsParamsBuilder whose primary is a WeakReference to
 * MainActivity.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Update listener of the app's count animations. Kind 2: the chat's online-user count; target is
 * the ProductDetailsParamsBuilder holding weak references to MainActivity (primary) and the
 * ChatFragment (secondary), and each animated value is shown in the toolbar subtitle.
 */
public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object value;

    public AnimatorUpdater(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ProductDetailsParamsBuilder holder = (ProductDetailsParamsBuilder) this.target;
        MainActivity mainActivity = (MainActivity) ((WeakReference) holder.primary).get();
        // If the activity is collected mid-animation, frames are dropped quietly instead of
        // keeping the screen alive.
        if (mainActivity == null) {
            return;
        }
        // Example: an animated value of 42 shows the online_users text, a space, then 42.
        mainActivity.updateSubtitle(mainActivity.getString(R.string.online_users) + " " + animation.getAnimatedValue());
    }
}
