/*
 * Handles the two halves of a RecyclerView change animation: kind 0 tracks the old holder's view,
 * any other kind the new holder's. On end it restores the view's alpha and translation, reports
 * that holder finished, and drops it from the animator's changeAnimations before asking the
 * animator to dispatch completion.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator.ChangeInfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ChangeAnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ChangeInfo changeInfo;
    public final RecyclerItemAnimator itemAnimator;
    public final ViewPropertyAnimator animation;
    public final View view;

    public ChangeAnimationListener(RecyclerItemAnimator recyclerItemAnimator, ChangeInfo changeInfo, ViewPropertyAnimator viewPropertyAnimator, View view, int kind) {
        this.kind = kind;
        this.itemAnimator = recyclerItemAnimator;
        this.changeInfo = changeInfo;
        this.animation = viewPropertyAnimator;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                // Detaching first keeps the reused ViewPropertyAnimator from calling this listener
                // again on the view's next animation.
                this.animation.setListener(null);
                View view = this.view;
                // Resetting alpha and both translations returns the view to its resting state
                // before the holder is reported finished.
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                ChangeInfo changeInfo = this.changeInfo;
                androidx.recyclerview.widget.p viewHolder = changeInfo.oldHolder;
                RecyclerItemAnimator recyclerItemAnimator = this.itemAnimator;
                recyclerItemAnimator.dispatchAnimationFinished(viewHolder);
                // Removing the holder before dispatchFinishedWhenDone means that call runs with
                // this holder already gone from changeAnimations.
                recyclerItemAnimator.changeAnimations.remove(changeInfo.oldHolder);
                recyclerItemAnimator.dispatchFinishedWhenDone();
                return;
            default:
                this.animation.setListener(null);
                View view2 = this.view;
                view2.setAlpha(1.0f);
                view2.setTranslationX(0.0f);
                view2.setTranslationY(0.0f);
                ChangeInfo changeInfo2 = this.changeInfo;
                // Same sequence as kind 0, applied to newHolder instead of oldHolder.
                androidx.recyclerview.widget.p viewHolder2 = changeInfo2.newHolder;
                RecyclerItemAnimator recyclerItemAnimator2 = this.itemAnimator;
                recyclerItemAnimator2.dispatchAnimationFinished(viewHolder2);
                recyclerItemAnimator2.changeAnimations.remove(changeInfo2.newHolder);
                recyclerItemAnimator2.dispatchFinishedWhenDone();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                // The start hooks only read the holder; nothing is dispatched here.
                androidx.recyclerview.widget.p viewHolder = this.changeInfo.oldHolder;
                this.itemAnimator.getClass();
                return;
            default:
                androidx.recyclerview.widget.p viewHolder2 = this.changeInfo.newHolder;
                this.itemAnimator.getClass();
                return;
        }
    }
}
