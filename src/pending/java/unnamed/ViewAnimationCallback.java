/*
 * Animation listener for a floating action button or an action bar context view: it tracks
 * cancellation and, only for the context view, calls static ActionBarContextView helpers at start
 * and at an uncancelled end.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewAnimationCallback implements AnimatorCallback {
    public boolean canceled;
    public final View view;
    public int visibility;

    public ViewAnimationCallback(FloatingActionButton button) {
        this.view = button;
        this.canceled = false;
        this.visibility = 0;
    }

    /**
     * This constructor leaves visibility at Java's default 0, the same value the button
     * constructor sets.
     */
    public ViewAnimationCallback(ActionBarContextView actionbarcontextview) {
        this.view = actionbarcontextview;
        this.canceled = false;
    }

    @Override
    public void onCancel() {
        this.canceled = true;
    }

    @Override
    public void onStart() {
        if (this.view instanceof ActionBarContextView) {
            ActionBarContextView.a((ActionBarContextView) this.view);
        }
        // Clearing canceled on each start lets a restarted animation finish normally after an
        // earlier cancel.
        this.canceled = false;
    }

    @Override
    public void onEnd() {
        // A button view ends with no action; a canceled context-view animation skips the end
        // steps.
        if (this.canceled || !(this.view instanceof ActionBarContextView)) {
            return;
        }
        ActionBarContextView actionbarcontextview = (ActionBarContextView) this.view;
        actionbarcontextview.g = null;
        ActionBarContextView.b(actionbarcontextview, this.visibility);
    }
}
