/*
 * The casts assume target is a ProductDetailsParamsBuilder whose secondary is a WeakReference to a
 * ChatFragment, and that value is a Long.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talnotor.iss_free.fragments.ChatFragment;

import java.lang.ref.WeakReference;

/**
 * End listener of the app's count animations. Kind 2: the chat's online-user count; when the
 * animation ends (or is cancelled) the ChatFragment (weakly held in the target's secondary)
 * records the new count (value) as the one now shown.
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object value;

    public AnimatorListener(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ProductDetailsParamsBuilder holder = (ProductDetailsParamsBuilder) this.target;
        ChatFragment chatFragment = (ChatFragment) ((WeakReference) holder.secondary).get();
        // If the fragment has already been collected, the final count is not stored anywhere.
        if (chatFragment != null) {
            chatFragment.lastSeenTimestamp = (Long) this.value;
        }
    }
}
