/*
 * Deferred step that hides a panel container. It does nothing if the activity is finishing.
 * Otherwise it removes the container from layout, clears its vertical offset and calls hidePanel
 * with the given animation and notify flags.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public final class RevealRunnable implements Runnable {
    public final ActivityFragmentHolder holder;
    public final boolean animated;
    public final boolean notify;

    public RevealRunnable(ActivityFragmentHolder holder, boolean animated, boolean notify) {
        this.holder = holder;
        this.animated = animated;
        this.notify = notify;
    }

    @Override
    public final void run() {
        if (((FragmentActivity) this.holder.activity).isFinishing()) {
            return;
        }

        View container = (FrameLayout) this.holder.container;
        container.setVisibility(View.GONE);
        // Clears any slide offset left on the container.
        container.setTranslationY(0F);

        this.holder.hidePanel(this.animated, this.notify);
    }
}
