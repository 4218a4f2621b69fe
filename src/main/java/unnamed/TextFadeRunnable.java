/*
 * Runs a four-step fade cycle over two text views as a chain of runnables, each step building the
 * next and passing it to a FadeEndListener on its animation. Steps 0 and 2 fade the current first
 * view in over 500 ms with no delay. Steps 1 and 3 wait 5 s, fade it out over 500 ms and swap the
 * two views, so the next fade-in targets the other view. The holder is passed unchanged down the
 * chain.
 */
package unnamed;

import android.widget.TextView;

/**
 * Cycles two text views: fade one in, fade it out after a pause, then do the same for the other.
 */
public final class TextFadeRunnable implements Runnable {
    public final int step;

    public final NativeAdHolder holder;

    public final TextView first;

    public final TextView second;

    public TextFadeRunnable(NativeAdHolder holder, TextView first, TextView second, int step) {
        this.step = step;
        this.holder = holder;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any step value other than 0, 1 or 2 behaves as step 3.
        switch (this.step) {
            case 0: {
                TextFadeRunnable next = new TextFadeRunnable(this.holder, this.first, this.second, 1);
                this.first.animate().alpha(1.0F).setDuration(500L).setStartDelay(0L).setListener(new FadeEndListener(1, next));
                return;
            }
            case 1: {
                // Swapping here makes step 2 animate the view that was second.
                TextFadeRunnable next = new TextFadeRunnable(this.holder, this.second, this.first, 2);
                this.first.animate().alpha(0.0F).setDuration(500L).setStartDelay(5000L).setListener(new FadeEndListener(0, next));
                return;
            }
            case 2: {
                TextFadeRunnable next = new TextFadeRunnable(this.holder, this.first, this.second, 3);
                this.first.animate().alpha(1.0F).setDuration(500L).setStartDelay(0L).setListener(new FadeEndListener(1, next));
                return;
            }
            default: {
                // The second swap restores the original order, so step 0 begins the cycle again
                // with the first view.
                TextFadeRunnable next = new TextFadeRunnable(this.holder, this.second, this.first, 0);
                this.first.animate().alpha(0.0F).setDuration(500L).setStartDelay(5000L).setListener(new FadeEndListener(0, next));
                return;
            }
        }
    }
}
