package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.talnotor.iss_free.fragments.ChatFragment;

/**
 * Applies each animated height to the chat reply bar. Kind 2: target is the PendingTask2 that
 * started the grow animation (primary the ChatFragment, tertiary the bar's layout params).
 */
public final class ReplyBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public ReplyBarUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PendingTask2 task = (PendingTask2) this.target;
        ChatFragment chatFragment = (ChatFragment) task.primary;
        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) task.tertiary;
        layoutParams.height = (Integer) animation.getAnimatedValue();
        chatFragment.replyBarView.setLayoutParams(layoutParams);
    }
}
